/*
 * Wraps a set of XML web endpoints behind asynchronous calls that callers start and then forget,
 * getting results only through the listener objects they pass in. Every public request method
 * calls setRetrofitInstance before its own set...Service method, because each of those calls
 * retrofit.create on the shared field and would dereference null if the order were swapped. Each
 * anonymous callback reads the parsed status and picks a listener method from the map's "action"
 * value or from which id key the map holds. Some callbacks also copy values into MyApplication
 * under string keys that other screens read. A flag on each callback stays false unless the reply
 * parses with status OK, and in most methods that false value, or any onFailure, hands the request
 * and its parameter map to getStringResponse for a report.
 */
package com.teldanix.download;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.teldanix.activities.MainActivity;
import com.teldanix.dialogs.BadgeDialog;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.checkin.CheckinInterface;
import com.teldanix.ui.whatsappstickers.WhatsappStickersInterface;
import com.qualania.network.DownloadQuizPoints;
import com.qualania.network.maindata.menu.Header;
import com.qualania.network.maindata.pollresults.PollResultsXml;
import com.qualania.network.maindata.pollresults.PollResultsXmlService;
import com.qualania.network.maindata.polls.PollResultsInterface;
import com.qualania.network.maindata.quizranklist.QuizResultsXml;
import com.qualania.network.maindata.quizranklist.QuizResultsXmlService;
import com.qualania.network.onrequest.UserBadge;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.applicationshare.Application;
import com.qualania.network.onrequest.applicationshare.SharedAppService;
import com.qualania.network.onrequest.betting.BettingInterface;
import com.qualania.network.onrequest.betting.BettingXml;
import com.qualania.network.onrequest.betting.BettingXmlService;
import com.qualania.network.onrequest.betting.FantasyRankingInterface;
import com.qualania.network.onrequest.checkin.CheckInXml;
import com.qualania.network.onrequest.checkin.CheckInXmlService;
import com.qualania.network.onrequest.commentuserimage.OnPostComment;
import com.qualania.network.onrequest.deleteuserimage.UserGalleryImageRemovedXmlService;
import com.qualania.network.onrequest.downloadcomments.DownloadCommentsService;
import com.qualania.network.onrequest.downloadcomments.DownloadCommentsXml;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.network.onrequest.eventlineup.LineUpService;
import com.qualania.network.onrequest.eventlineup.LineUpXml;
import com.qualania.network.onrequest.galleriesbypageid.DownloadUserGalleryPicturesInterface;
import com.qualania.network.onrequest.galleriesbypageid.UserGalleriesByPageIdXmlService;
import com.qualania.network.onrequest.galleriesbypageid.UserGalleryByPageIdXml;
import com.qualania.network.onrequest.games.GameResultsInterface;
import com.qualania.network.onrequest.games.GamesResultsXml;
import com.qualania.network.onrequest.games.GamesResultsXmlService;
import com.qualania.network.onrequest.insertimageintousergallery.InsertImageIntoUserGalleryService;
import com.qualania.network.onrequest.insertimageintousergallery.InsertImageIntoUserGalleryXml;
import com.qualania.network.onrequest.insertimageintousergallery.OnPictureInsertComplete;
import com.qualania.network.onrequest.news.NewsXml;
import com.qualania.network.onrequest.news.NewsXmlService;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;
import com.qualania.network.onrequest.postcomments.CommentService;
import com.qualania.network.onrequest.postcomments.PostCommentXml;
import com.qualania.network.onrequest.survey.SurveyInterface;
import com.qualania.network.onrequest.survey.SurveyXmlService;
import com.qualania.network.onrequest.usercommon.RecoverPasswordXml;
import com.qualania.network.onrequest.usercommon.RecoverPasswordXmlService;
import com.qualania.network.onrequest.usercountlikes.UserCountLikesXml;
import com.qualania.network.onrequest.usercountlikes.UserLikeService;
import com.qualania.network.onrequest.usergallerypictures.OnUserGalleryPicturesDownloadComplete;
import com.qualania.network.onrequest.usergallerypictures.UserGalleryPicturesXml;
import com.qualania.network.onrequest.usergallerypictures.UserGalleryPicturesXmlService;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoInterface;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoService;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoXml;
import com.qualania.network.onrequest.userimagecomments.DownloadUserImageCommentsInterface;
import com.qualania.network.onrequest.userpictures.DownloadUserPicturesService;
import com.qualania.network.onrequest.wallpapers.BuyWallpaperXml;
import com.qualania.network.onrequest.wallpapers.PurchasedWallpapers;
import com.qualania.network.onrequest.wallpapers.WallpapersInterface;
import com.qualania.network.onrequest.wallpapers.WallpapersService;
import com.qualania.network.onrequest.whatsappstickers.WhatsappStickersService;
import com.qualania.network.onrequest.whatsappstickers.WhatsappStickersXml;
import com.qualania.network.shareuserimage.ShareUserImageService;
import com.qualania.network.shareuserimage.ShareUserImageXml;
import com.qualania.network.sponsorapi.SponsorApiXmlService;
import com.qualania.util.Constants;
import com.qualania.util.ImageDataUtil;
import com.qualania.util.ProgressRequestBody;
import com.qualania.util.Util;
import com.mivivan.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Holds one lazily created Retrofit service per feature. Each public method builds a call from a
 * parameter map, enqueues it, and routes the outcome to the given listener, MainActivity's error
 * display, or MyApplication's shared store. Any response that is not "OK" is also logged to the
 * server, and GET requests are replayed first to read the raw reply.
 */
public class NetworkViewModel extends ViewModel {

    /**
     * Shared by every service field below. It stays null until setRetrofitInstance first runs and
     * is never rebuilt afterwards, so the timeouts, base URL and converter chosen on that first
     * call hold for the life of this ViewModel.
     */
    private Retrofit retrofit;
    /**
     * Each service field is filled at most once, by its matching set... method, and then reused by
     * every later request of that kind. Reading one before its setter has run would throw a
     * NullPointerException.
     */
    private SharedAppService sharedAppService;
    private CommentService commentService;
    private DownloadCommentsService downloadCommentsService;
    private UserLikeService userLikeService;
    private NewsXmlService newsXmlService;
    private WhatsappStickersService whatsappStickersService;
    private ShareUserImageService shareUserImageService;
    private UserGalleriesByPageIdXmlService userGalleriesByPageIdXmlService;
    private InsertImageIntoUserGalleryService insertImageIntoUserGalleryService;
    private UserGalleryPicturesXmlService userGalleryPicturesXmlService;
    private DownloadUserPicturesService downloadUserPicturesService;
    private WallpapersService wallpapersService;
    private UserGalleryVideoService userGalleryVideoService;
    private GamesResultsXmlService gamesResultsXmlService;
    private SurveyXmlService surveyXmlService;
    private PollResultsXmlService pollResultsXmlService;
    private QuizResultsXmlService quizResultsXmlService;
    private RecoverPasswordXmlService recoverPasswordXmlService;
    private BettingXmlService bettingXmlService;
    private SponsorApiXmlService sponsorApiXmlService;
    private LineUpService lineUpService;
    private CheckInXmlService checkInXmlService;
    private UserGalleryImageRemovedXmlService userGalleryImageRemovedXmlService;

