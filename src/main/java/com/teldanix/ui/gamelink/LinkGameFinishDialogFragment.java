/*
 * Shows a non-cancellable result dialog after a link game or a direction game ends. onCreateView
 * binds views, wires clicks and calls setData, which reads the game values from the arguments,
 * fills the labels from AppUtil terms and at once posts the result through
 * NetworkViewModel.sendGamesResults tagged "send". The dialog passes itself as the
 * GameResultsInterface receiver: onResultsSent stores the new point and coin totals in
 * MyApplication, tells the GameRefreshInterface given at construction which game was solved, and
 * reveals the reward rows. Sharing captures a screenshot, opens a share chooser and posts a second
 * request tagged "share". A gameTypeName of "directionGame" switches texts, stats code and action
 * value; any other value is handled as a link game.
 */
package com.teldanix.ui.gamelink;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.games.GameResultsInterface;
import com.qualania.network.onrequest.games.GamesResultsXml;
import com.qualania.util.ImageDataUtil;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.HashMap;

public class LinkGameFinishDialogFragment extends DialogFragment implements GameResultsInterface {
    private Context context;
    private Button btnDone;
    private TextView tvPoints;
    private TextView tvTime;
    private TextView tvCoins;
    private ImageView ivClose;
    private LinearLayout llPoints;
    private LinearLayout llCoins;
    private ProgressBar progressBar;
    private LinearLayout llShare;
    private LinearLayout llScores;
    private ImageView ivShare;
    private ImageView ivScreenshot;
    private TextView tvCongratulations;
    private TextView tvWinCoins;
    private TextView tvCoinsValue;
    private TextView tvPointsReward;
    private TextView tvTimeTerm;
    private TextView tvPointsTerm;
    private TextView tvShareTitle;
    private TextView tvShareMessage;
    private TextView tvSharePoints;
    private TextView tvShareCoins;
    private ImageView ivUserAvatarFinish;
    private ImageView ivUserAvatar;
    /**
     * Request parameters for the share call, rebuilt on each share.
     */
    private HashMap<String, String> data;
    /**
     * Shown for link games; direction games show timePlayed instead.
     */
    private String time="";
    private String timePlayed="";
    private String imagePath="";
    /**
     * "directionGame" selects the direction behaviour; any other value means a link game.
     */
    private String gameTypeName="";
    private NetworkViewModel networkViewModel;
    private String gameId;
    private String points ="";
    private String correctAnswers="";
    private String totalAnswers="";
    /**
     * This dialog itself, passed to NetworkViewModel as the result receiver.
     */
    private GameResultsInterface gameResultsInterface;
    private LinearLayout userHeader;
    private TextView tvNecaxaOfficialApp;
    private LinearLayout llCorrect;
    private TextView tvCorrectAnswersTerm;
    private TextView tvCorrectAnswersValue;
    private LinearLayout llshareApp;
    /**
     * Told which game was solved once the server accepts the result.
     */
    private GameRefreshInterface gameRefreshInterface;
    /**
     * Index sent back with onGameSolved so the list can refresh that row.
     */
    private int position;

