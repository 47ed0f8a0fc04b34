/*
 * Four form-encoded POST calls, for downloading and deleting a user's gallery items, each send a
 * caller-built field map. All of them parse the reply as UserGalleryPicturesXml.
 */
package com.qualania.network.onrequest.usergallerypictures;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserGalleryPicturesXmlService {

    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<UserGalleryPicturesXml> downloadUserPictures(@FieldMap HashMap<String, String> params);

    /**
     * This is the only call here that posts to gallery_video.php.
     */
    @FormUrlEncoded
    @POST("services/gallery_video.php")
    Call<UserGalleryPicturesXml> deleteUserVideos(@FieldMap HashMap<String, String> params);

    /**
     * deleteUserPhotos, downloadUserPictures and downloadUserGalleryPictures all post to
     * gallery.php, so only the fields in the map separate a delete from a download.
     */
    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<UserGalleryPicturesXml> deleteUserPhotos(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<UserGalleryPicturesXml> downloadUserGalleryPictures(@FieldMap HashMap<String, String> params);


}
