/*
 * Shows the survey's closing dialog with the reward and the new point and coin totals. onCreate
 * sets the dialog style and onStart its window animation. onCreateView inflates the layout, loads
 * the circular user avatar, fills the labels and the values parsed from the "pollResults"
 * argument, and wires the buttons. Done dismisses the dialog, and tapping the avatar hands off to
 * the host activity's profile screen. Each resume records a screen-view statistic.
 */
package com.teldanix.fragments.surveys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.maindata.pollresults.PollResultsXml;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

/**
 * Final screen of a survey. The answers were already sent by the questions dialog; this one only
 * shows the reward and the new totals from that reply, passed as JSON under "pollResults".
 */
public class SurveyFinishDialogFragment extends DialogFragment {

    private Context context;
    private TextView tvCongratulations;
    private TextView tvPointsTerm;
    private TextView tvPointsReward;
    private TextView tvPoints;
    private TextView tvWinCoins;
    private TextView tvCoinsValue;
    private TextView tvCoins;
    private ImageView ivUserAvatar;
    private Button btnDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_survey_finish, container);
        // Set before initViews, because its Glide call needs the context.
        context = getContext();
        initViews(view);
        // Must follow initViews, since it writes into the views found there.
        setData();
        btnDone.setOnClickListener(v -> dismiss());
        // getActivity() must be a MainActivity, or the cast throws ClassCastException.
        ivUserAvatar.setOnClickListener(v -> {
            ((MainActivity) getActivity()).userProfileClick();
            Util.handleMultipleClicks(ivUserAvatar);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, AppConstants.surveyFinishScreen);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog and its window exist by then, unlike in onCreate.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is created, so it belongs in
        // onCreate rather than a later callback.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    private void initViews(View view) {
        tvCongratulations = view.findViewById(R.id.tvCongratulations);
        tvPointsTerm = view.findViewById(R.id.tvPointsTerm);
        tvPointsReward = view.findViewById(R.id.tvPointsReward);
        tvPoints = view.findViewById(R.id.tvPoints);
        tvWinCoins = view.findViewById(R.id.tvWinCoins);
        tvCoinsValue = view.findViewById(R.id.tvCoinsValue);
        tvCoins = view.findViewById(R.id.tvCoins);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        btnDone = view.findViewById(R.id.btnDone);

        // The avatar is not stored in Glide's disk cache and is resized to 150 by 150 and
        // circle-cropped. The placeholder shows while it loads and also when loading fails.
        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .circleCrop()
                .placeholder(R.drawable.avatar_placeholder)
                .error(R.drawable.avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(150, 150)
                .into(ivUserAvatar);
    }

    private void setData() {
        tvCongratulations.setText(AppUtil.getTerm(AppConstants.survey_completed));
        tvPointsTerm.setText(AppUtil.getTerm(AppConstants.games_win_points));
        tvWinCoins.setText(AppUtil.getTerm(AppConstants.games_win_coins));
        btnDone.setText(AppUtil.getTerm("btn_done"));

        PollResultsXml pollResults = null;
        // A Bundle from newInstance holds no "pollResults", so getString returns null and parsing
        // is skipped unless the caller added the JSON.
        if (getArguments() != null && getArguments().getString("pollResults") != null) {
            pollResults = new Gson().fromJson(getArguments().getString("pollResults"), PollResultsXml.class);
        }
        // Without a reply the reward rows keep their empty text.
        if (pollResults != null && pollResults.getUserInfo() != null) {
            // Only userInfo is null-checked, and its four nested reward and total objects are
            // dereferenced directly. Each value is set as the string the reply carried.
            tvPointsReward.setText(pollResults.getUserInfo().getRewardPoints().getReward());
            tvCoinsValue.setText(pollResults.getUserInfo().getRewardCoins().getReward());
            tvPoints.setText(pollResults.getUserInfo().getVirtualPoints().getVirtualPoints());
            tvCoins.setText(pollResults.getUserInfo().getWalletCoins().getWalletCoins());
        }
    }

    /**
     * The returned fragment has an empty arguments Bundle. A caller wanting reward values must put
     * the reply JSON under "pollResults" into getArguments() before the view is created.
     */
    public static SurveyFinishDialogFragment newInstance() {
        Bundle args = new Bundle();
        SurveyFinishDialogFragment fragment = new SurveyFinishDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
