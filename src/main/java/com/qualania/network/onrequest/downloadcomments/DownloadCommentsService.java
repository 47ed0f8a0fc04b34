/*
 * Four Retrofit endpoints fetch comments for different kinds of content. Each sends its map as
 * form fields to a separate service script, and all four parse the reply into the same
 * DownloadCommentsXml type, so the map's contents must suit the chosen script.
 */
package com.qualania.network.onrequest.downloadcomments;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DownloadCommentsService {
    @FormUrlEncoded
    @POST("services/news.php")
    Call<DownloadCommentsXml> downloadNewsComments(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<DownloadCommentsXml> downloadPodcastComments(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/gallery.php")
    Call<DownloadCommentsXml> downloadUserImageComments(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/gallery_video.php")
    Call<DownloadCommentsXml> downloadVideoComments(@FieldMap HashMap<String, String> params);
}
