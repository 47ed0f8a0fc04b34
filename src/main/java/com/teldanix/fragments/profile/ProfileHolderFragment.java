/*
 * Builds the signed-in user's profile screen: avatar, nick, points and coins, the first three
 * badges, and short global and fantasy ranking lists, with links to settings, bets, the gallery,
 * recent pushes and logout. onCreateView binds the views through initLayouts, reads cached values
 * from the MyApplication store, starts the rankings request and wires the click listeners. The
 * rankings callback writes fresh points and coins back into that store and draws both lists
 * through updateRankLists. The fragment registers itself under AppConstants.profileHolder so other
 * code can call refreshIcons, and onStop saves the scroll offset that initLayouts restores on the
 * next view creation.
 */
package com.teldanix.fragments.profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.dialogs.ProgressBarDialog;
import com.teldanix.fragments.avatars.AvatarFragment;
import com.teldanix.fragments.settings.SettingsFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.betting.BetsFragment;
import com.teldanix.ui.whatsappstickers.StickerPackDetailsActivity;
import com.teldanix.ui.whatsappstickers.StickerPackListActivity;
import com.qualania.network.RetrofitUtil;
import com.qualania.network.maindata.badges.BadgesType;
import com.qualania.network.maindata.lastpushes.LastPushes;
import com.qualania.network.onrequest.usergallerypictures.UserGalleryPicturesXml;
import com.qualania.network.onrequest.usergalleryvideo.UserGalleryVideoXml;
import com.qualania.network.profile.UserRankList;
import com.qualania.network.profile.UserRankings;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects a "screenName" argument in its Bundle. That value chooses which host activity's logout
 * runs and, together with a non-null rankings object, whether the ranking request can be skipped.
 * Sub-screens opened by fragment transaction replace R.id.fragment_profile in the parent fragment
 * manager and go onto the back stack; only the avatar picker opens as a dialog over the profile.
 */
public class ProfileHolderFragment extends Fragment {

