/*
 * Runs a timed multiple-choice quiz in a full-width dialog, one question at a time, reading the
 * quiz and its scoring factors from the shared application store. Each question starts a
 * CountDownTimer and a progress-ring animation. An answer click, or the timer running out, leads
 * to setAnotherQuestion, which either loads the next question or ends the quiz and opens the
 * finish dialog with the rounded coin sum, the score and the correct-answer count. The field temp
 * is the index of the next question to show, so it is one ahead of the displayed question once
 * that question is on screen. Pausing cancels the timer, and resuming moves on to the next
 * question unless a delayed advance is already queued.
 */
package com.teldanix.ui.gamequiz;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamelink.CloseDialogInterface;
import com.teldanix.ui.gamequiz.rv.AnswersAdapter;
import com.teldanix.ui.gamequiz.rv.AnswersClickListener;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.quiz.QuizAnswer;
import com.qualania.network.maindata.quiz.QuizDetails;
import com.qualania.network.maindata.quiz.QuizQuestion;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Passes itself to the answers adapter as the click listener and to GamesCloseDialog as the close
 * callback, so both kinds of user input come back to this one object.
 */
public class QuizGameDialogFragment extends DialogFragment implements AnswersClickListener, CloseDialogInterface {

    /**
     * Padding the remainder to three digits makes the first character the tenths digit; for
     * example, 45 ms becomes "045" and shows as 0.
     */
    private static final String MILLISECONDS_FORMAT = "%03d";
    private TextView tvQuestion, tvCorrectAnswers, tvQuestionTimer, tvQuestionPosition, tvCoins, tvPoints, tvStreak, streakX, tvStreakCount;
    private RecyclerView rvAnswers;
    private ProgressBar progressBarCircular;
    private ImageView ivTopBackground, ivClose, ivBackground, ivUserAvatar;
    private LinearLayout rlStreak;
    private SeekBar seekBar;
    private QuizDetails quizDetails;
    private AnswersAdapter answersAdapter;
    private AnswersClickListener answersClickListener;
    private Context context;
    private FragmentManager fragmentManager;
    private CloseDialogInterface closeDialogInterface;
    private GamesCloseDialog gamesCloseDialog;
    private ObjectAnimator animator;
    private View viewAlpha;
    private ProgressBar progressBar;
    private Handler timerHandler;
    /**
     * temp is the index of the next question to load, seconds is the answer time per question, and
     * millis only feeds the initial "N.0" timer text.
     */
    private int correctAnswers = 0, millis, temp = 0, seconds = 0;
    private String timeAnswer = "";

