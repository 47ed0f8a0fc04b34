/*
 * Loads the app's startup data through a fixed chain of asynchronous requests and reports one
 * status string through DownloadCallback. downloadMainData fetches the main archive, and
 * handleResponse checks its header flags. It either stops with a maintenance or version-protect
 * status, or stores the parsed sections in the MyApplication key-value store, builds derived
 * lists, lookup maps and the sticker catalog, and then starts the home-page request. The home
 * response is stored, a UDID is ensured, and the user-add request sends device data and counters;
 * its reply fills Settings and more store entries before sponsors and badges are merged and "OK"
 * is sent. A failed main, home or user-add request reports "NOK", and some failures also send the
 * raw response text to a log service through getStringResponse.
 */
package com.teldanix.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.teldanix.settings.AppConstants;
import com.teldanix.settings.MyApplication;
import com.teldanix.sponsors.PrepareSponsors;
import com.qualania.network.DownloadCallback;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.maindata.Meritum;
import com.qualania.network.maindata.aggregatednews.AggregatedNews;
import com.qualania.network.maindata.badges.BadgesType;
import com.qualania.network.maindata.homepage.HomeXml;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.maindata.regfields.RegFields;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.network.maindata.sponsors.Sponsor;
import com.qualania.network.maindata.sponsors.Sponsors;
import com.qualania.network.maindata.terms.Season;
import com.qualania.network.maindata.terms.Term;
import com.qualania.network.maindata.terms.Terms;
import com.qualania.network.maindata.tournaments.Category;
import com.qualania.network.maindata.tournaments.GroupStandings;
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.maindata.whatsappstickers.Contents;
import com.qualania.network.maindata.whatsappstickers.StickerPacks;
import com.qualania.network.maindata.whatsappstickers.Stickers;
import com.qualania.network.maindata.whatsappstickers.StickersXml;
import com.qualania.network.maindata.whatsappstickers.Tray;
import com.qualania.network.maindata.whatsappstickers.TrayImageFile;
import com.qualania.util.SharedSettings;
import com.google.gson.Gson;
import com.mivivan.delegates.UdidResponse;
import com.mivivan.network.pojo.UserAddXml;
import com.mivivan.network.userAdd.Badges;
import com.mivivan.settings.LoginUtil;
import com.mivivan.settings.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements UdidResponse so that udidDelegate can be handed to LoginUtil.createUdid and resume
 * the chain once a UDID has been generated.
 */
public class DownloadMainData implements UdidResponse {

    /**
     * Used for Settings and SharedSettings reads and writes, the package manager lookup for the
     * version name, and the app-specific external Downloads directory where the sticker JSON and
     * images are written.
     */
    private Context context;
    /**
     * Receives the outcome of the chain as a status string: "OK", "NOK", "app_maintenance_on" or
     * "app_version_protect"; every call in this class passes null for the other two arguments.
     */
    private DownloadCallback downloadCallback;

    public DownloadMainData(Context context, DownloadCallback downloadCallback) {
        this.context = context;
        this.downloadCallback = downloadCallback;
    }

    /**
     * Entry point of the chain. The path gets "?=" plus the current time in milliseconds, so two
     * calls made 1000 ms apart request main_xml_4.gz?=T and main_xml_4.gz?=T+1000, which are
     * different URLs for the same file.
     */
    public void downloadMainData() {
        // create a new call object from service
        String filePath = "app_data/main_xml_4.gz" + "?=" + System.currentTimeMillis();
        Call<Meritum> call = RetrofitUtil.getMainXmlService().getMainData(filePath);

        //execute the request
        call.enqueue(new Callback<Meritum>() {
            @Override
            public void onResponse(Call<Meritum> call, Response<Meritum> response) {
                // A successful HTTP status moves on to handleResponse; any other status ends the
                // chain with "NOK" without logging the response text.
                if (response.isSuccessful()) {
                    handleResponse(response, call);
                } else {
                    downloadCallback.onDownloadCompleted("NOK", null, null);
                }
            }

            @Override
            public void onFailure(Call<Meritum> call, Throwable t) {
                t.printStackTrace();
                // The request is taken from a clone of the call and passed to getStringResponse,
                // which repeats it outside Retrofit to upload the raw response text before the
                // failure is reported.
                getStringResponse(call.clone().request(), null);
                downloadCallback.onDownloadCompleted("NOK", null, null);
            }
        });
    }

