/*
 * Shows the end-of-quiz dialog and sends the finished result. It reads the quiz from the
 * application-wide store under "quizDetails", and the score, coins and correct-answer count from
 * the fragment arguments. It then calls NetworkViewModel.quizInteraction with itself as the
 * DownloadQuizPoints callback. When the reply arrives in onDownloadCompleted, it fills in point
 * and coin totals, rewards and share bonuses, and pushes the new totals into the app store and
 * main header. The share button captures the score layout as an image, opens a share chooser and
 * reports the share through sendGamesResults, whose callbacks refresh the totals. The ranking
 * label replaces the dialog with QuizRankingFragment.
 */
package com.teldanix.ui.gamequiz;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.Fade;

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
import com.qualania.network.DownloadQuizPoints;
import com.qualania.network.maindata.quiz.QuizDetails;
import com.qualania.network.maindata.quizranklist.QuizResultsXml;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.games.GameResultsInterface;
import com.qualania.network.onrequest.games.GamesResultsXml;
import com.qualania.util.ImageDataUtil;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.HashMap;

public class QuizFinishDialogFragment extends DialogFragment implements DownloadQuizPoints, GameResultsInterface {

    /**
     * Label and value views bound in initViews; most of them are written either in setTerms or
     * when the server reply arrives.
     */
    private TextView tvScore, tvPoints, tvRanking, tvCorrectAnswersValue, tvPointsTerm, tvCoins, tvPointsWon, tvWinCoinsTerm,
            tvShareTitle, tvShareMessage,  tvSharePoints, tvShareCoins, tvCorrectAnswersTerm,
            tvWonCoins, tvCongratulations, tvScoreTerm, tvNecaxaOfficialApp;

    private ImageView ivScreenshot, ivClose, ivUserAvatar, ivUserAvatarFinish;
    private LinearLayout llPoints, llShare, llCoins, llshareApp;
    private RelativeLayout llScores;
    private ProgressBar progressBar;
    private QuizDetails quizDetails;
    private LinearLayout userHeader;
    /**
     * Hold the "coins" and "score" argument strings sent to the server; updateRankingList
     * overwrites them with whatever the arguments hold, including null for a missing key.
     */
    private String points = "", score = "";
    private Button btnDone;
    /**
     * References to this fragment itself, kept as the callback objects handed to the network
     * calls.
     */
    private DownloadQuizPoints downloadQuizPoints;
    private NetworkViewModel networkViewModel;
    /**
     * Request parameters, rebuilt from scratch before each call (result upload and share report).
     */
    private HashMap<String, String> data;
    private Context context;
    /**
     * Number of correct answers from the arguments; 0 when the key is absent.
     */
    private int correctAnswers;
    private GameResultsInterface gameResultsInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Context and view model must be set before initViews and updateRankingList, since the
        // avatar loads and the network call use them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_quiz_finish, container);
        context = getContext();
        // Scoped to this fragment, so the view model lives as long as the dialog.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        downloadQuizPoints = this;
        gameResultsInterface = this;
        // Must already hold the finished quiz; its id and question list are read in
        // updateRankingList and the click handlers without a null check.
        quizDetails = (QuizDetails) MyApplication.getInstance().get("quizDetails");

