/*
 * Shows a bet slip for one scheduled match and sends the wager to the server. onCreateView reads
 * the bet type and the match (as JSON) from the arguments, then runs initViews, clickListeners and
 * setData in that order, because the later two use the views found by the first. Typing a stake
 * recalculates the "to win" label from the odd that matches the bet type. Pressing place bet
 * builds a request map for NetworkViewModel with this dialog as the BettingInterface callback, and
 * the result arrives in onBetPlaced, onBetError or onBetsDownloaded.
 */
package com.teldanix.ui.betting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.dialogs.FantasyPushNotificationDialog;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.tournaments.fixtures.NoBetsInterface;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.betting.Bets;
import com.qualania.network.onrequest.betting.BettingInterface;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.HashMap;

public class PlaceBetDialog extends DialogFragment implements BettingInterface {
    /**
     * clubIcons and the two club icon URLs start as empty strings and keep that value unless
     * setData fills them; betType is one of "0", "1" or "2" and selects the odd and probability
     * used.
     */
    private String clubIcons="",homeClubIconUrl="",awayClubIconUrl="",nextEventJson="",betType, odd;
    private Context context;
    private RelativeLayout rlNotification;
    private Button btCancel,btPlaceBet;
    private TextView tvBet,tvHomeClubName,tvHomeBet,tvAwayClubName,tvAwayBet,tvEventDate,tvEventTime,tvLiveRoundName,tvRiskTitle,tvToWinTitle,tvToWinValue,tvLeagueName,tvUserName,tvFantasyBettingTitle,tvCoins,tvPoints,tvWalletTitle;
    private EditText etRiskValue;
    private ScheduleEvents nextEvent;
    private ImageView ivUserAvatar,ivLeagueIcon,ivHomeClubLogo,ivAwayClubLogo;
    /**
     * Set to this dialog in onCreateView and handed to the network call, so server results come
     * back to the callback methods below.
     */
    private BettingInterface bettingInterface;
    /**
     * Passed on to FantasyPushNotificationDialog after a bet is placed; it stays null when the
     * no-argument constructor is used.
     */
    private NoBetsInterface noBetsInterface;

    /**
     * Used when the framework recreates the fragment on its own, which leaves noBetsInterface
     * unset.
     */
    public PlaceBetDialog() {
    }

    public PlaceBetDialog(NoBetsInterface noBetsInterface) {
        this.noBetsInterface = noBetsInterface;
    }

