/*
 * Two Retrofit endpoints for line-ups, both parsed into LineUpXml: one posts a form map to
 * services/user_common.php, the other uploads a multipart request.
 */
package com.qualania.network.onrequest.eventlineup;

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

public interface LineUpService {
    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<LineUpXml> shareEventUpload(@FieldMap HashMap<String, String> params);

    @Multipart
    @POST
    Call<LineUpXml> sendLineup(@Url String url, @Part MultipartBody.Part file,
                               @PartMap Map<String, RequestBody> name);
}
