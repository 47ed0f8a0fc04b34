/*
 * Retrofit endpoint that posts the given map as form fields to services/gallery.php and parses the
 * XML reply into a RemovedImageXml.
 */
package com.qualania.network.onrequest.deleteuserimage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserGalleryImageRemovedXmlService {
    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<RemovedImageXml> deleteImageFromUserGallery(@FieldMap HashMap<String, String> params);
}
