package com.mivivan.main;

import android.content.Context;

import com.mivivan.delegates.MainDelegate;
import com.mivivan.network.pojo.LoginUserXml;
import com.mivivan.pojo.User;
import com.mivivan.retrofit.RetrofitUtil;
import com.mivivan.settings.Settings;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Constructing this posts the login at once. The user's action code tells the backend the kind of
 * login ("1" e-mail and password, "4" Google, "3" Facebook). The outcome always reaches
 * mainDelegate: on "OK" the returned user is stored in Settings first and the reply is passed on;
 * otherwise the status and the term key of the error.
 */
public class UserLogin {

    private User user;
    private MainDelegate mainDelegate;
    private Context context;

    public UserLogin(User user, MainDelegate mainDelegate, Context context) {
        this.user = user;
        this.mainDelegate = mainDelegate;
        this.context = context;

        loginUser();
    }

    private void loginUser() {
        HashMap<String, String> data = new HashMap<>();
        // The same fixed key and app_id are sent by UserRegister.
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("action", user.getAction());
        // Every field is posted for every kind of login. Fields that kind does not use go as "",
        // for example the password on a Facebook login.
        data.put("email", valueOf(user.getEmail()));
        data.put("password", valueOf(user.getPassword()));
        data.put("id", valueOf(user.getId()));
        data.put("first_name", valueOf(user.getFirstName()));
        data.put("last_name", valueOf(user.getLastName()));
        // The device ids let the backend attach the login to this installation.
        data.put("user_d", Settings.getUserD(context));
        data.put("udid", Settings.getUdid(context));

        Call<LoginUserXml> call = RetrofitUtil.getLoginUserXmlService().loginUser(data);
        call.enqueue(new Callback<LoginUserXml>() {
            @Override
            public void onResponse(Call<LoginUserXml> call, Response<LoginUserXml> response) {
                // An HTTP error or an empty body gives the same generic error as a network
                // failure.
                if (response.isSuccessful() && response.body() != null) {
                    LoginUserXml body = response.body();
                    // Only "OK" stores anything. Any other status is passed on with the server's
                    // term key and no user data.
                    if (body.getStatus().equals("OK")) {
                        // Stored before the delegate call, so whatever the delegate starts next
                        // already reads the new user id and token.
                        storeUser(body);
                        mainDelegate.userLoginDelegate("OK", body.getTerm(), body, body.getDailyOpenApp());
                    } else {
                        mainDelegate.userLoginDelegate(body.getStatus(), body.getTerm(), null, null);
                    }
                } else {
                    mainDelegate.userLoginDelegate("NOK", "basicErrorTxt", null, null);
                }
            }

            @Override
            public void onFailure(Call<LoginUserXml> call, Throwable t) {
                mainDelegate.userLoginDelegate("NOK", "basicErrorTxt", null, null);
            }
        });
    }

    /**
     * The user id must be stored before the main data download that the callers start next, as
     * user add sends it. The avatar time stamp is added as a query, as after user add.
     */
    private void storeUser(LoginUserXml body) {
        Settings.setUserR(context, body.getUserR());
        Settings.setNeedConfirm(context, body.getNeedConfirm());
        Settings.setNeedEmail(context, body.getNeedEmail());
        Settings.setToken(context, body.getToken());
        Settings.setUserNick(context, body.getUser_nick());
        // For example, url "a.jpg" with ts "1500" is stored as "a.jpg?=1500". A new time stamp
        // gives a new address for the same image.
        Settings.setUserAvatarImageUrl(context, body.getAvatar().getImageUrl() + "?=" + body.getAvatar().getTimeStamp());
    }

    /**
     * A form field map may not hold null, and social accounts can lack a name part.
     */
    private static String valueOf(String value) {
        // For example, null gives "" and "Ann" stays "Ann".
        return value == null ? "" : value;
    }
}
