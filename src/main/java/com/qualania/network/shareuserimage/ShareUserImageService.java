package com.qualania.network.shareuserimage;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports the share of a gallery picture. It goes to the shared gallery endpoint, so the action in
 * the caller's map picks the operation.
 */
public interface ShareUserImageService {
    /**
     * The map entries become the form fields, and no action is fixed here. The caller's map must
     * carry the action for gallery.php.
     */
    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<ShareUserImageXml> shareImage(@FieldMap HashMap<String, String> params);
}
