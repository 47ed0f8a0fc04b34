/*
 * Three form-encoded like calls each post a caller-built field map and parse the reply as
 * UserCountLikesXml, one each for news, gallery pictures and gallery videos.
 */
package com.qualania.network.onrequest.usercountlikes;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserLikeService {

    /**
     * These paths match the comment calls in CommentService, so the field map alone decides
     * whether a like or a comment is posted.
     */
    @FormUrlEncoded
    @POST("services/news.php")
    Call<UserCountLikesXml> likeNews(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<UserCountLikesXml> likeImage(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/gallery_video.php")
    Call<UserCountLikesXml> likeVideo(@FieldMap HashMap<String, String> params);
}