    /**
     * Picks the outcome from three header fields, checked in this order. Example: app_maintenance
     * "1" reports app_maintenance_on whatever the other flags are; with maintenance off,
     * AppVersionProtectActive "0" or app_version_protect "2" each lead to storing all data; any
     * other combination stores only the app terms and reports app_version_protect.
     */
    private void handleResponse(Response<Meritum> mResponse, Call<Meritum> mCall) {
        boolean isOk = false;
        if (mResponse != null) {
            if (mResponse.isSuccessful()) {
                isOk = true;
                if (mResponse.body().getHeader().getApp_maintenance().equals("1")) {
                    downloadCallback.onDownloadCompleted("app_maintenance_on", null, null);
                } else if (mResponse.body().getHeader().getAppVersionProtectActive().equals("0")) {
                    saveDataAndCallHomeDownload(mResponse);
                } else if (mResponse.body().getHeader().getApp_version_protect().equals("2")) {
                    saveDataAndCallHomeDownload(mResponse);
                } else {
                    // In the protected case the terms map is the only data stored, so appTerms is
                    // available in the store after the version-protect status has been reported.
                    MyApplication.getInstance().set("appTerms", mResponse.body().getAppTerms().getAppTermsMap());
                    downloadCallback.onDownloadCompleted("app_version_protect", null, null);
                }


            } else {
                downloadCallback.onDownloadCompleted("NOK", null, null);
            }
        } else {
            downloadCallback.onDownloadCompleted("NOK", null, null);
        }

        // isOk is set as soon as a successful response is seen, so this block runs only for a null
        // or unsuccessful response; it sends the raw text of a repeated request to the log
        // service.
        if (!isOk) {
            getStringResponse(mCall.clone().request(), null);
            downloadCallback.onDownloadCompleted("NOK", null, null);
        }
    }

