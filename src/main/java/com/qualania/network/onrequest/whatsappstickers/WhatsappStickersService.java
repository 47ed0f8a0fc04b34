/*
 * Retrofit interface that posts form-encoded fields to services/stickers.php and parses the XML
 * reply into WhatsappStickersXml.
 */
package com.qualania.network.onrequest.whatsappstickers;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WhatsappStickersService {

    @FormUrlEncoded
    @POST("services/stickers.php")
    Call<WhatsappStickersXml> listPurchasedStickers(@FieldMap HashMap<String, String> postData);
}
