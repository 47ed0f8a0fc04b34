/*
 * Decides at start whether to send the device's push token to the server, and sends it.
 * sendStartToken compares a flag and the last saved token in Settings with the current values.
 * sendToken posts the token, device id, push value and app id as form fields. On an HTTP success
 * it stores the token, so later starts can tell whether it changed.
 */
package com.mivivan.main;

import android.content.Context;

import com.mivivan.retrofit.RetrofitUtil;
import com.mivivan.settings.Settings;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendToken {

    private Context context;
    private String firebaseToken;
    private String pushValue;
    private String appId;

    public SendToken(Context context, String firebaseToken, String pushValue, String appId) {
        this.context = context;
        this.firebaseToken = firebaseToken;
        this.pushValue = pushValue;
        this.appId = appId;
    }

    public void sendStartToken() {

        // Flag values other than "0" and "1" send nothing.
        if (Settings.getTokenExists(context).equals("0")) {
            // Stored only after a successful server reply, so a failed request is retried on the
            // next start.
            sendToken(context, firebaseToken);

        } else if (Settings.getTokenExists(context).equals("1")) {

            // Read before the clearing below; with push value "7" the clear never runs, so the
            // comparison sees the saved token.
            String localSavedToken = Settings.getStoredToken(context);

            if (pushValue.equals("0")) {
                Settings.setStoredToken(context, "");
            }

            // Example: saved "abc" and current "xyz" sends; equal tokens send nothing, as does any
            // push value other than "7".
            if (pushValue.equals("7") && !localSavedToken.equals(firebaseToken)) {
                sendToken(context, firebaseToken);
            }

        }
    }

    /**
     * Asynchronous POST; a successful response stores the sent token, a failure changes no state.
     */
    private void sendToken(final Context context, final String firebaseToken) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("key", "API_KEY_PLACEHOLDER");
        params.put("p", "token");
        params.put("token", firebaseToken);
        params.put("device_id", Settings.getDeviceId(context));
        params.put("push_value", pushValue);
        params.put("app_id", appId);


        Call<ResponseBody> call = RetrofitUtil
                .getSendTokenService()
                .getPost(params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means any 2xx code, so the token is saved whatever the body says.
                if (response.isSuccessful()) {
                    Settings.setStoredToken(context, firebaseToken);
                }
                try {
                    String responseText = response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
