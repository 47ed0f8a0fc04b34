package com.mivivan.main;

import android.content.Context;

import com.mivivan.delegates.MainDelegate;
import com.mivivan.network.register.RegisterUserXml;
import com.mivivan.retrofit.RetrofitUtil;
import com.mivivan.settings.Settings;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Constructing this posts the registration form at once: the values are the form fields keyed by
 * their term ids (reg_email, reg_password, ...). The outcome reaches mainDelegate.registerDelegate
 * with the status and the term key of the message; on "OK" the new user is stored in Settings
 * first.
 */
public class UserRegister {

    private Context context;
    private LinkedHashMap<String, String> values;
    private MainDelegate mainDelegate;

    public UserRegister(Context context, LinkedHashMap<String, String> values, MainDelegate mainDelegate) {
        this.context = context;
        this.values = values;
        this.mainDelegate = mainDelegate;

        registerUser();
    }

    private void registerUser() {
        // A LinkedHashMap keeps insertion order, so the fields are posted in the order put. It is
        // still a HashMap, which is the type the service takes.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        // Action "2" marks the request as a registration.
        data.put("action", "2");
        data.put("user_d", Settings.getUserD(context));
        data.put("udid", Settings.getUdid(context));
        // The form values go in last, so a form key equal to a fixed one, such as "action",
        // replaces the fixed value.
        data.putAll(values);

        Call<RegisterUserXml> call = RetrofitUtil.getRegisterUserXmlService().registerUser(data);
        call.enqueue(new Callback<RegisterUserXml>() {
            @Override
            public void onResponse(Call<RegisterUserXml> call, Response<RegisterUserXml> response) {
                // An HTTP error or an empty body gives the same generic error as onFailure.
                if (response.isSuccessful() && response.body() != null) {
                    RegisterUserXml body = response.body();
                    // The user is stored before registerDelegate runs. Unlike login, no avatar URL
                    // is stored here. Any status, "OK" or not, is passed on with its term key.
                    if (body.getStatus().equals("OK")) {
                        Settings.setUserR(context, body.getUserR());
                        Settings.setNeedConfirm(context, body.getNeedToConfirm());
                        // The e-mail was part of the form, so none has to be entered later.
                        Settings.setNeedEmail(context, "0");
                        Settings.setToken(context, body.getToken());
                        // So is the nickname, when the form has one.
                        Settings.setUserNick(context, values.containsKey("reg_nick") ? values.get("reg_nick") : "");
                    }
                    mainDelegate.registerDelegate(body.getStatus(), body.getTerm());
                } else {
                    mainDelegate.registerDelegate("NOK", "basicErrorTxt");
                }
            }

            @Override
            public void onFailure(Call<RegisterUserXml> call, Throwable t) {
                mainDelegate.registerDelegate("NOK", "basicErrorTxt");
            }
        });
    }
}
