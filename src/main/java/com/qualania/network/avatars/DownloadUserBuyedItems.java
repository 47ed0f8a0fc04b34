/*
 * Posts form fields to the same avatars endpoint used for buying, and parses the reply as
 * BuyedItems.
 */
package com.qualania.network.avatars;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DownloadUserBuyedItems {

    @FormUrlEncoded
    @POST("services/avatars.php")
    Call<BuyedItems> checkBuyedItems(@FieldMap LinkedHashMap<String, String> map);

}
