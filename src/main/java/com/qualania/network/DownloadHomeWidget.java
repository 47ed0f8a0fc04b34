/*
 * Downloads the home widget XML asynchronously and delivers the parsed widget through the second
 * argument of DownloadCallback. The schedule argument is left null. The request path is the
 * schedule string from the constructor followed directly by a fixed file name, so that string must
 * already end with any separator the path needs.
 */
package com.qualania.network;

import android.content.Context;

import com.qualania.network.homewidget.HomeWidgetXml;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadHomeWidget {

    private DownloadCallback downloadCallback;
    private String schedule;
    private Context context;

    public DownloadHomeWidget(Context context, DownloadCallback downloadCallback, String schedule) {

        this.context = context;
        this.downloadCallback = downloadCallback;
        this.schedule = schedule;
    }

    public void downloadHomeWidget() {

        // Example: a schedule of "app_data/" yields the path "app_data/home_widget_4.xml".
        RetrofitUtil.getHomeWidgetService().getHomeWidget(schedule + "home_widget_4.xml")
                .enqueue(new Callback<HomeWidgetXml>() {
                    @Override
                    public void onResponse(Call<HomeWidgetXml> call, Response<HomeWidgetXml> response) {
                        if (response.isSuccessful()) {

                            handleResponse(response);
                        } else {

                            // Both result arguments are null on failure, so receivers must check
                            // the status before reading them.
                            downloadCallback.onDownloadCompleted("NOK", null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeWidgetXml> call, Throwable t) {

                        t.printStackTrace();

                        downloadCallback.onDownloadCompleted("NOK", null, null);
                    }
                });
    }

    private void handleResponse(Response<HomeWidgetXml> response) {
        if (response != null) {

            // The third argument, the schedule slot, stays null so that one callback type can
            // serve both this download and DownloadSchedule.
            downloadCallback.onDownloadCompleted("OK", response.body().getHomeWidget(), null);
        }
    }
}
