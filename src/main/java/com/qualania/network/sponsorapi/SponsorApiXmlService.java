package com.qualania.network.sponsorapi;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Asks the server for the sponsor integration URL of the current user.
 */
public interface SponsorApiXmlService {

    /**
     * The LinkedHashMap keeps insertion order, so form fields are sent in the order they were put.
     */
    @FormUrlEncoded
    @POST("services/sponsor_api.php")
    Call<SponsorApiXml> userIntegration(@FieldMap LinkedHashMap<String, String> map);

}
