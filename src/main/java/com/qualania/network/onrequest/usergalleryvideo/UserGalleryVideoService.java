/*
 * Retrofit endpoints for the video gallery. Both calls parse the reply into UserGalleryVideoXml:
 * listing is sent as a form post, uploading as multipart.
 */
package com.qualania.network.onrequest.usergalleryvideo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface UserGalleryVideoService {
    /**
     * Each map entry becomes one form field, and Retrofit rejects a null key or value.
     */
    @FormUrlEncoded
    @POST("services/gallery_video.php")
    Call<UserGalleryVideoXml> getVideoList(
            @FieldMap HashMap<String, String> params
    );

    @Multipart
    @POST
    Call<UserGalleryVideoXml> uploadVideo(
            @Url String url,
            @Part MultipartBody.Part video,
            @Part MultipartBody.Part thumb,
            @PartMap() Map<String, RequestBody> params
    );
}
