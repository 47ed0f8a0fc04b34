/*
 * Shows one poll question in a dialog that can't be cancelled, lets the user vote, and displays
 * each answer's share of the votes. getData loads the poll from the MyApplication store and builds
 * the answers adapter; for a poll that is answered or historical, it also asks for the current
 * vote counts. The vote from onPollAnswerClick and the count lookup both go through
 * NetworkViewModel.updatePollsVotes with this fragment as the PollResultsInterface, so every reply
 * arrives in onResultsSent or onFailure. onResultsSent merges the returned counts into
 * pollsAnswers, and calculatePollPercentage turns them into rounded percentages and pushes them to
 * the adapter.
 */
package com.teldanix.fragments.pollsfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.polls.PollAnswerClickListener;
import com.teldanix.adapters.polls.PollAnswersAdapter;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.pollresults.PollResult;
import com.qualania.network.maindata.pollresults.PollResultsXml;
import com.qualania.network.maindata.pollresults.UserVotes;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.polls.PollResultsInterface;
import com.qualania.network.maindata.polls.PollsAnswer;
import com.qualania.network.maindata.polls.PollsDetails;
import com.qualania.network.maindata.polls.PollsQuestion;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.mivivan.network.userAdd.PollId;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PollQuestionsAnswersFragment extends DialogFragment implements PollAnswerClickListener,
        PollResultsInterface  {

    private RecyclerView rvPollAnswers;
    private TextView tvPollQuestion,tvCoins,tvPoints;
    private ImageView ivPoll,ivClose,ivUserAvatar,ivPollBg,ivTopBackground;
    private ArrayList<PollsAnswer> pollsAnswers;
    private Context context;
    private PollAnswersAdapter pollAnswersAdapter;
    private NetworkViewModel networkViewModel;
    private HashMap<String, String> data;
    private PollResultsInterface pollResultsNetworkInterface;
    private PollResult pollResult;
    private RelativeLayout rlNotification;
    private ProgressBar progressBar;
    private ArrayList<PollId> pollIdArrayList;
    private PollsDetails pollsDetails;
    /**
     * Poll id taken from the cached PollsDetails; it is sent with both network actions and
     * reported back through gameRefreshInterface.
     */
    private String pollsId = "";
    private PollsQuestion pollsQuestions;
    /**
     * Sent as the "type" parameter on every request and never changed in this class.
     */
    private String type = "1";
    /**
     * Largest rounded percentage and the index of its first occurrence, both filled in by
     * calculatePollPercentage. maxPercentage is still 0 when getData first creates the adapter.
     */
    int maxPercentage = 0;
    int indexOfMaxPercentage = 0;
    private PollAnswerClickListener pollAnswerClickListener;
    private ArrayList<Integer> totalVotes;
    private ArrayList<Integer> totalAnsweredVotes;
    private String coins = "";
    /**
     * The answer the user just tapped, sent as "answer_id".
     */
    private String answerID = "";
    private UserVotes userVotes = new UserVotes();
    /**
     * The answer id the server reports as the user's vote, handed to the adapter with each update.
     * It stays empty until a reply carries user votes.
     */
    private String userAnswerID = "";
    private boolean pollAnswered = false;
    private String isHistory = "";
    /**
     * Set only when the user votes here. This way wallet and points are refreshed after a vote but
     * not after a plain count lookup.
     */
    private boolean answerClicked = false;
    private GameRefreshInterface gameRefreshInterface;
    private int position;

    public PollQuestionsAnswersFragment() {
        // Required by the system to recreate the fragment.
    }

    /**
     * The callback and list position live only in fields, not in the arguments Bundle. A fragment
     * recreated through the no-argument constructor therefore has a null callback and position 0.
     */
    public PollQuestionsAnswersFragment(GameRefreshInterface gameRefreshInterface, int position) {
        this.gameRefreshInterface = gameRefreshInterface;
        this.position = position;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_poll_questions_answers, null);
        // These two calls block back-press and outside-tap dismissal, so ivClose is the way to
        // close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.WideDialog);
        context = getContext();
        pollResultsNetworkInterface = this;
        pollAnswerClickListener = this;
        // The ViewModel is scoped to this fragment rather than to the activity.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        initViews(rootView);
        // getData needs the views bound by initViews, and clickListener needs ivClose.
        getData();
        clickListener();
        return rootView;
    }

     @Override
     public void onResume() {
        super.onResume();
        if (context != null) {
            Util.collectUserStats(context, "251");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate applies it before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.WideDialog);
    }

    private void clickListener() {
        ivClose.setOnClickListener(view -> dismiss());
    }


    private void initViews(View rootView) {
        rvPollAnswers = rootView.findViewById(R.id.rvPollAnswers);
        tvPollQuestion = rootView.findViewById(R.id.tvPollQuestion);
        ivPoll = rootView.findViewById(R.id.ivPoll);
        ivClose = rootView.findViewById(R.id.ivClose);
        rlNotification = rootView.findViewById(R.id.rlNotification);
        progressBar = rootView.findViewById(R.id.progressBar);
        ivTopBackground = rootView.findViewById(R.id.ivTopBackground);
    }

    /**
     * Reads the wallet coins, the selected poll and the poll id list from the MyApplication store.
     * Only the first question of the poll is shown, so the cached PollsDetails and its question
     * list must be present and non-empty.
     */
    private void getData() {
        pollsAnswers = new ArrayList<>();
        pollsDetails = new PollsDetails();
        pollIdArrayList = new ArrayList<>();
        pollsQuestions = new PollsQuestion();

        coins = (String) MyApplication.getInstance().get("walletCoins");
        pollsDetails = (PollsDetails) MyApplication.getInstance().get("pollDetails");
        pollIdArrayList = (ArrayList<PollId>) MyApplication.getInstance().get("pollIdArrray");

        pollsQuestions = pollsDetails.getPollsQuestions().get(0);
        pollsId = pollsDetails.getPoll_id();
        pollsAnswers = pollsQuestions.getPollsAnswers();
        tvPollQuestion.setText(pollsQuestions.getPollsQuestionContent());
        // The picture change time is appended to the URL and also used as the Glide signature. A
        // new picture version then misses the cache, while an unchanged one reuses the stored
        // resource.
        String url = pollsDetails.getPicUrl() + "?ts=" + pollsDetails.getPicChangeTime();
        Glide.with(context).load(url).placeholder(R.drawable.polls_bg).signature(new ObjectKey(pollsDetails.getPicChangeTime()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(ivPoll);

        // The header background is loaded only when the question has its own picture URL.
        if (!pollsQuestions.getPicUrl().equals("")) {
            Glide.with(context).load(pollsQuestions.getPicUrl() + "?ts=" + pollsQuestions.getPicChangeTime()).signature(new ObjectKey(pollsQuestions.getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(ivTopBackground);
        }
        if (getArguments() != null) {
            pollAnswered = getArguments().getBoolean("pollAnswered");
            isHistory = getArguments().getString("isHistory");
        }
        // Any one of the argument flag, the cached answered flag or history status "1" means
        // results are shown, so current votes are fetched. An open poll only gets the adapter and
        // waits for a tap.
        if (pollAnswered || pollsDetails.isPollAnswered() || pollsDetails.getIsHistory().equals("1")) {
            createAdapter(pollsAnswers, pollsId, maxPercentage);
            getPollVotes(pollsId);
        } else {
            createAdapter(pollsAnswers, pollsId, maxPercentage);
        }
    }

    /**
     * Asks for current counts without voting. The reply lands in onResultsSent with answerClicked
     * still false, so the wallet is left alone.
     */
    private void getPollVotes(String id) {
        progressBar.setVisibility(View.VISIBLE);
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("user_id", Settings.getUserR(context));
        data.put("action", Constants.actionGetPollVotes);
        data.put("polls_id", id);
        data.put("type", type);
        if (data != null) {
            networkViewModel.updatePollsVotes(data, context, pollResultsNetworkInterface);
        }
    }

    /**
     * Turns each answer's vote string into a rounded share of the total, reading an empty string
     * as 0 votes. Example: votes 1, 1, 1 give 33.3 each, which round to 33 and sum to 99. The
     * first maximum, index 0, is then raised to 34, giving 34, 33, 33.
     */
    private void calculatePollPercentage(ArrayList<PollsAnswer> pollsAnswers) {

        indexOfMaxPercentage = 0;
        totalAnsweredVotes = new ArrayList<>();

        for (int i = 0; i < pollsAnswers.size(); i++) {
            int votes;
            if (!pollsAnswers.get(i).getVotes().equals("")) {
                votes = Integer.parseInt(pollsAnswers.get(i).getVotes());
            } else {
                votes = 0;
            }
            totalAnsweredVotes.add(votes);
        }
        int newVotesResult = 0;
        for (int i = 0; i < totalAnsweredVotes.size(); i++) {
            newVotesResult += totalAnsweredVotes.get(i);
        }
        double newPercentageResult = 0;
        for (int i = 0; i < pollsAnswers.size(); i++) {
            int newVote;
            if (!pollsAnswers.get(i).getVotes().equals("")) {
                newVote = Integer.parseInt(pollsAnswers.get(i).getVotes());
            } else {
                newVote = 0;
            }
            // Skips the division when the total is zero.
            if (newVotesResult > 0) {
                newPercentageResult = (((double) newVote / newVotesResult)) * 100;
            }
            String roundedPollPercentage = String.valueOf(Math.round(newPercentageResult));
            pollsAnswers.get(i).setPercentage(roundedPollPercentage);
        }


        List<Integer> percentagesArray = new ArrayList<>();
        for (int i = 0; i < pollsAnswers.size(); i++) {
            int integerValue = Integer.parseInt(pollsAnswers.get(i).getPercentage());
            percentagesArray.add(integerValue);
        }
        if (percentagesArray.size() > 0) {
            // indexOf returns the first of several equal maxima, so a tie goes to the earliest
            // answer.
            maxPercentage = Collections.max(percentagesArray);
            indexOfMaxPercentage = percentagesArray.indexOf(maxPercentage);
        }


        int sumRoundedPercentages = 0;
        for (int i = 0; i < percentagesArray.size(); i++) {
            int integerValue = percentagesArray.get(i);
            sumRoundedPercentages += integerValue;
        }

        // nudge the largest share by one point when rounding leaves the total off 100
        if (sumRoundedPercentages > 100) {
            int resultPercentage = Integer.parseInt(pollsAnswers.get(indexOfMaxPercentage).getPercentage());
            pollsAnswers.get(indexOfMaxPercentage).setPercentage(String.valueOf(resultPercentage - 1));
        } else if (sumRoundedPercentages < 100) {
            int resultPercentage = Integer.parseInt(pollsAnswers.get(indexOfMaxPercentage).getPercentage());
            pollsAnswers.get(indexOfMaxPercentage).setPercentage(String.valueOf(resultPercentage + 1));
        }

        // The adapter already exists from getData, so the new percentages and the user's answer id
        // reach it here.
        if(pollAnswersAdapter!=null){
            pollAnswersAdapter.updateAnswers(pollsAnswers, indexOfMaxPercentage,userAnswerID);
        }
    }

    /**
     * Builds the adapter once; later calls only update it, keeping the custom layout manager in
     * place.
     */
    private void createAdapter(ArrayList<PollsAnswer> pollsAnswers, String id, int maxPercentage){

            if (pollAnswersAdapter == null) {
                pollAnswersAdapter = new PollAnswersAdapter(context, pollsAnswers, pollAnswerClickListener, pollsQuestions, maxPercentage, id,userAnswerID);
                rvPollAnswers.setAdapter(pollAnswersAdapter);
                rvPollAnswers.setLayoutManager(new LinearLayoutManager(context) {
                    // every answer row gets a fixed share of the list height
                    @Override
                    public boolean checkLayoutParams(RecyclerView.LayoutParams params) {
                        // Each row gets the list height divided by 4.5, so a 900 px list gives 200
                        // px rows and about four and a half rows fit. Returning true accepts the
                        // changed params.
                        params.height = (int) ((double) getHeight() / 4.5);
                        return true;
                    }
                });
            } else {
                pollAnswersAdapter.updateAnswers(pollsAnswers, maxPercentage,userAnswerID);
            }
    }

    @Override
    public void onPollAnswerClick(String id, PollsQuestion pollsQuestion) {
        // Clicks are turned off in the adapter and on each attached row. getChildAt returns only
        // rows currently laid out, which is why a view can be null.
        pollAnswersAdapter.disableViewsClick();
        for (int i = 0; i < pollsQuestion.getPollsAnswers().size(); i++) {
            View view = rvPollAnswers.getChildAt(i);
            if(view!=null) {
                LinearLayout linearLayout = view.findViewById(R.id.rlPollAnswer);
                linearLayout.setClickable(false);
                linearLayout.setFocusable(false);
                rvPollAnswers.setClickable(false);
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        // Marks the coming reply as the result of a vote, so onResultsSent refreshes the wallet
        // and notifies the list.
        answerClicked = true;
        answerID = id;
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "4");
        data.put("user_id", Settings.getUserR(context));
        data.put("action", Constants.actionUpdatePollVotes);
        data.put("polls_id", pollsId);
        data.put("answer_id", answerID);
        data.put("type", type);
        if (data != null) {
            networkViewModel.updatePollsVotes(data, context, pollResultsNetworkInterface);
        }
    }

    @Override
    public void onResultsSent(PollResultsXml pollResultsXml, String message) {
        progressBar.setVisibility(View.GONE);
        // This branch runs only for a live poll ("0") after a vote. It stores the new points and
        // coins in the shared store, refreshes the activity header, and reports the poll id and
        // list position back through gameRefreshInterface.
        if(isHistory.equals("0") && answerClicked) {
            MyApplication.getInstance().set("virtualPoints",pollResultsXml.getUserInfo().getVirtualPoints().getVirtualPoints());
            MyApplication.getInstance().set("walletCoins",pollResultsXml.getUserInfo().getWalletCoins().getWalletCoins());
            MainActivity mainActivity = (MainActivity) getActivity();
            MainActivity.updateHeaderCoinsAndIcon("poll_question_answers_fragment");
            if (gameRefreshInterface != null) {
                gameRefreshInterface.onGameSolved(pollsId,position);
            }
        }
        if(pollResultsXml!=null){
            if(pollResultsXml.getPollVotes().getPollsAnswers()!=null){
                if(pollResultsXml.getPollVotes().getPollsAnswers().size()>0){
                    // Counts are matched to local answers by answer id. A local answer missing
                    // from the reply keeps its previous vote string.
                    for(int i=0;i<pollResultsXml.getPollVotes().getPollsAnswers().size();i++){
                        for(int j=0;j<pollsAnswers.size();j++) {
                            if (pollResultsXml.getPollVotes().getPollsAnswers().get(i).getAnswerId().equals(pollsAnswers.get(j).getPolls_answer_id())) {
                                pollsAnswers.get(j).setVotes(pollResultsXml.getPollVotes().getPollsAnswers().get(i).getVote());
                            }
                        }
                    }
                }
            }
        }
        if(pollResultsXml!=null){
            if(pollResultsXml.getUserVotes()!=null){
                // The user's chosen answer id is kept so it can be passed to the adapter.
                userVotes = pollResultsXml.getUserVotes();
                userAnswerID = userVotes.getAnswer().getAnswerId();
            }
        }
        // Percentages are recalculated after every reply, whether it came from a vote or a lookup.
        calculatePollPercentage(pollsAnswers);
    }

    @Override
    public void onFailure(String message) {
        progressBar.setVisibility(View.GONE);
        String message1;
            // The known "err_answered_poll" code is replaced by its localized term; any other
            // message is shown as received.
            if (message.equals("err_answered_poll")) {
                message1 = AppUtil.getTerm("err_answered_poll");
            } else {
                message1 = message;
            }
            Util.makeNotification(GFMinimalNotificationStyle.ERROR,context, message1, rlNotification, 2000, 500);
    }

    /**
     * The callback and position go through the constructor. The Bundle stays empty, so getData
     * finds no "pollAnswered" or "isHistory" unless the caller adds them.
     */
    public static PollQuestionsAnswersFragment newInstance(GameRefreshInterface gameRefreshInterface,int position) {
        Bundle args = new Bundle();
        PollQuestionsAnswersFragment fragment = new PollQuestionsAnswersFragment(gameRefreshInterface,position);
        fragment.setArguments(args);
        return fragment;
    }
}
