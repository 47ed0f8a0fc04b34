/*
 * Declares Retrofit calls that post form-encoded data to the same services/log_download.php
 * endpoint. Each call returns the raw response body with no conversion.
 */
package com.mivivan.network.userAdd;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogDownloadService {
    @FormUrlEncoded
    @POST("services/log_download.php")
    Call<ResponseBody> uploadMainDataResponse(@Field("main") String response);

    /**
     * Same endpoint as the previous call; only the form field name, add_user instead of main,
     * differs.
     */
    @FormUrlEncoded
    @POST("services/log_download.php")
    Call<ResponseBody> uploadAddUserResponse(@Field("add_user") String response);

    /**
     * Sends each map entry as its own form field, for posts whose field names are chosen at run
     * time.
     */
    @FormUrlEncoded
    @POST("services/log_download.php")
    Call<ResponseBody> uploadStringResponse(@FieldMap HashMap<String, String> hashMap);
}
