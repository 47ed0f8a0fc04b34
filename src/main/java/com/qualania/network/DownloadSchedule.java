/*
 * Downloads a schedule XML by name and reports through the shared DownloadCallback. The parsed
 * Schedule goes in the third argument and the widget argument stays null. Each call to
 * downloadSchedule starts its own asynchronous request, so several requests can be in flight at
 * once against the same callback.
 */
package com.qualania.network;

import android.content.Context;

import com.qualania.network.schedule.Schedule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadSchedule {


    private Context context;
    private DownloadCallback downloadCallback;


    public DownloadSchedule(Context context, DownloadCallback downloadCallback) {

        this.context = context;
        this.downloadCallback = downloadCallback;
    }

    public void downloadSchedule(String schedule) {

        // The name is placed inside a fixed path, so "main" becomes
        // "app_data/schedule/schedule_main.xml".
        RetrofitUtil.getScheduleService().getSchedule("app_data/schedule/schedule_" + schedule + ".xml")
                .enqueue(new Callback<Schedule>() {
                    @Override
                    public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                        if (response.isSuccessful()) {

                            handleResponse(response);
                        } else {

                            downloadCallback.onDownloadCompleted("NOK", null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<Schedule> call, Throwable t) {

                        t.printStackTrace();

                        // A transport error is printed and reported as "NOK" with both results
                        // null, the same as a non-2xx status.
                        downloadCallback.onDownloadCompleted("NOK", null, null);
                    }
                });
    }

    private void handleResponse(Response<Schedule> response) {
        if (response != null) {

            downloadCallback.onDownloadCompleted("OK", null, response.body());
        }
    }
}
