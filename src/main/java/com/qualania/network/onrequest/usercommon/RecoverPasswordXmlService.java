/*
 * Holds the single form-encoded POST for password recovery, which sends a caller-built field map
 * and parses the reply as RecoverPasswordXml.
 */
package com.qualania.network.onrequest.usercommon;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RecoverPasswordXmlService {

    @FormUrlEncoded
    @POST("services/user_common.php")
    Call<RecoverPasswordXml> recoverPassword(@FieldMap HashMap<String,String> params);
}
