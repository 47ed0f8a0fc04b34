/*
 * Retrofit endpoint that fetches a Schedule from a full URL supplied on each call.
 */
package com.qualania.network.schedule;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ScheduleXmlService {

    @GET
    Call<Schedule> getSchedule(@Url String url);
}
