/*
 * Declares a GET of HomeWidgetXml from a full URL that each call supplies.
 */
package com.qualania.network.homewidget;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HomeWidgetService {

    @GET
    Call<HomeWidgetXml> getHomeWidget(@Url String url);

}
