/*
 * Shows the leaderboard for the current quiz. On creation it reads the quiz from the application
 * store under "quizDetails" and requests its ranking with action "0", passing itself as the
 * DownloadQuizPoints callback. It also loads the user's avatar. When onRankingDownloaded arrives,
 * it fills the list through QuizRankingAdapter. If the current user is not in that list, a
 * separate row shows the user's own rank and points. The other callbacks either do nothing or
 * forward a daily reward to MainActivity.
 */
package com.teldanix.ui.gamequiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamequiz.rv.QuizRankingAdapter;
import com.qualania.network.DownloadQuizPoints;
import com.qualania.network.maindata.quiz.QuizDetails;
import com.qualania.network.maindata.quizranking.User;
import com.qualania.network.maindata.quizranklist.QuizResultsXml;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class QuizRankingFragment extends Fragment implements DownloadQuizPoints {

    private TextView tvUsername, tvPoints, tvUsernameTerm, tvPointsTerm, tvTitle, tvMyPosition, tvPosition;
    private RecyclerView rvUserRanking;
    private QuizDetails quizDetails;
    private QuizRankingAdapter quizRankingAdapter;
    private DownloadQuizPoints downloadQuizPoints;
    private LinearLayout llMyPosition;
    private ImageView ivUserAvatar;
    /**
     * Stored in onCreateView and used for preferences, Glide and the stats call.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching, since the fragment manager adds the view to its container.
        View view = inflater.inflate(R.layout.fragment_quiz_ranking, container, false);
        context = getContext();
        // This fragment itself, handed to quizInteraction as the reply callback.
        downloadQuizPoints = this;

        initViews(view);
        setTerms();
        getData();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "223");
        }
    }

    private void setTerms() {
        tvUsernameTerm.setText(AppUtil.getTerm("quiz_rank_username"));
        tvPointsTerm.setText(AppUtil.getTerm("quiz_rank_score"));
        tvTitle.setText(AppUtil.getTerm("quiz_rank_title"));
    }

    private void initViews(View view) {
        rvUserRanking = view.findViewById(R.id.rvUserRanking);
        llMyPosition = view.findViewById(R.id.llMyPosition);
        tvMyPosition = view.findViewById((R.id.tvMyPosition));
        tvPosition = view.findViewById(R.id.tvPosition);
        tvUsername = view.findViewById(R.id.tvUsername);
        tvPoints = view.findViewById(R.id.tvPoints);
        tvUsernameTerm = view.findViewById(R.id.tvUsernameTerm);
        tvPointsTerm = view.findViewById(R.id.tvPointsTerm);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);

    }

    /**
     * Builds the ranking request from the stored quiz's id and the user id, then starts it. It
     * also loads the avatar for the "my position" row. The disk cache keeps the decoded resource,
     * and there is no error image, unlike the finish dialog.
     */
    private void getData() {

        quizDetails = new QuizDetails();
        // Throws if no quiz was stored, because getQuizId is called on it next.
        quizDetails = (QuizDetails) MyApplication.getInstance().get("quizDetails");

        HashMap<String, String> data = new HashMap<>();
        data.put("quiz_id", quizDetails.getQuizId());
        data.put("key", "YOUR_API_KEY");
        data.put("user_id", Settings.getUserR(context));
        data.put("app_id", "4");
        data.put("action", "0" );
        NetworkViewModel networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        networkViewModel.quizInteraction(data, context, downloadQuizPoints, context);

        Glide.with(context)
                .load(Settings.getUserAvatarImageUrl(context))
                .transition(new DrawableTransitionOptions().crossFade(
                        new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.avatar_placeholder)
                .override(150,150)
                .into(ivUserAvatar);

    }

    /**
     * Creates the adapter and layout manager on the first call only; later calls pass the new list
     * to updateUsers, so a single adapter instance is kept.
     */
    private void createAdapter(ArrayList<User> users) {

        if (quizRankingAdapter == null) {
            quizRankingAdapter = new QuizRankingAdapter(context, users);
            rvUserRanking.setAdapter(quizRankingAdapter);
            rvUserRanking.setLayoutManager(new LinearLayoutManager(context));
        } else {
            quizRankingAdapter.updateUsers(users);
        }
    }

    @Override
    public void onRankingDownloaded(QuizResultsXml results) {

        boolean userIsInList = false;
        ArrayList<User> users = results.getQuizRank().getUsersList();
        createAdapter(users);

        for (int i = 0; i < users.size(); i++) {

            if (users.get(i).getUserId().equals(Settings.getUserR(context))) {
                userIsInList = true;
                llMyPosition.setVisibility(View.GONE);
                break;
            }

        }

        if (!userIsInList) {
            if (!results.getUserRank().getUserRankPosition().equals("0")) {
                llMyPosition.setVisibility(View.VISIBLE);
                tvMyPosition.setText(AppUtil.getTerm("quiz_rank_my_position"));
                tvPosition.setText(results.getUserRank().getUserRankPosition() + ".");
                tvUsername.setText(Settings.getUserNick(context));
                tvPoints.setText(results.getUserRank().getPoints());
            }
        }
    }

    /**
     * Returns the fragment with an empty Bundle; the quiz comes from the application store, not
     * from arguments.
     */
    public static QuizRankingFragment newInstance() {
        Bundle args = new Bundle();
        QuizRankingFragment fragment = new QuizRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDownloadCompleted(QuizResultsXml quizResults) {

    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        if (userInfo != null) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showDailyReward(userInfo);
            }
        }
    }
}
