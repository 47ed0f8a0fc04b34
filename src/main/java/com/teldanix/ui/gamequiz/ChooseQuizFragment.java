/*
 * Shows the quizzes stored in MyApplication under "quiezzes" in a RecyclerView, or a no-quiz
 * message when there are none. onCreateView finds the views, registers this fragment as
 * MainActivity's re-download listener and loads the list. onResume registers it again and onPause
 * clears it, so onDownloadCompleted, which reloads the list, reaches the fragment only while it is
 * resumed. As QuizInterface it handles a quiz closed without results: it restores that row's
 * opacity and removes the quiz id from the shared "userAddQuizes" list.
 */
package com.teldanix.ui.gamequiz;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamequiz.rv.ChooseQuizAdapter;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.quiz.QuizDetails;
import com.qualania.network.schedule.Schedule;
import com.qualania.util.Util;
import com.mivivan.network.userAdd.QuizId;

import java.util.ArrayList;

public class ChooseQuizFragment extends Fragment implements QuizInterface, DownloadCallback, GameRefreshInterface {

    private Context context;
    private View view;
    private TextView tvTitle, tvNoGamesAvailable;
    private ArrayList<QuizDetails> quizDetails;
    private RecyclerView rvQuestionAnswerItems;
    private RelativeLayout noGamesLayout;
    private ChooseQuizAdapter questionsAnswersAdapter;
    private QuizInterface quizInterface;
    private int position = 0;
    private String gameId = "";
    private DownloadCallback downloadCallback;
    private GameRefreshInterface gameRefreshInterface;

    public ChooseQuizFragment() {
    }

    public static ChooseQuizFragment newInstance() {
        Bundle args = new Bundle();
        ChooseQuizFragment fragment = new ChooseQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_choose_quiz, container, false);
        context = getContext();

        // Views must be found before getData runs, since getData sets their visibility and text.
        initViews(view);

        // All three listener fields point to this fragment; onResume uses a non-null
        // downloadCallback as the sign that onCreateView has already run.
        quizInterface = this;
        downloadCallback = this;
        gameRefreshInterface = this;

        ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        getData();

        tvTitle.setText(AppUtil.getTerm("quiz_choose"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            // context is set only in onCreateView, so stats are sent only once the view has been
            // created.
            Util.collectUserStats(context, "220");
        }
        if (downloadCallback != null) {
            ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        }
    }

    @Override
    public void onPause() {
        ((MainActivity) getActivity()).setReDownloadListener(null);
        super.onPause();
    }

    private void getData() {
        quizDetails = new ArrayList<>();
        quizDetails = (ArrayList<QuizDetails>) MyApplication.getInstance().get("quiezzes");

        // A missing or empty stored list shows the no-quiz layout. Otherwise each call builds a
        // new adapter, so a reload after a download replaces the previous one.
        if (quizDetails != null && quizDetails.size() > 0) {
            rvQuestionAnswerItems.setVisibility(View.VISIBLE);
            noGamesLayout.setVisibility(View.GONE);
            createAdapter(quizDetails);
        } else {
            rvQuestionAnswerItems.setVisibility(View.GONE);
            noGamesLayout.setVisibility(View.VISIBLE);
            tvNoGamesAvailable.setText(AppUtil.getTerm("no_quiz_available"));
        }

    }

    private void createAdapter(ArrayList<QuizDetails> quizesList) {

        // Each call also sets a fresh layout manager, which drops the previous one along with its
        // scroll state.
        questionsAnswersAdapter = new ChooseQuizAdapter(context, quizesList, getParentFragmentManager(), quizInterface, gameRefreshInterface);
        rvQuestionAnswerItems.setAdapter(questionsAnswersAdapter);
        rvQuestionAnswerItems.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initViews(View view) {
        rvQuestionAnswerItems = view.findViewById(R.id.rvQuestionAnswerItems);
        tvTitle = view.findViewById(R.id.tvTitle);
        noGamesLayout = view.findViewById(R.id.noGamesLayout);
        tvNoGamesAvailable = view.findViewById(R.id.tvNoGamesAvailable);

    }

    @Override
    public void dismissQuizWithoutResults(String id) {
        // This is a linear search by quiz id over the list from the last getData; only the first
        // match is handled before the loop breaks.
        for (int i = 0; i < quizDetails.size(); i++) {
            if (quizDetails.get(i).getQuizId().equals(id)) {
                // The row is looked up by adapter position; a row that is off screen has no view.
                RecyclerView.ViewHolder holder = rvQuestionAnswerItems.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.itemView.setAlpha(1f);
                }
                // Only the first entry with this id is removed, and the list is then stored back
                // under the same key.
                ArrayList<QuizId> alreadyScannedQuizesList = (ArrayList<QuizId>) MyApplication.getInstance().get("userAddQuizes");
                if (alreadyScannedQuizesList != null && alreadyScannedQuizesList.size() > 0) {
                    for (int j = 0; j < alreadyScannedQuizesList.size(); j++) {
                        if (alreadyScannedQuizesList.get(j).getId().equals(id)) {
                            alreadyScannedQuizesList.remove(j);
                            MyApplication.getInstance().set("userAddQuizes", alreadyScannedQuizesList);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onAlLGamesSolved(String gameId, String resourceID) {

    }

    @Override
    public void onGameSolved(String gameId, int position) {

    }

    @Override
    public void onDownloadCompleted(String type, HomeWidget widget, Schedule schedule) {
        // Reloads from MyApplication whatever the download type, widget or schedule.
        getData();
    }
}
