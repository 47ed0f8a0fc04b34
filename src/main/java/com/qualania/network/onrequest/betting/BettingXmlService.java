/*
 * Two form-encoded POSTs to the same bet_game path: one read into BettingXml, one returning the
 * raw body.
 */
package com.qualania.network.onrequest.betting;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *
 * Bets retrofit service
 */

public interface BettingXmlService {

    @FormUrlEncoded
    @POST("services/bet_game.php")
    Call<BettingXml> getHistoryBets(@FieldMap HashMap<String, String> options);

    /**
     * The ResponseBody is unparsed, and the caller must close it after reading.
     */
    @FormUrlEncoded
    @POST("services/bet_game.php")
    Call<ResponseBody> getHistoryBetsTest(@FieldMap HashMap<String, String> options);
}
