/*
 * Two form-encoded posts to the same news service: one parses the reply as NewsXml to fetch more
 * news, and the other parses it as Application.
 */
package com.qualania.network.onrequest.news;

import com.qualania.network.onrequest.applicationshare.Application;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NewsXmlService {

    @FormUrlEncoded
    @POST("services/news.php")
    Call<NewsXml> fetchMoreNews(@FieldMap HashMap<String, String> data);

    @FormUrlEncoded
    @POST("services/news.php")
    Call<Application> readNews(@FieldMap HashMap<String, String> data);
}