    /**
     * Builds one shared Retrofit instance the first time any call needs it. Every later call and
     * every service reuses it. The 15-second connect and read timeouts and the logging level
     * apply to all calls made through it.
     */
    private void setRetrofitInstance() {
        // The null check turns every later call into a no-op, so a change to the base URL system
        // property after the first request has no effect on this instance.
        if (retrofit == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs headers and full request and response bodies for every call, upload
            // bodies included, so it is used only when debug logging is enabled for this tag.
            httpLoggingInterceptor.level(Log.isLoggable("NetworkViewModel", Log.DEBUG)
                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            // Only connect and read timeouts are set. Writes, which matter for the multipart video
            // and image uploads, keep OkHttp's default write timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();

            // The base URL comes from a JVM system property, with a built-in fallback when it is
            // unset. Retrofit requires the base URL to end in a slash, which the fallback does,
            // and the endpoint paths in the service interfaces resolve against it.
            // SimpleXmlConverterFactory parses every reply body into the annotated XML classes.
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(System.getProperty("teldanix.api.url", "https://www.api-server.example/esports2/"))
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
        }
    }


    /**
     * A single betting endpoint serves several purposes, and data's "action" value picks the
     * listener. Action "3" sends rank-list periods to fantasyRankingInterface, action "2" sends
     * the wallet coin balance to onBetPlaced, and any other action delivers the bet list. Every OK
     * branch ends by passing the reply's user info to onReceivedReward.
     */
    public void bettingNetworkCall(HashMap<String, String> data,
                                   BettingInterface bettingInterface,
                                   Context context,
                                   FantasyRankingInterface fantasyRankingInterface) {
        setRetrofitInstance();
        setBettingXmlService();
        // getHistoryBets is used for every action. The map is handed to the service whole, so
        // every key the caller put in, "action" included, goes out with the request.
        Call<BettingXml> upcomingBets = bettingXmlService.getHistoryBets(data);
        upcomingBets.enqueue(new Callback<BettingXml>() {

            // Belongs to this one anonymous callback, so two bet requests in flight each keep
            // their own flag. It starts false and is set only on the OK branch.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<BettingXml> call, Response<BettingXml> response) {
                if (response.isSuccessful()) {
                    // body() is read only after isSuccessful. If a 2xx reply does not match the
                    // XML classes, the converter throws and Retrofit calls onFailure instead, so a
                    // parsed body is present whenever this line runs.
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        // "action" must be present in the map, because equals is called on the
                        // value it returns. For example, action "3" leads to the rankings callback
                        // and then the reward callback.
                        if (data.get("action").equals("3")) {
                            fantasyRankingInterface.onDownloadCompleted(response.body().getRankListPeriod());
                            bettingInterface.onReceivedReward(response.body().getUserInfo());
                        } else if (data.get("action").equals("2")) {
                            // The balance passed to onBetPlaced is the wallet coin string nested
                            // inside the reply's user info, the same object that goes to
                            // onReceivedReward on the next line.
                            bettingInterface.onBetPlaced(response.body().getUserInfo().getWalletCoins().getWalletCoins());
                            bettingInterface.onReceivedReward(response.body().getUserInfo());
                        } else {
                            bettingInterface.onBetsDownloaded(response.body().getBets());
                            bettingInterface.onReceivedReward(response.body().getUserInfo());
                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        bettingInterface.onBetError(response.body().getTerm());
                    }
                } else {
                    // Any non-2xx HTTP code gets the generic error text, looked up through
                    // AppUtil.getTerm, because no parsed body exists to supply a server message.
                    bettingInterface.onBetError(AppUtil.getTerm(Constants.basicErrorTxt));
                }
                // Runs after every branch above. clone() gives a fresh, unexecuted copy of the
                // call, and its request() carries the same URL, method and parameters, which is
                // all the report needs.
                if (!isValidXml)
                    getStringResponse(call.clone().request(), data);
            }

            @Override
            public void onFailure(Call<BettingXml> call, Throwable t) {
                // Reached on network errors, timeouts and XML mapping failures. The report is
                // started first, then the listener gets the generic error.
                getStringResponse(call.clone().request(), data);
                bettingInterface.onBetError(AppUtil.getTerm(Constants.basicErrorTxt));
            }
        });
    }

    /**
     * Loads further pages of news. Only action "5" has an OK handler, so an OK reply to any other
     * action reaches no listener but still counts as valid and is not reported.
     */
    public void newsInteraction(HashMap<String, String> data,
                                GalleryAndNewsItemsActions galleryAndNewsItemsActions,
                                Context context) {
        setRetrofitInstance();
        setNewsXmlService();
        Call<NewsXml> downloadMoreNews = newsXmlService.fetchMoreNews(data);
        downloadMoreNews.enqueue(new Callback<NewsXml>() {

            boolean isValidXml = false;

            @Override
            public void onResponse(Call<NewsXml> call, Response<NewsXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        if (data.get("action").equals("5")) {
                            // moreNewsDownloaded gets both the news items and the more-pages
                            // marker, taken from the reply's home page element.
                            galleryAndNewsItemsActions.moreNewsDownloaded(
                                    response.body().getHomePage().getHomeNews(),
                                    response.body().getHomePage().getMore_pages());
                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        // Server error text is passed on as sent. showErrorMsg displays it only
                        // when context is a MainActivity, so from any other context the NOK is
                        // silent apart from the report.
                        showErrorMsg(response.body().getTerm(), context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml)
                    getStringResponse(call.clone().request(), data);

            }

            @Override
            public void onFailure(Call<NewsXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);

            }
        });

    }


