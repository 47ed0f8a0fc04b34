package com.mivivan.network.register;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form-encoded POST of the registration fields to the login endpoint; the "action" field marks the
 * request as a registration, and the reply is parsed as XML into RegisterUserXml.
 */
public interface RegisterUserXmlService {
    /**
     * Retrofit rejects a null key or value in a field map. Callers therefore fill absent values
     * with "" before posting.
     */
    @FormUrlEncoded
    @POST("services/user_login.php")
    Call<RegisterUserXml> registerUser(@FieldMap HashMap<String, String> registerHashMap);
}