        // initViews has to run first, because setTerms and updateRankingList write into the views
        // it binds.
        initViews(view);
        clickListeners();
        setTerms();
        updateRankingList();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "222");
        }
    }

    /**
     * Fills the fixed labels with localized terms looked up by key.
     */
    private void setTerms() {
        tvCongratulations.setText(AppUtil.getTerm(AppConstants.quiz_completed));
        tvScoreTerm.setText(AppUtil.getTerm("quiz_score"));
        tvRanking.setText(AppUtil.getTerm("quiz_see_rank"));
        tvShareTitle.setText(AppUtil.getTerm("games_share_title"));
        tvShareMessage.setText(AppUtil.getTerm("games_share_txt"));
        btnDone.setText(AppUtil.getTerm("btn_done"));
        tvNecaxaOfficialApp.setText(AppUtil.getTerm(AppConstants.share_app));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);

    }

    private void clickListeners() {
        // Opens the ranking screen in the host's fragment_main container with the quiz id as
        // "quiz_id", then dismisses the dialog. Because of the back-stack entry, Back returns to
        // the screen under it.
        tvRanking.setOnClickListener(view -> {
            QuizRankingFragment quizRankingFragment = QuizRankingFragment.newInstance();
            quizRankingFragment.setEnterTransition(new Fade());

            Bundle bundle  = new Bundle();
            bundle.putString("quiz_id", quizDetails.getQuizId());
            quizRankingFragment.setArguments(bundle);
            getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right_animation,
                            R.anim.exit_to_left_animation,
                            R.anim.enter_from_left,
                            R.anim.exit_from_right_animation)
                    .add(R.id.fragment_main, quizRankingFragment).addToBackStack(null).commit();
            dismiss();

        });

        btnDone.setOnClickListener(view -> dismiss());

        // Hides the screenshot image, header, share, done and ranking views and shows the app
        // banner before capturing. This way the captured llScores image reflects that layout. Then
        // it turns the image into a Uri, using the user's nick.
        llShare.setOnClickListener(view -> {
            llshareApp.setVisibility(View.VISIBLE);
            ivScreenshot.setVisibility(View.GONE);
            userHeader.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            btnDone.setVisibility(View.GONE);
            tvRanking.setVisibility(View.GONE);
            ImageDataUtil.createScreenshot(llScores, ivScreenshot, context);
            Uri uri = ImageDataUtil.getImageUri(ivScreenshot, context, Settings.getUserNick(context));

            // A null Uri means nothing is shared, and the views stay in their capture state.
            if (uri != null) {
                shareResults(uri);
            }
        });

        // Only works inside MainActivity, because of the cast; handleMultipleClicks is applied
        // after the profile opens.
        ivUserAvatar.setOnClickListener(view -> {
            ((MainActivity) getActivity()).userProfileClick();
            Util.handleMultipleClicks(ivUserAvatar);
        });

    }

    /**
     * Sends the screenshot with ACTION_SEND and a read-permission grant. setType afterwards forces
     * the MIME type to image/jpeg, and the image travels in EXTRA_STREAM. After the chooser
     * starts, the buttons return and the banner hides. The share is then reported with action "2"
     * and owner "share", and the reply refreshes totals in onResultShared.
     */
    private void shareResults(Uri uri) {

        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, getActivity().getContentResolver().getType(uri));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/jpeg");
            startActivity(Intent.createChooser(intent, "Choose an app"));

            llShare.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.VISIBLE);
            llshareApp.setVisibility(View.GONE);

            data = new HashMap<>();
            data.put("key", "YOUR_API_KEY");
            data.put("app_id", "4");
            data.put("user_id", Settings.getUserR(context));
            data.put("action", "2");
            data.put("quiz_id", quizDetails.getQuizId() );
            networkViewModel.sendGamesResults(data, gameResultsInterface,context,  "share");
        }
    }

    /**
     * Binds every view and hides the close icon for good. It then loads the user's avatar,
     * circle-cropped, into both avatar views, with the placeholder shown while loading and on
     * error. The disk cache is off, so a changed avatar is always refetched.
     */
    private void initViews(View view) {
        tvScore = view.findViewById(R.id.tvScore);
        tvPoints = view.findViewById(R.id.tvPoints);
        tvRanking = view.findViewById(R.id.tvRanking);
        tvWonCoins  = view.findViewById(R.id.tvCoinsValue);
        ivClose = view.findViewById(R.id.ivClose);
        llPoints = view.findViewById(R.id.llPoints);
        progressBar = view.findViewById(R.id.progressBar);
        tvCongratulations = view.findViewById(R.id.tvCongratulations);
        tvScoreTerm = view.findViewById(R.id.tvScoreTerm);
        tvPointsTerm = view.findViewById(R.id.tvPointsTerm);
        llShare = view.findViewById(R.id.llShare);
        ivScreenshot = view.findViewById(R.id.ivScreenshot);
        userHeader = view.findViewById(R.id.userHeader);
        btnDone = view.findViewById(R.id.btnDone);
        tvWinCoinsTerm = view.findViewById(R.id.tvWinCoinsTerm);
        llScores = view.findViewById(R.id.llScore);
        tvShareTitle = view.findViewById((R.id.tvShareTitle));
        tvShareMessage = view.findViewById(R.id.tvShareMessage);
        tvSharePoints = view.findViewById(R.id.tvSharePoints);
        tvShareCoins = view.findViewById(R.id.tvShareCoins);
        tvCoins = view.findViewById(R.id.tvCoins);
        tvPointsWon = view.findViewById(R.id.tvPointsWon);
        llCoins = view.findViewById(R.id.llCoins);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        ivClose.setVisibility(View.GONE);
        ivUserAvatarFinish = view.findViewById(R.id.ivUserAvatarFinish);
        tvNecaxaOfficialApp = view.findViewById(R.id.tvNecaxaOfficialApp);
        llshareApp = view.findViewById(R.id.llshareApp);
        tvCorrectAnswersValue = view.findViewById(R.id.tvCorrectAnswersValue);
        tvCorrectAnswersTerm = view.findViewById(R.id.tvCorrectAnswersTerm);

        // The second avatar view may be absent from the layout, so it is loaded only if found.
        if (ivUserAvatarFinish != null) {
            Glide.with(context)
                    .load(Settings.getUserAvatarImageUrl(context))
                    .transition(new DrawableTransitionOptions().crossFade(
                            new DrawableCrossFadeFactory.Builder()
                                    .setCrossFadeEnabled(true)))
                    .circleCrop()
                    .placeholder(R.drawable.avatar_placeholder)
                    .error(R.drawable.avatar_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivUserAvatarFinish);
        }

        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions().crossFade(
                        new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);

    }

    /**
     * Reads the quiz outcome from the arguments and uploads it with action "1" together with the
     * quiz id and the user id. It shows the score and correct-answer ratio right away, while
     * points and coins wait for the reply. For example, 7 correct in a 10-question quiz shows
     * "7/10".
     */
    private void updateRankingList() {

        // newInstance always sets a Bundle, so the caller has to add "coins", "score" (strings)
        // and "correct_answers" (int). Missing keys give null and 0.
        if (getArguments() != null) {
            points = getArguments().getString("coins");
            correctAnswers = getArguments().getInt("correct_answers");
            score = getArguments().getString("score");
        }

        data = new HashMap<>();
        data.put("coins", points);
        data.put("score", score);
        data.put("quiz_id", quizDetails.getQuizId());
        data.put("key", "YOUR_API_KEY");
        data.put("user_id", Settings.getUserR(context));
        data.put("app_id", "4");
        data.put("action", "1");

        if (data != null) {
            networkViewModel.quizInteraction(data, context, downloadQuizPoints, context);
        }

        tvCorrectAnswersTerm.setText(AppUtil.getTerm(AppConstants.quiz_result_correct));
        tvCorrectAnswersValue.setText(correctAnswers + "/" + quizDetails.getQuizQuestions().size());
        tvScore.setText(score);

    }

    @Override
    public void onDownloadCompleted(QuizResultsXml results) {
        if (results != null) {

            // Stores the new wallet coins and virtual points app-wide before refreshing the main
            // header, which is expected to read them.
            MyApplication.getInstance().set("walletCoins", results.getUserInfo().getWalletCoins().getWalletCoins());
            MyApplication.getInstance().set("virtualPoints", results.getUserInfo().getVirtualPoints().getVirtualPoints());

            MainActivity.updateHeaderCoinsAndIcon("quiz_finish_dialog_fragment");

            progressBar.setVisibility(View.GONE);
            llPoints.setVisibility(View.VISIBLE);
            llCoins.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
            tvWinCoinsTerm.setText((AppUtil.getTerm("games_win_coins")));
            tvPoints.setText(results.getUserInfo().getVirtualPoints().getVirtualPoints());
            tvPointsWon.setText(results.getUserInfo().getRewardPoints().getReward());
            tvPointsTerm.setText(AppUtil.getTerm("games_win_points"));
            tvCoins.setText(results.getUserInfo().getWalletCoins().getWalletCoins());
            tvWonCoins.setText(results.getUserInfo().getRewardCoins().getReward());

            // A share bonus is shown only when non-empty, with a plus sign: "5" becomes "+5". An
            // empty value leaves the layout's text.
            if (!results.getShareInfo().getShareCoins().getShareCoins().equals("")) {
                tvShareCoins.setText("+" + results.getShareInfo().getShareCoins().getShareCoins());
            }

            if (!results.getShareInfo().getSharePoints().getSharePoints().equals("")) {
                tvSharePoints.setText("+" + results.getShareInfo().getSharePoints().getSharePoints());
            }
        }
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if (userInfo != null) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showDailyReward(userInfo);
            }
        }
    }


    /**
     * Returns the dialog with an empty argument Bundle for the caller to fill.
     */
    public static QuizFinishDialogFragment newInstance() {
        Bundle args = new Bundle();
        QuizFinishDialogFragment fragment = new QuizFinishDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Ranking replies are not used here; ranking is shown by QuizRankingFragment.
     */
    @Override
    public void onRankingDownloaded(QuizResultsXml results) {

    }

    @Override
    public void onResultsSent(GamesResultsXml results, String owner) {

        tvPoints.setText(results.getUserInfo().getVirtualPoints().getVirtualPoints());
        tvCoins.setText(results.getUserInfo().getWalletCoins().getWalletCoins());
    }

    @Override
    public void onResultShared(GamesResultsXml gamesResultsXml) {
        tvCoins.setText(gamesResultsXml.getUserInfo().getWalletCoins().getWalletCoins());
        tvPoints.setText(gamesResultsXml.getUserInfo().getVirtualPoints().getVirtualPoints());
    }
}