    /**
     * Sends a like for a video, a gallery picture or a news item. Keys are checked in that order
     * and the first match wins, so a map holding both "video_id" and "news_id" is sent as a video
     * like. position is not sent to the server; it is only passed back through onLikeSent to the
     * caller.
     */
    public void updateCountLikes(HashMap<String, String> data,
                                 GalleryAndNewsItemsActions galleryAndNewsItemsActions,
                                 Context context, int position) {
        setRetrofitInstance();
        setUserLikeService();
        Call<UserCountLikesXml> likesXmlCall = null;
        if (data.containsKey("video_id")) {
            likesXmlCall = userLikeService.likeVideo(data);
        } else if (data.containsKey("gallery_picture_id")) {
            likesXmlCall = userLikeService.likeImage(data);
        } else if (data.containsKey("news_id")) {
            likesXmlCall = userLikeService.likeNews(data);
        }
        likesXmlCall.enqueue(new Callback<UserCountLikesXml>() {

            boolean isValidXml = false;

            @Override
            public void onResponse(Call<UserCountLikesXml> call, Response<UserCountLikesXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        // The point and coin balances from the reply's user info are written to
                        // the app-wide store before any listener runs. Screens that read these
                        // keys therefore see the new totals as soon as the like is confirmed.
                        MyApplication.getInstance().set("virtualPoints", response.body().getUserInfo().getVirtualPoints().getVirtualPoints());
                        MyApplication.getInstance().set("walletCoins", response.body().getUserInfo().getWalletCoins().getWalletCoins());
                        // Uses the same key order as the request above, so the branch that handles
                        // the reply always matches the endpoint that was called.
                        if (data.containsKey("video_id")) {
                            // The store keeps only the last liked id and state for each kind. A
                            // second video like overwrites both "videoId" and "videoLiked".
                            MyApplication.getInstance().set("videoId", response.body().getVideo_id());
                            MyApplication.getInstance().set("videoLiked", response.body().getLiked());
                            galleryAndNewsItemsActions.onLikeSent(response.body().getVideo_id(), response.body().getLiked(),
                                    response.body().getLikesCount(), position);
                            galleryAndNewsItemsActions.onReceivedReward(response.body().getUserInfo());
                        } else if (data.containsKey("gallery_picture_id")) {
                            MyApplication.getInstance().set("imageId", response.body().getGallery_picture_id());
                            MyApplication.getInstance().set("imageLiked", response.body().getLiked());
                            galleryAndNewsItemsActions.onLikeSent(response.body().getGallery_picture_id(), response.body().getLiked(),
                                    response.body().getLikesCount(), position);
                            galleryAndNewsItemsActions.onReceivedReward(response.body().getUserInfo());
                        } else if (data.containsKey("news_id")) {
                            MyApplication.getInstance().set("newsId", response.body().getNews_id());
                            MyApplication.getInstance().set("newsLiked", response.body().getLiked());
                            galleryAndNewsItemsActions.onLikeSent(response.body().getNews_id(), response.body().getLiked(),
                                    response.body().getLikesCount(), position);
                            galleryAndNewsItemsActions.onReceivedReward(response.body().getUserInfo());
                        }

                        // Runs after whichever like branch handled the reply. A dialog opens only
                        // if the reply's user info carries a badge whose type id is not empty.
                        showBadge(response.body().getUserInfo(), context);
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        // Both NOK and HTTP errors call onLikeFailure with no argument, so the
                        // server's error text is not passed on for likes.
                        galleryAndNewsItemsActions.onLikeFailure();
                    }
                } else {
                    galleryAndNewsItemsActions.onLikeFailure();
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }

            }

            @Override
            public void onFailure(Call<UserCountLikesXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                galleryAndNewsItemsActions.onLikeFailure();


            }
        });

    }

    /**
     * Records that a news item was shared. An OK reply only sets the flag, because no listener is
     * given. Errors go to showErrorMsg.
     */
    public void shareNews(HashMap<String, String> dataForShareNews, Context context) {
        setRetrofitInstance();
        setSharedAppService();
        Call<Application> shareNewsXml = sharedAppService.shareNews(dataForShareNews);
        shareNewsXml.enqueue(new Callback<Application>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<Application> call, Response<Application> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(response.body().getTerm(), context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataForShareNews);
                }

            }

            @Override
            public void onFailure(Call<Application> call, Throwable t) {
                getStringResponse(call.clone().request(), dataForShareNews);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);


            }
        });


    }

    /**
     * Reports a news view through the news service. On OK the listener gets the new view count,
     * with null and 0 in its other two arguments, followed by the reward info.
     */
    public void readNews(HashMap<String, String> data, GalleryAndNewsItemsActions galleryAndNewsItemsActions, Context context) {
        setRetrofitInstance();
        setNewsXmlService();
        Call<Application> callNews = newsXmlService.readNews(data);
        callNews.enqueue(new Callback<Application>() {

            boolean isValidXml = false;

            @Override
            public void onResponse(Call<Application> call, Response<Application> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        galleryAndNewsItemsActions.onNewsReadSuccess(response.body().getViewCounts(), null, 0);
                        // The Application reply type exposes its user info through getAppUserInfo
                        // rather than getUserInfo.
                        galleryAndNewsItemsActions.onReceivedReward(response.body().getAppUserInfo());
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(response.body().getTerm(), context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }

            }

            @Override
            public void onFailure(Call<Application> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);

            }
        });


    }

    /**
     * Loads comments for a gallery picture, a video, a news item or a podcast (key "p"), checked
     * in that order. datetime picks the page: an empty string means the first page, and any other
     * value means a later page.
     */
    public void downloadGalleryNewsComments(HashMap<String, String> data, DownloadUserImageCommentsInterface downloadUserImageComments, String datetime, Context context) {
        setRetrofitInstance();
        setDownloadCommentsService();
        Call<DownloadCommentsXml> downloadCommentsCall = null;
        if (data.containsKey("gallery_picture_id")) {
            downloadCommentsCall = downloadCommentsService.downloadUserImageComments(data);
        } else if (data.containsKey("video_id")) {
            downloadCommentsCall = downloadCommentsService.downloadVideoComments(data);
        } else if (data.containsKey("news_id")) {
            downloadCommentsCall = downloadCommentsService.downloadNewsComments(data);
        } else if (data.containsKey("p")) {
            downloadCommentsCall = downloadCommentsService.downloadPodcastComments(data);
        }

        downloadCommentsCall.enqueue(new Callback<DownloadCommentsXml>() {
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<DownloadCommentsXml> call, Response<DownloadCommentsXml> response) {

                if (response.isSuccessful()) {
                    String status = response.body().getStatus();

                    if (status.equals("OK")) {
                        // On every OK reply, first page or later, the full list from the reply is
                        // stored under "commentsList". The first-page listener receives only the
                        // more-pages marker, so it has to read the list from the store.
                        MyApplication.getInstance().set("commentsList", response.body().getComments().getCommentArrayList());
                        if (datetime.equals("")) {
                            downloadUserImageComments.onDownloadComplete(response.body().getComments().getMorePages());
                        } else {
                            // Later pages pass their list straight to the listener, separately
                            // from the stored copy, so the caller can append it to what it already
                            // shows.
                            DownloadCommentsXml downloadCommentsXml = response.body();
                            downloadUserImageComments.onMoreCommentsDownloadComplete(downloadCommentsXml.getComments().getMorePages(),
                                    downloadCommentsXml.getComments().getCommentArrayList());
                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(response.body().getTerm(), context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<DownloadCommentsXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });

    }

    /**
     * Posts a comment on a gallery picture, a video, a news item or a podcast, with the same key
     * order as the download above. The reply carries the saved comment, an item id and the new
     * comment count.
     */
    public void postComment(HashMap<String, String> data, OnPostComment onPostComment, Context context) {
        setRetrofitInstance();
        setCommentService();
        Call<PostCommentXml> postCommentXmlCall = null;
        if (data.containsKey("gallery_picture_id")) {
            postCommentXmlCall = commentService.addImageComment(data);
        } else if (data.containsKey("video_id")) {
            postCommentXmlCall = commentService.addVideoComment(data);
        } else if (data.containsKey("news_id")) {
            postCommentXmlCall = commentService.addNewsComment(data);
        } else if (data.containsKey("p")) {
            postCommentXmlCall = commentService.addPodcastComment(data);
        }

        postCommentXmlCall.enqueue(new Callback<PostCommentXml>() {
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<PostCommentXml> call, Response<PostCommentXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        // When the returned comment's approved value is "0", the listener is told
                        // and a badge may be shown. Any other value first stores the commented
                        // item's id under a kind-specific key, then makes the same two listener
                        // calls, with no badge check.
                        if (response.body().getComment().getApproved().equals("0")) {
                            onPostComment.onSuccess(response.body().getComment(), response.body().getNewsId(),
                                    response.body().getCommentsCount());
                            onPostComment.onReceivedReward(response.body().getUserInfo());
                            showBadge(response.body().getUserInfo(), context);
                        } else {
                            // A podcast comment, keyed by "p", matches none of these branches and
                            // stores no id.
                            if (data.containsKey("gallery_picture_id")) {
                                MyApplication.getInstance().set("commentImageId", response.body().getGalleryCommentPictureId());
                            } else if (data.containsKey("video_id")) {
                                MyApplication.getInstance().set("commentVideoId", response.body().getVideoId());
                            } else if (data.containsKey("news_id")) {
                                MyApplication.getInstance().set("commentsNewsId", response.body().getNewsId());
                            }
                            // getNewsId is passed to onSuccess for every kind of comment, not only
                            // news. The listener gets the approved-state distinction only through
                            // the comment object itself.
                            onPostComment.onSuccess(response.body().getComment(), response.body().getNewsId(),
                                    response.body().getCommentsCount());
                            onPostComment.onReceivedReward(response.body().getUserInfo());

                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        // NOK replies and HTTP errors both go to onCommentPostFailed. onFailure
                        // below instead shows the generic text through showErrorMsg, so the
                        // listener is not called when the request fails outright.
                        onPostComment.onCommentPostFailed(response.body().getTerm());
                    }
                } else {
                    onPostComment.onCommentPostFailed(AppUtil.getTerm(Constants.basicErrorTxt));
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<PostCommentXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);

            }
        });

    }

    /**
     * Passes the server's status and term to one listener method for both OK and NOK. The listener
     * has to branch on the status string itself, because there is no separate error callback.
     */
    public void recoverPassword(HashMap<String, String> data, RecoverPasswordInterface recoverPasswordInterface) {
        setRetrofitInstance();
        setRecoverPasswordXmlService();
        Call<RecoverPasswordXml> recoverPasswordXmlCall = recoverPasswordXmlService.recoverPassword(data);
        recoverPasswordXmlCall.enqueue(new Callback<RecoverPasswordXml>() {

            boolean isValidXml = false;

            @Override
            public void onResponse(Call<RecoverPasswordXml> call, Response<RecoverPasswordXml> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("OK")) {
                        isValidXml = true;
                    }
                    // Called for any parsed status, including one that is neither OK nor NOK. In
                    // that case the listener gets that status as sent, and the report is still
                    // sent.
                    recoverPasswordInterface.onRecoverSuccessful(response.body().getStatus(), response.body().getTerm());
                } else {
                    // An unsuccessful response carries no parsed body
                    recoverPasswordInterface.onRecoverSuccessful("NOK", Constants.basicErrorTxt);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<RecoverPasswordXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                // Here the raw constant goes to the listener, not its AppUtil.getTerm translation
                // as in most other methods, so the listener receives the key itself.
                recoverPasswordInterface.onRecoverSuccessful("NOK", Constants.basicErrorTxt);
            }
        });
    }

    /**
     * Like every set...Service method here, this needs retrofit to be built already, which the
     * public methods ensure by calling setRetrofitInstance first.
     */
    private void setRecoverPasswordXmlService() {
        if (recoverPasswordXmlService == null)
            recoverPasswordXmlService = retrofit.create(RecoverPasswordXmlService.class);
    }

    /**
     * Sends or fetches quiz results. Action "1" stores the whole reply as "quizRankingLists" and,
     * when a listener is given, passes the reply to it. Action "0" sends the reply to
     * onRankingDownloaded. Only the first Context parameter is used, for the badge dialog and the
     * error display.
     */
    public void quizInteraction(HashMap<String, String> data,
                                Context context,
                                DownloadQuizPoints quizPoint,
                                Context context2) {
        setRetrofitInstance();
        setQuizResultsXmlService();
        Call<QuizResultsXml> quizResultsXmlCall = quizResultsXmlService.sendQuizResults(data);
        quizResultsXmlCall.enqueue(new Callback<QuizResultsXml>() {
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<QuizResultsXml> call, Response<QuizResultsXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        if (data.get("action").equals("1")) {
                            QuizResultsXml quizResultsXml = response.body();
                            MyApplication.getInstance().set("quizRankingLists", quizResultsXml);
                            // quizPoint may be null on this branch. The reply is stored in the
                            // app-wide store before the check, so it is kept either way.
                            if (quizPoint != null)
                                quizPoint.onDownloadCompleted(response.body());
                        } else if (data.get("action").equals("0")) {
                            quizPoint.onRankingDownloaded(response.body());
                        }

                        // Runs for every OK reply, whatever the action, before the reward
                        // callback.
                        showBadge(response.body().getUserInfo(), context);

                        if (quizPoint != null)
                            quizPoint.onReceivedReward(response.body().getUserInfo());

                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(response.body().getTerm(), context);
                    }

                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<QuizResultsXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });

    }

    private void setQuizResultsXmlService() {
        if (quizResultsXmlService == null) {
            quizResultsXmlService = retrofit.create(QuizResultsXmlService.class);
        }
    }

    /**
     * Submits a poll vote. onResultsSent gets the whole reply together with the request's "action"
     * value, so one listener can tell which operation finished.
     */
    public void updatePollsVotes(HashMap<String, String> data,
                                 Context context,
                                 PollResultsInterface pollResultsInterface) {
        setRetrofitInstance();
        setPollResultsXmlService();
        Call<PollResultsXml> pollResultsXmlCall = pollResultsXmlService.sendPollResults(data);
        pollResultsXmlCall.enqueue(new Callback<PollResultsXml>() {
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<PollResultsXml> call, Response<PollResultsXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        pollResultsInterface.onResultsSent(response.body(), data.get("action"));
                        showBadge(response.body().getUserInfo(), context);
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        // NOK text goes to the poll listener, but HTTP errors and failures below
                        // go to showErrorMsg, so the listener hears only about errors the server
                        // explained.
                        pollResultsInterface.onFailure(response.body().getTerm());
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<PollResultsXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });


    }

    private void setPollResultsXmlService() {
        if (pollResultsXmlService == null) {
            pollResultsXmlService = retrofit.create(PollResultsXmlService.class);
        }
    }

    private void setCommentService() {
        if (commentService == null)
            commentService = retrofit.create(CommentService.class);
    }

    private void setDownloadCommentsService() {
        if (downloadCommentsService == null)
            downloadCommentsService = retrofit.create(DownloadCommentsService.class);
    }

    private void setSharedAppService() {
        if (sharedAppService == null)
            sharedAppService = retrofit.create(SharedAppService.class);
    }

    private void setUserLikeService() {
        if (userLikeService == null)
            userLikeService = retrofit.create(UserLikeService.class);
    }

    private void setNewsXmlService() {
        if (newsXmlService == null) {
            newsXmlService = retrofit.create(NewsXmlService.class);
        }
    }

    private void setBettingXmlService() {
        if (bettingXmlService == null) {
            bettingXmlService = retrofit.create(BettingXmlService.class);
        }

    }

    private void setSponsorApiXmlService() {
        if (sponsorApiXmlService == null)
            sponsorApiXmlService = retrofit.create(SponsorApiXmlService.class);
    }

    /**
     * Survey answers are sent through the poll service's sendPollResults, so the reply is a
     * PollResultsXml. On OK it is stored as "pollResults" before the listener's onResultSent and
     * onReceivedReward run.
     */
    public void sendSurveyResult(HashMap<String, String> data, SurveyInterface surveyInterface, Context context) {
        setRetrofitInstance();
        setPollResultsXmlService();
        Call<PollResultsXml> downloadSurveyXml = pollResultsXmlService.sendPollResults(data);
        downloadSurveyXml.enqueue(new Callback<PollResultsXml>() {

            boolean isValidXml = false;

            @Override
            public void onResponse(Call<PollResultsXml> call, Response<PollResultsXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    // term is read before the status check, so the NOK branch can pass the
                    // server's text to onResultError.
                    String term = response.body().getTerm();
                    if (status.equals("OK")) {
                        MyApplication.getInstance().set("pollResults", response.body());
                        surveyInterface.onResultSent(response.body());
                        surveyInterface.onReceivedReward(response.body().getUserInfo());
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        surveyInterface.onResultError(term);
                    }
                } else {
                    surveyInterface.onResultError(AppUtil.getTerm(Constants.basicErrorTxt));
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<PollResultsXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                surveyInterface.onResultError(AppUtil.getTerm(Constants.basicErrorTxt));

            }
        });
    }

    private void setSurveyXmlService() {
        if (surveyXmlService == null) {
            surveyXmlService = retrofit.create(SurveyXmlService.class);
        }
    }

    /**
     * A "quiz_id" key in the map selects the quiz endpoint; otherwise the games endpoint is used.
     * term is a mode string, not server text: "share" routes an OK reply to onResultShared, and
     * anything else routes it to onResultsSent with the request's action.
     */
    public void sendGamesResults(HashMap<String, String> data,
                                 GameResultsInterface gameResultsInterface,
                                 Context context,
                                 String term) {
        setRetrofitInstance();
        setGamesResultsXmlService();
        Call<GamesResultsXml> gamesResultsXmlCall = null;
        if (data.containsKey("quiz_id")) {
            gamesResultsXmlCall = gamesResultsXmlService.sendQuizResults(data);
        } else {
            gamesResultsXmlCall = gamesResultsXmlService.sendGamesResults(data);
        }
        gamesResultsXmlCall.enqueue(new Callback<GamesResultsXml>() {
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<GamesResultsXml> call, Response<GamesResultsXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    String errorTerm = response.body().getTerm();
                    if (status.equals("OK")) {
                        // "gameId" and "virtualPoints" are stored on every OK reply, whatever the
                        // mode, before any listener is called.
                        MyApplication.getInstance().set("gameId", response.body().getGameId());
                        MyApplication.getInstance().set("virtualPoints", response.body().getUserInfo().getVirtualPoints().getVirtualPoints());

                        // term must be non-null, because equals is called on it.
                        if (term.equals("share")) {
                            gameResultsInterface.onResultShared(response.body());
                        } else {
                            if (gameResultsInterface != null)
                                gameResultsInterface.onResultsSent(response.body(), data.get("action"));
                        }
                        // The badge check runs for both modes after the listener call.
                        showBadge(response.body().getUserInfo(), context);
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(errorTerm, context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }

                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<GamesResultsXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });
    }

    private void setGamesResultsXmlService() {
        if (gamesResultsXmlService == null) {
            gamesResultsXmlService = retrofit.create(GamesResultsXmlService.class);
        }
    }

    /**
     * Action "0" lists videos. Any other action uploads the file named by the "video" value along
     * with the image named by "video_thumbnail". The upload goes to the media upload URL taken
     * from the stored "mainHeader" value, and uploadCallbacks receive progress from the video
     * part.
     */
    public void videoGallery(HashMap<String, String> dataForVideoStream,
                             UserGalleryVideoInterface userGalleryVideoInterface,
                             ProgressRequestBody.UploadCallbacks uploadCallbacks,
                             Context context) {
        setRetrofitInstance();
        setUserGalleryVideoService();
        Call<UserGalleryVideoXml> call = null;
        // "action" must be present here and again in every callback branch below, so the caller
        // has to leave it in the map.
        if (dataForVideoStream.get("action").equals("0")) {
            call = userGalleryVideoService.getVideoList(dataForVideoStream);

        } else {
            // The file paths are taken out of the map first, so that only the remaining
            // fields are turned into the part map sent with the upload.
            String videoPath = dataForVideoStream.get("video");
            String thumbnailPath = dataForVideoStream.get("video_thumbnail");
            // The map is changed in place. The caller's map loses both path keys, and any later
            // error report carries only the remaining fields.
            dataForVideoStream.remove("video_thumbnail");
            dataForVideoStream.remove("video");

            // "mainHeader" must already be in the app store, and the cast requires it to hold a
            // Header. The URL it returns replaces the base URL for this one call.
            String apiPath = ((Header)MyApplication.getInstance().get("mainHeader")).getMediaUploadUrl();
            // The parts are, in order: the thumbnail as a photo part, the video as a part that
            // reports progress to uploadCallbacks, and each remaining field as a part of its own.
            call = userGalleryVideoService.uploadVideo(apiPath,
                    Util.getPhotoFileMultiPart(thumbnailPath, "video_thumbnail"),
                    Util.getVideoFileMultiPart(videoPath, "video", uploadCallbacks),
                    Util.getPartMapFromFieldMap(dataForVideoStream));
        }
        // Connectivity is checked only after the call has been built, so the multipart bodies are
        // prepared even when offline. An offline call is never enqueued, and the user sees only
        // the no-internet text.
        if (AppUtil.isNetworkConnected(context)) {
            call.enqueue(new Callback<UserGalleryVideoXml>() {
                //This field is used to check if any error has occurred, which can happen either because of
                //a server error or an xml structure mismatch. If any of the above happens, it will send the
                //sent parameters along with the returned string by the server, to the server. This helps
                //us be notified of the errors that happen for whatever reason.
                boolean isValidXml = false;

                @Override
                public void onResponse(Call<UserGalleryVideoXml> call, Response<UserGalleryVideoXml> response) {
                    if (response.isSuccessful()) {
                        String status = response.body().getStatus();
                        if (status.equals("OK")) {
                            // The map still holds "action" here, since only the two file keys were
                            // removed before the upload.
                            if (dataForVideoStream.get("action").equals("0")) {
                                userGalleryVideoInterface.onVideoStream(response.body());
                            } else {
                                //This is the result of an upload video xml.
                                String mVideoID = response.body().getVideoID();
                                UserInfo userInfo = response.body().getUserInfo();
                                userGalleryVideoInterface.onVideoUploaded("OK");
                                // The "uploadingVideo" flag is cleared on OK, on a NOK upload, on
                                // an HTTP error and on a failure. A status that is neither OK nor
                                // NOK leaves it set.
                                MyApplication.getInstance().set("uploadingVideo", false);
                                // An approved value of "1" replaces the stored "userInfo" with the
                                // reply's copy. Any other value instead queues a localized success
                                // notice under "videoNotifSuccess".
                                if (response.body().getVideo().getApproved().equals("1")) {
                                    MyApplication.getInstance().set("userInfo", response.body().getUserInfo());
                                } else {
                                    MyApplication.getInstance().set("videoNotifSuccess", AppUtil.getTerm("uploadSuccess"));
                                }
                                Log.d("ContentValues", "onResponse: ");
                            }
                            isValidXml = true;
                        } else if (status.equals("NOK")) {
                            // For a listing, NOK leaves the upload flag alone. The error text is
                            // still shown and stored under "videoNotifError" for both actions.
                            if (dataForVideoStream.get("action").equals("1"))
                                MyApplication.getInstance().set("uploadingVideo", false);
                            showErrorMsg(response.body().getTerm(), context);
                            MyApplication.getInstance().set("videoNotifError", response.body().getTerm());
                        } else {
                            // A status that is neither OK nor NOK also shows the server's term,
                            // but leaves the stored notices untouched.
                            showErrorMsg(response.body().getTerm(), context);
                        }
                    } else {
                        // A failed upload HTTP status clears the flag, queues a notice and tells the
                        // listener "NOK". A failed listing gives the listener the generic error.
                        if (dataForVideoStream.get("action").equals("1")) {
                            MyApplication.getInstance().set("uploadingVideo", false);
                            MyApplication.getInstance().set("videoNotifError", AppUtil.getTerm("uploadingVideo"));
                            userGalleryVideoInterface.onVideoUploaded("NOK");
                        } else {
                            userGalleryVideoInterface.onError(AppUtil.getTerm(Constants.basicErrorTxt));
                        }
                    }
                    if (!isValidXml) {
                        getStringResponse(call.clone().request(), dataForVideoStream);
                    }

                }

                @Override
                public void onFailure(Call<UserGalleryVideoXml> call, Throwable t) {
                    getStringResponse(call.clone().request(), dataForVideoStream);

                    // A failed upload also tells the listener "NOK", so its UI can reset. A failed
                    // listing gives the listener the generic error.
                    if (dataForVideoStream.get("action").equals("1")) {
                        MyApplication.getInstance().set("uploadingVideo", false);
                        MyApplication.getInstance().set("videoNotifError", AppUtil.getTerm("uploadingVideo"));
                        userGalleryVideoInterface.onVideoUploaded("NOK");
                    } else {
                        userGalleryVideoInterface.onError(AppUtil.getTerm(Constants.basicErrorTxt));
                    }
                }
            });
        } else {
            showErrorMsg(AppUtil.getTerm(Constants.err_noInternet), context);
        }

    }

    private void setUserGalleryVideoService() {
        if (userGalleryVideoService == null) {
            userGalleryVideoService = retrofit.create(UserGalleryVideoService.class);
        }
    }

    /**
     * Lists the wallpapers the user has bought. On OK the listener receives only the id list from
     * the purchased element of the reply.
     */
    public void downloadPurchasedWallpapers(HashMap<String, String> dataForListingPurchasedItems,
                                            WallpapersInterface wallpapersInterface,
                                            Context context) {
        setRetrofitInstance();
        setWallpapersService();
        Call<PurchasedWallpapers> purchasedWallpapersCall = wallpapersService.listPurchasedWallpapers(dataForListingPurchasedItems);
        purchasedWallpapersCall.enqueue(new Callback<PurchasedWallpapers>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<PurchasedWallpapers> call, Response<PurchasedWallpapers> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        wallpapersInterface.onListComplete(response.body().getPurchased().getWallpaperIds());
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(response.body().getTerm(), context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataForListingPurchasedItems);
                }
            }

            @Override
            public void onFailure(Call<PurchasedWallpapers> call, Throwable t) {
                getStringResponse(call.clone().request(), dataForListingPurchasedItems);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });
    }

    /**
     * Buys one wallpaper. On OK the new coin balance is stored as "walletCoins" before
     * onBuyingComplete receives the bought id. NOK, HTTP errors and failures all call the
     * no-argument onFailure, so the listener gets no error text.
     */
    public void buyWallpapers(HashMap<String, String> dataForBuyingWallpapers,
                              WallpapersInterface wallpaperBuyingInterface) {
        setRetrofitInstance();
        setWallpapersService();
        Call<BuyWallpaperXml> buyWallpaperXmlCall = wallpapersService.buyWallpaper(dataForBuyingWallpapers);
        buyWallpaperXmlCall.enqueue(new Callback<BuyWallpaperXml>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<BuyWallpaperXml> call, Response<BuyWallpaperXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        // The balance is written before the listener call, so a screen that reacts
                        // to onBuyingComplete by reading "walletCoins" already sees the value
                        // after the purchase.
                        MyApplication.getInstance().set("walletCoins", response.body().getWalletCoins().getWalletCoins());
                        wallpaperBuyingInterface.onBuyingComplete(response.body().getWallpaperId().getWallpaperId());
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        wallpaperBuyingInterface.onFailure();
                    }
                } else {
                    wallpaperBuyingInterface.onFailure();
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataForBuyingWallpapers);
                }
            }

            @Override
            public void onFailure(Call<BuyWallpaperXml> call, Throwable t) {
                getStringResponse(call.clone().request(), dataForBuyingWallpapers);
                wallpaperBuyingInterface.onFailure();

            }
        });
    }

    private void setWallpapersService() {
        if (wallpapersService == null) {
            wallpapersService = retrofit.create(WallpapersService.class);
        }
    }

    /**
     * Loads one user's gallery pictures through the gallery pictures service. It follows the same
     * paging rule as the comments download: an empty datetime means the first page.
     */
    public void downloadUserGalleryPicturesByUserId(HashMap<String, String> dataForDownloadingUserGalleryImages,
                                                    OnUserGalleryPicturesDownloadComplete onUserGalleryPicturesDownloadComplete,
                                                    String datetime, Context context) {
        setRetrofitInstance();
        setDownloadUserPicturesService();
        setUserGalleryPicturesXmlService();
        Call<UserGalleryPicturesXml> call = userGalleryPicturesXmlService.downloadUserPictures(dataForDownloadingUserGalleryImages);
        call.enqueue(new Callback<UserGalleryPicturesXml>() {
            //This field  is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<UserGalleryPicturesXml> call, Response<UserGalleryPicturesXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    String term = response.body().getTerm();
                    if (status.equals("OK")) {
                        if (datetime.equals("")) {
                            // Only the first page is stored under "pictures"; later pages reach
                            // just the listener. The two listener methods take their arguments in
                            // different orders: the more-pages marker comes first for the first
                            // page, and the list comes first for later pages.
                            MyApplication.getInstance().set("pictures", response.body().getPictures());
                            onUserGalleryPicturesDownloadComplete.onDownloadComplete(response.body().getPictures().getMore_pages(), response.body().getPictures().getPictureArrayList());
                        } else {
                            onUserGalleryPicturesDownloadComplete.onMoreImagesDownloadComplete(response.body().getPictures().getPictureArrayList(), response.body().getPictures().getMore_pages());
                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(term, context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataForDownloadingUserGalleryImages);
                }
            }

            @Override
            public void onFailure(Call<UserGalleryPicturesXml> call, Throwable t) {
                getStringResponse(call.clone().request(), dataForDownloadingUserGalleryImages);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });

    }

    private void setDownloadUserPicturesService() {
        if (downloadUserPicturesService == null) {
            downloadUserPicturesService = retrofit.create(DownloadUserPicturesService.class);
        }
    }

    private void setUserGalleryPicturesXmlService() {
        if (userGalleryPicturesXmlService == null) {
            userGalleryPicturesXmlService = retrofit.create(UserGalleryPicturesXmlService.class);
        }
    }

    /**
     * Handles replies exactly as downloadUserGalleryPicturesByUserId does, but calls the service's
     * downloadUserGalleryPictures endpoint. The context and listener parameters come in a
     * different order.
     */
    public void downloadUserGalleryPictures(HashMap<String, String> data,
                                            Context context,
                                            OnUserGalleryPicturesDownloadComplete onUserGalleryPicturesDownloadComplete,
                                            String datetime) {
        setRetrofitInstance();
        setUserGalleryPicturesXmlService();
        Call<UserGalleryPicturesXml> call = userGalleryPicturesXmlService.downloadUserGalleryPictures(data);
        call.enqueue(new Callback<UserGalleryPicturesXml>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<UserGalleryPicturesXml> call, Response<UserGalleryPicturesXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    String term = response.body().getTerm();
                    if (status.equals("OK")) {
                        if (datetime.equals("")) {
                            MyApplication.getInstance().set("pictures", response.body().getPictures());
                            onUserGalleryPicturesDownloadComplete.onDownloadComplete(response.body().getPictures().getMore_pages(), response.body().getPictures().getPictureArrayList());
                        } else {
                            onUserGalleryPicturesDownloadComplete.onMoreImagesDownloadComplete(response.body().getPictures().getPictureArrayList(), response.body().getPictures().getMore_pages());
                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(term, context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }

                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<UserGalleryPicturesXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });
    }

    /**
     * With an image path, uploads that file as part "image" together with the map's fields to the
     * media upload URL. With a null path, it calls deleteImagesFromGallery on the same URL and
     * sends none of the map's fields.
     */
    public void insertImageIntoUserGalleryByGalleryId(HashMap<String, String> dataForGalleryImageInsertion, String imagePath, Context context, OnPictureInsertComplete onPictureInsertComplete) {
        setRetrofitInstance();
        setInsertImageIntoUserGalleryService();
        Call<InsertImageIntoUserGalleryXml> call = null;

        // Read from the app store before the branch, so "mainHeader" must hold a Header for both
        // the upload and the delete request.
        String apiPath = ((Header)MyApplication.getInstance().get("mainHeader")).getMediaUploadUrl();

        if (imagePath != null) {
            call = insertImageIntoUserGalleryService.insertImageIntoUserGallery(apiPath,
                    Util.getPhotoFileMultiPart(imagePath, "image"),
                    Util.getPartMapFromFieldMap(dataForGalleryImageInsertion));
        } else {
            call = insertImageIntoUserGalleryService.deleteImagesFromGallery(apiPath);
        }

        if (AppUtil.isNetworkConnected(context)) {
            call.enqueue(new Callback<InsertImageIntoUserGalleryXml>() {
                //This field is used to check if any error has occurred, which can happen either because of
                //a server error or an xml structure mismatch. If any of the above happens, it will send the
                //sent parameters along with the returned string by the server, to the server. This helps
                //us be notified of the errors that happen for whatever reason.
                boolean isValidXml = false;

                @Override
                public void onResponse(Call<InsertImageIntoUserGalleryXml> call, Response<InsertImageIntoUserGalleryXml> response) {
                    // The whole reply handling, including the report, is skipped when imagePath is
                    // null. A delete request therefore calls no listener on a response, only on a
                    // failure.
                    if (imagePath != null) {
                        if (response.isSuccessful()) {
                            String status = response.body().getStatus();
                            String errorTerm = response.body().getTerm();
                            if (status.equals("OK")) {
                                // "pictures" is overwritten with the single inserted picture. The
                                // gallery downloads above use the same key for a whole page.
                                MyApplication.getInstance().set("pictures", response.body().getPicture());
                                onPictureInsertComplete.onComplete(response.body().getPicture(),
                                        response.body().getUserInfo(), response.body().getShareInfo());
                                showBadge(response.body().getUserInfo(), context);
                                isValidXml = true;
                            } else if (status.equals("NOK")) {
                                onPictureInsertComplete.onFailure(errorTerm);
                            }
                        } else {
                            // The raw constant goes to the listener here, not its AppUtil.getTerm
                            // translation.
                            onPictureInsertComplete.onFailure(Constants.basicErrorTxt);
                        }

                        if (!isValidXml) {
                            getStringResponse(call.clone().request(), dataForGalleryImageInsertion);
                        }
                    }

                }

                @Override
                public void onFailure(Call<InsertImageIntoUserGalleryXml> call, Throwable t) {
                    getStringResponse(call.clone().request(), dataForGalleryImageInsertion);
                    // The failure path and the offline path check the listener for null; the
                    // response path calls it without a check.
                    if (onPictureInsertComplete != null)
                        onPictureInsertComplete.onFailure(Constants.basicErrorTxt);
                }
            });
        } else {
            // Offline, no request is sent. The listener, if there is one, gets the err_noInternet
            // constant untranslated.
            if (onPictureInsertComplete != null)
                onPictureInsertComplete.onFailure(Constants.err_noInternet);
        }

    }

    private void setInsertImageIntoUserGalleryService() {
        if (insertImageIntoUserGalleryService == null) {
            insertImageIntoUserGalleryService = retrofit.create(InsertImageIntoUserGalleryService.class);
        }
    }

    /**
     * The page is read from the request map's "datetime" key, which must be present because equals
     * is called on its value: empty means the first page. The galleries element is stored as
     * "userGalleries" on every OK reply, whichever page it is.
     */
    public void downloadGalleriesByPageId(HashMap<String, String> dataForDownloadingUserGalleries,
                                          DownloadUserGalleryPicturesInterface downloadUserGalleryPicturesInterface,
                                          Context context) {
        setRetrofitInstance();
        setUserGalleriesByPageIdXmlService();
        Call<UserGalleryByPageIdXml> call = userGalleriesByPageIdXmlService.downloadUserGalleriesByPageId(dataForDownloadingUserGalleries);
        call.enqueue(new Callback<UserGalleryByPageIdXml>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<UserGalleryByPageIdXml> call, Response<UserGalleryByPageIdXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    String errorTerm = response.body().getTerm();
                    if (status.equals("OK")) {
                        MyApplication.getInstance().set("userGalleries", response.body().getUserGalleries());
                        if (dataForDownloadingUserGalleries.get("datetime").equals("")) {
                            downloadUserGalleryPicturesInterface.onDownloadComplete(response.body().getUserGalleries().getMore_pages(),
                                    response.body().getUserGalleries().getGalleryDetailArrayList());
                        } else {
                            downloadUserGalleryPicturesInterface.onMorePagesDownloadComplete(response.body().getUserGalleries().getMore_pages(),
                                    response.body().getUserGalleries().getGalleryDetailArrayList());
                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        // A NOK for a later page is silent apart from the report. Only a
                        // first-page NOK shows the server's text.
                        if (dataForDownloadingUserGalleries.get("datetime").equals("")) {
                            showErrorMsg(errorTerm, context);
                        }
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }

                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataForDownloadingUserGalleries);
                }
            }

            @Override
            public void onFailure(Call<UserGalleryByPageIdXml> call, Throwable t) {
                getStringResponse(call.clone().request(), dataForDownloadingUserGalleries);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });

    }

    private void setUserGalleriesByPageIdXmlService() {
        if (userGalleriesByPageIdXmlService == null) {
            userGalleriesByPageIdXmlService = retrofit.create(UserGalleriesByPageIdXmlService.class);

        }
    }

    /**
     * Records the share of a user image. On OK the listener's onItemShare is called with two
     * nulls, so it learns only that the share completed.
     */
    public void shareUserImage(HashMap<String, String> dataForShareUserImage, GalleryAndNewsItemsActions galleryAndNewsItemsActions, Context context) {
        setRetrofitInstance();
        setShareUserImageService();
        Call<ShareUserImageXml> call = shareUserImageService.shareImage(dataForShareUserImage);
        call.enqueue(new Callback<ShareUserImageXml>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<ShareUserImageXml> call, Response<ShareUserImageXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        galleryAndNewsItemsActions.onItemShare(null, null);
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(response.body().getTerm(), context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataForShareUserImage);
                }

            }

            @Override
            public void onFailure(Call<ShareUserImageXml> call, Throwable t) {
                getStringResponse(call.clone().request(), dataForShareUserImage);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);

            }
        });

    }

    private void setShareUserImageService() {
        if (shareUserImageService == null) {
            shareUserImageService = retrofit.create(ShareUserImageService.class);
        }
    }

    /**
     * Action "0" lists the ids of purchased sticker packs. Any other action is a purchase, and its
     * OK reply carries the bought pack and the updated wallet.
     */
    public void whatsappStickers(HashMap<String, String> data, Context context, WhatsappStickersInterface whatsappStickersInterface) {
        setRetrofitInstance();
        setWhatsappStickersService();
        Call<WhatsappStickersXml> call = whatsappStickersService.listPurchasedStickers(data);
        call.enqueue(new Callback<WhatsappStickersXml>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<WhatsappStickersXml> call, Response<WhatsappStickersXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        if (data.get("action").equals("0")) {
                            whatsappStickersInterface.purchasedStickersDownloaded(response.body().getStickers().getStickerIdsList());
                        } else {
                            whatsappStickersInterface.stickerPackPurchaseSuccessful(response.body().getPurchasedPack(), response.body().getWallet());

                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        //Only a failed purchase is reported; a failed listing shows no message.
                        if (data.get("action").equals("1"))
                            whatsappStickersInterface.stickerPackPurchaseFailed(response.body().getTerm());
                    }
                } else {
                    // HTTP errors here, and failures below, report through
                    // stickerPackPurchaseFailed for either action, with the untranslated constant,
                    // even when the request was a listing.
                    whatsappStickersInterface.stickerPackPurchaseFailed(Constants.basicErrorTxt);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), data);
                }
            }

            @Override
            public void onFailure(Call<WhatsappStickersXml> call, Throwable t) {
                getStringResponse(call.clone().request(), data);
                whatsappStickersInterface.stickerPackPurchaseFailed(Constants.basicErrorTxt);
            }
        });

    }

    private void setWhatsappStickersService() {
        if (whatsappStickersService == null)
            whatsappStickersService = retrofit.create(WhatsappStickersService.class);
    }

    /**
     * On OK a badge check runs before onCheckinSuccess, so a badge dialog can open on top of
     * whatever the success callback shows.
     */
    public void checkInAtStadium(HashMap<String, String> dataToSend, Context context, CheckinInterface checkinInterface) {
        setRetrofitInstance();
        setCheckInXmlService();
        Call<CheckInXml> call = checkInXmlService.checkIn(dataToSend);
        call.enqueue(new Callback<CheckInXml>() {
            //This field is used to check if any error has occurred, which can happen either because of
            //a server error or an xml structure mismatch. If any of the above happens, it will send the
            //sent parameters along with the returned string by the server, to the server. This helps
            //us be notified of the errors that happen for whatever reason.
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<CheckInXml> call, Response<CheckInXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        showBadge(response.body().getUserInfo(), context);
                        checkinInterface.onCheckinSuccess();
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        showErrorMsg(response.body().getTerm(), context);
                    }
                } else {
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataToSend);
                }
            }

            @Override
            public void onFailure(Call<CheckInXml> call, Throwable t) {
                getStringResponse(call.clone().request(), dataToSend);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });
    }

    private void setCheckInXmlService() {
        if (checkInXmlService == null)
            checkInXmlService = retrofit.create(CheckInXmlService.class);
    }

    /**
     * Opens a BadgeDialog when the user info has a badge whose type id is not empty. Null user
     * info or a null badge does nothing. The OK branches of several requests above call this with
     * the reply's user info.
     */
    public void showBadge(UserInfo userInfo, Context context) {
        if (userInfo != null) {
            UserBadge userBadge = userInfo.getUserBadge();
            if (userInfo.getUserBadge() != null) {
                // An empty type id is treated the same as having no badge. getTypeId must not
                // return null, because equals is called on it.
                if (!userBadge.getTypeId().equals("")) {
                    BadgeDialog badgeDialog = new BadgeDialog(userBadge, context);
                    badgeDialog.showDialog();
                }
            }
        }
    }

    /**
     * Applies the same rule as showBadge, for a badge the caller already holds rather than one
     * taken from a reply.
     */
    public void showBadgeFromFragment(UserBadge userBadge, Context context) {
        if (userBadge != null) {
            if (!userBadge.getTypeId().equals("")) {
                BadgeDialog badgeDialog = new BadgeDialog(userBadge, context);
                badgeDialog.showDialog();
            }
        }
    }

    /**
     * Action "0" uploads the image at imagePath, with the map's fields, to the media upload URL.
     * Other actions send the map to the share endpoint. OK replies are routed by the same action,
     * and any NOK goes to lineUpAlreadySent with the server's text.
     */
    public void sendEventLineUp(HashMap<String, String> dataToSend, LineUpInterface lineUpInterface, String imagePath, Context context) {
        setRetrofitInstance();
        setLineUpService();
        Call<LineUpXml> sendLineupCall = null;
        if (dataToSend.get("action").equals("0")) {
            //The API is called to send the lineup.

            String apiPath = ((Header)MyApplication.getInstance().get("mainHeader")).getMediaUploadUrl();
            sendLineupCall = lineUpService.sendLineup(apiPath,
                    Util.getPhotoFileMultiPart(imagePath, "image"),
                    Util.getPartMapFromFieldMap(dataToSend));
        } else {
            //The API is called for the sharing part.
            sendLineupCall = lineUpService.shareEventUpload(dataToSend);
        }
        sendLineupCall.enqueue(new Callback<LineUpXml>() {
            boolean isValidXml = false;

            @Override
            public void onResponse(Call<LineUpXml> call, Response<LineUpXml> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equals("OK")) {
                        if (dataToSend.get("action").equals("0")) {
                            lineUpInterface.onLineUpSendSuccess(response.body());
                        } else {
                            lineUpInterface.onLineupShared(response.body());
                        }
                        isValidXml = true;
                    } else if (status.equals("NOK")) {
                        lineUpInterface.lineUpAlreadySent(response.body().getTerm());
                    }
                } else {
                    // HTTP errors and failures show the generic text through showErrorMsg. The
                    // lineup listener hears only about NOK replies.
                    showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
                }
                if (!isValidXml) {
                    getStringResponse(call.clone().request(), dataToSend);
                }
            }

            @Override
            public void onFailure(Call<LineUpXml> call, Throwable t) {
                getStringResponse(call.clone().request(), dataToSend);
                showErrorMsg(AppUtil.getTerm(Constants.basicErrorTxt), context);
            }
        });

    }

    private void setLineUpService() {
        if (lineUpService == null)
            lineUpService = retrofit.create(LineUpService.class);
    }

    /**
     * Messages appear only when context is a MainActivity. A null context or any other kind of
     * Context drops the message without notice. Every request method that takes a Context routes
     * its generic and server errors through here.
     */
    public void showErrorMsg(String message, Context context) {
        if (context != null) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).showErrorMessage(message);
            }
        }
    }

    /**
     * Retrofit has already turned the body into an XML object, or failed to, so the raw text is
     * gone. A GET request is therefore sent a second time on a plain OkHttpClient to read the
     * body as a string. Other requests are not repeated and are logged with empty response text.
     */
    private void getStringResponse(Request request, HashMap<String, String> dataForRequest) {
        // Multipart requests always carry a body and cannot be GET, so no upload in this class is
        // ever sent again by this method.
        if (!"GET".equals(request.method())) {
            sendStringResponse("", dataForRequest, String.valueOf(request.url()));
            return;
        }
        // A fresh OkHttpClient without the logging interceptor or the 15-second timeouts of the
        // shared client, so the repeated request uses OkHttp's defaults.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                try {
                    // string() reads the whole body and closes it. The raw text is then joined
                    // with the original parameters in sendStringResponse.
                    sendStringResponse(response.body().string(), dataForRequest, String.valueOf(request.url()));

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            // A failed repeat is dropped, and no report is sent for that request.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }
        });

    }

    /**
     * Builds one map with a fixed "app_id" entry and one entry keyed by the endpoint's file name.
     * Its value is the raw reply, a hyphen, then the parameter map's toString. For example, reply
     * "<x/>" with {action=1} gives "<x/>-{action=1}". Entries appear in HashMap iteration order,
     * which is unspecified.
     */
    private void sendStringResponse(String responseText, HashMap<String, String> dataForRequest, String requestUrl) {
        String dataToSend = responseText + "-" + dataForRequest.toString();
        HashMap<String, String> data = new HashMap<>();
        data.put("app_id", "4");
        // Takes the URL text between the last '/' and the last '.'. For example, a URL ending in
        // ".../list.php?action=1" gives "list", as long as the query part holds no '.'.
        String key = requestUrl.substring(requestUrl.lastIndexOf("/") + 1, requestUrl.lastIndexOf("."));
        data.put(key, dataToSend);
        // Sent through a separate logging service obtained from RetrofitUtil, not through this
        // ViewModel's Retrofit instance or its services.
        Call<ResponseBody> responseBodyCall = RetrofitUtil.getLogDownloadService().uploadStringResponse(data);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            // The outcome of the report is ignored on both callbacks, so a failed report is
            // neither retried nor shown to the user.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });


    }


}
