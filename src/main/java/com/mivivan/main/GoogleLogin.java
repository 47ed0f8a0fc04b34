/*
 * Runs Google sign-in requesting email and passes the picked account to UserLogin. The constructor
 * opens the sign-in screen at once, and the host Activity must then forward its onActivityResult
 * to this object. There the account is read from the returned Intent and copied into a User. A
 * null account or any exception is reported to the delegate as "NOK".
 */
package com.mivivan.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.mivivan.delegates.MainDelegate;
import com.mivivan.pojo.User;

public class GoogleLogin {

    /**
     * Request code for the sign-in launch; onActivityResult never checks it, so the host must
     * route only this result here.
     */
    private static final int RC_SIGN_IN = 1;
    private MainDelegate mainDelegate;
    private GoogleSignInClient googleSignInClient;
    private Context context;

    public GoogleLogin(MainDelegate mainDelegate, Context context) {

        this.mainDelegate = mainDelegate;
        this.context = context;

        googleLogin();
    }

    private void googleLogin() {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions);

        // The context is cast to Activity to start the intent, so passing any other Context throws
        // ClassCastException.
        Intent signInIntent = googleSignInClient.getSignInIntent();

        ((Activity) context).startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            // Throws ApiException when sign-in was cancelled or failed; the catch below treats it
            // the same as a null account.
            GoogleSignInAccount account = task.getResult(ApiException.class);

            if (account != null) {

                User user = new User();
                user.setId(account.getId());
                user.setFirstName(account.getGivenName());
                user.setLastName(account.getFamilyName());
                user.setEmail(account.getEmail());
                user.setAction("4");

                new UserLogin(user, mainDelegate, context);

            } else {
                mainDelegate.userLoginDelegate("NOK", "basicErrorTxt", null, null);
            }
        } catch (Exception e){
            mainDelegate.userLoginDelegate("NOK", "basicErrorTxt", null, null);
        }
    }
}
