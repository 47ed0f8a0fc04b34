/*
 * Retrofit interface that posts form fields to the avatars service to buy an item. The
 * LinkedHashMap keeps fields in insertion order.
 */
package com.qualania.network.avatars;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BuyAvatarImage {

    @FormUrlEncoded
    @POST("services/avatars.php")
    Call<BuyedItems> buyItem(@FieldMap LinkedHashMap<String, String> map);

}
