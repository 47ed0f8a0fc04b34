/*
 * Declares a GET that returns FantasyGamesXml from a full URL given on each call.
 */
package com.qualania.network.fantasygame;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FantasyGamesXmlService {

    @GET
    Call<FantasyGamesXml> getFantasyGamesXml(@Url String url);

}
