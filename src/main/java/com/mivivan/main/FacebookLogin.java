package com.mivivan.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.mivivan.delegates.MainDelegate;
import com.mivivan.pojo.User;

/**
 * Hooks the Facebook login button up to UserLogin. The host creates this from the button's own
 * click listener, which the SDK runs before it starts the login, and forwards every
 * onActivityResult that is not the Google sign-in.
 */
public class FacebookLogin {

    private MainDelegate mainDelegate;
    private LoginButton loginButton;
    private Context context;
    private CallbackManager callbackManager;

    public FacebookLogin(MainDelegate mainDelegate, LoginButton loginButton, Context context) {
        this.mainDelegate = mainDelegate;
        this.loginButton = loginButton;
        this.context = context;

        facebookLogin();
    }

    /**
     * Asks for the e-mail permission so the profile request below can return it.
     */
    private void facebookLogin() {
        // One callback manager per instance; the button's callback is registered on it, and
        // onActivityResult must feed the same manager or the callbacks never run.
        callbackManager = CallbackManager.Factory.create();
        loginButton.setPermissions("email", "public_profile");
        // Cancel and error both report the generic "NOK" with the term key "basicErrorTxt", so the
        // host cannot tell them apart.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestProfile(loginResult);
            }

            @Override
            public void onCancel() {
                mainDelegate.userLoginDelegate("NOK", "basicErrorTxt", null, null);
            }

            @Override
            public void onError(FacebookException error) {
                mainDelegate.userLoginDelegate("NOK", "basicErrorTxt", null, null);
            }
        });
    }

    /**
     * Reads the account id, names and e-mail of the signed-in account, then logs in with them.
     */
    private void requestProfile(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
            // The profile object is null when the Graph request fails; the generic error is
            // reported then, and no login is posted.
            if (object != null) {
                User user = new User();
                // optString gives "" for a missing key, for example the e-mail when the account
                // has none. UserLogin then sends "" for that field.
                user.setId(object.optString("id"));
                user.setFirstName(object.optString("first_name"));
                user.setLastName(object.optString("last_name"));
                user.setEmail(object.optString("email"));
                // Action "3" marks the login as coming through Facebook for UserLogin.
                user.setAction("3");

                // UserLogin reports the outcome to mainDelegate.
                new UserLogin(user, mainDelegate, context);
            } else {
                mainDelegate.userLoginDelegate("NOK", "basicErrorTxt", null, null);
            }
        });
        Bundle parameters = new Bundle();
        // These names must match the keys read in the callback above. A key left out here comes
        // back as "".
        parameters.putString("fields", "id,first_name,last_name,email");
        request.setParameters(parameters);
        // The request is asynchronous, so the backend login starts only when the callback runs.
        request.executeAsync();
    }

    /**
     * Must be called from the host Activity's onActivityResult; the SDK picks out its own result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