    private ArrayList<QuizAnswer> quizAnswers;
    private ArrayList<String> timeAnswerArrayList;
    /**
     * streakFactor starts from the stored value and grows by the streak length whenever a streak
     * of two or more is reached; the two global factors scale the answer time into coins and
     * points.
     */
    private double streakFactor = 0, globalFactorCoins, globalFactorPoints;
    private int streakCount = 0;
    /**
     * Coin total across answers; it is clamped to 0 below 1 and rounded when the finish screen
     * opens.
     */
    private double quizSum = 0f;
    /**
     * The full answer time as "seconds.0", set once in setValues and used as the reference in
     * calculatePoints.
     */
    private String fullTime = "";
    private int secondsLeft = 0;
    private CountDownTimer countDownTimer;
    private long millisUntilFinish = 0, millisInFuture;
    private GameRefreshInterface gameRefreshInterface;
    private int position = 0;
    /**
     * quizStarted stays false until the first onResume has run, so that first resume does not
     * advance the quiz.
     */
    private boolean quizStarted = false;
    private boolean quizCompleted = false;
    /**
     * True between an answer and its delayed advance, so onResume does not call setAnotherQuestion
     * a second time for the same answer.
     */
    private boolean advancePending = false;
    public QuizGameDialogFragment() {
    }
    /**
     * newInstance uses this constructor; when the framework recreates the fragment through the
     * empty one, the callbacks stay null and onResume dismisses the dialog.
     */
    public QuizGameDialogFragment(int position, QuizInterface quizInterface, GameRefreshInterface gameRefreshInterface) {
        this.position = position;
        this.quizInterface = quizInterface;
        this.gameRefreshInterface = gameRefreshInterface;
    }
    /**
     * Points total, passed to the finish dialog without decimals.
     */
    private double quizScore = 0;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press goes through the same confirmation dialog as the close icon instead of
        // dismissing directly.
        final Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                openCloseDialog();
            }
        };
        return dialog;
    }
    private TransitionDrawable transitionDrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context and both listener fields are set before initViews, getData and setValues,
        // because setValues uses the context for image loading and needs quizDetails loaded.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_quiz_game, null);
        context = getContext();
        fragmentManager = getParentFragmentManager();
        answersClickListener = this;
        closeDialogInterface = this;
        initViews(view);
        getData();
        setValues();
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();

        // The window animation is applied on every start, after the dialog window exists.
        Dialog dialog = getDialog();

        if (dialog != null) {
            //noinspection ConstantConditions
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The style has to be set here, before onCreateDialog builds the dialog with getTheme().
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }
    private void initViews(View view) {
        tvQuestion = view.findViewById(R.id.tvQuestion);
        rvAnswers = view.findViewById(R.id.rvAnswers);
        tvCorrectAnswers = view.findViewById(R.id.tvCorrectAnswers);
        tvQuestionTimer = view.findViewById(R.id.tvQuestionTimer);
        rlStreak = view.findViewById(R.id.rlStreak);
        progressBarCircular = view.findViewById(R.id.progressBarCircular);
        tvQuestionPosition = view.findViewById(R.id.tvQuestionPosition);
        tvCoins = view.findViewById(R.id.tvCoins);
        ivClose = view.findViewById(R.id.ivClose);
        ivTopBackground = view.findViewById(R.id.ivTopBackground);
        ivBackground = view.findViewById(R.id.ivBackground);
        seekBar = view.findViewById(R.id.seekBar);
        tvPoints = view.findViewById(R.id.tvPoints);
        tvStreak = view.findViewById(R.id.tvStreak);
        streakX = view.findViewById(R.id.streakX);
        tvStreakCount = view.findViewById(R.id.tvStreakCount);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        viewAlpha = view.findViewById(R.id.viewAlpha);
    }
    private void getData() {
        quizDetails = new QuizDetails();
        // The stored quiz replaces the instance created on the line above.
        quizDetails = (QuizDetails) MyApplication.getInstance().get("quizDetails");
        if (getArguments() != null) {
            // newInstance stores an empty bundle, so the key is absent and the position given to
            // the constructor is kept as the default.
            position = getArguments().getInt("position", position);
        }
        // The stored values are strings; parseDouble throws if one is missing or not numeric.
        streakFactor = Double.parseDouble((String) MyApplication.getInstance().get("streakCount"));
        globalFactorCoins = Double.parseDouble((String) MyApplication.getInstance().get("globalFactorCoins"));
        globalFactorPoints = Double.parseDouble((String) MyApplication.getInstance().get("globalFactorPoints"));
    }
    private void setValues() {
        //to disable seekBar dragging
        seekBar.setOnTouchListener((v, event) -> true);
        ivClose.setOnClickListener(v -> openCloseDialog());
        // temp is still 0 here, so this loads the first question's images.
        createBackgrounds(temp);
        tvQuestion.setText(quizDetails.getQuizQuestions().get(temp).getQuestion());
        // An empty or "0" answer time falls back to 20 seconds.
        if (quizDetails.getAnswerTime().equals("") || quizDetails.getAnswerTime().equals("0")) {
            seconds = 20;
        } else {
            seconds = Integer.parseInt(quizDetails.getAnswerTime());
        }
        millis = 0;
        fullTime = seconds + "." + millis;
        tvQuestionTimer.setText(seconds + "." + millis);
        tvCorrectAnswers.setText(AppUtil.getTerm("quiz_correct_answers") + " " + correctAnswers);
        tvQuestionPosition.setText("1" + "/" + quizDetails.getQuizQuestions().size());
        seekBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#E50E0E")));
        // The seek bar moves by 1000 divided by the question count per question, using integer
        // division; with 3 questions that is 333.
        long testing = (long) (1000 / quizDetails.getQuizQuestions().size());
        ObjectAnimator animator = ObjectAnimator.ofInt(seekBar, "progress",
                (int) testing);
        animator.setDuration(500);
        animator.start();
        timeAnswerArrayList = new ArrayList<>();
        // The 500 ms delay matches the seek bar animation above.
        new Handler().postDelayed(() -> {
            //we are waiting for animations to end and then doing countdown
            createAdapterAndCountTime();

        }, 500);
    }
    /**
     * createAdapter reads the question at temp before the increment, so afterwards temp points at
     * the next question.
     */
    private void createAdapterAndCountTime() {
        createAdapter(quizDetails);
        temp++;
        countDownTime();
    }
    private void openCloseDialog() {
        // temp is passed so the close dialog can tell how far the quiz has got.
        gamesCloseDialog = new GamesCloseDialog(getActivity(), closeDialogInterface, temp);
        gamesCloseDialog.createDialog();
        Objects.requireNonNull(getActivity()).getWindow().setWindowAnimations(R.style.EntryAnimation);
    }
    /**
     * populate recycler view with adapter
     * @param quizDetails
     * quiz whose current question is shown
     */
    private void createAdapter(QuizDetails quizDetails) {
        // The adapter receives the question as well as its answers, so each click can hand the
        // question back to onAnswerClick.
        answersAdapter = new AnswersAdapter(context, quizDetails.getQuizQuestions().get(temp).getQuizAnswers(), answersClickListener, quizDetails.getQuizQuestions().get(temp));
        rvAnswers.setAdapter(answersAdapter);
        // Sizes each answer row as a fraction of the list height; for example, a 500 px list falls
        // in the middle band and gives rows of 500 / 4.3 = 116 px.
        rvAnswers.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams layoutParams) {
                int height = getHeight();
                if (height < 450) {
                    layoutParams.height = (int) (height / 3.3);
                } else if (height >= 450 && height < 600) {
                    layoutParams.height = (int) (height / 4.3);
                } else {
                    layoutParams.height = (int) (height / 5.3);
                }
                return true;
            }
        });
    }
    private void createBackgrounds(Integer temp) {
        // The ?ts= suffix and the signature built from the question image timestamp make Glide
        // fetch again when the timestamp changes. A load error falls back to the stadium drawable,
        // and the viewAlpha overlay is shown only when there is a background image.
        if (!quizDetails.getBackgroundImg().equals("")) {
            viewAlpha.setVisibility(View.VISIBLE);
            Glide.with(context).load(quizDetails.getBackgroundImg() + "?ts=" + quizDetails.getPicChangeTime()).signature(new ObjectKey(quizDetails.getQuizQuestions().get(temp).getQuestion_img_ts())).error(R.drawable.games_stadium_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(ivBackground);
        } else {
            viewAlpha.setVisibility(View.GONE);
        }
        // With an empty question image, ivTopBackground keeps whatever it showed before.
        if (!quizDetails.getQuizQuestions().get(temp).getQuestion_img().equals("")) {
            Glide.with(context).load(quizDetails.getQuizQuestions().get(temp).getQuestion_img() + "?ts=" + quizDetails.getQuizQuestions().get(temp).getQuestion_img_ts()).signature(new ObjectKey(quizDetails.getQuizQuestions().get(temp).getQuestion_img_ts())).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(ivTopBackground);
        }
    }
    private void countDownTime() {
        // A 1 ms tick interval lets the label follow tenths of a second.
        millisInFuture = seconds * 1000;
        countDownTimer = new CountDownTimer(millisInFuture, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinish = millisUntilFinished;
                // The integer part of the seconds is taken from the float value. For example,
                // 12345 ms gives 12.345, so 12; the remainder "345" gives "3", and the label shows
                // 12.3.
                BigDecimal bd = new BigDecimal(String.valueOf(millisUntilFinished / 1000F));
                secondsLeft = bd.intValue();
                // At exactly the full time the tenths digit is forced to 0, so 20 seconds shows as
                // 20.0.
                if (secondsLeft * 1000 == millisInFuture) {
                    tvQuestionTimer.setText(secondsLeft + "." + String.format(MILLISECONDS_FORMAT, 0).substring(0, 1));
                } else {
                    tvQuestionTimer.setText(secondsLeft + "." + String.format(MILLISECONDS_FORMAT, millisUntilFinished % 1000).substring(0, 1));
                }
            }

            @Override
            public void onFinish() {
                // On timeout the streak is broken, no points are added, and the ring is reset
                // before the next question loads.
                tvQuestionTimer.setText(secondsLeft + "." + String.format(MILLISECONDS_FORMAT, 0).substring(0, 1));
                streakCount = 0;
                millisUntilFinish = 0;
                animator.pause();
                progressBarCircular.setProgress(0);
                setAnotherQuestion();
            }
        }.start();

        int animationDuration = seconds * 1000;
        progressBarCircular.setProgress(0);
        // The ring is animated to 1001 over the full answer time; this field animator is paused on
        // an answer, on timeout and on pause.
        animator = ObjectAnimator.ofInt(progressBarCircular, "progress", 1001);
        animator.setDuration(animationDuration);

        animator.start();
    }
    @Override
    public void onAnswerClick(LinearLayout ll, int position, QuizQuestion quizQuestion) {
        // Clicks are disabled before scoring, so a second tap on the same question cannot score
        // again.
        quizAnswers = quizQuestion.getQuizAnswers();
        disableAnswersClick(quizQuestion.getQuizAnswers());
        checkIfGuessed(ll, position, quizQuestion);
    }
    /**
     * disable all other views clicks in adapter and recycler view
     * @param list
     */
    private void disableAnswersClick(ArrayList<QuizAnswer> list) {
        answersAdapter.disableViewsClick();
        // getChildAt only returns rows that are currently attached, so the null check skips the
        // rest.
        for (int i = 0; i < list.size(); i++) {
            View view = rvAnswers.getChildAt(i);
            if (view != null) {
                LinearLayout llAnswer = view.findViewById(R.id.llAnswer);
                llAnswer.setEnabled(false);
            }
        }
    }

    @Override
    public void onCloseButtonClicked() {
        // Making the window untouchable blocks further taps while the dismissal waits 500 ms.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // temp is 1 while the first question is on screen, so leaving then counts as a dismissal
        // without results. Leaving later sends -1 coins and -1 score and marks the game solved.
        if (temp == 1) {
            if (quizInterface != null) {
                quizInterface.dismissQuizWithoutResults(quizDetails.getQuizId());
            }
        } else {
            sendEmptyQuizResults();
            if (gameRefreshInterface != null) {
                gameRefreshInterface.onGameSolved(quizDetails.getQuizId(), position);
            }
        }
        new Handler().postDelayed(this::dismiss, 500);
    }

    private void sendEmptyQuizResults() {
        // A value of -1 in coins and score marks a quiz that was left early; the ViewModel is
        // scoped to this fragment.
        HashMap<String, String> params = new HashMap<>();
        params.put("coins", "-1");
        params.put("score", "-1");
        params.put("quiz_id", quizDetails.getQuizId());
        params.put("key", "YOUR_API_KEY");
        params.put("user_id", Settings.getUserR(context));
        params.put("app_id", "4");
        params.put("action", "1");
        NetworkViewModel networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        networkViewModel.quizInteraction(params, context, null, context);
    }

    /**
     * turn green or red answer background and highlight the correct answer
     *
     * @param ll             - ll that was clicked
     * @param position       of the clicked ll
     * @param quizQuestion   object that was clicked
     */
    private void checkIfGuessed(LinearLayout ll, int position, QuizQuestion quizQuestion) {
        // position is the index in the answer list, and an answer counts as correct only when
        // getCorrect() is "1".
        for (int j = 0; j < quizQuestion.getQuizAnswers().size(); j++) {
            if (j == position) {
                // A wrong answer resets the streak, fades the tapped row to red, and then looks
                // for the correct row to show.
                if (!quizQuestion.getQuizAnswers().get(j).getCorrect().equals("1")) {
                    streakCount = 0;
                    Resources resources = getResources();
                    transitionDrawable = new TransitionDrawable(new Drawable[]{resources.getDrawable(R.drawable.rounded_all_corners_transparent), resources.getDrawable(R.drawable.red_bg_rounded)});
                    ll.setBackgroundDrawable(transitionDrawable);
                    transitionDrawable.startTransition(1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            transitionDrawable = new TransitionDrawable(new Drawable[]{resources.getDrawable(R.drawable.red_bg_rounded), resources.getDrawable(R.drawable.rounded_all_corners_transparent)});
                            transitionDrawable.startTransition(1000);
                            transitionDrawable.reverseTransition(1000);
                        }
                    }, 1000);
                    // Only the first answer marked "1" is highlighted green, after 500 ms; if its
                    // row is not laid out, the loop stops without any highlight.
                    for (int i = 0; i < quizQuestion.getQuizAnswers().size(); i++) {
                        if (quizQuestion.getQuizAnswers().get(i).getCorrect().equals("1")) {
                            View view2 = rvAnswers.getLayoutManager().findViewByPosition(i);
                            if (view2 == null) {
                                break;
                            }
                            LinearLayout llCorrect = view2.findViewById(R.id.llAnswer);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TransitionDrawable otherTransitionDrawable = new TransitionDrawable(new Drawable[]{resources.getDrawable(R.drawable.rounded_all_corners_transparent), resources.getDrawable(R.drawable.quiz_green_bg_rounded)});
                                    llCorrect.setBackgroundDrawable(otherTransitionDrawable);
                                    otherTransitionDrawable.startTransition(1000);
                                    otherTransitionDrawable.reverseTransition(1000);
                                }
                            }, 500);
                            break;
                        }
                    }
                } else {
                    // The answer is scored before streakFactor is raised below, so the streak
                    // bonus uses the factor from before this answer.
                    correctAnswers++;
                    streakCount++;
                    calculatePoints();
                    Resources resources = getResources();
                    transitionDrawable = new TransitionDrawable(new Drawable[]{resources.getDrawable(R.drawable.rounded_all_corners_transparent), resources.getDrawable(R.drawable.quiz_green_bg_rounded)});
                    ll.setBackgroundDrawable(transitionDrawable);
                    transitionDrawable.startTransition(1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            transitionDrawable = new TransitionDrawable(new Drawable[]{resources.getDrawable(R.drawable.quiz_green_bg_rounded), resources.getDrawable(R.drawable.rounded_all_corners_transparent)});
                            transitionDrawable.startTransition(1000);
                            transitionDrawable.reverseTransition(1000);
                        }
                    }, 1000);
                }
            }
        }
        // Stopping the timer and the ring keeps millisUntilFinish at the moment of the answer;
        // advancePending blocks onResume from advancing as well.
        countDownTimer.cancel();
        animator.pause();
        advancePending = true;
        // With a streak of two or more, the factor grows by the streak length. For example,
        // starting from factor S, the second correct answer in a row adds S to both totals and the
        // factor becomes S+2; the third adds S+2 and the factor becomes S+5. The answers hide at
        // 2000 ms while the badge shows, and the next question loads at 3000 ms.
        if (streakCount >= 2) {
            streakFactor += streakCount;
            new Handler().postDelayed(() -> {
                rvAnswers.setVisibility(View.INVISIBLE);
                showStreak(streakCount);
            }, 2000);

            new Handler().postDelayed(() -> {
                advancePending = false;
                setAnotherQuestion();
                if (quizCompleted) {
                    rvAnswers.setVisibility(View.GONE);
                } else {
                    rvAnswers.setVisibility(View.VISIBLE);
                }
            }, 3000);
        } else {
            // Without a streak the next question loads after 2000 ms.
            new Handler().postDelayed(() -> {
                advancePending = false;
                setAnotherQuestion();
            }, 2000);
        }

        tvCorrectAnswers.setText(AppUtil.getTerm("quiz_correct_answers") + " " + correctAnswers);
    }

    /**
     * we check if we still have another questions
     * if we have another questions will be set new question and new answers
     * if no, finish this quiz
     */
    private void setAnotherQuestion() {
        // temp below the question count means another question remains to be shown.
        if (temp < quizDetails.getQuizQuestions().size()) {
            tvQuestion.setText(quizDetails.getQuizQuestions().get(temp).getQuestion());
            answersAdapter.enableViewsClick();
            createAdapter(quizDetails);
            createBackgrounds(temp);
            temp++;
            // With an empty or "0" answer time, seconds keeps its earlier value, which is 20 from
            // setValues.
            if (!quizDetails.getAnswerTime().equals("") && !quizDetails.getAnswerTime().equals("0")) {
                seconds = Integer.parseInt(quizDetails.getAnswerTime());
            }
            progressBarCircular.setProgress(0);
            millis = 0;
            tvQuestionTimer.setText(seconds + "." + millis);
            tvQuestionPosition.setText(temp + "" + "/" + quizDetails.getQuizQuestions().size());
            // The progress is temp times 1000 divided by the question count; with 4 questions and
            // temp 2, that is 500.
            double tempDouble = 1000.0 / quizDetails.getQuizQuestions().size();
            tempDouble *= temp;
            ObjectAnimator animator = ObjectAnimator.ofInt(seekBar, "progress",
                    (int) tempDouble);
            animator.setDuration(500);
            animator.start();

            countDownTime();
        } else {
            quizCompleted = true;
            countDownTimer.cancel();
            // Every answered question has already been scored when the quiz ends.
            MyApplication.getInstance().set("quizDetails", quizDetails);
            // While the app is in the background the finish screen is not opened here; onResume
            // opens it through its temp-equals-size branch.
            if (!MyApplication.wasInBackground) {
                // Any total below 1 becomes 0, so 0.7 coins reports as 0 instead of rounding to 1.
                if (quizSum < 1) {
                    quizSum = 0;
                }
                openFinishScreen(quizSum);
            }
        }
    }

    private void openFinishScreen(double quizSum) {
        // Math.round rounds halves up, so 12.5 becomes 13.
        int coins = (int) Math.round(quizSum);
        if (quizCompleted) {
            quizDetails.setQuizSolved(true);
            gameRefreshInterface.onGameSolved(quizDetails.getQuizId(), position);
            if (gamesCloseDialog != null) {
                gamesCloseDialog.dismiss();
            }
            QuizFinishDialogFragment quizFinishDialogFragment = QuizFinishDialogFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("coins", String.valueOf(coins));
            // The score is formatted with no decimals in the default locale.
            bundle.putString("score", String.format("%.0f", quizScore));
            bundle.putInt("correct_answers", correctAnswers);
            quizFinishDialogFragment.setArguments(bundle);
            // The finish dialog is shown through the parent fragment manager, so it outlives this
            // dialog.
            quizFinishDialogFragment.show(fragmentManager, null);

            // The quiz dialog is dismissed 500 ms after the finish dialog is shown, also when the
            // user has left the app by then.
            new Handler().postDelayed(() -> {
                dismissAllowingStateLoss();
            }, 500);

        }
    }

    /**
     * here the algorithm is executed
     */
    private void calculatePoints() {
        // Scores the remaining time. For example, with secondsLeft 12 and leading digit 3,
        // timeAnswer is 12.3; tempDouble is fullTime minus 12.3, so fullTime minus tempDouble is
        // 12.3, and the coins grow by 12.3 times globalFactorCoins. A faster answer earns more.
        int tempSeconds = secondsLeft;
        // Takes the leading digit of the millisecond remainder; for example, 7345 gives "345" and
        // then "3".
        String millis = Long.toString(millisUntilFinish % 1000).substring(0, 1);
        int millisAnswer = Integer.parseInt(millis);

        tvQuestionTimer.setText(secondsLeft + "." + millis);
        timeAnswer = tempSeconds + "." + millisAnswer;
        double timeAnswerDouble = Double.parseDouble(timeAnswer);
        double fullTimeDouble = Double.parseDouble(fullTime);
        double tempDouble = fullTimeDouble - timeAnswerDouble;

        timeAnswerArrayList.add(timeAnswer);
        // streakCount already includes this answer here.
        if (streakCount >= 2) {
            quizSum += (fullTimeDouble - tempDouble) * globalFactorCoins + streakFactor;
            quizScore += (fullTimeDouble - tempDouble) * globalFactorPoints + streakFactor;
        } else {
            quizSum += (fullTimeDouble - tempDouble) * globalFactorCoins;
            quizScore += (fullTimeDouble - tempDouble) * globalFactorPoints;
        }
    }

    private void showStreak(int streak) {
        // The timer is cancelled again here, so no tick or finish can fire while the badge shows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        rlStreak.setVisibility(View.VISIBLE);
        tvStreak.setText(AppUtil.getTerm("quiz_streak"));
        streakX.setText("X");
        tvStreakCount.setText(Integer.toString(streak));
        // The badge pulses to 1.5 times its size over 400 ms, shrinks back over 400 ms, and is
        // hidden at 900 ms.
        rlStreak.animate().scaleX(1.5f).scaleY(1.5f)
                .setDuration(400).withEndAction(() ->
                rlStreak.animate().scaleX(1f).scaleY(1f)
                        .setDuration(400));
        new Handler().postDelayed(() -> rlStreak.setVisibility(View.GONE), 900);
    }

    private QuizInterface quizInterface;

    @Override
    public void onPause() {
        super.onPause();
        // A pause counts as breaking the streak. The countdown is not resumed later; onResume
        // loads the following question instead.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            streakCount = 0;
            millisUntilFinish = 0;
            animator.pause();
            progressBarCircular.setProgress(0);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Missing callbacks mean the fragment was recreated without them, so the dialog closes.
        if (quizInterface == null) {
            dismiss();
        }
        if (context != null) {
            Util.collectUserStats(context, "221");
        }
        // Only resumes after the first one act. If every question has been shown and no advance is
        // pending, the quiz finishes; otherwise the next question loads.
        if (temp == quizDetails.getQuizQuestions().size() && quizStarted && !advancePending) {
            quizCompleted = true;
            openFinishScreen(quizSum);
        } else if (temp < quizDetails.getQuizQuestions().size() && quizStarted && !advancePending) {
            setAnotherQuestion();
        }
        quizStarted = true;
    }

    /**
     * The position travels through the constructor, and the bundle stays empty.
     */
    public static QuizGameDialogFragment newInstance(int position, QuizInterface quizInterface, GameRefreshInterface gameRefreshInterface) {
        Bundle bundle = new Bundle();
        QuizGameDialogFragment fragment = new QuizGameDialogFragment(position, quizInterface, gameRefreshInterface);
        fragment.setArguments(bundle);
        return fragment;
    }
}
