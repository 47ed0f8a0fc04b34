/*
 * Retrofit GET that downloads whatever URL is passed in, returning the raw response body unparsed.
 */
package com.qualania.network.maindata.whatsappstickers;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface StickerImagesService
{
    @GET

    Call<ResponseBody> downloadImage(@Url String picUrl);
}
