/*
 * Runs one survey as a modal dialog, one question at a time, and sends every chosen answer in a
 * single request after the last. The survey comes as JSON under "surveyJson". getData shows the
 * question at index temp, moves the progress bar and rebuilds the SurveyAnswersAdapter, which
 * reports picks back through this class as its SurveyInterface. onAnswerClick stores the pick and
 * enables Next; each Next appends it to answerIds and reruns getData, and the last one posts the
 * joined answers via NetworkViewModel. onResultSent then notifies the constructor's listener,
 * saves points and coins and shows SurveyFinishDialogFragment, while onResultError rolls back one
 * step.
 */
package com.teldanix.fragments.surveys;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.surveys.SurveyAnswersAdapter;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.pollresults.PollResultsXml;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.polls.PollsAnswer;
import com.qualania.network.maindata.polls.PollsDetails;
import com.qualania.network.maindata.polls.PollsQuestion;
import com.qualania.network.onrequest.UserInfo;
import com.qualania.network.onrequest.survey.SurveyInterface;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class SurveyQuestionsAnswersDialogFragment extends DialogFragment implements SurveyInterface {
    private ImageView ivUserAvatar, ivClose, background, ivBottomPlaceholder;
    private SeekBar seekBar;
    private TextView tvAnswersLeft, tvPoints, tvCoins, tvSurveyQuestion;
    private Context context;
    private ProgressBar progressBar;
    private RecyclerView rvSurveyAnswers;
    private Button btnNextPage;
    /**
     * Share of questions reached, from 0 to 100, animated onto the seek bar.
     */
    private double percentage;
    /**
     * temp is the index of the question getData shows; it stops at the last index.
     */
    private int temp = 0;
    /**
     * One answer id per Next press, with "|" tokens between them.
     */
    private ArrayList<String> answerIds = new ArrayList<>();
    /**
     * clickCounter counts Next presses; reaching the question count sends the request.
     */
    private int clickCounter = 0;
    private String answerID = "";
    private PollsDetails survey;
    private NetworkViewModel networkViewModel;
    private SurveyInterface surveyInterface;
    private String type = "2";
    private HashMap<String, String> data = new HashMap<>();
    private int surveyPosition = 0;
    private SurveyAnswersAdapter surveyAnswersAdapter;
    private boolean pollAnswered = false;
    private ArrayList<PollsQuestion> pollsQuestions = new ArrayList<>();
    private ArrayList<PollsAnswer> pollsAnswers = new ArrayList<>();
    /**
     * questionCounter is the 1-based number shown in the "n/total" label and is capped at
     * questionSize.
     */
    private int questionCounter = 0, questionSize = 0;
    private String selectedAnswerID = "";
    private boolean answerClicked = false;
    private String points = "";
    /**
     * Set only by the two-argument constructor; onResultSent calls it to report the finished
     * survey.
     */
    private GameRefreshInterface gamesZonaRayosRefresh;
    private int position;

    public SurveyQuestionsAnswersDialogFragment() {

    }

    public SurveyQuestionsAnswersDialogFragment(GameRefreshInterface gameRefreshInterface, int position) {
        gamesZonaRayosRefresh = gameRefreshInterface;
        this.position = position;
    }

    /**
     * The Bundle set here is empty; onCreateView reads the survey from a "surveyJson" entry, so
     * the arguments must hold it by the time the view is created.
     */
    public static SurveyQuestionsAnswersDialogFragment newInstance(GameRefreshInterface gameZonaRefreshInterface, int position) {
        Bundle args = new Bundle();
        SurveyQuestionsAnswersDialogFragment fragment = new SurveyQuestionsAnswersDialogFragment(gameZonaRefreshInterface, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_survey_questions, container);
        // Back presses and outside taps don't close the dialog; it closes through ivClose, through
        // onResume when no listener is set, or through the delayed dismiss after a sent result.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        setStyle(STYLE_NO_FRAME, R.style.WideDialog);
        context = getContext();
        surveyInterface = this;
        // The ViewModel is scoped to this dialog, so it lives only as long as the dialog does.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        initViews(view);
        // With no arguments the survey stays an empty PollsDetails; otherwise Gson replaces it
        // with the parsed JSON.
        survey = new PollsDetails();
        if (getArguments() != null) {
            Gson gson = new Gson();
            String surveyData = getArguments().getString("surveyJson");
            survey = gson.fromJson(surveyData, PollsDetails.class);
        }
        getData();
        clickListener();
        return view;
    }

    private void clickListener() {
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
        // The progress bar only shows progress; consume touches so it can't be dragged
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without the listener a finished survey could not be reported, for example after the
        // system rebuilds the dialog through the empty constructor, so the dialog closes itself.
        if (gamesZonaRayosRefresh == null) {
            dismiss();
        }
        if (context != null) {
            Util.collectUserStats(context, "261");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The entry animation is applied each time the dialog starts.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    /**
     * Called once from onCreateView and again after every Next press; each call shows the question
     * at temp and then advances temp. pollAnswered and answerClicked are reset first, so every
     * call starts a question unanswered.
     */
    private void getData() {
        pollsQuestions = new ArrayList<>();
        pollAnswered = false;
        answerClicked = false;
        if (survey != null) {
            if (survey.getPollsQuestions().size() > 0) {
                pollsQuestions = survey.getPollsQuestions();
            }
        }

        questionSize = pollsQuestions.size();
        pollsAnswers = new ArrayList<>();
        String url = "";
        String backUrl;
        // The picture's change time goes both into the ts query and into the Glide signature, so a
        // changed picture gets a new cache key instead of the cached image.
        if (!survey.getPicUrl().equals("")) {
            backUrl = survey.getPicUrl() + "?ts=" + survey.getPicChangeTime();
        } else {
            backUrl = "";
        }
        Glide.with(context)
                .load(backUrl)
                .transition(DrawableTransitionOptions.
                        withCrossFade(new DrawableCrossFadeFactory.Builder()
                                .setCrossFadeEnabled(true)))
                .signature(new ObjectKey(survey.getPicChangeTime()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(background);

        if (pollsQuestions != null && pollsQuestions.size() > 0) {
            // Example: with 3 questions, successive calls give 1/3 (33.33, progress 33), 2/3 (66)
            // and 3/3 (100); later calls leave the label at 3/3 because the counter stops at
            // questionSize.
            if (questionCounter < questionSize) {
                questionCounter += 1;
                percentage = ((double) questionCounter / (double) questionSize) * 100;
                tvAnswersLeft.setText(questionCounter + "/" + questionSize);
                seekBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#E4002B")));
                // Double.toString followed by parseDouble gives back the same value; the int cast
                // truncates, so 66.67 becomes 66.
                ObjectAnimator animator = ObjectAnimator.ofInt(seekBar, "progress", (int) Double.parseDouble(Double.toString(percentage)));
                animator.setDuration(500);
                animator.start();
            }

            if (!pollsQuestions.get(temp).getPicUrl().equals("")) {
                url = pollsQuestions.get(temp).getPicUrl() + "?ts=" + pollsQuestions.get(temp).getPicChangeTime();
            }
            Glide.with(context)
                    .load(url)
                    .transition(DrawableTransitionOptions.
                            withCrossFade(new DrawableCrossFadeFactory.Builder()
                                    .setCrossFadeEnabled(true)))
                    .placeholder(R.drawable.survey_content_placeholder)
                    .signature(new ObjectKey(pollsQuestions.get(temp).getPicChangeTime()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .centerCrop()
                    .into(ivBottomPlaceholder);

            tvSurveyQuestion.setText(pollsQuestions.get(temp).getPollsQuestionContent());
            // Builds a new list, as an anonymous ArrayList subclass, from the question's answers;
            // the PollsAnswer objects are the same instances the question holds.
            pollsAnswers = new ArrayList<PollsAnswer>(pollsQuestions.get(temp).getPollsAnswers()) {
            };

            // answerClicked was cleared at the top of getData, so this branch runs on every call:
            // each question starts with Next dimmed and without a listener until onAnswerClick
            // sets one.
            if (!answerClicked || pollAnswered) {
                btnNextPage.setAlpha(0.7f);
                btnNextPage.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
                btnNextPage.setOnClickListener(null);
            }

            // temp stops at the last index, so calls after the final question show that question
            // again.
            if (temp < pollsQuestions.size() - 1) {
                temp += 1;
            }

            createAdapter(pollsAnswers, pollsQuestions.get(temp));
        }
    }

    /**
     * Each call builds a new adapter and layout manager that carry the current pollAnswered and
     * answerClicked flags.
     */
    private void createAdapter(ArrayList<PollsAnswer> pollsAnswers, PollsQuestion pollsQuestions) {
        surveyAnswersAdapter = new SurveyAnswersAdapter(pollsAnswers, context, surveyInterface, pollsQuestions, pollAnswered, answerClicked);
        rvSurveyAnswers.setAdapter(surveyAnswersAdapter);
        rvSurveyAnswers.setLayoutManager(new LinearLayoutManager(context) {
            // Each row's height is set from the list's own height: h/3.3 below 450 px, h/4.3 from
            // 450 to 599 px, and h/5.3 from 600 px up. For example, 500 px gives 500/4.3 = 116.28,
            // so rows are 116 px. Returning true accepts every params object.
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                if (getHeight() < 450) {
                    lp.height = (int) (getHeight() / 3.3);
                } else if (getHeight() >= 450 && getHeight() < 600) {
                    lp.height = (int) (getHeight() / 4.3);
                } else {
                    lp.height = (int) (getHeight() / 5.3);
                }
                return true;
            }
        });
    }

    private void initViews(View view) {
        rvSurveyAnswers = view.findViewById(R.id.rvSurveyAnswers);
        tvSurveyQuestion = view.findViewById(R.id.tvSurveyQuestion);
        background = view.findViewById(R.id.back_image);
        tvCoins = view.findViewById(R.id.tvCoins);
        seekBar = view.findViewById(R.id.progressStatus);
        tvAnswersLeft = view.findViewById(R.id.tvAnswersLeft);
        ivClose = view.findViewById(R.id.ivClose);
        ivBottomPlaceholder = view.findViewById(R.id.bottom_placeholder);
        tvPoints = view.findViewById(R.id.tvPoints);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        progressBar = view.findViewById(R.id.progressBar);
        btnNextPage = view.findViewById(R.id.btnNextPage);
        btnNextPage.setText(AppUtil.getTerm("next_title"));
    }

    /**
     * Runs the same steps as the listener set in onAnswerClick, when the adapter triggers Next
     * through SurveyInterface.
     */
    @Override
    public void onNextClick() {
        clickCounter = clickCounter + 1;
        // Answers are sent as one string, separated by "|"
        answerIds.add(selectedAnswerID);
        // Example for three questions with picks a, b and c: the presses add "a", "|", "b", "|",
        // "c", and the join gives "a|b|c". The third press adds no separator because clickCounter
        // then equals the question count.
        if (clickCounter < pollsQuestions.size()) {
            answerIds.add("|");
        }
        answerID = TextUtils.join("", answerIds);
        // pollAnswered turns true once questionCounter has reached the question count, which
        // happens while the last question is on screen.
        if (questionCounter < pollsQuestions.size()) {
            pollAnswered = false;
        } else {
            pollAnswered = true;
        }
        // After the last answer the window stops taking touches while the request runs;
        // onResultError or the delayed step in onResultSent clears the flag.
        if (clickCounter == pollsQuestions.size()) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressBar.setVisibility(View.VISIBLE);
            data = new HashMap<>();
            data.put("key", "YOUR_API_KEY");
            data.put("app_id", "4");
            data.put("user_id", Settings.getUserR(context));
            data.put("polls_id", survey.getPoll_id());
            data.put("answers", answerID);
            data.put("action", "1");
            data.put("type", type);
            // The result comes back to this dialog through onResultSent or onResultError.
            networkViewModel.sendSurveyResult(data, surveyInterface, context);
        }
        // getData also runs after the last answer, redrawing the final question while the request
        // is pending.
        getData();
    }

    @Override
    public void onAnswerClick(PollsAnswer answerClicked, String answerSubmitStatus, ArrayList<PollsAnswer> pollsAnswer, LinearLayout quizAlternative, PollsQuestion pollsQuestion, int position) {
        // The listener is replaced on every pick, so Next always sends the most recent
        // selectedAnswerID.
        selectedAnswerID = answerClicked.getPolls_answer_id();
        this.answerClicked = true;
        btnNextPage.setAlpha(1);
        btnNextPage.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
        btnNextPage.setOnClickListener(view -> {
            clickCounter = clickCounter + 1;
            answerIds.add(selectedAnswerID);
            if (clickCounter < pollsQuestions.size()) {
                answerIds.add("|");
            }
            answerID = TextUtils.join("", answerIds);
            if (questionCounter < pollsQuestions.size()) {
                pollAnswered = false;
            } else {
                pollAnswered = true;
            }
            if (clickCounter == pollsQuestions.size()) {
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.VISIBLE);
                data = new HashMap<>();
                data.put("key", "YOUR_API_KEY");
                data.put("app_id", "4");
                data.put("user_id", Settings.getUserR(context));
                data.put("polls_id", survey.getPoll_id());
                data.put("answers", answerID);
                data.put("action", "1");
                data.put("type", type);
                networkViewModel.sendSurveyResult(data, surveyInterface, context);
            }
            getData();
        });
        // Only the answer with the matching id is marked clicked and the rest are cleared, so the
        // list shows a single selection per question.
        for (int i = 0; i < pollsAnswer.size(); i++) {
            if (pollsAnswer.get(i).getPolls_answer_id().equals(selectedAnswerID)) {
                pollsAnswer.get(i).setClicked(true);
            } else {
                pollsAnswer.get(i).setClicked(false);
            }
        }
        surveyAnswersAdapter.updateItem(pollAnswered, this.answerClicked);
    }

    @Override
    public void onResultSent(PollResultsXml pollResultsXML) {
        // The listener hears first; the store then gets the new virtual points and wallet coins,
        // which the header refresh that follows uses.
        progressBar.setVisibility(View.GONE);
        gamesZonaRayosRefresh.onGameSolved(survey.getPoll_id(), position);
        MyApplication.getInstance().set("virtualPoints", pollResultsXML.getUserInfo().getVirtualPoints().getVirtualPoints());
        MyApplication.getInstance().set("walletCoins", pollResultsXML.getUserInfo().getWalletCoins().getWalletCoins());
        MainActivity mainActivity = (MainActivity) getActivity();
        MainActivity.updateHeaderCoinsAndIcon("survey_questions_answer_fragment");
        SurveyFinishDialogFragment surveyFinishDialogFragment = SurveyFinishDialogFragment.newInstance();

        Bundle bundle = new Bundle();
        // The finish dialog receives the whole result as JSON under "pollResults" and the survey
        // id under "surveyId".
        bundle.putString("pollResults", new Gson().toJson(pollResultsXML));
        bundle.putString("surveyId", survey.getPoll_id());
        surveyFinishDialogFragment.setArguments(bundle);

        surveyFinishDialogFragment.show(getParentFragmentManager(), "survey_finish_dialog_fragment");
        // The dialog closes a second later, after the finish dialog is shown; touches are
        // unblocked in the same step. By then the user may have left the app, or closed the dialog.
        new Handler().postDelayed(() -> {
            dismissAllowingStateLoss();
            if (getDialog() != null) getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }, 1000);
    }

    @Override
    public void onReceivedReward(UserInfo userInfo) {
        // Shows the daily reward only when user info came back and the dialog is still attached to
        // an activity.
        if (userInfo != null) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showDailyReward(userInfo);
            }
        }
    }

    /**
     * On failure touches are unblocked so the user can retry or close; the last answer is taken
     * back, so picking it again and tapping Next sends the results anew.
     */
    @Override
    public void onResultError(String errorMessage) {
        progressBar.setVisibility(View.GONE);
        clickCounter = clickCounter - 1;
        // The request is sent only after the final press, which adds no separator, so the last
        // token here is the final answer id.
        answerIds.remove(answerIds.size() - 1);
        // The instanceof check also skips the message when the dialog is no longer attached, since
        // getActivity is then null.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showErrorMessage(errorMessage);
        }
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