    /**
     * context is stored before initViews because initViews reads the user nick with it, and both
     * listeners and setData need the views to exist first.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_place_bet, container);

        bettingInterface = this;

        Gson gson = new Gson();
        if (getArguments() != null) {
            betType = getArguments().getString("bet_type");
            nextEventJson = getArguments().getString("nextEvent");
            // Gson rebuilds the match from the JSON string put into the arguments under
            // "nextEvent".
            nextEvent = gson.fromJson(nextEventJson, ScheduleEvents.class);
        }

        context = getContext();

        initViews(view);
        clickListeners();
        setData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The entry animation is applied to the window on every start, and only once a dialog
            // exists.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and uses the WideDialog theme for the dialog window.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.WideDialog);
    }

    /**
     * Fills the slip from nextEvent and app-wide values, and attaches the stake watcher that keeps
     * tvToWinValue current.
     */
    private void setData(){
        tvLeagueName.setText(nextEvent.getSeasonName());
        //LOAD USER AVATAR
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
        //LOAD TOURNAMENT ICON
        Glide.with(context)
                .load(nextEvent.getTournamentIcon()+"?="+nextEvent.getTournamentIconTs())
                .transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.league_placeholder).circleCrop())
                .circleCrop()
                .signature(new ObjectKey(nextEvent.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivLeagueIcon);

        //PREPARE MATCH DATA
        if(nextEvent != null){
            // "0" shows "1" with the home probability, "1" shows "2" with the away probability and
            // "2" shows "X" with the draw probability, e.g. type "2" and draw probability 27 give
            // "X" and "27%".
            if(betType.equals("0")){
                tvHomeBet.setText("1");
                tvAwayBet.setText(nextEvent.getProbabilityHome()+"%");
            }else if(betType.equals("1")){
                tvHomeBet.setText("2");
                tvAwayBet.setText(nextEvent.getProbabilityAway()+"%");
            }else if(betType.equals("2")){
                tvHomeBet.setText("X");
                tvAwayBet.setText(nextEvent.getProbabilityDraw()+"%");
            }

            //SHOW ONLY ONE AVAILABLE RANK CLUB NAME HOME / AWAY
            String eventDate = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss","dd.MM.yyyy",nextEvent.getStartTime());
            String eventTime = DateConvertUtil.conDateWithTimeZoneTotime(context,nextEvent.getStartTime());
            tvEventDate.setText(eventDate);
            tvEventTime.setText(eventTime);
            // The short club name is preferred, and the full term is used only when the short name
            // is an empty string.
            tvHomeClubName.setText(nextEvent.getHomeShort().equals("") ? nextEvent.getHomeTerm() : nextEvent.getHomeShort());
            tvAwayClubName.setText(nextEvent.getAwayShort().equals("") ? nextEvent.getAwayTerm() : nextEvent.getAwayShort());

            //SHOW ONLY ONE AVAILABLE RANK ROUND NAME
            if (!nextEvent.getRoundNumber().equals("")) {
                // Round number "0" or an empty number shows the round term; any other number shows
                // the rankRound term, a space and the number, e.g. "5" gives the term followed by
                // " 5".
                if(nextEvent.getRoundNumber().equals("0")) {
                    tvLiveRoundName.setText(nextEvent.getRoundTerm());
                }else{
                    tvLiveRoundName.setText(AppUtil.getTerm(AppConstants.rankRound)+ " " +nextEvent.getRoundNumber());
                }
            } else {
                tvLiveRoundName.setText(nextEvent.getRoundTerm());
            }

            //LOAD CLUB ICONS
            clubIcons = (String) MyApplication.getInstance().get("clubIcons");
            // Only values "3" or "2" build icon URLs; the icon timestamp is appended after "?=" so
            // a new timestamp gives a new URL.
            if (clubIcons.equals("3") || clubIcons.equals("2")) {
                homeClubIconUrl = nextEvent.getHomeIcon() + "?=" + nextEvent.getHomeIconTs();
                awayClubIconUrl = nextEvent.getAwayIcon() + "?=" + nextEvent.getAwayIconTs();
            }

            // The ObjectKey signature uses the icon timestamp, so a cached resource is replaced
            // once the timestamp changes.
            Glide.with(context)
                    .load(homeClubIconUrl)
                    .transition(new DrawableTransitionOptions()
                            .crossFade(new DrawableCrossFadeFactory.Builder()
                                    .setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                    .signature(new ObjectKey(nextEvent.getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivHomeClubLogo);

            Glide.with(context)
                    .load(awayClubIconUrl)
                    .transition(new DrawableTransitionOptions()
                            .crossFade(new DrawableCrossFadeFactory.Builder()
                                    .setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                    .signature(new ObjectKey(nextEvent.getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivAwayClubLogo);

            //SET WALLET COINS
            String walletCoins = "";
            // A missing wallet value shows as an empty string instead of being cast from null.
            if(MyApplication.getInstance().get("walletCoins") != null)
                walletCoins = (String) MyApplication.getInstance().get("walletCoins");
            tvCoins.setText(walletCoins);
            tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));
        }

        tvToWinValue.setText("0");
        etRiskValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is 0 when characters are only deleted, so the label is reset first and
                // then recalculated below from what remains, e.g. "125" to "12" shows "0" and then
                // the value for 12.
                if(count == 0){
                    tvToWinValue.setText("0");
                }
                try{
                    //CALCULATE WINNING VALUE
                    if(Integer.parseInt(s.toString().trim()) > Float.valueOf(Float.parseFloat((String) MyApplication.getInstance().get("walletCoins")))){
                        tvToWinValue.setText(AppUtil.getTerm(AppConstants.bet_amount_bigg));
                    }else{
                        // Any parse failure, such as a decimal stake like "2.5", ends in the empty
                        // catch and leaves the label as it was.
                        calculateWinValue(s.toString().trim());
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Cancel only closes the dialog; place bet sends the request or closes the dialog when the
     * login check fails.
     */
    private void clickListeners(){

        btCancel.setOnClickListener((View v) -> {
            Util.handleMultipleClicks(v);
            dismiss();
        });

        btPlaceBet.setOnClickListener((View v) -> {
            Util.handleMultipleClicks(v);
            // A user who fails AppUtil.checkIfUserIsConfAndLoggedIn gets no request, only a
            // dismissed dialog.
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {
                //CHECK IF BET VALUE IS PUT IN FIELD
                if (etRiskValue.getText().toString().length() > 0) {
                    // The map carries the request fields for the betting call: user, match id, the
                    // raw stake text and the bet type read from the arguments.
                    HashMap<String, String> bettingMap = new HashMap<>();
                    bettingMap.put("key", "YOUR_API_KEY");
                    bettingMap.put("app_id", "4");
                    bettingMap.put("action", "2");
                    bettingMap.put("user_id", Settings.getUserR(context));
                    bettingMap.put("match_id", nextEvent.getSportEventId());
                    bettingMap.put("wager", etRiskValue.getText().toString());
                    bettingMap.put("bet_type", betType);

                    // Inside the lambda, this is still the dialog, so the ViewModel is scoped to
                    // this fragment.
                    NetworkViewModel wm = new ViewModelProvider(this).get(NetworkViewModel.class);
                    wm.bettingNetworkCall(bettingMap, bettingInterface, context, null);
                } else {
                    // An empty stake field puts the amountEmpty term into the "to win" label
                    // instead of sending anything.
                    tvToWinValue.setText(AppUtil.getTerm(AppConstants.amountEmpty));
                }
            }else{
                dismiss();
            }
        });

    }

    /**
     * Binds every view and sets its translated labels through AppUtil.getTerm, so it has to run
     * before clickListeners and setData use these fields.
     */
    private void initViews(View view){
        btCancel = view.findViewById(R.id.btCancel);
        btPlaceBet = view.findViewById(R.id.btPlaceBet);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        ivLeagueIcon = view.findViewById(R.id.ivLeagueIcon);
        ivHomeClubLogo = view.findViewById(R.id.ivHomeClubLogo);
        ivAwayClubLogo = view.findViewById(R.id.ivAwayClubLogo);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvWalletTitle = view.findViewById(R.id.tvWalletTitle);
        tvCoins = view.findViewById(R.id.tvCoins);
        tvPoints = view.findViewById(R.id.tvPoints);
        tvFantasyBettingTitle = view.findViewById(R.id.tvFantasyBettingTitle);
        tvLeagueName = view.findViewById(R.id.tvLeagueName);
        tvLiveRoundName = view.findViewById(R.id.tvLiveRoundName);
        tvBet = view.findViewById(R.id.tvBet);
        tvHomeClubName = view.findViewById(R.id.tvHomeClubName);
        tvHomeBet = view.findViewById(R.id.tvHomeBet);
        tvAwayClubName = view.findViewById(R.id.tvAwayClubName);
        tvAwayBet = view.findViewById(R.id.tvAwayBet);
        tvEventDate = view.findViewById(R.id.tvEventDate);
        tvEventTime = view.findViewById(R.id.tvEventTime);
        tvRiskTitle = view.findViewById(R.id.tvRiskTitle);
        etRiskValue = view.findViewById(R.id.etRiskValue);
        tvToWinTitle = view.findViewById(R.id.tvToWinTitle);
        tvToWinValue = view.findViewById(R.id.tvToWinValue);

        //SET TRANSLATIONS
        tvRiskTitle.setText(AppUtil.getTerm(AppConstants.bet_risk_txt));
        tvToWinTitle.setText(AppUtil.getTerm(AppConstants.bet_to_win_txt));
        tvFantasyBettingTitle.setText(AppUtil.getTerm(AppConstants.bet_header_txt));
        tvWalletTitle.setText(AppUtil.getTerm(AppConstants.bet_in_wallet));
        btCancel.setText(AppUtil.getTerm(AppConstants.bet_cancel));
        btPlaceBet.setText(AppUtil.getTerm(AppConstants.bet_add_pick));

        tvUserName.setText(Settings.getUserNick(context));
        tvBet.setText(AppUtil.getTerm(AppConstants.bet_betDesc));

        rlNotification = view.findViewById(R.id.rlNotification);
    }

    /**
     * The bundle starts empty, so the caller has to add "bet_type" and "nextEvent" before the
     * dialog is shown for onCreateView to find a match.
     */
    public static PlaceBetDialog newInstance(NoBetsInterface noBetsInterface) {
        Bundle args = new Bundle();

        PlaceBetDialog fragment = new PlaceBetDialog(noBetsInterface);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMoreBetsClicked(int betStatus) {}

    @Override
    public void onBetsDownloaded(Bets bets) {
        Util.makeNotification(GFMinimalNotificationStyle.SUCCESS, context, AppUtil.getTerm(AppConstants.placed_bet_txt),  ((MainActivity) getActivity()).getRlNotification(), 2000, 500);
        dismiss();
    }

    @Override
    public void onBetPlaced(String coins) {
        // Nothing happens when the fragment is no longer attached; otherwise the header gets the
        // returned coins, the dialog closes, and the fantasy dialog is created only while Settings
        // says it has not been shown yet.
        if(getActivity() != null){
            ((MainActivity) getActivity()).updateHeader(coins);
            dismiss();
            if(!Settings.getFantasyDialogShowed(context)){
                FantasyPushNotificationDialog fantasyPushNotificationDialog = new FantasyPushNotificationDialog(context, noBetsInterface);
                fantasyPushNotificationDialog.createFantasyPushNotificationDialog();
            }
        }
    }

    @Override
    public void onBetError(String message) {
        // The server message is used as a term key, and the result is shown in this dialog's own
        // notification area instead of the activity's.
        Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(message), rlNotification, 2000, 500);
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // The daily reward is forwarded to MainActivity only when both the user info and the
        // activity are present.
        if (userInfo != null && getActivity() != null) {
            ((MainActivity) getActivity()).showDailyReward(userInfo);
        }
    }

    /**
     * Multiplies the stake by the odd for the bet type and rounds to two decimals, e.g. odd "2.35"
     * and stake "7" give 16.45 × 100 = 1645, so the label shows "16.45".
     */
    private void calculateWinValue(String riskAmount) {
        if(!riskAmount.equals("")){
            double amount = Double.parseDouble(riskAmount);

            if (betType.equals("0")) {
                double toWinValue = Math.round(Double.parseDouble(nextEvent.getOddHome()) * amount * 100.0) / 100.0;
                tvToWinValue.setText(Double.toString(toWinValue));
            } else if (betType.equals("1")) {
                double toWinValue = Math.round(Double.parseDouble(nextEvent.getOddAway()) * amount * 100.0) / 100.0;
                tvToWinValue.setText(Double.toString(toWinValue));
            } else if (betType.equals("2")) {
                double toWinValue = Math.round(Double.parseDouble(nextEvent.getOddDraw()) * amount * 100.0) / 100.0;
                tvToWinValue.setText(Double.toString(toWinValue));
            }
        }else{
            // An empty stake resets the label to "0".
            tvToWinValue.setText("0");
        }
    }

}
