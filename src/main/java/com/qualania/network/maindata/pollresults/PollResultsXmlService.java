/*
 * Declares a Retrofit call that form-encodes each entry of the given map as a POST field to the
 * polls service path and parses the reply as PollResultsXml.
 */
package com.qualania.network.maindata.pollresults;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PollResultsXmlService {


    @FormUrlEncoded
    @POST("services/polls.php")
    Call<PollResultsXml> sendPollResults(@FieldMap HashMap<String,String> pollResultsDetails);


}
