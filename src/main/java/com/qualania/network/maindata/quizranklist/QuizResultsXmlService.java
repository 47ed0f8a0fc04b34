/*
 * Retrofit API that posts each params entry as a form-encoded field to services/quiz.php, relative
 * to the base URL, and converts the reply into QuizResultsXml.
 */
package com.qualania.network.maindata.quizranklist;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QuizResultsXmlService {

    @FormUrlEncoded
    @POST("services/quiz.php")
    Call<QuizResultsXml> sendQuizResults(@FieldMap HashMap<String, String> params);

}
