/*
 * Retrofit form post to the gallery service, whose reply is parsed into DownloadUserPicturesXml.
 */
package com.qualania.network.onrequest.userpictures;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DownloadUserPicturesService {
    /**
     * Each argument becomes the form field its annotation names. Retrofit omits any field whose
     * value is null, and page is sent as text.
     */
    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<DownloadUserPicturesXml> downloadUserPictures(
            @Field("key") String key,
            @Field("app_id") String app_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("gallery_id") String gallery_id,
            @Field("page") String page
    );
}
