/*
 * Retrofit endpoint posting form fields to services/user_common.php, the same path
 * SendTokenService uses, with the reply parsed into EmailXml.
 */
package com.mivivan.network.email;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface EmailXmlService {
    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<EmailXml> resendEmail(@FieldMap HashMap<String, String> map);
}
