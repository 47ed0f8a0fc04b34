/*
 * Four form-encoded POST calls, built by Retrofit, each send a field map made by the caller and
 * parse the reply as a PostCommentXml. They differ only in the service path the map is posted to.
 */
package com.qualania.network.onrequest.postcomments;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentService {

    /**
     * This call shares its path with recoverPassword in RecoverPasswordXmlService, so only the
     * fields in the map tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<PostCommentXml> addPodcastComment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/news.php")
    Call<PostCommentXml> addNewsComment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<PostCommentXml> addImageComment(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/gallery_video.php")
    Call<PostCommentXml> addVideoComment(@FieldMap HashMap<String, String> params);
}
