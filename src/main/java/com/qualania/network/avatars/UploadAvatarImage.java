/*
 * Multipart POST to the avatars service, answered with an AvatarMeritum. It sends five named text
 * parts plus one file part whose name and filename come from the MultipartBody.Part itself.
 */
package com.qualania.network.avatars;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadAvatarImage {

    @Multipart
    @POST("services/avatars.php")
    Call<AvatarMeritum> sendImage(
            @Part("key") RequestBody key, @Part("app_id") RequestBody app_id, @Part("user_id") RequestBody user_id,
            @Part("action") RequestBody action,
            @Part("image_items") RequestBody image_items, @Part MultipartBody.Part image);
}
