/*
 * Retrofit endpoint posting form fields to services/user_common.php and returning the raw body
 * unparsed; SendToken's LinkedHashMap fits the HashMap parameter.
 */
package com.mivivan.network;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SendTokenService {
    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<ResponseBody> getPost(@FieldMap HashMap<String, String> sendTokenHashMap);
}