    public LinkGameFinishDialogFragment(GameRefreshInterface gameRefreshInterface, int position) {
        this.gameRefreshInterface = gameRefreshInterface;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_link_game_finish, container);
        // Back press and outside touch can't close the dialog; in the shown code only the Done
        // button calls dismiss.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        context = getContext();
        gameResultsInterface = this;
        // Scoped to this dialog, so the ViewModel lives as long as the dialog does.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        // Order matters: clickListeners and setData use the views bound by initViews, and setData
        // ends by sending the result.
        initViews(view);
        clickListeners();
        setData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context!=null){
            // The null check covers arguments without "gameTypeName"; the stats code depends on
            // the game type.
            if (gameTypeName!=null && gameTypeName.equals("directionGame")){
                Util.collectUserStats(context,"242");
            }else{
                Util.collectUserStats(context,"232");
            }
        }
    }

    /**
     * Posts the finished game: action "2" for direction games and "1" for link games, with game_id
     * and points from the arguments. If no points were given, String.valueOf turns null into the
     * text "null".
     */
    private void sendResults() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("app_id", "YOUR_APP_ID");
        params.put("user_id", Settings.getUserR(context));
        if (gameTypeName.equals("directionGame")){
            params.put("action","2");
        }else{
            params.put("action","1");
        }
        params.put("game_id", gameId);
        params.put("points", String.valueOf(points));
        networkViewModel.sendGamesResults(params,gameResultsInterface,context,"send");
    }

    /**
     * Arguments are read only when present; newInstance supplies an empty Bundle, so the caller
     * must put these keys into it before the dialog is shown.
     */
    private void setData() {
        if (getArguments() != null) {
            points = getArguments().getString("points");
            time = getArguments().getString("time");
            timePlayed = getArguments().getString("timePlayed");
            gameId = getArguments().getString("game_id");
            gameTypeName = getArguments().getString("gameTypeName");
            correctAnswers = getArguments().getString("correctAnswers");
            totalAnswers = getArguments().getString("totalAnswers");
        }

        // Shows the stored totals until onResultsSent replaces them with the server's values.
        tvCoins.setText((String) MyApplication.getInstance().get("walletCoins"));
        tvPoints.setText((String) MyApplication.getInstance().get("virtualPoints"));

        if (gameTypeName.equals("directionGame")){
            tvCongratulations.setText(AppUtil.getTerm(AppConstants.direction_completed));
            tvCorrectAnswersTerm.setText(AppUtil.getTerm("games_correct_answers"));
            // Shows a score such as "7/10", and the time is followed by a double quote, so "45"
            // shows as 45".
            tvCorrectAnswersValue.setText(correctAnswers+"/"+totalAnswers);
            llCorrect.setVisibility(View.VISIBLE);
            tvTime.setText(timePlayed+"\"");
        }else{
            tvCongratulations.setText(AppUtil.getTerm(AppConstants.link_completed));
            tvTime.setText(time+"\"");
        }

        tvTimeTerm.setText(AppUtil.getTerm("games_your_time"));
        tvPointsTerm.setText(AppUtil.getTerm("games_win_points"));
        tvShareTitle.setText(AppUtil.getTerm("games_share_title"));
        tvShareMessage.setText(AppUtil.getTerm("games_share_txt"));
        btnDone.setText(AppUtil.getTerm("btn_done"));
        tvWinCoins.setText(AppUtil.getTerm("games_win_coins"));
        tvNecaxaOfficialApp.setText(AppUtil.getTerm(AppConstants.share_app));
        // Sent last, after every label is filled.
        sendResults();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog window exists by onStart, so the entry animation is set here.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment builds its dialog after this and the style has to
        // be known by then.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);

    }

    private void clickListeners() {
        // Changes visibility before the capture so the screenshot of llScores reflects the share
        // state, then turns ivScreenshot into an image Uri named after the user's nick. With a
        // null Uri nothing is shared and the hidden controls stay hidden.
        llShare.setOnClickListener(view -> {
            llshareApp.setVisibility(View.VISIBLE);
            ivScreenshot.setVisibility(View.GONE);
            userHeader.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            btnDone.setVisibility(View.GONE);
            ImageDataUtil.createScreenshot(llScores,ivScreenshot, context);
            Uri imageUri = ImageDataUtil.getImageUri(ivScreenshot,context,Settings.getUserNick(context));
            if (imageUri!=null)
                shareResults(imageUri);
        });

        btnDone.setOnClickListener(v -> dismiss());

        // Opens the user profile through MainActivity, then passes the avatar view to
        // Util.handleMultipleClicks.
        ivUserAvatar.setOnClickListener(view -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.userProfileClick();
            Util.handleMultipleClicks(ivUserAvatar);
        });
    }

    /**
     * Opens a chooser with the screenshot, restores the share and Done controls, then posts a
     * share request with share=1 tagged "share".
     */
    private void shareResults(Uri imageUri) {
        if (imageUri!=null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the chosen app read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageUri, getActivity().getContentResolver().getType(imageUri));
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // setType clears the data set two lines above, so the image reaches the target only
            // through EXTRA_STREAM, typed image/jpeg.
            intent.setType("image/jpeg");
            startActivity(Intent.createChooser(intent, "Choose an app"));
            llShare.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            llshareApp.setVisibility(View.GONE);
        }
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "YOUR_APP_ID");
        data.put("user_id", Settings.getUserR(context));
        if (gameTypeName.equals("directionGame")){
            data.put("action","2");
        }else{
            data.put("action","1");
        }
        data.put("game_id", gameId);
        data.put("share", "1");
        networkViewModel.sendGamesResults(data,gameResultsInterface,context,"share");
    }


    /**
     * Binds every view, hides the close icon and loads the user avatar twice.
     */
    private void initViews(View view) {
        tvPoints = (TextView) view.findViewById(R.id.tvPoints);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvCoins = (TextView) view.findViewById(R.id.tvCoins);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        llPoints = (LinearLayout) view.findViewById(R.id.llPointsFinish);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        ivShare = (ImageView) view.findViewById(R.id.ivShare);
        ivScreenshot = (ImageView) view.findViewById(R.id.ivScreenshot);
        llScores = (LinearLayout) view.findViewById(R.id.llScores);
        userHeader = (LinearLayout) view.findViewById(R.id.userHeader);
        llShare = (LinearLayout) view.findViewById(R.id.llShare);
        tvCongratulations = (TextView) view.findViewById(R.id.tvCongratulations);
        llCoins = (LinearLayout) view.findViewById(R.id.llCoinsFinish);
        tvWinCoins = (TextView) view.findViewById(R.id.tvWinCoins);
        tvCoinsValue = (TextView) view.findViewById(R.id.tvCoinsValue);
        btnDone = (Button) view.findViewById(R.id.btnDone);
        tvPointsReward = (TextView) view.findViewById(R.id.tvPointsReward);

        ivClose.setVisibility(View.GONE);
        tvCongratulations = (TextView) view.findViewById(R.id.tvCongratulations);
        tvTimeTerm = (TextView) view.findViewById(R.id.tvTimeTerm);
        tvPointsTerm = (TextView) view.findViewById(R.id.tvPointsTerm);
        tvShareTitle = (TextView) view.findViewById(R.id.tvShareTitle);
        tvShareMessage = (TextView) view.findViewById(R.id.tvShareMessage);
        tvSharePoints = (TextView) view.findViewById(R.id.tvSharePoints);
        tvShareCoins = (TextView) view.findViewById(R.id.tvShareCoins);
        ivUserAvatarFinish = (ImageView) view.findViewById(R.id.ivUserAvatarFinish);
        ivUserAvatar = (ImageView) view.findViewById(R.id.ivUserAvatar);
        tvCorrectAnswersTerm = (TextView) view.findViewById(R.id.tvCorrectAnswersTerm);
        tvCorrectAnswersValue = (TextView) view.findViewById(R.id.tvCorrectAnswersValue);
        llCorrect = (LinearLayout) view.findViewById(R.id.llCorrect);
        tvNecaxaOfficialApp = (TextView) view.findViewById(R.id.tvNecaxaOfficialApp);
        llshareApp = (LinearLayout) view.findViewById(R.id.llshareApp);

        // Both avatar loads skip the disk cache, so a changed avatar is fetched again; the header
        // copy is cut to a 150x150 circle.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);

        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivUserAvatarFinish);
    }

    /**
     * The Bundle starts empty; the receiver and position go through the constructor.
     */
    public static LinkGameFinishDialogFragment newInstance(GameRefreshInterface gameRefreshInterface, int position) {
        Bundle args = new Bundle();
        LinkGameFinishDialogFragment fragment = new LinkGameFinishDialogFragment(gameRefreshInterface, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null reply changes nothing, so the list is not told the game was solved. Otherwise the
     * solved game is reported first, the new totals are stored and shown in the header, the
     * progress bar gives way to the reward rows, and share rewards get a "+" prefix, so 5 coins
     * shows as "+5".
     */
    @Override
    public void onResultsSent(GamesResultsXml resultsXml, String type) {
        if (resultsXml!=null){
            gameRefreshInterface.onGameSolved(gameId,position);
            MyApplication.getInstance().set("virtualPoints",resultsXml.getUserInfo().getVirtualPoints().getVirtualPoints());
            MyApplication.getInstance().set("walletCoins",resultsXml.getUserInfo().getWalletCoins().getWalletCoins());
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.updateHeaderCoinsAndIcon("survey_questions_answer_fragment");
            progressBar.setVisibility(View.GONE);
            llPoints.setVisibility(View.VISIBLE);
            llCoins.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
            tvPoints.setText(resultsXml.getUserInfo().getVirtualPoints().getVirtualPoints());
            tvCoins.setText(resultsXml.getUserInfo().getWalletCoins().getWalletCoins());
            tvPointsReward.setText(resultsXml.getUserInfo().getRewardPoints().getReward());
            tvCoinsValue.setText(resultsXml.getUserInfo().getRewardCoins().getReward());
            tvShareCoins.setText("+"+resultsXml.getShareInfo().getShareCoins().getShareCoins());
            tvSharePoints.setText("+"+resultsXml.getShareInfo().getSharePoints().getSharePoints());
        }
    }

    /**
     * Only the labels change here; the stored totals and the activity header are updated only by
     * onResultsSent.
     */
    @Override
    public void onResultShared(GamesResultsXml resultsXml) {
        tvPoints.setText(resultsXml.getUserInfo().getVirtualPoints().getVirtualPoints());
        tvCoins.setText(resultsXml.getUserInfo().getWalletCoins().getWalletCoins());
        tvPointsReward.setText(resultsXml.getUserInfo().getRewardPoints().getReward());
        tvCoinsValue.setText(resultsXml.getUserInfo().getRewardCoins().getReward());
    }

    /**
     * Shows the daily reward only when user info came back and the dialog is still attached to an
     * activity.
     */
    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if (userInfo!=null){
            if (getActivity()!=null) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.showDailyReward(userInfo);
            }
        }
    }
}
