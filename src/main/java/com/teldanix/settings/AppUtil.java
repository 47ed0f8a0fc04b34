/*
 * Static helpers used across the app: term lookups that read maps from MyApplication's shared item
 * store, color mixing, network and login-state checks, and the sponsor banner flow. The sponsor
 * flow starts at handleSponsorShow. For a logged-in user it goes to delegateMainIntegration, which
 * for integration type 1 calls the sponsor API and hands the reply to handleResponse. Every path
 * that opens a link ends in checkWebViewActive. The login checks read Settings through the
 * MainActivity stored in the item store, so they return false until that activity has been
 * registered there.
 */
package com.teldanix.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.teldanix.activities.MainActivity;
import com.teldanix.dialogs.ProgressBarDialog;
import com.teldanix.dialogs.SponsorDialog;
import com.teldanix.dialogs.WebViewSponsorDialog;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.network.maindata.terms.Term;
import com.qualania.network.sponsorapi.SponsorApiXml;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtil {
    /* Translates a term key into its readable text */
    public static String getTerm(String value)
    {
        String result=value;
        // The map is read from the shared item store on every call, so terms stored later are
        // picked up without any reload; a missing map falls through to returning the key.
        HashMap<String, String> appTermsHash=(HashMap<String, String>)MyApplication.getInstance().get("appTerms");

        /* If the term is not found, the key itself is returned */
        if(appTermsHash!=null && appTermsHash.get(value)!=null)
            result=appTermsHash.get(value);

        return result;
    }

    public static int blendColors(int colorFrom, int colorTo, float ratio) {
        // Mixes each RGB channel linearly, weighting colorTo by ratio. For example, with ratio
        // 0.25, a red channel going from 200 to 100 gives 100*0.25 + 200*0.75 = 175.
        final float inverseRatio = 1f - ratio;

        final float r = Color.red(colorTo) * ratio + Color.red(colorFrom) * inverseRatio;
        final float g = Color.green(colorTo) * ratio + Color.green(colorFrom) * inverseRatio;
        final float b = Color.blue(colorTo) * ratio + Color.blue(colorFrom) * inverseRatio;

        // Channels are truncated, not rounded, and the alpha of both inputs is dropped, so the
        // result is always fully opaque.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Builds a fallback Term with every field set to the same value, so a caller that reads any
     * field of an unknown id gets the raw id back.
     */
    private static Term populateTerm(String defaultValue)
    {
        Term term=new Term();
        term.setCategoryID(defaultValue);
        term.setTerm(defaultValue);
        term.setCountryCode(defaultValue);
        term.setSeasonID(defaultValue);
        term.setStartDate(defaultValue);
        term.setSeasonID(defaultValue);
        term.setEndDate(defaultValue);
        term.setYear(defaultValue);
        term.setTeamID(defaultValue);
        term.setCountryIso(defaultValue);
        term.setShortName(defaultValue);
        term.setCountryID(defaultValue);
        term.setTournamentID(defaultValue);
        term.setTs(defaultValue);
        return term;
    }

    public static Term getTeamCategoryTerm(String categoryid) {
        // The map must already be stored under this key; if it is absent, the get below throws.
        // The same holds for the three lookups that follow.
        HashMap<String, Term> categoryTerm = (HashMap<String, Term>) MyApplication.getInstance().get("teamCategoryMap");

        Term term = categoryTerm.get(categoryid);
        if (term==null)
            term=populateTerm(categoryid);

        return term;
    }

    public static Term getTeamTerm(String teamid) {
        HashMap<String, Term> teamTerm = (HashMap<String, Term>) MyApplication.getInstance().get("teamMap");

        Term term = teamTerm.get(teamid);
        if (term==null)
            term=populateTerm(teamid);

        return term;
    }

    public static Term getGroupTerm(String groupid) {
        HashMap<String, Term> groupTerm = (HashMap<String, Term>) MyApplication.getInstance().get("groupMap");

        Term term = groupTerm.get(groupid);
        if (term==null)
            term=populateTerm(groupid);

        return term;
    }

    public static Term getMatchStatusTerms(String matchid) {
        HashMap<String, Term> terms = (HashMap<String, Term>) MyApplication.getInstance().get("matchStatusMap");

        Term term = terms.get(matchid);
        if (term==null)
            term=populateTerm(matchid);

        return term;
    }


    /*
    * Checks whether the device has an active network connection (connected or connecting).
    * This does not guarantee that a given server is reachable.
    */
    public static boolean isNetworkConnected(Context context) {

        boolean connected = false;

        // With a null context the method returns false without asking the system.
        if(context != null)
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nInfo = cm.getActiveNetworkInfo(); //NetworkInfo is related to the network interface (mobile network or wifi)
            // A null NetworkInfo means there is no active network, so the result stays false.
            connected = nInfo != null && nInfo.isConnectedOrConnecting();
        }

        return connected;
    }


    /*
     * Checks that the user is logged in, has a validated email, is confirmed and has a nickname.
     * If any step is missing, the matching dialog is shown on the main activity and false is returned.
     * */
     public static boolean checkIfUserIsConfAndLoggedIn(){
        // Stays false when no MainActivity is stored or when any step below is missing.
        boolean mResult=false;

        //Get the main activity
         MainActivity mainActivity=(MainActivity)MyApplication.getInstance().get(AppConstants.mainActivity);

         if(mainActivity!=null){

            // A user value of "0" means nobody is logged in, so the login dialog is shown instead
            // of the other checks.
            if(!Settings.getUserR(mainActivity).equals("0")){
                // The checks run in a fixed order (email, confirmation, nickname), and only the
                // first missing step's dialog is shown on a call.
                if(Settings.getNeedEmail(mainActivity).equals("1")) {
                    mainActivity.showEmailValidationDialog(false);
                }
                //Alternative check
                else if(Settings.getNeedConfirm(mainActivity).equals("1")){
                    mainActivity.onEmailValidated(false);
                }
                else if(Settings.getUserNick(mainActivity).equals("")){
                    mainActivity.showNickNameDialog(false);
                }
                else{
                    mResult=true;
                }
            }
            else{
                mainActivity.showLoginDialog();
            }
        }

        return mResult;
    }


    /*
     * Same checks as checkIfUserIsConfAndLoggedIn, but silently, without showing any dialog.
     * */
    public static boolean checkIfUserIsConfAndLoggedInWithoutPopup() {

        boolean checkResult=false;

        //Get the main activity
        MainActivity mainActivity=(MainActivity)MyApplication.getInstance().get(AppConstants.mainActivity);

        if (mainActivity != null) {
            // Uses the same conditions and order as the method above, but combines them into one
            // test because no dialog has to be chosen.
            if(!Settings.getUserR(mainActivity).equals("0")) {
                if(!Settings.getNeedEmail(mainActivity).equals("1")
                        && !Settings.getNeedConfirm(mainActivity).equals("1")
                        && !Settings.getUserNick(mainActivity).equals(""))
                {
                    checkResult=true;
                }
            }
        }

        return checkResult;
    }



    /**
     * Routes a tapped sponsor banner. Logged-in users go through delegateMainIntegration. For
     * guests, integration type 1 opens login and any other type opens the banner's target URL
     * directly.
     */
    public static void handleSponsorShow(Context conext, Banner banner, FragmentManager fragmentManager, SponsorDialog sponsorDialog){

        /*If the user is logged in, we can process this sponsor*/
        if(!Settings.getUserR(conext).equals("0")){
            delegateMainIntegration(conext, banner, fragmentManager, sponsorDialog);
        }
        else{
            /*In this case the user is not logged*/
            if(banner.getIntegrationType()==1){
                // The context must be a MainActivity here, or the cast throws.
                MainActivity mainActivity=(MainActivity)conext;
                mainActivity.callLoginActivity();
            }
            else{
                checkWebViewActive(conext, banner.getUrlTarget(), banner, fragmentManager, sponsorDialog);
            }
        }
    }

    private static void delegateMainIntegration(Context context, Banner banner, final FragmentManager fragmentManager, final SponsorDialog sponsorDialog){

        // LinkedHashMap keeps the parameters in insertion order when the request is built.
        final LinkedHashMap<String, String> sponsorRequest = new LinkedHashMap<>();
        sponsorRequest.put("key", Constants.bookersKey);
        sponsorRequest.put("app_id", "4");
        sponsorRequest.put("user_id", Settings.getUserR(context));


        // Only integration type 1 needs a server-issued link. Other types open the banner's own
        // target URL.
        if(banner.getIntegrationType()==1){
            final ProgressBarDialog progressBarDialog = new ProgressBarDialog(context);
            progressBarDialog.show();
            // The call runs asynchronously, so the progress dialog stays on screen until one of
            // the callbacks below dismisses it.
            Call<SponsorApiXml> call = RetrofitUtil.getSponsorApiXmlService().userIntegration(sponsorRequest);
            call.enqueue(new Callback<SponsorApiXml>() {
                @Override
                public void onResponse(Call<SponsorApiXml> call , Response<SponsorApiXml> response) {
                    progressBarDialog.dismiss();

                    if(sponsorDialog!=null) {
                        // The sponsor dialog is removed here, and that is why handleResponse is
                        // passed null and does not remove it again.
                        sponsorDialog.removeDialog();
                    }

                    if(response.isSuccessful()){
                        AppUtil.handleResponse(context, banner, fragmentManager, response.body(), null);
                    }
                    else{
                        // A non-2xx reply shows the generic error term. The context must be a
                        // MainActivity to reach its notification layout.
                        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), ((MainActivity) context).getRlNotification(), 2000, 500);
                    }
                }

                @Override
                public void onFailure(Call<SponsorApiXml> call , Throwable t) {
                    // Network or parsing failures show the same generic error as an unsuccessful
                    // reply.
                    t.printStackTrace();

                    progressBarDialog.dismiss();

                    if(sponsorDialog!=null) {
                        sponsorDialog.removeDialog();
                    }

                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), ((MainActivity) context).getRlNotification(), 2000, 500);
                }
            });
        }
        else{
            checkWebViewActive(context, banner.getUrlTarget(), banner, fragmentManager, sponsorDialog);
        }
    }

    private static void handleResponse(Context context, Banner banner, FragmentManager fragmentManager, SponsorApiXml sponsorApiXml, SponsorDialog sponsorDialog){
        // Any status other than "OK" treats the reply's term as a key and shows its translated
        // text as an error.
        if(sponsorApiXml.getStatus().equals("OK")){
            checkWebViewActive(context, sponsorApiXml.getIntegrationUrl(), banner, fragmentManager, sponsorDialog);
        }
        else{
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, getTerm(sponsorApiXml.getTerm()), ((MainActivity) context).getRlNotification(), 2000, 500);
        }
    }

    private static void checkWebViewActive(Context context, String sponsorUrl, Banner banner, FragmentManager fragmentManager, SponsorDialog sponsorDialog){

        // Closes the sponsor dialog before opening the target, whichever display mode is chosen.
        if(sponsorDialog!=null) {
            sponsorDialog.removeDialog();
        }

        String loadUrl="";
        try {
            // The target URL arrives URL-encoded. If decoding throws, loadUrl keeps its initial
            // value.
            loadUrl= URLDecoder.decode(sponsorUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // A flag value of 1 opens the link inside the app; 0 hands it to an external viewer; any
        // other value opens nothing.
        if(banner.getWebViewDroid()==1){
            //Dialog to show
            WebViewSponsorDialog webViewSponsorDialog = new WebViewSponsorDialog();
            Bundle popupArguments = new Bundle();
            // The banner is passed as JSON because Bundle arguments cannot hold the object itself.
            popupArguments.putString("banner", new Gson().toJson(banner));
            popupArguments.putString("mainLink", loadUrl);
            webViewSponsorDialog.setArguments(popupArguments);
            webViewSponsorDialog.show(fragmentManager, "real_money_web");
        }
        else if(banner.getWebViewDroid()==0){

            try {
                // Marks in the shared store that an external viewer was launched, before the
                // intent is started.
                MyApplication.getInstance().set("openedWebView", true);
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(loadUrl)));
            }
            catch (Exception e) {
                // Covers the case where no app can handle the intent or the URI cannot be parsed;
                // the flag set above stays true.
                e.printStackTrace();
            }

        }
    }

    /**
     * Interpolates all four ARGB channels, including alpha, unlike blendColors. For example, at
     * proportion 0.5 an alpha going from 255 to 0 gives 255 + (int)(0.5 * -255) = 255 - 127 = 128.
     */
    public static int interpolateColor(float proportion, int from, int to){
        int startA = (from >> 24) & 0xff;
        int startR = (from >> 16) & 0xff;
        int startG = (from >> 8) & 0xff;
        int startB = from & 0xff;

        int endA = (to >> 24) & 0xff;
        int endR = (to >> 16) & 0xff;
        int endG = (to >> 8) & 0xff;
        int endB = to & 0xff;

        // Channels are shifted back without masking, so the packed result is exact only while each
        // mixed channel stays within 0 to 255, as it does for proportions from 0 to 1.
        return (startA + (int) (proportion * (endA - startA))) << 24 |
                (startR + (int) (proportion * (endR - startR))) << 16 |
                (startG + (int) (proportion * (endG - startG))) << 8 |
                (startB + (int) (proportion * (endB - startB)));
    }
}
