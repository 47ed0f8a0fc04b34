/*
 * Retrofit endpoints that post form-encoded key/value fields for game or quiz results and parse
 * each reply into GamesResultsXml.
 */
package com.qualania.network.onrequest.games;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GamesResultsXmlService {
    @FormUrlEncoded
    @POST("services/games.php")
    Call<GamesResultsXml> sendGamesResults(@FieldMap HashMap<String, String> data);

    @FormUrlEncoded
    @POST("services/quiz.php")
    Call<GamesResultsXml> sendQuizResults(@FieldMap HashMap<String, String> data);
}
