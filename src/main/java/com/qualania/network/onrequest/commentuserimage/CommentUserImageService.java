/*
 * Retrofit endpoint that posts a comment on a gallery picture: each argument becomes one named
 * form field sent to services/gallery.php, and the reply is parsed into UserImageCommentXml.
 */
package com.qualania.network.onrequest.commentuserimage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentUserImageService {
    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<UserImageCommentXml> addComent(@Field("key") String key, @Field("app_id") String appId, @Field("action") String action, @Field("user_id") String userId, @Field("gallery_id") String galleryId, @Field("gallery_picture_id") String galleryPictureId, @Field("comment") String commentXml);

}
