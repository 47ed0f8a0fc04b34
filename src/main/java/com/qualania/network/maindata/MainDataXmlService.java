package com.qualania.network.maindata;

import com.qualania.network.maindata.homepage.HomeXml;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit endpoints for the main and home data files; the caller supplies the file path,
 * relative to the client's base URL.
 */
public interface MainDataXmlService {

    @GET
    Call<Meritum> getMainData(@Url String url);

    @GET
    Call<HomeXml> getHomeData(@Url String url);
}