    /**
     * A GET request goes again through a fresh OkHttpClient with an empty callback; other requests
     * are not repeated and are logged with empty response text. A failure here is ignored, and
     * nothing reaches downloadCallback.
     */
    private void getStringResponse(Request pRequest, HashMap<String, String> extras) {
        // Only GET requests are repeated; for other methods the URL alone is reported, since the
        // body of the first request is not kept here.
        if (!"GET".equals(pRequest.method())) {
            sendStringResponse("", extras, String.valueOf(pRequest.url()));
            return;
        }
        // A new OkHttpClient is built for each call, separate from the clients used by the
        // Retrofit services.
        OkHttpClient client = new OkHttpClient();
        final HashMap<String, String> data = extras;
        final Request request = pRequest;

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    // string() reads the whole body into memory at once; the text, the extras and
                    // the request URL then go to sendStringResponse.
                    String apiResponse = response.body().string();
                    sendStringResponse(apiResponse, data, String.valueOf(request.url()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Uploads one report that holds app_id and one entry whose key is the part of the URL between
     * its last "/" and its last ".". For .../app_data/main_xml_4.gz?=1000 the key is main_xml_4.
     * The URL must have a "." after its last "/", or substring throws
     * StringIndexOutOfBoundsException.
     */
    private void sendStringResponse(String pResponse,HashMap<String , String > mHashMap,String reqType){
        String responseValue = "";
        // With extras, the value is the text, a dash and the map's toString, e.g.
        // "<body>-{udid=..., os=...}"; without extras it is the text alone, which is empty for
        // non-GET requests.
        if (mHashMap!=null){
            responseValue = pResponse+"-"+mHashMap.toString();
        }else {
            responseValue = pResponse;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("app_id","4");
        data.put(reqType.substring(reqType.lastIndexOf("/") + 1,reqType.lastIndexOf(".")),responseValue);

        Call<ResponseBody> useradd = com.mivivan.retrofit.RetrofitUtil.getLogDownloadService().uploadStringResponse(data);
        // The upload's result is not checked: both callbacks are empty, so a failed upload leaves
        // no trace and does not affect downloadCallback.
        useradd.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    /**
     * The order here matters: mainHeader is stored before prepareClubStadnings reads it back, and
     * the sponsors and badgesType entries stored here are read later by handleUserAddResponse and
     * updateListOfBadges. The getters are chained with no null checks, so the header, quiz, game
     * sorting, terms, app terms, tournaments, aggregated news and sticker sections must all be
     * present in the body.
     */
    private void saveDataAndCallHomeDownload(Response<Meritum> mResponse) {


        MyApplication.getInstance().set("mainHeader", mResponse.body().getHeader());
        MyApplication.getInstance().set("quiz", mResponse.body().getQuiz());
        MyApplication.getInstance().set("quiezzes", mResponse.body().getQuiz().getQuizzes());
        MyApplication.getInstance().set("quizRanking", mResponse.body().getQuizRanking());
        MyApplication.getInstance().set("polls", mResponse.body().getPolls());
        MyApplication.getInstance().set("poolsHistory", mResponse.body().getPollsHistory());
        MyApplication.getInstance().set("gameDirection", mResponse.body().getGameSorting().getGameDetails());
        MyApplication.getInstance().set("gameLinking", mResponse.body().getGameLinking());
        MyApplication.getInstance().set("appMenus", mResponse.body().getMenus());
        MyApplication.getInstance().set("lineUp", mResponse.body().getLineUp());
        MyApplication.getInstance().set("galleryType", mResponse.body().getGalleryType());
        MyApplication.getInstance().set("userRanking", mResponse.body().getUserRanking());
        MyApplication.getInstance().set("streakCount", mResponse.body().getHeader().getStreakCountFactor());
        MyApplication.getInstance().set("globalFactorCoins", mResponse.body().getHeader().getGlobalFactorCoins());
        MyApplication.getInstance().set("globalFactorPoints", mResponse.body().getHeader().getGlobalFactorScore());
        MyApplication.getInstance().set("wallpaper", mResponse.body().getWallpaper());
        MyApplication.getInstance().set("badgesType", mResponse.body().getBadgesType());
        MyApplication.getInstance().set("clubTeams", mResponse.body().getClubTeams());
        MyApplication.getInstance().set("sportEventLineUp", mResponse.body().getSportEventLineup());
        MyApplication.getInstance().set(AppConstants.mainNews, mResponse.body().getMainNews());
        MyApplication.getInstance().set("gcmApiKey", mResponse.body().getHeader().getGcmAapiKey());
        MyApplication.getInstance().set("regFields", prepareRegFields(mResponse.body().getRegFields()));
        MyApplication.getInstance().set("fantasyranking",mResponse.body().getFantasyRanking());
        MyApplication.getInstance().set("appTermsOld", mResponse.body().getTerms().getAppTermsOld().getAppTerms());
        MyApplication.getInstance().set("appTerms", mResponse.body().getAppTerms().getAppTermsMap());
        MyApplication.getInstance().set("clubIcons", mResponse.body().getHeader().getClubIcons());
        MyApplication.getInstance().set("droidBetGameEnabled", mResponse.body().getHeader().getDroidBetGameEnabled());
        MyApplication.getInstance().set("homeWidgetEnabled", mResponse.body().getHeader().getHomeWidgetEnabled());
        MyApplication.getInstance().set("schedule", mResponse.body().getHeader().getSchedule());
        MyApplication.getInstance().set("poolsHistory", mResponse.body().getPollsHistory());
        MyApplication.getInstance().set("aggregatedNews", mResponse.body().getAggregatedNews());
        MyApplication.getInstance().set("avatarTypes", mResponse.body().getAvatarTypes());
        MyApplication.getInstance().set("faceAvatarItems", mResponse.body().getFaceAvatarItems());
        MyApplication.getInstance().set("jerseyAvatarItems", mResponse.body().getJerseyAvatarItems());
        MyApplication.getInstance().set("partners", mResponse.body().getPartners());
        MyApplication.getInstance().set("pointsByType", mResponse.body().getPointsByType());
        MyApplication.getInstance().set(AppConstants.highLightedNews, mResponse.body().getHighlightedNews());
        MyApplication.getInstance().set(AppConstants.lastPushes, mResponse.body().getLastPushes());
        MyApplication.getInstance().set("sponsors", mResponse.body().getSponsors());

        // These helpers replace the raw tournament, news and terms data with derived forms in the
        // store: grouped standings, sorted news lists and lookup maps keyed by ID.
        prepareClubStadnings(mResponse.body().getTournaments().getCategoryList());
        prepareAggregatedNews(mResponse.body().getAggregatedNews());
        prepareTerms(mResponse.body().getTerms());
        // News view counts in Settings are reset to an empty map on each successful main download.
        Settings.setNewsViews(context, new HashMap<>());
        // Writing contents.json and starting the sticker image downloads happen here, but those
        // downloads run on their own and never report to downloadCallback.
        prepareWhatsAppStickers(mResponse.body().getWhatsAppSticker(), context);

        // The home request starts only after every store above is done, so the later steps of the
        // chain can rely on those entries.
        downloadHomeScreen();

    }

    /**
     * Copies the sponsor-level fields onto each of its banners, plus the container-level
     * webViewDroid value, so a banner can be shown without a lookup of its sponsor. Example: a
     * sponsor with two banners yields two banners carrying the same sponsor name, URL, icon and
     * button color.
     */
    private void prepareSponsors(Sponsors mSponsors) {
        List<Sponsor> sponsors = mSponsors.getSponsor();
        for (Sponsor mSponsor : sponsors) {
            for (Banner banner : mSponsor.getBanners()) {
                // copy the sponsor values onto each of its banners
                banner.setIntegrationType(mSponsor.getIntegrationType());
                banner.setSponsorName(mSponsor.getSponsorName());
                banner.setWebViewBtns(mSponsor.getWebViewBtns());
                banner.setSponsorUrl(mSponsor.getSponsorUrl());
                banner.setSponsorFromDate(mSponsor.getSponsorFromDate());
                banner.setIconUrl(mSponsor.getIconUrl());
                banner.setIconTs(mSponsor.getIconTs());
                banner.setButtonColor(mSponsor.getButtonColor());
                banner.setWebViewDroid(mSponsors.getSponsorWebViewDroid());
            }
        }
        // PrepareSponsors receives the whole Sponsors object only after its banners have been
        // filled in above.
        PrepareSponsors mPrepareSponsors = new PrepareSponsors(context, mSponsors);
        mPrepareSponsors.prepareSponsors();
    }

    /**
     * Groups each group's standings by team ID and picks the home tournament by matching
     * getTournamentSrid against the header's competition SR id. If several tournaments match, the
     * last one in iteration order wins. Example: standings s1 (team A), s2 (team B), s3 (team A)
     * give the map A→[s1, s3], B→[s2].
     */
    private void prepareClubStadnings(List<Category> mCategoryList) {
        Header mHeader = (Header) MyApplication.getInstance().get("mainHeader");
        Tournament homeTournament = null;
        for (Category category : mCategoryList) {
            for (Tournament tournament : category.getTournamentList()) {
                if (tournament.getTournamentSrid().equals(mHeader.getCompetitionSrId())) {
                    homeTournament = tournament;
                }
                for (Season season : tournament.getSeasons()) {
                    for (GroupStandings mGroupStanding : season.getStandings().getGroups()) {
                        for (Standing mStanding : mGroupStanding.getStandingArrayList()) {
                            // An existing list for the team is appended to; otherwise a new
                            // one-element list is put under that team ID, so a team's rows keep
                            // their order from the standings list.
                            if (mGroupStanding.getStringArrayListLinkedHashMap().containsKey(mStanding.getTeamID())) {
                                mGroupStanding.getStringArrayListLinkedHashMap().get(mStanding.getTeamID()).add(mStanding);
                            } else {
                                ArrayList<Standing> standingsList = new ArrayList<>();
                                standingsList.add(mStanding);
                                mGroupStanding.getStringArrayListLinkedHashMap().put(mStanding.getTeamID(), standingsList);
                            }
                        }
                    }
                }
            }
        }
        // With no match, the homeTournament entry is left as it was, which can be a value from an
        // earlier run of the app session.
        if(homeTournament!=null){
            MyApplication.getInstance().set(AppConstants.homeTournament, homeTournament);
        }
        // The full category list is stored with the grouped standings now attached to its group
        // objects, since the maps are filled in place.
        MyApplication.getInstance().set("tournamentsList", mCategoryList);

    }

    /**
     * Second step of the chain, run only after a stored main download; it uses the same timestamp
     * query so that each request URL differs.
     */
    private void downloadHomeScreen() {
        // create a new call object from service
        String filePath = "app_data/home_xml_4.gz" + "?=" + System.currentTimeMillis();
        Call<HomeXml> call = RetrofitUtil.getMainXmlService().getHomeData(filePath);

        //execute the request
        call.enqueue(new Callback<HomeXml>() {
            @Override
            public void onResponse(Call<HomeXml> call, Response<HomeXml> response) {
                if (response.isSuccessful()) {
                    // Any failure or non-success here ends the chain with "NOK", and unlike the
                    // main request no response text is logged.
                    handleHomeResponse(response.body());
                } else {
                    downloadCallback.onDownloadCompleted("NOK", null, null);
                }
            }

            @Override
            public void onFailure(Call<HomeXml> call, Throwable t) {
                downloadCallback.onDownloadCompleted("NOK", null, null);
            }
        });
    }

    /**
     * Stores the parsed home page without checking its content, then moves on to the UDID and
     * user-add step.
     */
    private void handleHomeResponse(HomeXml pMHomeXml) {
        MyApplication.getInstance().set("homePage", pMHomeXml);
        generateUdidAndCallAddUser();
    }

    /**
     * Splits aggregated news by type: types 1, 4 and 6 go to newsList, 3 and 7 to videoNewsList, 5
     * to videoStoriesHome, and any other type is dropped. Example: blocks of types 1, 3, 2 and 6
     * give newsList the items of types 1 and 6, videoNewsList those of type 3, and nothing from
     * type 2.
     */
    private void prepareAggregatedNews(ArrayList<AggregatedNews> aggregatedNews) {

        ArrayList<HomeNews> newsList = new ArrayList<>();
        ArrayList<HomeNews> videoNewsList = new ArrayList<>();
        ArrayList<HomeNews> videoStoriesList = new ArrayList<>();
        // The size check only skips the loop; with no aggregated news the three lists are still
        // sorted and stored, empty.
        if (aggregatedNews.size() > 0) {
            for (int i = 0; i < aggregatedNews.size(); i++) {
                if (aggregatedNews.get(i).getNewsType() == 1) {
                    newsList.addAll(aggregatedNews.get(i).getHomeNews());
                } else if (aggregatedNews.get(i).getNewsType() == 4) {
                    newsList.addAll(aggregatedNews.get(i).getHomeNews());
                } else if (aggregatedNews.get(i).getNewsType() == 6) {
                    newsList.addAll(aggregatedNews.get(i).getHomeNews());
                } else if (aggregatedNews.get(i).getNewsType() == 3) {
                    videoNewsList.addAll(aggregatedNews.get(i).getHomeNews());
                } else if (aggregatedNews.get(i).getNewsType() == 7) {
                    videoNewsList.addAll(aggregatedNews.get(i).getHomeNews());
                } else if (aggregatedNews.get(i).getNewsType() == 5) {
                    videoStoriesList.addAll(aggregatedNews.get(i).getHomeNews());
                }


            }
        }

        // o2 is compared to o1, which gives descending order of getNewsDate's natural ordering,
        // newest first when that ordering follows time: dates D1 < D2 are stored as [D2, D1]. The
        // same comparator is used for all three lists.
        Collections.sort(newsList, new Comparator<HomeNews>() {
            @Override
            public int compare(HomeNews o1, HomeNews o2) {
                return (o2.getNewsDate().compareTo(o1.getNewsDate()));
            }
        });
        MyApplication.getInstance().set("newsList", newsList);
        Collections.sort(videoNewsList, new Comparator<HomeNews>() {
            @Override
            public int compare(HomeNews o1, HomeNews o2) {
                return (o2.getNewsDate().compareTo(o1.getNewsDate()));
            }
        });
        MyApplication.getInstance().set("videoNewsList", videoNewsList);
        Collections.sort(videoStoriesList, new Comparator<HomeNews>() {
            @Override
            public int compare(HomeNews o1, HomeNews o2) {
                return (o2.getNewsDate().compareTo(o1.getNewsDate()));
            }
        });
        MyApplication.getInstance().set("videoStoriesHome", videoStoriesList);
    }

    /**
     * Turns each term list into a HashMap keyed by the ID that list uses (category, team, country
     * or tournament ID, or the term key for groups, rounds and match statuses), so later lookups
     * need no scan. A duplicate key keeps the term that comes later in its list. Each section of
     * Terms must be present, since its getter is called with no null check.
     */
    private void prepareTerms(Terms mTerms) {

        List<Term> catTems = mTerms.getTeamCategory().getTermsList();
        List<Term> teamTerms = mTerms.getTeamTerms().getTermsList();
        List<Term> countryTerms = mTerms.getCountryTerms().getTermsList();
        List<Term> tournamentTerms = mTerms.getTournamentTerms().getTermsList();
        List<Term> groupTerms = mTerms.getGroupTerms().getTermsList();
        List<Term> roundTerms = mTerms.getRoundTerms().getRoundTerms();
        List<Term> matchStatusTerms = mTerms.getMatchStatusTerms().getTermList();

        HashMap<String, Term> catTermHashMap = new HashMap<>();
        HashMap<String, Term> seasonTermHashMap = new HashMap<>();
        HashMap<String, Term> teamTermHashMap = new HashMap<>();
        HashMap<String, Term> countryTermHashMap = new HashMap<>();
        HashMap<String, Term> tournamentTermHashMap = new HashMap<>();
        HashMap<String, Term> groupTermHashMap = new HashMap<>();
        HashMap<String, Term> roundTermHashMap = new HashMap<>();
        HashMap<String, Term> statusTermHashMap = new HashMap<>();

        for (int i = 0; i < catTems.size(); i++) {
            catTermHashMap.put(catTems.get(i).getCategoryID(), catTems.get(i));
        }

        for (int i = 0; i < teamTerms.size(); i++) {
            teamTermHashMap.put(teamTerms.get(i).getTeamID(), teamTerms.get(i));
        }
        for (int i = 0; i < countryTerms.size(); i++) {
            countryTermHashMap.put(countryTerms.get(i).getCountryID(), countryTerms.get(i));
        }
        for (int i = 0; i < tournamentTerms.size(); i++) {
            tournamentTermHashMap.put(tournamentTerms.get(i).getTournamentID(), tournamentTerms.get(i));
        }
        for (int i = 0; i < groupTerms.size(); i++) {
            groupTermHashMap.put(groupTerms.get(i).getTermKey(), groupTerms.get(i));
        }
        for (int i = 0; i < roundTerms.size(); i++) {
            roundTermHashMap.put(roundTerms.get(i).getTermKey(), roundTerms.get(i));
        }
        for (int i = 0; i < matchStatusTerms.size(); i++) {
            statusTermHashMap.put(matchStatusTerms.get(i).getTermKey(), matchStatusTerms.get(i));
        }
        MyApplication.getInstance().set("teamCategoryMap", catTermHashMap);
        MyApplication.getInstance().set("tournamentSeasonMap", seasonTermHashMap);
        MyApplication.getInstance().set("teamMap", teamTermHashMap);
        MyApplication.getInstance().set("countryMap", countryTermHashMap);
        MyApplication.getInstance().set("tournamentMap", tournamentTermHashMap);
        MyApplication.getInstance().set("groupMap", groupTermHashMap);
        MyApplication.getInstance().set("roundMap", roundTermHashMap);
        MyApplication.getInstance().set("matchStatusMap", statusTermHashMap);
    }

    /**
     * With no stored UDID, downloadUserAdd runs only from udidDelegate once LoginUtil has
     * generated one. With a stored UDID, createUdid is still called, with a null delegate, and the
     * user-add request starts right away.
     */
    private void generateUdidAndCallAddUser() {
        if (Settings.getUdid(context).equals("")) {
            LoginUtil.createUdid(context, this::udidDelegate);
        } else {
            LoginUtil.createUdid(context, null);
            downloadUserAdd();
        }
    }

    /**
     * Builds the user-add form from device details and values kept in Settings and SharedSettings,
     * sends it, and passes the same map on for error reporting.
     */
    private void downloadUserAdd() {
        HashMap<String, String> data = new HashMap<String, String>();
        String os = Build.VERSION.RELEASE;
        // The manufacturer and model are joined with no separator, e.g. "AcmeX100" for
        // manufacturer "Acme" and model "X100".
        String device = Build.MANUFACTURER + Build.MODEL;
        String version = "";
        // Any exception from the package lookup leaves version as the empty string, so the request
        // is still sent.
        try {
            PackageInfo pInfo = null;
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }

        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("user_d", Settings.getUserD(context));
        data.put("user_r", Settings.getUserR(context));
        data.put("udid", Settings.getUdid(context));
        data.put("u_gall_views", Settings.getGalViewsForUserAdd(context));
        data.put("dtype", "2");
        data.put("os", os);
        data.put("ver", version);
        // The stored time counter is read and then reset to "0", so each request sends only the
        // time gathered since the previous send.
        data.put("sec", Settings.getTime(context));
        Settings.setTime(context, "0");
        data.put("device_id", Settings.getDeviceId(context));
        data.put("device", device);
        // Screen-view stats follow the same read-then-clear pattern and are reset to the empty
        // string once read.
        data.put("screen_views",SharedSettings.getUserStat(context));
        SharedSettings.setUserStat(context , "");
        // Every field except the key is written to the log under the tag user_add_data.
        for (Map.Entry entry : data.entrySet()) {
            // the api key is kept out of the log
            if ("key".equals(entry.getKey())) {
                continue;
            }
            Log.i("user_add_data", entry.getKey() + "=" + entry.getValue());
        }
        Call<UserAddXml> apiCall = com.mivivan.retrofit.RetrofitUtil.getUserAddXmlService().insertUser(data);
        // The final copy lets the callback pass the sent fields to handleUserAddResponse and
        // getStringResponse.
        final HashMap<String, String> mFinalData = data;
        //execute the request
        apiCall.enqueue(new Callback<UserAddXml>() {
            @Override
            public void onResponse(Call<UserAddXml> call, Response<UserAddXml> response) {
                if (response.isSuccessful()) {
                    handleUserAddResponse(response, call, mFinalData);
                } else {
                    downloadCallback.onDownloadCompleted("NOK", null, null);
                }
            }

            @Override
            public void onFailure(Call<UserAddXml> call, Throwable t) {
                t.printStackTrace();
                // On a transport failure the form data go with the repeated request, so the logged
                // entry includes the fields that were sent.
                getStringResponse(call.clone().request(), mFinalData);
                downloadCallback.onDownloadCompleted("NOK", null, null);
            }
        });
    }

    /**
     * Branches on the status text: "OK" stores the user state and finishes with "OK"; "NOK"
     * reports "NOK" directly; any other status also sends the response text with the sent fields
     * to the log service.
     */
    private void handleUserAddResponse(Response<UserAddXml> mResponse, Call<UserAddXml> mCall, HashMap<String, String> finalData) {
        boolean isOk = false;
        String status = mResponse.body().getStatus();
        mResponse.body().getTerm();
        if (status.equals("OK")) {
            isOk = true;
            // The device ID, user identifiers and account flags are written to Settings here, so
            // the next downloadUserAdd sends the values the server returned.
            Settings.setDeviceId(context, mResponse.body().getDeviceId());
            Settings.setUserD(context, mResponse.body().getUserD());
            Settings.setUserR(context, mResponse.body().getUserR());
            Settings.setNeedConfirm(context, mResponse.body().getNeedConfirm());
            Settings.setNeedEmail(context, mResponse.body().getNeedEmail());
            Settings.setTokenExists(context, mResponse.body().getHasToken());
            Settings.setUserNick(context, mResponse.body().getUser_nick());
            // Gallery view counts are cleared after a successful send, matching the
            // read-then-reset pattern used for time and screen views.
            Settings.setuGallViews(context, new HashMap<>());
            // The avatar timestamp is appended as a query, e.g. image URL a/b.png with timestamp 7
            // becomes a/b.png?=7, so a new timestamp gives a new URL.
            Settings.setUserAvatarImageUrl(context, mResponse.body().getAvatar().getImageUrl() + "?=" + mResponse.body().getAvatar().getTimeStamp());

            MyApplication.getInstance().set("userAddQuizes", mResponse.body().getQuizess().getQuizIdsList());
            MyApplication.getInstance().set("eventLineUp", mResponse.body().getEventLineup());
            MyApplication.getInstance().set("pollIdArrray", mResponse.body().getPolls().getPollIdArrayList());
            MyApplication.getInstance().set("surveyIds", mResponse.body().getSurveys().getSurveyIds());
            MyApplication.getInstance().set("gameLinkingIds", mResponse.body().getGamesLinking().getGamesLinkingIds());
            MyApplication.getInstance().set("gamesDirectionIds", mResponse.body().getGameDirection().getGamesDirectionIds());
            MyApplication.getInstance().set("newsIds", mResponse.body().getLikedNews().getNewsIdsArrayList());
            MyApplication.getInstance().set("firstRunDate", mResponse.body().getFirstRunDate());
            MyApplication.getInstance().set(AppConstants.registerDate, mResponse.body().getRegisterDate());
            MyApplication.getInstance().set("runCount", mResponse.body().getRunCount());
            MyApplication.getInstance().set("walletCoins", mResponse.body().getWalletCoins().getWalletCoins());
            MyApplication.getInstance().set("virtualPoints", mResponse.body().getVirtualPoints().getVirtualPoints());
            // The three all-solved flags are reset to false on every successful user-add.
            MyApplication.getInstance().set(AppConstants.allSurveysSolved, false);
            MyApplication.getInstance().set(AppConstants.allLinkingGamesSolved, false);
            MyApplication.getInstance().set(AppConstants.allDirectionGamesSolved, false);
            MyApplication.getInstance().set(AppConstants.pictureIds, mResponse.body().getLikedPics().getPictureIdsList());
            // dailyOpenApp is stored only when present, so a missing value leaves any earlier
            // entry in place.
            if (mResponse.body().getDailyOpenApp() != null) {
                MyApplication.getInstance().set(AppConstants.dailyOpenApp, mResponse.body().getDailyOpenApp());
            }

            // prepare sponsors after the response from add user
            prepareSponsors((Sponsors) MyApplication.getInstance().get("sponsors"));

            // All shared preferences are written to the log under user_add_data after the updates
            // above.
            SharedPreferences mSharedPreferences = Settings.getSharedPref(context);
            Log.i("user_add_data", mSharedPreferences.getAll().toString());

            // Badges are merged only after badgesType has been stored by the main download step.
            updateListOfBadges(mResponse.body().getBadges());

            // The chain reports "OK" once the store and Settings updates above are done; sticker
            // image downloads may still be running.
            downloadCallback.onDownloadCompleted("OK", null, null);

        } else if (status.equals("NOK")) {
            // Setting isOk here keeps the block below from logging when the server itself reported
            // "NOK".
            isOk = true;
            downloadCallback.onDownloadCompleted("NOK", null, null);
        }
        // Reached only when the status is neither "OK" nor "NOK".
        if (!isOk) {
            getStringResponse(mCall.clone().request(), finalData);
            downloadCallback.onDownloadCompleted("NOK", null, null);
        }
    }

    /*
        this list updates after getting response from userAdd.
        previous list contained from main xml was Not updated depending on userAdd response.
    */
    private void updateListOfBadges(Badges mBadges){
        // Reads the badge types stored from the main download and marks those the user has earned,
        // in place.
        BadgesType mBadgesType = (BadgesType) MyApplication.getInstance().get("badgesType");

        // Nothing changes unless both the stored badge types and the user's badges are present and
        // non-empty.
        if (mBadgesType!= null && mBadgesType.getBadgeArrayList().size()>0 && mBadges!=null && mBadges.getBadgeUserAdd().size()>0) {
            // For each user badge, the first badge type with the same ID is marked achieved with
            // that badge's date, and the inner search stops there. Example: user badges with type
            // IDs 3 and 9 against types 1, 3 and 5 mark only type 3; ID 9 finds no match and is
            // skipped.
            for (int i=0; i<mBadges.getBadgeUserAdd().size();i++)
            {
                for (int j=0; j < mBadgesType.getBadgeArrayList().size();j++)
                {
                    if(mBadgesType.getBadgeArrayList().get(j).getId().equals(mBadges.getBadgeUserAdd().get(i).getBadgeTypeId())){
                        mBadgesType.getBadgeArrayList().get(j).setBadgeAchieved(true);
                        mBadgesType.getBadgeArrayList().get(j).setBadgeAchievedDate(mBadges.getBadgeUserAdd().get(i).getDateAchieved());
                        break;
                    }
                }
            }
            // The same object, now updated, is stored again under badgesType.
            MyApplication.getInstance().set("badgesType", mBadgesType);
        }
    }

    /**
     * Builds a WhatsApp sticker catalog from the trays: one pack per tray with its tray image and
     * one sticker per picture URL. The remote URLs are then swapped for local file names, the
     * catalog is written as contents.json, and the images are downloaded into the same directory.
     */
    private void prepareWhatsAppStickers(StickersXml stickersXml, Context ctx) {
        Contents mContent = new Contents();
        mContent.setAndroid_play_store_link("");
        List<StickerPacks> stickerPacksList = new ArrayList<>();
        for (int mainVar = 0; mainVar < stickersXml.getTraysList().size(); mainVar++) {
            Tray tray = stickersXml.getTraysList().get(mainVar);
            StickerPacks stickerPacks = new StickerPacks();
            stickerPacks.setIdentifier(tray.getIdentifier());
            stickerPacks.setName(tray.getName());
            stickerPacks.setPublisher(tray.getPublisherName());
            TrayImageFile mTrayImageFile = new TrayImageFile();
            mTrayImageFile.setTray_image_file(tray.getPictureUrl());
            stickerPacks.setTray_image_file_object(mTrayImageFile);
            // image_data_version is always "1", and the publisher, privacy and license websites
            // are always empty.
            stickerPacks.setImage_data_version("1");
            stickerPacks.setPublisher_website("");
            stickerPacks.setPrivacy_policy_website("");
            stickerPacks.setLicense_agreement_website("");
            stickerPacks.setStickers_pack_id(tray.getStickersId());
            stickerPacks.setCoins_price(tray.getCoinsPrice());
            List<Stickers> stickersList = new ArrayList<>();

            for (int subVar = 0; subVar < tray.getStickersList().size(); subVar++) {
                Stickers this_sticker = new Stickers();
                this_sticker.setImage_file(tray.getStickersList().get(subVar).getPictureUrl());
                stickersList.add(this_sticker);
            }
            stickerPacks.setStickers(stickersList);
            stickerPacksList.add(stickerPacks);
        }
        mContent.setSticker_packs(stickerPacksList);

        // The second pass gathers every remote URL in order (each pack's tray image, then its
        // stickers) before replacing each one with its local name. Example: one tray with two
        // stickers gives [tray, s1, s2], and the pack then refers to tray.webp, s1.webp and
        // s2.webp when those URLs end in .png.
        List<String> stickerImages = new ArrayList<>();

        for (int mainVar = 0; mainVar < stickerPacksList.size(); mainVar++) {
            List<Stickers> stickersList = stickerPacksList.get(mainVar).getStickers();
            stickerImages.add(stickerPacksList.get(mainVar).getTray_image_file_object().getTray_image_file());
            stickerPacksList.get(mainVar).setTray_image_file(getImageName(stickerPacksList.get(mainVar).getTray_image_file_object().getTray_image_file()));
            for (int subVar = 0; subVar < stickersList.size(); subVar++) {
                stickerImages.add(stickersList.get(subVar).getImage_file());
                stickersList.get(subVar).setImage_file(getImageName(stickersList.get(subVar).getImage_file()));
            }
        }

        // The tray image object held the remote URL; it is cleared so that the JSON holds only the
        // local tray file name.
        for (int i = 0; i < mContent.getSticker_packs().size(); i++) {
            mContent.getSticker_packs().get(i).setTray_image_file_object(null);
        }

        // only write the packs when there is at least one and none of them is empty
        boolean hasStickers = false;
        // The catalog is written only when there is at least one pack and every pack has at least
        // one sticker; a single empty pack blocks the whole write.
        if (mContent.getSticker_packs().size() != 0) {
            hasStickers = true;
            for (int i = 0; i < mContent.getSticker_packs().size(); i++) {
                if (mContent.getSticker_packs().get(i).getStickers().size() == 0) {
                    hasStickers = false;
                    break;
                }
            }
        }
        // The JSON is built before the check but is used only when hasStickers is true.
        Gson gson = new Gson();
        String contentsJson = gson.toJson(mContent, Contents.class);

        if (hasStickers){
            try {
                // The file goes into the app-specific external Downloads directory next to the
                // downloaded images, so the file names in the catalog resolve there.
                File jsonFile = new File(ctx.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "/contents.json");
                FileWriter mFileWriter = new FileWriter(jsonFile);
                mFileWriter.write(contentsJson);
                mFileWriter.close();
                // Downloads start only after contents.json has been written, and stickerImages
                // always has at least one URL here because each pack adds its tray image.
                downloadStickerImages(ctx, stickerImages);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String getImageName(String imageUrl) {
        String[] pathTokens = imageUrl.split("/");
        String imageName = pathTokens[pathTokens.length - 1].replace(".png", ".webp");
        return imageName;
    }

    /**
     * Downloads the sticker images one at a time, starting with the last URL in the list and
     * recursing after each success, so [tray, s1, s2] is fetched as s2, s1, tray. The list is
     * shortened in place and must not be empty on entry.
     */
    private void downloadStickerImages(Context context, List<String> stickerImages) {
        String imageUrl = stickerImages.get(stickerImages.size() - 1);
        String[] pathTokens = imageUrl.split("/");
        final String imageName = "/" + pathTokens[pathTokens.length - 1];

        // The full URL is passed to the sticker image service.
        Call<ResponseBody> call = RetrofitUtil.getStickerImageService().downloadImage(imageUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-successful response neither removes the URL nor continues, so the chain of
                // downloads stops there.
                if (response.isSuccessful()) {
                    try {
                        File file = new File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), imageName);
                        FileOutputStream fos = new FileOutputStream(file);
                        IOUtils.write(response.body().bytes(), fos);
                        fos.flush();
                        fos.close();


                        // A downloaded .png file is decoded and saved again as WEBP at quality 80
                        // under the .webp name. The original file is then deleted, which matches
                        // the names written into contents.json. Other files are kept as they are.
                        File webpImageFile = new File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), imageName.replace(".png", ".webp"));
                        // When the name does not end in .png the two File objects are equal, and
                        // the file is kept as downloaded.
                        if (!webpImageFile.equals(file)) {
                            OutputStream mOutputStream = new FileOutputStream(webpImageFile);
                            OutputStream myOutputStream = new ByteArrayOutputStream();
                            Bitmap bitmap;
                            byte[] imageInByte;
                            imageInByte = ((ByteArrayOutputStream) myOutputStream).toByteArray();
                            mOutputStream = new FileOutputStream(webpImageFile);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            bitmap.compress(Bitmap.CompressFormat.WEBP, 80, mOutputStream);

                            mOutputStream.flush();
                            mOutputStream.close();
                            file.delete();
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }

                    // The URL is removed after both success and a caught exception, so a file that
                    // fails to write or convert does not stop the images that follow.
                    stickerImages.remove(stickerImages.size() - 1);
                    if (stickerImages.size() > 0) {
                        downloadStickerImages(context, stickerImages);
                    }
                }
            }

            // A transport failure ends the chain silently, and the images still in the list are
            // not fetched.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Called back by LoginUtil once a UDID exists. The generated value is not used here;
     * downloadUserAdd reads the UDID from Settings.
     */
    @Override
    public void udidDelegate(String generatedUdid) {
        downloadUserAdd();
    }

    /**
     * Returns its argument unchanged, so regFields holds the object exactly as it was parsed.
     */
    private RegFields prepareRegFields(RegFields mRegFields){

        return mRegFields;
    }
}
