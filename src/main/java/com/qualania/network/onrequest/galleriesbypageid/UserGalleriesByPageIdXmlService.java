/*
 * Retrofit endpoint that posts the given map as form fields to services/gallery.php and parses the
 * XML reply into UserGalleryByPageIdXml.
 */
package com.qualania.network.onrequest.galleriesbypageid;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserGalleriesByPageIdXmlService {
    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<UserGalleryByPageIdXml> downloadUserGalleriesByPageId(@FieldMap HashMap<String, String> params);
}
