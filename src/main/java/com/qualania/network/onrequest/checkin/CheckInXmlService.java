/*
 * Retrofit endpoint that posts the given map as form fields to services/user_common.php and parses
 * the XML reply into a CheckInXml.
 */
package com.qualania.network.onrequest.checkin;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheckInXmlService {

    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<CheckInXml> checkIn(@FieldMap HashMap<String, String> params);
}
