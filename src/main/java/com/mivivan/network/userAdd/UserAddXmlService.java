/*
 * Declares one Retrofit call that posts a map of form fields to services/user_add.php and converts
 * the reply into a UserAddXml object.
 */
package com.mivivan.network.userAdd;

import com.mivivan.network.pojo.UserAddXml;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserAddXmlService {

    @FormUrlEncoded
    @POST("services/user_add.php")
    Call<UserAddXml> insertUser(@FieldMap HashMap<String, String> stringStringHashMap);
}
