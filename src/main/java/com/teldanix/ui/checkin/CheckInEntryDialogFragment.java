/*
 * Shows a check-in dialog with the user's points, coins and avatar, a card for the first live game
 * or else the first upcoming game, and a check-in button. Game data, user values and the club icon
 * setting are read from shared values in MyApplication. Once both location permissions are held,
 * the button is wired through enableCheckin: it opens CheckInMapDialogFragment for the next game
 * when that game has map coordinates and starts within 12 hours. Permission results reach
 * enableCheckin through EasyPermissions callbacks, the platform permission result and the return
 * from the app settings screen.
 */
package com.teldanix.ui.checkin;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.homepage.HomeXml;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives onPermissionsGranted and onPermissionsDenied from EasyPermissions once
 * onRequestPermissionsResult forwards the platform result to it.
 */
public class CheckInEntryDialogFragment extends DialogFragment implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    private TextView tvCoins;
    private ImageView ivClose;
    private TextView tvPoints;
    private ImageView ivUserAvatar;
    private TextView tvTerm;
    private Button btCheckIn;
    private Context context;
    private RelativeLayout rlNotification;
    private TextView tvTitle;
    /**
     * First entries of the next and live event lists from the home page data; each stays null when
     * its list is empty.
     */
    private ScheduleEvents nextGame;
    private ScheduleEvents liveGame;
    private HomeXml homeXml;

    /**
     * Check-in needs both fine and coarse location; hasPermissions only reports true when every
     * entry is granted.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request code for the permission request, also accepted in onActivityResult.
     */
    private final int LOCATION_ACCESS = 100;

    public CheckInEntryDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run first because clickListeners, updateUserInfo and setNextGameData use
        // the fields it assigns. setNextGameData must run before enableCheckin, which reads
        // nextGame.
        View view = inflater.inflate(R.layout.dialog_fragment_check_in_entry, container, false);
        context = getContext();
        initViews(view);
        clickListeners();
        updateUserInfo();
        setNextGameData(view);
        // Check-in is wired only for a confirmed, logged-in user; otherwise btCheckIn never gets a
        // click listener.
        if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
            if (EasyPermissions.hasPermissions(context, permissions)) {
                enableCheckin();
            } else {
                // If permission is not yet held, the listener is added later from one of the
                // permission callbacks.
                EasyPermissions.requestPermissions(this, AppUtil.getTerm(AppConstants.checkin_loc_enable), LOCATION_ACCESS, permissions);
            }
        }
        return view;
    }

    private void setNextGameData(View view) {

        // Requires a HomeXml to be stored under "homePage"; its event lists are only checked for
        // size, not for null.
        homeXml = (HomeXml) MyApplication.getInstance().get("homePage");

        if (homeXml.getHomeEvents().getNext().getHomeEvents().size() > 0){
            nextGame = homeXml.getHomeEvents().getNext().getHomeEvents().get(0);
        }

        if (homeXml.getHomeEvents().getLive().getHomeEvents().size() > 0){
            liveGame = homeXml.getHomeEvents().getLive().getHomeEvents().get(0);
        }

        ViewStub viewStub = view.findViewById(R.id.layoutStub);

        // A live game takes priority over the next game, and only one layout is inflated into the
        // ViewStub, since a stub can be inflated once.
        if (liveGame != null) {
            viewStub.setLayoutResource(R.layout.widget_game_row);
            View liveGameView = viewStub.inflate();
            TextView home_score = liveGameView.findViewById(R.id.home_score);
            TextView away_score = liveGameView.findViewById(R.id.away_score);
            TextView current_time = liveGameView.findViewById(R.id.tvCurrentTime);
            TextView league_name = liveGameView.findViewById(R.id.league_name);
            TextView home_club_name = liveGameView.findViewById(R.id.home_club_name);
            TextView away_club_name = liveGameView.findViewById(R.id.away_club_name);
            ImageView leagueIcon = liveGameView.findViewById(R.id.league_icon);
            ImageView homeIcon = liveGameView.findViewById(R.id.home_icon);
            ImageView awayIcon = liveGameView.findViewById(R.id.away_icon);
            TextView game_date = liveGameView.findViewById(R.id.game_date);

            league_name.setText(liveGame.getGroupName());
            home_club_name.setText(liveGame.getHomeAbbr());
            away_club_name.setText(liveGame.getAwayAbbr());
            String liveEventDate = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEEE, dd MMMM yyyy", liveGame.getStartTime());
            game_date.setText(liveEventDate);

            bindIcons(leagueIcon, homeIcon, awayIcon, liveGame);

            home_score.setText(liveGame.getHomeScore());
            away_score.setText(liveGame.getAwayScore());

            // Scores are compared as integers: the side that is ahead gets the first color and the
            // other side the second, and a tie gives both the second color. A non-numeric score is
            // caught here, so the scores keep the colors from the layout.
            try {
                if (Integer.parseInt(liveGame.getHomeScore()) > Integer.parseInt(liveGame.getAwayScore())) {
                    home_score.setTextColor(Color.parseColor("#E4002B"));
                    away_score.setTextColor(Color.parseColor("#2E2E2E"));
                } else if (Integer.parseInt(liveGame.getHomeScore()) < Integer.parseInt(liveGame.getAwayScore())) {
                    home_score.setTextColor(Color.parseColor("#2E2E2E"));
                    away_score.setTextColor(Color.parseColor("#E4002B"));
                } else {
                    home_score.setTextColor(Color.parseColor("#2E2E2E"));
                    away_score.setTextColor(Color.parseColor("#2E2E2E"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Status term, " - ", minute and an apostrophe; status S and minute 67 give "S - 67'".
            String currentTime = liveGame.getStatusMatchTerm() + " - " + liveGame.getMinuteMatch() + "'";
            current_time.setText(currentTime);

            // Stadium info reads the live game when there is one, otherwise the next game.
            setStadiumInfo(view);

        } else if (nextGame != null && liveGame == null) {

            viewStub.setLayoutResource(R.layout.widget_game_pregame_row);
            View nextGameView = viewStub.inflate();
            LinearLayout llProbability = nextGameView.findViewById(R.id.llProbability);
            // The pre-game row hides its probability block in this dialog.
            llProbability.setVisibility(View.GONE);

            TextView game_time = nextGameView.findViewById(R.id.game_time);
            TextView league_name = nextGameView.findViewById(R.id.league_name);
            TextView home_club_name = nextGameView.findViewById(R.id.home_club_name);
            TextView away_club_name = nextGameView.findViewById(R.id.away_club_name);
            ImageView leagueIcon = nextGameView.findViewById(R.id.league_icon);
            ImageView homeIcon = nextGameView.findViewById(R.id.home_icon);
            ImageView awayIcon = nextGameView.findViewById(R.id.away_icon);
            TextView game_date = nextGameView.findViewById(R.id.game_date);

            btCheckIn.setText(AppUtil.getTerm("checkin_btn"));

            // Start time of the next game, shown in its own field apart from the long date below.
            String time = DateConvertUtil.conDateWithTimeZoneTotime(context, nextGame.getStartTime());

            game_time.setText(time);

            league_name.setText(nextGame.getTournamentName());
            home_club_name.setText(nextGame.getHomeAbbr());
            away_club_name.setText(nextGame.getAwayAbbr());
            // This pattern parses the full date and time of the start time, as the live branch does.
            String eventDate = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "EEEE, dd MMMM yyyy", nextGame.getStartTime());
            game_date.setText(eventDate);

            bindIcons(leagueIcon, homeIcon, awayIcon, nextGame);

            setStadiumInfo(view);

        } else {
            // With neither a live nor a next game, the stub stays uninflated, setStadiumInfo is
            // skipped, and an error message is shown in rlNotification.
            Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                    AppUtil.getTerm(AppConstants.checkin_no_event),
                    rlNotification, 2000, 500);
        }
    }

    /**
     * Requires liveGame or nextGame to be non-null, which holds in both branches of
     * setNextGameData that call it.
     */
    private void setStadiumInfo(View view) {
        TextView tvCityTerm = view.findViewById(R.id.tvCityTerm);
        TextView tvStadiumTerm = view.findViewById(R.id.tvStadiumTerm);
        TextView tvCapacityTerm = view.findViewById(R.id.tvCapacityTerm);
        TextView tvCity = view.findViewById(R.id.tvCity);
        TextView tvStadium = view.findViewById(R.id.tvStadium);
        TextView tvCapacity = view.findViewById(R.id.tvCapacity);

        // Labels are looked up as translated terms; the values below are taken from the chosen
        // game.
        tvCityTerm.setText(AppUtil.getTerm("widget_city"));
        tvStadiumTerm.setText(AppUtil.getTerm("widget_stadium"));
        tvCapacityTerm.setText(AppUtil.getTerm("widget_capacity"));

        ScheduleEvents game = liveGame != null ? liveGame : nextGame;
        tvCity.setText(game.getCityName());
        tvStadium.setText(game.getVenueTerm());
        tvCapacity.setText(game.getCapacity());
    }

    /**
     * Requires a String stored under "clubIcons". When it is neither "2" nor "3", no image is
     * requested and the three views keep what the layout gives them.
     */
    private void bindIcons(ImageView leagueIcon, ImageView homeIcon, ImageView awayIcon, ScheduleEvents eventItem) {
        String clubLogos = (String) MyApplication.getInstance().get("clubIcons");

        if ((clubLogos.equals("2") || clubLogos.equals("3"))) {

            // Each URL is followed by "?=" and its timestamp, and that timestamp is also the Glide
            // signature, so a new timestamp bypasses the disk-cached resource.
            Glide.with(context)
                    .load(eventItem.getTournamentIcon() + "?=" + eventItem.getTournamentIconTs())
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.league_placeholder))
                    .signature(new ObjectKey(eventItem.getTournamentIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(leagueIcon);

            Glide.with(context)
                    .load(eventItem.getHomeIcon() + "?=" + eventItem.getHomeIconTs())
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder))
                    .signature(new ObjectKey(eventItem.getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(homeIcon);

            Glide.with(context)
                    .load(eventItem.getAwayIcon() + "?=" + eventItem.getAwayIconTs())
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder))
                    .signature(new ObjectKey(eventItem.getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(awayIcon);
        }
    }

    private void updateUserInfo() {
        // Points and coins are cast to String, so the values stored under these keys must be
        // Strings or null.
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        // DiskCacheStrategy.NONE keeps the avatar out of the disk cache, so each open reloads it.
        // The image is requested at 150 by 150 pixels and cropped to a circle, and the placeholder
        // is also shown when loading fails.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // getDialog can be null, for example when the fragment is not shown as a dialog, so the
        // animation is applied only when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(
                    R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it is in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    private void clickListeners() {

        ivClose.setOnClickListener(view -> {
            dismiss();
        });

        ivUserAvatar.setOnClickListener(view -> {
            Util.handleMultipleClicks(ivUserAvatar);
            ((MainActivity) getActivity()).userProfileClick();
        });
    }

    /**
     * Uses nextGame even when the card shows a live game. Without a next game or with empty
     * coordinates, nothing is attached. Repeated calls only replace the previous listener.
     */
    private void enableCheckin() {
        if (nextGame != null && !nextGame.getMapCoordinates().equals("")) {
            // The hours until the start are computed once, when the listener is attached, not at
            // each click.
            String hoursUntilGameStart = DateConvertUtil.calculateTimeLeftForGames(nextGame.getStartTime());
            btCheckIn.setOnClickListener(view -> {
                // The string must parse as an integer. "13" shows the error, while "12" or "5"
                // opens the map dialog.
                if (Integer.parseInt(hoursUntilGameStart) > 12) {
                    Util.makeNotification(GFMinimalNotificationStyle.ERROR, context,
                            AppUtil.getTerm(AppConstants.checkin_hour),
                            rlNotification, 2000, 500);
                } else {
                    // Passes the next game's coordinates, venue term and sport event id under the
                    // keys "coordinates", "stadium_name" and "sportEventId".
                    CheckInMapDialogFragment fragment = CheckInMapDialogFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("coordinates", nextGame.getMapCoordinates());
                    bundle.putString("stadium_name", nextGame.getVenueTerm());
                    bundle.putString("sportEventId", nextGame.getSportEventId());
                    fragment.setArguments(bundle);
                    fragment.show(getParentFragmentManager(), null);
                }
            });
        }
    }

    private void initViews(View view) {
        tvCoins = view.findViewById(R.id.tvCoins);
        ivClose = view.findViewById(R.id.ivClose);
        tvPoints = view.findViewById(R.id.tvPoints);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        tvTerm = view.findViewById(R.id.tvTerm);
        btCheckIn = view.findViewById(R.id.btCheckIn);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(AppUtil.getTerm("checkin_btn"));
        btCheckIn.setText(AppUtil.getTerm("checkin_btn"));
        tvTerm.setText(AppUtil.getTerm("checkin_text"));
        rlNotification = view.findViewById(R.id.rlNotification);
    }

    /**
     * Creates the fragment with an empty argument bundle, keeping the no-argument constructor the
     * framework needs to recreate it.
     */
    public static CheckInEntryDialogFragment newInstance() {
        Bundle args = new Bundle();
        CheckInEntryDialogFragment fragment = new CheckInEntryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the settings screen opened by AppSettingsDialog comes back with
        // DEFAULT_SETTINGS_REQ_CODE, and enableCheckin runs again for that code as well as for
        // LOCATION_ACCESS.
        if (requestCode == LOCATION_ACCESS || requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            enableCheckin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The forward to EasyPermissions triggers onPermissionsGranted or onPermissionsDenied, so
        // enableCheckin can run both there and in the check below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (requestCode == LOCATION_ACCESS) {
            // Only the first entry of grantResults is checked, which is the fine location
            // permission as listed in the permissions field.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // user has allowed this permission
                enableCheckin();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
       // The callback fires even when only part of the list was granted, so hasPermissions
       // confirms that both location permissions are now held.
       if (EasyPermissions.hasPermissions(context, permissions)){
           enableCheckin();
       }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial opens a dialog leading to the app settings, with a translated title; the
        // result returns through onActivityResult.
        new AppSettingsDialog.Builder(this)
                .setTitle(AppUtil.getTerm(AppConstants.checkin_loc_denied))
                .build().show();
    }
}
