/*
 * Retrofit declarations for two form-encoded POSTs whose bodies are both read as an Application.
 */
package com.qualania.network.onrequest.applicationshare;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Get info about the app sharing, reward points
 */

public interface SharedAppService {


    /**
     * Each map entry is sent as one form field; the relative path resolves against the Retrofit
     * base URL.
     */
    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<Application> shareApplication(@FieldMap HashMap<String, String> options);

    @FormUrlEncoded
    @POST("services/news.php")
    Call<Application> shareNews(@FieldMap HashMap<String, String> options);
}
