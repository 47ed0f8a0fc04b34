/*
 * Downloads a file from a full URL as a raw, unparsed ResponseBody.
 */
package com.qualania.network.livestream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LiveInitialFileService {

    @GET
    Call<ResponseBody> getFile(@Url String url);

}