    private ImageView ivUserAvatar;
    private TextView userNickName;
    private ImageView settingsImgBtn;
    /**
     * Taken from the inflated view in onCreateView and used by every Glide, inflater and colour
     * call below; updateGlobalRankList falls back to getContext() when it is still null.
     */
    private Context context;
    private TextView pointsTxt;
    private TextView pointsValue;
    private TextView coinsTxt;
    private TextView coinsValue;
    private TextView changeAvatarTxt;
    private RelativeLayout changeAvatarType;
    /**
     * Root of the inflated layout; initLayouts resolves every view field through it, so it must be
     * set before initLayouts runs.
     */
    private View view;
    private TextView rankingTxt;
    private TextView seeFullGlobalTxt;
    private TextView badgesTxt;
    private TextView seeFullbadgesTxt;
    private ImageView badgeOne;
    private ImageView badgeTwo;
    private ImageView badgeThree;
    private TextView fantasyRankingTxt;
    private TextView seeFullFantasyTxt;
    private TextView allYourBetsTxt;
    private TextView photoGalleryTxt;
    private ImageView infoHolder;
    private ViewGroup viewGroup;
    private RelativeLayout rlNotification;
    private LinearLayout rankingHolder;
    private LinearLayout rankingFantasyHolder;
    /**
     * Read from the store under "badgesType"; only the first three entries of its list are drawn,
     * and only when the list holds at least three.
     */
    private BadgesType badgesTypes;
    private ProgressBar progressGlobal;
    private ProgressBar progressFantasy;
    private LinearLayout globalRankingHolder;
    private LinearLayout globalFantasyHolder;
    private RelativeLayout photoAndVideoGallery;
    private RelativeLayout lastPushesRelative;
    private TextView lastPushesTxt;
    /**
     * Snapshot taken once per onCreateView; the last-pushes row opens its screen only when this
     * holds at least one entry.
     */
    private LastPushes lastPushes;
    private ProgressBar progressPicturesAndVideos;
    private RelativeLayout logoutRelative;
    private RelativeLayout allBetsRelative;
    private TextView logoutTxt;
    /**
     * Created on the first logout click and reused on later clicks, so repeated taps show the same
     * dialog instead of stacking new ones.
     */
    private ProgressBarDialog progressBarDialog;
    private ProgressBar mainProgressBar;
    /**
     * Starts as the empty string and is replaced by the argument in onCreateView and by
     * refreshIcons. "stickers" and "stickerDetails" route logout to the sticker activities; any
     * other value routes it to MainActivity.
     */
    private String screenName = "";
    /**
     * Its vertical offset is written to the store in onStop and read back in initLayouts.
     */
    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_profile_holder, container, false);
        viewGroup = container;
        context = view.getContext();
        // Must come before everything below: the ranking request shows its progress bars at once,
        // and the listeners and texts all use fields bound here.
        initLayouts();
        lastPushes = (LastPushes) MyApplication.getInstance().get(AppConstants.lastPushes);
        // Read before the ranking request, which checks screenName to decide between cached data
        // and the network.
        screenName = getArguments().getString("screenName");
        // With a null argument the cached branch cannot be taken, so opening the profile always
        // starts a rankings request.
        downloadGlobalandFantasyRanking(null);
        badgesTypes = (BadgesType) MyApplication.getInstance().get("badgesType");
        setupClickLiseners();
        Settings.getUserAvatarImageUrl(context);
        // Disk caching is off for the user's avatar, so the image is not served from a stored copy
        // on disk and a changed avatar behind the same URL can show up on the next load.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserAvatar);
        userNickName.setText(Settings.getUserNick(context));
        // Labels come from AppUtil.getTerm keyed strings instead of Android string resources.
        pointsTxt.setText(AppUtil.getTerm("general_points"));
        coinsTxt.setText(AppUtil.getTerm("general_coins"));
        changeAvatarTxt.setText(AppUtil.getTerm("change_avatar_txt"));
        rankingTxt.setText(AppUtil.getTerm("profile_ranking_title"));
        seeFullGlobalTxt.setText(AppUtil.getTerm("profile_all_rankings"));
        badgesTxt.setText(AppUtil.getTerm("profile_badges_title"));
        seeFullbadgesTxt.setText(AppUtil.getTerm("profile_all_badges"));
        fantasyRankingTxt.setText(AppUtil.getTerm("profile_fantasy_title"));
        seeFullFantasyTxt.setText(AppUtil.getTerm("profile_all_rankings"));
        allYourBetsTxt.setText(AppUtil.getTerm("profile_all_bets"));
        photoGalleryTxt.setText(AppUtil.getTerm("profile_photo_gallery"));
        // Shows the last cached points and coins as strings with a trailing space; the rankings
        // callback later overwrites both the text and the store with server values.
        pointsValue.setText(((String) MyApplication.getInstance().get("virtualPoints")) + " ");
        coinsValue.setText(((String) MyApplication.getInstance().get("walletCoins")) + " ");
        lastPushesTxt.setText(AppUtil.getTerm(AppConstants.profile_last_pushes));
        logoutTxt.setText(AppUtil.getTerm(AppConstants.profile_logout));
        // With no badge data in the store the "see all" badges link gets no listener and the three
        // badge images keep whatever the layout gives them.
        if (badgesTypes != null) {
            seeFullbadgesTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opened like the other sub-screens: it replaces the profile inside
                    // R.id.fragment_profile with slide animations and a back-stack entry, so Back
                    // returns here.
                    BadgesFragment badgesFragment = new BadgesFragment();
                    getParentFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                    R.anim.enter_from_left, R.anim.exit_from_right_animation)
                            .replace(R.id.fragment_profile, badgesFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            });
            // A list of one or two badges leaves all three images untouched; a list longer than
            // three still shows only indices 0, 1 and 2.
            if (badgesTypes.getBadgeArrayList().size() >= 3) {
                // The signature is the badge's picture timestamp, so Glide reuses its cached image
                // for a badge until the timestamp changes; RESOURCE keeps the decoded, cropped
                // result on disk.
                Glide.with(context)
                        .load(badgesTypes.getBadgeArrayList().get(0).getPicture())
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .signature(new ObjectKey(badgesTypes.getBadgeArrayList().get(0).getPicTimeStamp()))
                        .circleCrop()
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(badgeOne);
                // Badges not yet achieved are drawn at 30% opacity; achieved ones at full opacity.
                // Example: achieved = false gives alpha 0.3.
                if (badgesTypes.getBadgeArrayList().get(0).isBadgeAchieved()) {
                    badgeOne.setAlpha(1f);
                } else {
                    badgeOne.setAlpha(0.3f);
                }
                // Unlike the first badge, the second and third are loaded without circleCrop, so
                // they keep the shape of the source image.
                Glide.with(context)
                        .load(badgesTypes.getBadgeArrayList().get(1).getPicture())
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .signature(new ObjectKey(badgesTypes.getBadgeArrayList().get(1).getPicTimeStamp()))
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(badgeTwo);
                if (badgesTypes.getBadgeArrayList().get(1).isBadgeAchieved()) {
                    badgeTwo.setAlpha(1f);
                } else {
                    badgeTwo.setAlpha(0.3f);
                }
                Glide.with(context)
                        .load(badgesTypes.getBadgeArrayList().get(2).getPicture())
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .signature(new ObjectKey(badgesTypes.getBadgeArrayList().get(2).getPicTimeStamp()))
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(badgeThree);
                if (badgesTypes.getBadgeArrayList().get(2).isBadgeAchieved()) {
                    badgeThree.setAlpha(1f);
                } else {
                    badgeThree.setAlpha(0.3f);
                }
            }
        }
        // Lets other code reach this instance, for example to call refreshIcons; onDestroy clears
        // the entry again.
        MyApplication.getInstance().set(AppConstants.profileHolder, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when Back pops a sub-screen and this fragment returns to
        // the resumed state, so the stats event is sent each time the profile becomes visible
        // again.
        if (context != null) {
            Util.collectUserStats(context, "550");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Needed because a replace with addToBackStack stops this fragment and drops its view;
        // when Back rebuilds the view, initLayouts scrolls to this saved offset.
        MyApplication.getInstance().set(AppConstants.profileYScroll, scrollView.getScrollY());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDestroyView, so the entry stays set while a
        // sub-screen covers this fragment on the back stack.
        MyApplication.getInstance().set(AppConstants.profileHolder, null);
    }

    /**
     * Called from outside through the instance stored under AppConstants.profileHolder. It redraws
     * the avatar, points, coins and nick from Settings and the store, then requests the rankings
     * again; it relies on context and the view fields already set by onCreateView.
     */
    public void refreshIcons(String screenName) {
        // Stored first so the following ranking request and any later logout use the new screen
        // name.
        this.screenName = screenName;
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserAvatar);
        pointsValue.setText(((String) MyApplication.getInstance().get("virtualPoints")) + " ");
        coinsValue.setText(((String) MyApplication.getInstance().get("walletCoins")) + " ");
        userNickName.setText(Settings.getUserNick(context));
        // Null again, so a refresh always fetches fresh rankings and redraws both lists.
        downloadGlobalandFantasyRanking(null);
    }

    /**
     * Called once from onCreateView after initLayouts; each listener reads the fields at click
     * time, so screenName and lastPushes values current at the click are used.
     */
    private void setupClickLiseners() {
        settingsImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsFragment settingsFragment = new SettingsFragment();
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, at the cost that the change is not kept if that state is
                // later restored.
                getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_profile, settingsFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        infoHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointsInfoFragment pointsInfoFragment = new PointsInfoFragment();
                getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_profile, pointsInfoFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        // When Settings.getUserR returns "0" the change-avatar row is hidden and gets no listener.
        // The avatar image itself still opens the picker through the listener set at the end of
        // this method.
        if (!Settings.getUserR(context).equals("0")) {
            changeAvatarType.setVisibility(View.VISIBLE);
            changeAvatarType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.handleMultipleClicks(changeAvatarType);
                    AvatarFragment avatarFragment = new AvatarFragment();
                    avatarFragment.show(getParentFragmentManager(), "avatar_fragment");
                }
            });
        } else {
            changeAvatarType.setVisibility(View.GONE);

        }
        logoutRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.handleMultipleClicks(view);
                // The dialog is shown before the activity's logout call, so it is visible while
                // logout runs.
                if (progressBarDialog == null) {
                    progressBarDialog = new ProgressBarDialog(context);
                    progressBarDialog.show();
                } else {
                    progressBarDialog.show();
                }
                // The sticker values only call logout when the host activity has the matching
                // type; every other screenName casts the host to MainActivity.
                if (screenName.equals("stickers")) {
                    if (getActivity() instanceof StickerPackListActivity) {
                        ((StickerPackListActivity) getActivity()).logout();
                    }
                } else if (screenName.equals("stickerDetails")) {
                    if (getActivity() instanceof StickerPackDetailsActivity) {
                        ((StickerPackDetailsActivity) getActivity()).logout();
                    }
                } else {
                    ((MainActivity) getActivity()).logout();
                }
            }
        });
        photoAndVideoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.handleMultipleClicks(view);
                // The gallery spinner stays visible across both chained requests; it is hidden on
                // any error, or when the video list arrives and the gallery opens.
                progressPicturesAndVideos.setVisibility(View.VISIBLE);
                downloadUserPicturesAndVideos();
            }
        });
        lastPushesRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or empty snapshot makes this click do nothing.
                if (lastPushes != null && lastPushes.getPushInfos().size() > 0) {
                    LastPushesFragment lastPushesFragment = new LastPushesFragment();
                    getParentFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                    R.anim.enter_from_left, R.anim.exit_from_right_animation)
                            .replace(R.id.fragment_profile, lastPushesFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }
        });
        allBetsRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bundle carries fromProfile = 1 into BetsFragment, which is then pushed like
                // the other sub-screens.
                Bundle bundle = new Bundle();
                bundle.putInt("fromProfile", 1);
                BetsFragment betsFragment = BetsFragment.newInstance();
                betsFragment.setArguments(bundle);
                getParentFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                R.anim.enter_from_left, R.anim.exit_from_right_animation)
                        .replace(R.id.fragment_profile, betsFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });
        // Always wired, independent of the getUserR check that can hide the change-avatar row.
        ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show() with the tag "avatar_fragment" opens the picker as a dialog over the
                // profile instead of replacing it.
                AvatarFragment avatarFragment = new AvatarFragment();
                avatarFragment.show(getParentFragmentManager(), "avatar_fragment");
            }
        });
    }

    /**
     * First of two chained requests behind the gallery row. Retrofit runs the call in the
     * background and delivers the callback on the main thread; a successful response hands its
     * body to handleResponse, which starts the video request, while a non-2xx status or a network
     * failure hides the spinner and shows an error notification in rlNotification.
     */
    private void downloadUserPicturesAndVideos() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "YOUR_GALLERY_PICTURES_KEY");
        params.put("app_id", "4");
        params.put("action", "8");
        // The user id sent is the same Settings.getUserR value the change-avatar check reads.
        params.put("user_id", Settings.getUserR(context));
        RetrofitUtil.getUserGalleryPictures().downloadUserPictures(params).enqueue(new Callback<UserGalleryPicturesXml>() {
            @Override
            public void onResponse(Call<UserGalleryPicturesXml> call, Response<UserGalleryPicturesXml> response) {
                // isSuccessful is true only for HTTP status codes 200 to 299; any other code takes
                // the error branch.
                if (response.isSuccessful()) {
                    handleResponse(response.body());
                } else {
                    progressPicturesAndVideos.setVisibility(View.GONE);
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserGalleryPicturesXml> call, Throwable t) {
                t.printStackTrace();
                progressPicturesAndVideos.setVisibility(View.GONE);
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
            }
        });
    }

    /**
     * Stores the picture list under Constants.userImages, then requests the video list. The
     * gallery fragment is pushed only after the videos are stored as well, so both lists are in
     * the store by the time it opens.
     */
    private void handleResponse(UserGalleryPicturesXml userGalleryPicturesXml) {
        MyApplication.getInstance().set(Constants.userImages, userGalleryPicturesXml.getPictures());
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "YOUR_GALLERY_VIDEOS_KEY");
        params.put("app_id", "4");
        params.put("action", "8");
        params.put("user_id", Settings.getUserR(context));
        RetrofitUtil.getUserGalleryVideos().getVideoList(params).enqueue(new Callback<UserGalleryVideoXml>() {
            @Override
            public void onResponse(Call<UserGalleryVideoXml> call, Response<UserGalleryVideoXml> response) {
                // A profile left before the answer has no fragment manager to open the gallery in.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    progressPicturesAndVideos.setVisibility(View.GONE);
                    // Stored before the transaction so the video list is already in place when the
                    // gallery fragment is created.
                    MyApplication.getInstance().set(Constants.userVideos, response.body().getVideos());
                    PhotoVideoHolderFragment photoVideoHolderFragment = new PhotoVideoHolderFragment();
                    getParentFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                    R.anim.enter_from_left, R.anim.exit_from_right_animation)
                            .replace(R.id.fragment_profile, photoVideoHolderFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                } else {
                    // Picture data stored a step earlier is left in the store; only the spinner is
                    // hidden and the error notification shown.
                    progressPicturesAndVideos.setVisibility(View.GONE);
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
                }
            }

            @Override
            public void onFailure(Call<UserGalleryVideoXml> call, Throwable t) {
                t.printStackTrace();
                progressPicturesAndVideos.setVisibility(View.GONE);
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(Constants.basicErrorTxt), rlNotification, 2000, 500);
            }
        });
    }

    /**
     * Shows both progress bars and both ranking sections, then either draws the given rankings or
     * requests them. The given object is used only when it is non-null and screenName is the empty
     * string; in every other case a request is sent with the user id from Settings.getUserR.
     */
    private void downloadGlobalandFantasyRanking(UserRankings userRankings) {
        // Sections are made visible again here because an earlier failed request or empty list may
        // have hidden them.
        progressGlobal.setVisibility(View.VISIBLE);
        progressFantasy.setVisibility(View.VISIBLE);
        globalFantasyHolder.setVisibility(View.VISIBLE);
        globalRankingHolder.setVisibility(View.VISIBLE);
        if (userRankings != null && screenName.equals("")) {
            updateRankLists(userRankings);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", "YOUR_RANKINGS_KEY");
            params.put("action", "2");
            params.put("app_id", "4");
            params.put("user_id", Settings.getUserR(context));
            RetrofitUtil.getUserInfoService().getRankings(params).enqueue(new Callback<UserRankings>() {
                @Override
                public void onResponse(Call<UserRankings> call, Response<UserRankings> response) {
                    // Both spinners are hidden as soon as any HTTP response arrives, whether or
                    // not it succeeded.
                    progressGlobal.setVisibility(View.GONE);
                    progressFantasy.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // Writing coins and points to the store means the next onCreateView or
                        // refreshIcons starts from these values instead of older ones.
                        MyApplication.getInstance().set("walletCoins", response.body().getUserInfo().getCoins());
                        MyApplication.getInstance().set("virtualPoints", response.body().getUserInfo().getPoints());
                        pointsValue.setText(response.body().getUserInfo().getPoints() + " ");
                        coinsValue.setText(response.body().getUserInfo().getCoins() + " ");
                        // Header and rank lists update only while the fragment is attached. The
                        // header call is static, so it also serves the sticker screens' profile.
                        if (getActivity() != null) {
                            MainActivity.updateHeaderCoinsAndIcon("update_header_data");
                            updateRankLists(response.body());
                        }
                    } else {
                        // A non-2xx response hides both ranking sections entirely, so no stale
                        // rows stay on screen.
                        globalFantasyHolder.setVisibility(View.GONE);
                        globalRankingHolder.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<UserRankings> call, Throwable t) {
                    // A network failure hides spinners and sections the same way, with no error
                    // notification.
                    t.printStackTrace();
                    progressGlobal.setVisibility(View.GONE);
                    progressFantasy.setVisibility(View.GONE);
                    globalFantasyHolder.setVisibility(View.GONE);
                    globalRankingHolder.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A null body or a status other than "OK" hides both spinners and both sections. Otherwise the
     * body is cached under "globalAndFantasyRanking" and each list is handled on its own: an empty
     * list hides only its own section, and a non-empty one is drawn and gets a working "see all"
     * link.
     */
    private void updateRankLists(UserRankings body) {
        if (body != null) {
            if (body.getStatus().equals("OK")) {
                MyApplication.getInstance().set("globalAndFantasyRanking", body);
                if (body.getUserGlobalRankList().getRankListUser().getRankUserArrayList().size() > 0) {
                    updateGlobalRankList(body.getUserGlobalRankList());
                    // The link is raised to full opacity only here, once there is data behind it
                    // to open.
                    seeFullGlobalTxt.setAlpha(1.0f);
                    seeFullGlobalTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Serialized at click time from the body captured by this listener;
                            // the "screen" value of "global_rank" or "fantasy_rank" tells the two
                            // lists apart in the bundle handed to RankListFragment.
                            String userRankList = new Gson().toJson(body.getUserGlobalRankList());
                            Bundle bundle = new Bundle();
                            bundle.putString("object", userRankList);
                            bundle.putString("screen", "global_rank");
                            RankListFragment rankListFragment = new RankListFragment();
                            rankListFragment.setArguments(bundle);
                            getParentFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                            R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                    .replace(R.id.fragment_profile, rankListFragment)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                        }
                    });
                } else {
                    globalRankingHolder.setVisibility(View.GONE);
                }
                // The fantasy section reads getUserRankList, while the global section above reads
                // getUserGlobalRankList.
                if (body.getUserRankList().getRankListUser().getRankUserArrayList().size() > 0) {
                    updateFantasyRankList(body.getUserRankList());
                    seeFullFantasyTxt.setAlpha(1.0f);
                    seeFullFantasyTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String userRankList = new Gson().toJson(body.getUserRankList());
                            Bundle bundle = new Bundle();
                            bundle.putString("object", userRankList);
                            bundle.putString("screen", "fantasy_rank");
                            RankListFragment rankListFragment = new RankListFragment();
                            rankListFragment.setArguments(bundle);
                            getParentFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation,
                                            R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                    .replace(R.id.fragment_profile, rankListFragment)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                        }
                    });
                } else {
                    globalFantasyHolder.setVisibility(View.GONE);
                }
            } else {
                progressGlobal.setVisibility(View.GONE);
                progressFantasy.setVisibility(View.GONE);
                globalFantasyHolder.setVisibility(View.GONE);
                globalRankingHolder.setVisibility(View.GONE);
            }
        } else {
            progressGlobal.setVisibility(View.GONE);
            progressFantasy.setVisibility(View.GONE);
            globalFantasyHolder.setVisibility(View.GONE);
            globalRankingHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Draws at most five fantasy rows into rankingFantasyHolder, clearing it first so a repeated
     * call from refreshIcons does not stack rows. A row whose rank equals the user's own rank is
     * highlighted and shows the signed-in user's avatar. When no drawn row matched, one more
     * highlighted row for the user is appended.
     */
    private void updateFantasyRankList(UserRankList userRankList) {
        // The count is the list size capped at five: a size of 3 gives 3 rows, 5 gives 5, and 6 or
        // more gives 5; an empty list gives no rows.
        int count = userRankList.getUserRankInList().getRankUserArrayList().size() < 6 ? userRankList.getUserRankInList().getRankUserArrayList().size() : 5;
        rankingFantasyHolder.removeAllViews();
        boolean neededUserInList = false;
        for (int i = 0; i < count; i++) {
            // Inflated with a null parent, so layout_ attributes on the item's root element are
            // not applied when it is added to the holder.
            View layout = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
            TextView rank = layout.findViewById(R.id.number);
            ImageView avatar = layout.findViewById(R.id.avatar_placeholder);
            TextView userNick = layout.findViewById(R.id.change_avatar_txt);
            TextView points = layout.findViewById(R.id.points);
            ImageView coins = layout.findViewById(R.id.rankTypeReward);
            // The coin icon marks fantasy rows; the global list uses the points icon in the same
            // place.
            Glide.with(context).load(R.drawable.coin).into(coins);
            rank.setText(userRankList.getUserRankInList().getRankUserArrayList().get(i).getRn());
            userNick.setText(userRankList.getUserRankInList().getRankUserArrayList().get(i).getUserNick());
            points.setText(userRankList.getUserRankInList().getRankUserArrayList().get(i).getPoints());
            // Rows alternate backgrounds: index 0 white, 1 the app background, 2 white again; the
            // checks below can replace this colour.
            if (i % 2 == 0) {
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));
            } else {
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_app_bg));
            }
            // Matching is on rank strings, not on user ids. Example: if the user's rank is "3",
            // the entry whose rank is "3" is highlighted and its avatar is replaced with the
            // signed-in user's own image.
            if (userRankList.getUserRankInList().getRankUserArrayList().get(i).getRn().equals(userRankList.getRankUser().getRn())) {
                neededUserInList = true;
                layout.setBackgroundColor(Color.parseColor("#156DBE"));
                rank.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                userNick.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                points.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                Glide.with(context)
                        .load(Settings.getUserAvatarImageUrl(context))
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .circleCrop()
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(150, 150)
                        .into(avatar);
            } else {
                // The entry ranked "1" gets its own fixed background unless it is the user's row,
                // which was handled in the branch above.
                if (userRankList.getUserRankInList().getRankUserArrayList().get(i).getRn().equals("1")){
                    layout.setBackgroundColor(Color.parseColor("#0FBA20"));
                }
                // Other users' avatars use their avatar timestamp as the Glide signature, so an
                // unchanged timestamp lets Glide reuse the image from its memory cache.
                Glide.with(context)
                        .load(userRankList.getUserRankInList().getRankUserArrayList().get(i).getAvatarUrl())
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .signature(new ObjectKey(userRankList.getUserRankInList().getRankUserArrayList().get(i).getAvatarTs()))
                        .circleCrop()
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(150, 150)
                        .into(avatar);
                rank.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                userNick.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                points.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            }
            rankingFantasyHolder.addView(layout);
        }
        // Reached when the user is not among the drawn rows, for example when ranked 12th with
        // only the top five shown.
        if (!neededUserInList) {
            View layout = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
            TextView rank = layout.findViewById(R.id.number);
            ImageView avatar = layout.findViewById(R.id.avatar_placeholder);
            TextView userNick = layout.findViewById(R.id.change_avatar_txt);
            TextView points = layout.findViewById(R.id.points);
            // A rank of "0" is shown as "-".
            if (userRankList.getRankUser().getRn().equals("0")) {
                rank.setText("-");
            } else {
                rank.setText(userRankList.getRankUser().getRn());
            }
            // With zero points the extra row is still added but set to GONE, so it takes no space;
            // its points text is then never set.
            if (userRankList.getRankUser().getPoints().equals("0")) {
                layout.setVisibility(View.GONE);
            } else {
                points.setText(userRankList.getRankUser().getPoints());
            }
            userNick.setText(Settings.getUserNick(context));
            layout.setBackgroundColor(Color.parseColor("#156DBE"));
            rank.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            userNick.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            points.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            Glide.with(context)
                    .load(Settings.getUserAvatarImageUrl(context))
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .circleCrop()
                    .placeholder(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(150, 150)
                    .into(avatar);
            rankingFantasyHolder.addView(layout);
        }
    }

    /**
     * Same layout rules as updateFantasyRankList for the global list, with two differences: a
     * missing context is replaced by getContext(), and the row icon is the points icon, loaded
     * only while an activity and a context are present.
     */
    private void updateGlobalRankList(UserRankList userRankList) {
        if (context == null) {
            context = getContext();
        }
        // Same cap as the fantasy list: min(size, 5) rows, for example 8 entries give 5 rows.
        int count = userRankList.getUserRankInList().getRankUserArrayList().size() < 6 ? userRankList.getUserRankInList().getRankUserArrayList().size() : 5;
        // Cleared first so a refresh replaces the previous rows instead of adding to them.
        rankingHolder.removeAllViews();
        boolean neededUserInList = false;
        for (int i = 0; i < count; i++) {
            View layout = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
            TextView rank = layout.findViewById(R.id.number);
            ImageView avatar = layout.findViewById(R.id.avatar_placeholder);
            TextView userNick = layout.findViewById(R.id.change_avatar_txt);
            TextView points = layout.findViewById(R.id.points);
            ImageView coins = layout.findViewById(R.id.rankTypeReward);
            if (getActivity() != null && context != null) {
                Glide.with(context).load(R.drawable.points_icon).into(coins);
            }
            rank.setText(userRankList.getUserRankInList().getRankUserArrayList().get(i).getRn());
            userNick.setText(userRankList.getUserRankInList().getRankUserArrayList().get(i).getUserNick());
            points.setText(userRankList.getUserRankInList().getRankUserArrayList().get(i).getPoints());
            if (i % 2 == 0) {
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));
            } else {
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.main_app_bg));
            }
            // As in the fantasy list, the user's row is found by equal rank strings, and a match
            // stops the extra user row below from being added.
            if (userRankList.getUserRankInList().getRankUserArrayList().get(i).getRn().equals(userRankList.getRankUser().getRn())) {
                neededUserInList = true;
                layout.setBackgroundColor(Color.parseColor("#156DBE"));
                rank.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                userNick.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                points.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
                Glide.with(context)
                        .load(Settings.getUserAvatarImageUrl(context))
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .circleCrop()
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(150, 150)
                        .into(avatar);
            } else {
                if (userRankList.getUserRankInList().getRankUserArrayList().get(i).getRn().equals("1")){
                    layout.setBackgroundColor(Color.parseColor("#0FBA20"));
                }
                Glide.with(context)
                        .load(userRankList.getUserRankInList().getRankUserArrayList().get(i).getAvatarUrl())
                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .signature(new ObjectKey(userRankList.getUserRankInList().getRankUserArrayList().get(i).getAvatarTs()))
                        .circleCrop()
                        .placeholder(R.drawable.avatar_placeholder)
                        .error(R.drawable.avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(150, 150)
                        .into(avatar);
                rank.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                userNick.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                points.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            }
            rankingHolder.addView(layout);
        }
        // Adds the user's own row when none of the drawn rows matched, with "-" for rank "0" and
        // the row hidden when points are "0".
        if (!neededUserInList) {
            View layout = LayoutInflater.from(context).inflate(R.layout.ranking_item, null);
            TextView rank = layout.findViewById(R.id.number);
            ImageView avatar = layout.findViewById(R.id.avatar_placeholder);
            TextView userNick = layout.findViewById(R.id.change_avatar_txt);
            TextView points = layout.findViewById(R.id.points);
            if (userRankList.getRankUser().getRn().equals("0")) {
                rank.setText("-");
            } else {
                rank.setText(userRankList.getRankUser().getRn());
            }
            if (userRankList.getRankUser().getPoints().equals("0")) {
                layout.setVisibility(View.GONE);
            } else {
                points.setText(userRankList.getRankUser().getPoints());
            }
            userNick.setText(Settings.getUserNick(context));
            layout.setBackgroundColor(Color.parseColor("#156DBE"));
            rank.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            userNick.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            points.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            Glide.with(context)
                    .load(Settings.getUserAvatarImageUrl(context))
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .circleCrop()
                    .placeholder(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(150, 150)
                    .into(avatar);
            rankingHolder.addView(layout);
        }
    }

    /**
     * Resolves every view field from the inflated root, so it must run right after inflation and
     * before any method that touches these fields. It also hides the gallery spinner and restores
     * the scroll offset saved in onStop.
     */
    private void initLayouts() {
        ivUserAvatar = view.findViewById(R.id.profile_image);
        settingsImgBtn = view.findViewById(R.id.settings_img);
        userNickName = view.findViewById(R.id.user_nick_name);
        changeAvatarTxt = view.findViewById(R.id.change_avatar_txt);
        changeAvatarType = view.findViewById(R.id.change_avatar_relative);
        pointsTxt = view.findViewById(R.id.points_txt);
        pointsValue = view.findViewById(R.id.points_value);
        coinsTxt = view.findViewById(R.id.coins_txt);
        coinsValue = view.findViewById(R.id.coins_value);
        rankingTxt = view.findViewById(R.id.ranking_txt);
        seeFullGlobalTxt = view.findViewById(R.id.ranking_full_txt);
        badgesTxt = view.findViewById(R.id.badges_txt);
        seeFullbadgesTxt = view.findViewById(R.id.badges_full_txt);
        badgeOne = view.findViewById(R.id.first_image);
        badgeTwo = view.findViewById(R.id.second_image);
        badgeThree = view.findViewById(R.id.third_image);
        fantasyRankingTxt = view.findViewById(R.id.fantasy_ranking_txt);
        seeFullFantasyTxt = view.findViewById(R.id.fantasy_ranking_full_txt);
        allYourBetsTxt = view.findViewById(R.id.all_bets_txt);
        photoGalleryTxt = view.findViewById(R.id.photo_txt);
        infoHolder = view.findViewById(R.id.info_image);
        rlNotification = view.findViewById(R.id.rlNotification);
        rankingHolder = view.findViewById(R.id.ranking_holder);
        progressGlobal = view.findViewById(R.id.progress_global);
        rankingFantasyHolder = view.findViewById(R.id.ranking_fantasy_holder);
        progressFantasy = view.findViewById(R.id.progress_fantasy);
        globalRankingHolder = view.findViewById(R.id.global_ranking_holder);
        globalFantasyHolder = view.findViewById(R.id.global_fantasy_holder);
        photoAndVideoGallery = view.findViewById(R.id.photo_gallery_relative);
        lastPushesRelative = view.findViewById(R.id.last_pushes_relative);
        lastPushesTxt = view.findViewById(R.id.last_pushes_txt);
        logoutRelative = view.findViewById(R.id.logout_relative);
        logoutTxt = view.findViewById(R.id.logout_txt);
        progressPicturesAndVideos = view.findViewById(R.id.progressBar);
        // Starts hidden; only a click on the gallery row shows it.
        progressPicturesAndVideos.setVisibility(View.GONE);
        mainProgressBar = view.findViewById(R.id.progress_bar);
        allBetsRelative = view.findViewById(R.id.all_bets_relative);
        scrollView = view.findViewById(R.id.scrollView);
        // No offset is stored the first time the profile opens, so the scroll position stays at
        // the top; the int cast unboxes the Integer that onStop stored.
        if (MyApplication.getInstance().get(AppConstants.profileYScroll) != null) {
            int scrollTo = (int) MyApplication.getInstance().get(AppConstants.profileYScroll);
            scrollView.scrollTo(0, scrollTo);
        }
    }
}
