/*
 * Retrofit endpoint posting login fields form-encoded to services/user_login.php, with the reply
 * parsed into LoginUserXml by the Retrofit instance's converter.
 */
package com.mivivan.network;

import com.mivivan.network.pojo.LoginUserXml;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginUserXmlService {
    @FormUrlEncoded
    @POST("services/user_login.php")
    Call<LoginUserXml> loginUser(@FieldMap HashMap<String, String> loginHashMap);
}
