/*
 * Two form posts to the same wallpapers endpoint that differ only in how the reply is parsed: as
 * BuyWallpaperXml or as PurchasedWallpapers. Each map entry becomes one form field.
 */
package com.qualania.network.onrequest.wallpapers;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WallpapersService {
    @FormUrlEncoded
    @POST("services/wallpapers.php")
    Call<BuyWallpaperXml> buyWallpaper(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("services/wallpapers.php")
    Call<PurchasedWallpapers> listPurchasedWallpapers(@FieldMap HashMap<String, String> params);
}
