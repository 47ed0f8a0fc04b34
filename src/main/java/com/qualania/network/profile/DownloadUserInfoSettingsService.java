/*
 * Retrofit interface whose four calls all post form fields to the same services/user_settings.php
 * endpoint. The posted fields decide what the server returns, while the method chosen only fixes
 * which class parses the reply.
 */
package com.qualania.network.profile;

import com.qualania.network.avatars.AvatarMeritum;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DownloadUserInfoSettingsService {
    @FormUrlEncoded
    @POST("services/user_settings.php")
    Call<UserSettings> getData(@FieldMap HashMap<String, String> data);

    @FormUrlEncoded
    @POST("services/user_settings.php")
    Call<UserRankings> getRankings(@FieldMap HashMap<String, String> dataRankings);

    /**
     * The reply is parsed as AvatarMeritum from the avatars package, not as a profile type.
     */
    @FormUrlEncoded
    @POST("services/user_settings.php")
    Call<AvatarMeritum> sendData(@FieldMap HashMap<String, String> data);

    @FormUrlEncoded
    @POST("services/user_settings.php")
    Call<UserSettings> updateData(@FieldMap HashMap<String, String> dataUpdated);
}
