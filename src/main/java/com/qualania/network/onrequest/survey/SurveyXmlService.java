/*
 * Holds the single form-encoded POST that sends survey results from a caller-built field map and
 * parses the reply as SurveyXml.
 */
package com.qualania.network.onrequest.survey;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SurveyXmlService {

    @FormUrlEncoded
    @POST("services/polls.php")
    Call<SurveyXml> sendSurveyResult(@FieldMap HashMap<String, String> params);
}
