/*
 * Runs a timed term-matching game in a dialog: the player drags one of three upper terms onto one
 * of three lower terms, and a correct pair is animated into the center, counted and replaced by
 * fresh terms from the remaining questions. Questions, game details and a coin factor are read
 * from the MyApplication store and copied into temporaryLinkingTerms. That working list is shared
 * by getRandomUpTerm, getRandomDownTerm, checkForExistingPairs and checkIfScored: an entry is
 * blanked while its term is on screen and set to "+" once its pair is solved. Type "1" games run a
 * counting-up stopwatch built from two java.util.Timer instances, and other types run a
 * CountDownTimer paired with a progress animator; both pause in onPause and restart in onResume. A
 * solved board or an expired countdown leads to openFinishScreen, which computes points and hands
 * them to LinkGameFinishDialogFragment.
 */
package com.teldanix.ui.gamelink;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamequiz.GamesCloseDialog;
import com.qualania.network.maindata.gamelinking.GameLinkingDetails;
import com.qualania.network.maindata.gamelinking.GameLinkingQuestion;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.onrequest.VirtualPoints;
import com.qualania.network.onrequest.games.GameId;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles touch on the up slots and drag on the down slots itself, and implements
 * CloseDialogInterface, passed as this to GamesCloseDialog in openCloseDialog.
 */
public class LinkGameDialogFragment extends DialogFragment implements View.OnDragListener, View.OnTouchListener, CloseDialogInterface {

    private LinearLayout llUpTermFirst, llUpTermSecond, llUpTermThird, llDownTermFirst, llDownTermSecond, llDownTermThird;
    private TextView tvTime, tvToGo, upTermFirst, upTermSecond, upTermThird, downTermFirst, downTermSecond, downTermThird, tvTutorial;
    private ProgressBar progressBar;
    private ArrayList<GameLinkingQuestion> gameLinkingQuestions;
    /**
     * Working copy of gameLinkingQuestions at the same indexes: an up or down value of "" means
     * that term is shown in a slot, "+" means its pair is solved, and any other value means it is
     * still available to draw.
     */
    private ArrayList<GameLinkingQuestion> temporaryLinkingTerms;
    private View centerView;
    private ImageView ivClose, ivUserAvatar;
    private GameId game;
    private HashMap<String, String> data;
    private NetworkViewModel networkViewModel;
    /**
     * pairsToGo starts at the question count and drops by one after each matched pair's animation;
     * position comes from the "position" argument and goes to the finish dialog and to
     * onGameSolved.
     */
    private int pairsToGo, position;
    /**
     * Set by checkIfScored when no complete pair is on screen after a match; while true, the
     * recursive checkIfScored call redraws the same two slots instead of looking for a matching
     * question.
     */
    private boolean reAddTerms = false;
    /**
     * Number of working entries marked "+" on both sides, recounted from zero on each successful
     * checkIfScored pass.
     */
    private int finishedPairs = 0;
    private String timeFromXml = "";
    /**
     * secondsFromXml holds the countdown length in seconds for timed games but the elapsed whole
     * seconds for stopwatch games (type "1"); millis is the stopwatch's tenths digit.
     */
    private long secondsFromXml = 0, millis = 0;
    private Timer timer, timerMillis;
    private boolean stopWatchRunning = false;
    private CountDownTimer countDownTimer;
    /**
     * Length in ms given to the current CountDownTimer; onTick compares against it to spot a tick
     * at the whole-second start.
     */
    private long millisInFuture;
    private String type = "";
    private int secondsLeft = 0;
    private static final String MILLISECONDS_FORMAT = "%03d";
    /**
     * Remaining time from the last countdown tick, reused as the start length when countDownTime
     * runs again after a pause.
     */
    private long millisUntilFinish = 0;
    private float points = 0;
    private String virtualPoint = "";
    private Context context;
    private GameRefreshInterface gameRefreshInterface;
    private GameLinkingDetails gameLinking;
    private GamesCloseDialog closeDailog;
    private CloseDialogInterface closeDialogInterface;
    private VirtualPoints virtualPoints;
    /**
     * Set when the tutorial delay ends while the app is in the background, so onResume starts the
     * timer once instead.
     */
    private boolean appWasInBg = false;
    private SeekBar seekBar;
    private ObjectAnimator animator;
    /**
     * Play time of the progress animator saved in onPause and restored in onResume.
     */
    private long animatorPosition;
    /**
     * Coin multiplier parsed from the "globalFactorCoins" string; openFinishScreen multiplies by
     * its rounded value.
     */
    private float globalFactor;


    public LinkGameDialogFragment() {
    }

    /**
     * Keeps the callback that receives onGameSolved and is passed to the finish dialog; onResume
     * dismisses a dialog created without one.
     */
    public LinkGameDialogFragment(GameRefreshInterface gameRefreshInterface) {
        this.gameRefreshInterface = gameRefreshInterface;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_link_game, null);
        context = getContext();
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        closeDialogInterface = this;
        // Views must be bound before getData, because getData ends in setData, which writes terms
        // into them.
        initViews(view);
        getData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window animation is set on every start, once the dialog exists.
        if (dialog != null)
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateDialog builds the dialog with getTheme(), so the style
        // takes effect.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }


    private void getData() {
        temporaryLinkingTerms = new ArrayList<>();
        gameLinking = new GameLinkingDetails();
        gameLinkingQuestions = new ArrayList<>();
        // The objects created just above are replaced by the stored ones, so only these stored
        // values are used.
        gameLinking = (GameLinkingDetails) MyApplication.getInstance().get("gameLinkingDetails");
        gameLinkingQuestions = (ArrayList<GameLinkingQuestion>) MyApplication.getInstance().get("gameLinkingQuestions");
        type = gameLinking.getType();
        timeFromXml = gameLinking.getTime();
        // globalFactorCoins must be stored as a numeric String; for example "1.6" parses to 1.6
        // and later rounds to 2.
        globalFactor = Float.parseFloat((String) MyApplication.getInstance().get("globalFactorCoins"));

        // Stopwatch games count up from zero, so the configured time is cleared; other types parse
        // it as whole seconds, e.g. "30" gives a 30-second countdown.
        if (type.equals("1")) {
            secondsFromXml = 0;
            millis = 0;
            timeFromXml = "";
        } else {
            secondsFromXml = Integer.parseInt(timeFromXml);
        }

        // Copies only up and down into new objects so blanking entries in the working list leaves
        // gameLinkingQuestions intact; replaceData and reAddTerms restore values from it by index.
        for (int i = 0; i < gameLinkingQuestions.size(); i++) {
            GameLinkingQuestion gameLinkingQuestion = new GameLinkingQuestion();
            gameLinkingQuestion.setUp(gameLinkingQuestions.get(i).getUp());
            gameLinkingQuestion.setDown(gameLinkingQuestions.get(i).getDown());
            temporaryLinkingTerms.add(gameLinkingQuestion);
        }
        pairsToGo = gameLinkingQuestions.size();
        position = getArguments().getInt("position");
        setData(type);
    }


    /**
     * Fills the three up and three down slots with randomly drawn terms, forces at least one
     * matching pair onto the board, shows the tutorial for 3000 ms, then enables input and starts
     * the timer. The type parameter shadows the field with the same value.
     */
    private void setData(String type) {
        // The counter shows the pair being worked on, e.g. "1/5" for five questions.
        tvToGo.setText("1/" + gameLinkingQuestions.size());
        upTermFirst.setText(getRandomUpTerm());
        upTermSecond.setText(getRandomUpTerm());
        upTermThird.setText(getRandomUpTerm());
        downTermFirst.setText(getRandomDownTerm());
        downTermSecond.setText(getRandomDownTerm());
        downTermThird.setText(getRandomDownTerm());
        // Random draws may leave no up term whose down term is also shown; this swaps down terms
        // until at least one full pair is on the board.
        checkForExistingPairs();
        tvTutorial.setText(AppUtil.getTerm("link_tutorial"));
        // Runs after the tutorial; getDialog() is checked because the dialog may have been
        // dismissed during the 3000 ms.
        new Handler().postDelayed(() -> {
            if (getDialog() != null) {
                setListeners();
                tvTutorial.setVisibility(View.GONE);
                //start the timer only while the app is in the foreground, otherwise defer it to onResume
                if (!MyApplication.wasInBackground) {
                    if (type.equals("1")) {
                        setStopWatch();
                    } else {
                        countDownTime();
                    }
                } else {
                    appWasInBg = true;
                }
            }
        }, 3000);


        seekBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#E50E0E")));
        // SeekBar progress uses a 0 to 1000 scale here: with 5 questions the first step is 1000 /
        // 5 = 200.
        double progress = 1000 / (double) (gameLinkingQuestions.size());
        ObjectAnimator progressAnimationIncrease = ObjectAnimator.ofInt(seekBar, "progress", (int) progress);
        progressAnimationIncrease.setDuration(500);
        progressAnimationIncrease.setInterpolator(new DecelerateInterpolator());
        progressAnimationIncrease.start();
    }

    /**
     * Starts or resumes the countdown: the first call uses the full length, e.g. 30 s gives 30000
     * ms, and later calls from onResume continue from the last tick's remaining time. Each call
     * also creates a new circular progress animator over the full length.
     */
    private void countDownTime() {
        if (countDownTimer == null) {
            millisInFuture = secondsFromXml * 1000;
        } else {
            millisInFuture = millisUntilFinish;
        }
        // Ticking every 1 ms keeps millisUntilFinish close to the real remaining time, which
        // onPause and the score rely on.
        countDownTimer = new CountDownTimer(millisInFuture, 1L) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinish = millisUntilFinished;
                // Whole seconds via BigDecimal.intValue, which truncates: 12345 ms gives 12.345
                // and secondsLeft 12.
                BigDecimal bg = new BigDecimal(String.valueOf(millisUntilFinished / (float) 1000));
                secondsLeft = bg.intValue();
                // True only while the remaining time still equals a whole-second start length,
                // e.g. 30000 of 30000; the tenths digit is then shown as 0.
                if (secondsLeft * 1000 == millisInFuture) {
                    tvTime.setText(String.valueOf(secondsLeft) + "." + String.format(MILLISECONDS_FORMAT, 0).substring(0, 1));

                } else {
                    // Tenths digit: the remainder is zero padded to three digits and its first
                    // digit kept, so 12345 ms shows "12.3" and 12045 ms shows "12.0".
                    tvTime.setText(String.valueOf(secondsLeft) + "." + String.format(MILLISECONDS_FORMAT, millisUntilFinished % 1000).substring(0, 1));
                }
            }

            @Override
            public void onFinish() {
                // secondsLeft still holds the last tick's value here.
                tvTime.setText(String.valueOf(secondsLeft) + "." + String.format(MILLISECONDS_FORMAT, 0).substring(0, 1));
                progressBar.setProgress(0);
                openFinishScreen();
            }
        }.start();


        progressBar.setProgress(0);
        // Fills the circular bar from 0 to 1001 over the full configured length; onResume seeks
        // this new animator to the saved play time so the fill continues from where it paused.
        animator = ObjectAnimator.ofInt(progressBar, "progress", 1001);
        animator.setDuration(secondsFromXml * 1000);
        animator.start();

    }

    /**
     * Recurses until some working entry has both up and down blanked, meaning both halves of one
     * question are on screen; each pass calls pairData to move one more down term in.
     */
    private void checkForExistingPairs() {
        boolean flag = false;
        for (int i = 0; i < temporaryLinkingTerms.size(); i++) {
            if (temporaryLinkingTerms.get(i).getUp().equals("") && temporaryLinkingTerms.get(i).getDown().equals("")) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            pairData();
            checkForExistingPairs();
        }
    }

    /**
     * Picks a random question whose up term is shown but whose down term is still available,
     * returns a random down slot's current term to the pool via replaceData, puts this question's
     * down term in that slot and marks it shown. Indexes that do not qualify are retried
     * recursively.
     */
    private void pairData() {
        Random random = new Random();
        int index = random.nextInt(temporaryLinkingTerms.size());
        if (temporaryLinkingTerms.get(index).getUp().equals("") && !(temporaryLinkingTerms.get(index).getDown().equals(""))) {
            int downTerm = random.nextInt(3);
            switch (downTerm) {
                case 0:
                    replaceData(downTermFirst.getText().toString());
                    downTermFirst.setText(temporaryLinkingTerms.get(index).getDown());
                    break;
                case 1:
                    replaceData(downTermSecond.getText().toString());
                    downTermSecond.setText(temporaryLinkingTerms.get(index).getDown());
                    break;
                case 2:
                    replaceData(downTermThird.getText().toString());
                    downTermThird.setText(temporaryLinkingTerms.get(index).getDown());
                    break;
            }
            temporaryLinkingTerms.get(index).setDown("");
        } else {
            pairData();
        }
    }

    /**
     * Finds the question whose down term equals the given text and writes it back into the working
     * copy at the same index, making it drawable again; only the first match is restored.
     */
    private void replaceData(String removeDownTerm) {
        for (int i = 0; i < gameLinkingQuestions.size(); i++) {
            if (removeDownTerm.equals(gameLinkingQuestions.get(i).getDown())) {
                temporaryLinkingTerms.get(i).setDown(removeDownTerm);
                break;
            }
        }
    }

    /**
     * Draws a random available down term and marks it shown; taken ("") and solved ("+") entries
     * are retried recursively, so a caller needs at least one available down term.
     */
    private String getRandomDownTerm() {
        Random random = new Random();
        int index = random.nextInt(temporaryLinkingTerms.size());
        if (!temporaryLinkingTerms.get(index).getDown().equals("") && !temporaryLinkingTerms.get(index).getDown().equals("+")) {
            String down = temporaryLinkingTerms.get(index).getDown();
            temporaryLinkingTerms.get(index).setDown("");
            return down;
        } else {
            return getRandomDownTerm();
        }
    }

    /**
     * Same draw as getRandomDownTerm, for up terms.
     */
    private String getRandomUpTerm() {
        Random random = new Random();
        int index = random.nextInt(temporaryLinkingTerms.size());
        if (!temporaryLinkingTerms.get(index).getUp().equals("") && !temporaryLinkingTerms.get(index).getUp().equals("+")) {
            String up = temporaryLinkingTerms.get(index).getUp();
            temporaryLinkingTerms.get(index).setUp("");
            return up;
        } else {
            return getRandomUpTerm();
        }
    }


    /**
     * Down slots accept drops, up slots start drags, and the close icon opens the confirmation
     * dialog.
     */
    private void setListeners() {
        llDownTermFirst.setOnDragListener(this);
        llDownTermSecond.setOnDragListener(this);
        llDownTermThird.setOnDragListener(this);
        llUpTermFirst.setOnTouchListener(this);
        llUpTermSecond.setOnTouchListener(this);
        llUpTermThird.setOnTouchListener(this);
        ivClose.setOnClickListener(v -> {
            openCloseDialog();
        });
    }

    /**
     * Up slots and the close button are detached during pair animations, so no new drag starts;
     * the down slots keep their drag listeners.
     */
    private void disableListeners() {
        llUpTermFirst.setOnTouchListener(null);
        llUpTermSecond.setOnTouchListener(null);
        llUpTermThird.setOnTouchListener(null);
        ivClose.setOnClickListener(null);
    }

    private void initViews(View view) {
        llUpTermFirst = view.findViewById(R.id.llUpTermFirst);
        llUpTermSecond = view.findViewById(R.id.llUpTermSecond);
        llUpTermThird = view.findViewById(R.id.llUpTermThird);
        llDownTermFirst = view.findViewById(R.id.llDownTermFirst);
        llDownTermSecond = view.findViewById(R.id.llDownTermSecond);
        llDownTermThird = view.findViewById(R.id.llDownTermThird);
        upTermFirst = view.findViewById(R.id.upTermFirst);
        upTermSecond = view.findViewById(R.id.upTermSecond);
        upTermThird = view.findViewById(R.id.upTermThird);
        downTermFirst = view.findViewById(R.id.downTermFirst);
        downTermSecond = view.findViewById(R.id.downTermSecond);
        downTermThird = view.findViewById(R.id.downTermThird);
        centerView = view.findViewById(R.id.centerView);
        tvTime = view.findViewById(R.id.tvTime);
        tvToGo = view.findViewById(R.id.tvToGo);
        progressBar = view.findViewById(R.id.progressBarCircular);
        ivClose = view.findViewById(R.id.ivClose);
        seekBar = view.findViewById(R.id.seekBar);
        tvTutorial = view.findViewById(R.id.tvTutorial);
        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
    }


    /**
     * Returns true for every event so the down slots keep receiving the drag, including the drop
     * and end events handled here.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:

                // The local state is the up slot passed to startDrag in onTouch; the first child
                // of each slot is its term TextView.
                LinearLayout upLinearLayout = (LinearLayout) event.getLocalState();
                TextView tvUp = (TextView) upLinearLayout.getChildAt(0);
                LinearLayout downLinearLayout = (LinearLayout) v;
                TextView tvDown = (TextView) downLinearLayout.getChildAt(0);


                boolean found = false;
                // A drop matches when the two texts are the up and down of the same question; a
                // match is animated and scored at the animation's end, while a miss goes straight
                // to checkIfScored, which shakes both slots unless reAddTerms is set.
                for (int i = 0; i < gameLinkingQuestions.size(); i++) {
                    if (tvUp.getText().equals(gameLinkingQuestions.get(i).getUp()) && tvDown.getText().equals(gameLinkingQuestions.get(i).getDown())) {
                        animateViews(upLinearLayout, downLinearLayout, tvUp, tvDown);
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    checkIfScored(tvUp, tvDown);
                }
                return true;


            // Delivered to each down slot when any drag ends, with or without a drop; the dragged
            // up slot, hidden in onTouch, is shown again on the next pass of the message loop.
            case DragEvent.ACTION_DRAG_ENDED:
                LinearLayout linearLayout = (LinearLayout) event.getLocalState();
                if (linearLayout.getVisibility() == View.INVISIBLE) {
                    linearLayout.post(() -> linearLayout.setVisibility(View.VISIBLE));
                }
                return true;
        }
        return true;
    }


    /**
     * Moves the matched up slot onto the down slot, slides both toward centerView in 400 ms, grows
     * them to twice their size in 200 ms, shrinks them to zero in 200 ms, then puts both back at
     * their saved positions at normal scale and scores the pair. Each stage starts from the
     * previous stage's onAnimationEnd.
     */
    private void animateViews(LinearLayout upLL, LinearLayout downLL, TextView tvUp, TextView tvDown) {
        float centerX = centerView.getX();
        float centerY = centerView.getY();
        // Positions are saved before any move, so the final stage can restore both slots to their
        // places.
        int[] downCoordinates = new int[2];
        downCoordinates[0] = (int) downLL.getX();
        downCoordinates[1] = (int) downLL.getY();
        int[] upCoordinates = new int[2];
        upCoordinates[0] = (int) upLL.getX();
        upCoordinates[1] = (int) upLL.getY();


        upLL.setX(downCoordinates[0]);
        upLL.setY(downCoordinates[1]);
        ObjectAnimator animatorTranslateUpX = ObjectAnimator.ofFloat(upLL, "translationX", centerX - upCoordinates[0] - upLL.getHeight() / 2);
        ObjectAnimator animatorTranslateUpY = ObjectAnimator.ofFloat(upLL, "translationY", centerY - upCoordinates[1] - upLL.getWidth() / 2);

        ObjectAnimator animatorTranslateDownX = ObjectAnimator.ofFloat(downLL, "translationX", centerX - downCoordinates[0] - downLL.getHeight() / 2);
        ObjectAnimator animatorTranslateDownY = ObjectAnimator.ofFloat(downLL, "translationY", centerY - downCoordinates[1] - downLL.getWidth() / 2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(animatorTranslateUpX, animatorTranslateUpY, animatorTranslateDownX, animatorTranslateDownY);
        animatorSet.start();
        // Listeners stay off until the chain ends, keeping a second drag from starting mid
        // animation.
        disableListeners();

        Log.d("TAG", "animateViews: ");
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each stage first clears its own set's listeners before building the next stage.
                removeListener(animatorSet);
                ObjectAnimator scaleXUpAnimator = ObjectAnimator.ofFloat(upLL, "scaleX", 2.0f);
                ObjectAnimator scaleYUpAnimator = ObjectAnimator.ofFloat(upLL, "scaleY", 2.0f);
                ObjectAnimator scaleXDownAnimator = ObjectAnimator.ofFloat(downLL, "scaleX", 2.0f);
                ObjectAnimator scaleYDownAnimator = ObjectAnimator.ofFloat(downLL, "scaleY", 2.0f);

                AnimatorSet scaleAnimatorSet = new AnimatorSet();
                scaleAnimatorSet.setDuration(200);
                scaleAnimatorSet.playTogether(scaleXUpAnimator, scaleYUpAnimator, scaleXDownAnimator, scaleYDownAnimator);
                scaleAnimatorSet.start();
                scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeListener(scaleAnimatorSet);

                        ObjectAnimator scaleDownXUpAnimator = ObjectAnimator.ofFloat(upLL, "scaleX", 0f);
                        ObjectAnimator scaleDownYUpAnimator = ObjectAnimator.ofFloat(upLL, "scaleY", 0f);
                        ObjectAnimator scaleDownXDownAnimator = ObjectAnimator.ofFloat(downLL, "scaleX", 0f);
                        ObjectAnimator scaleDownYDownAnimator = ObjectAnimator.ofFloat(downLL, "scaleY", 0f);

                        AnimatorSet scaleDownAnimatorSet = new AnimatorSet();
                        scaleDownAnimatorSet.setDuration(200);
                        scaleDownAnimatorSet.playTogether(scaleDownXUpAnimator, scaleDownYUpAnimator, scaleDownXDownAnimator, scaleDownYDownAnimator);
                        scaleDownAnimatorSet.start();
                        scaleDownAnimatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                removeListener(scaleDownAnimatorSet);
                                upLL.animate().scaleX(1).scaleY(1).setDuration(100).start();
                                upLL.setX(upCoordinates[0]);
                                upLL.setY(upCoordinates[1]);
                                upLL.setVisibility(View.VISIBLE);

                                downLL.animate().scaleX(1).scaleY(1).setDuration(100).start();
                                downLL.setX(downCoordinates[0]);
                                downLL.setY(downCoordinates[1]);
                                downLL.setVisibility(View.VISIBLE);


                                // pairsToGo counts unsolved pairs, and the counter shows the next
                                // pair's number: with 5 questions and pairsToGo now 4 it reads
                                // "2/5". At 0 the counter is left unchanged here.
                                pairsToGo--;
                                if (pairsToGo != 0) {
                                    tvToGo.setText((gameLinkingQuestions.size() - (pairsToGo - 1)) + "/" + gameLinkingQuestions.size());
                                }
                                // One step per solved pair plus the pending one: 5 questions and
                                // pairsToGo 4 give 1000 / 5 * (5 - 3) = 400.
                                double progress = 1000 / (double) (gameLinkingQuestions.size()) * ((double) gameLinkingQuestions.size() - (pairsToGo - 1));
                                ObjectAnimator progressAnimationIncrease = ObjectAnimator.ofInt(seekBar, "progress", (int) progress);
                                progressAnimationIncrease.setDuration(500);
                                progressAnimationIncrease.setInterpolator(new DecelerateInterpolator());
                                progressAnimationIncrease.start();
                                // Still called with the matched texts, so checkIfScored finds the
                                // solved question, replaces both terms and checks for the end of
                                // the game.
                                checkIfScored(tvUp, tvDown);
                                setListeners();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Listeners are removed before end() and cancel(), so neither call dispatches to them.
     */
    private void removeListener(AnimatorSet animator) {
        animator.removeAllListeners();
        animator.end();
        animator.cancel();
    }


    /**
     * Scores a drop: when both texts belong to the same question, or reAddTerms is set, it refills
     * the two slots while more than three entries remain unsolved, marks the question solved,
     * recounts finishedPairs and ends the game at pairsToGo 0. Otherwise both slots shake.
     */
    private void checkIfScored(TextView tvUp, TextView tvDown) {

        LinearLayout upLinearLayout = (LinearLayout) tvUp.getParent();
        LinearLayout downLinearLayout = (LinearLayout) tvDown.getParent();

        boolean needsToShake = true;
        for (int i = 0; i < gameLinkingQuestions.size(); i++) {
            // With reAddTerms set, the first index is taken without comparing texts, and the pass
            // then only redraws the slots.
            if ((tvUp.getText().equals(gameLinkingQuestions.get(i).getUp()) && tvDown.getText().equals(gameLinkingQuestions.get(i).getDown())) || reAddTerms) {
                needsToShake = false;

                // New terms are drawn before index i is set to "+"; the matched terms are still
                // blank, so they cannot be drawn again. With three or fewer unsolved entries the
                // slots keep their texts.
                if (temporaryLinkingTerms.size() - finishedPairs > 3) {
                    tvUp.setText(getRandomUpTerm());
                    tvDown.setText(getRandomDownTerm());
                }

                if (!reAddTerms) {
                    temporaryLinkingTerms.get(i).setUp("+");
                    temporaryLinkingTerms.get(i).setDown("+");
                }
                finishedPairs = 0;

                boolean doNeedToShake = false;
                // Recount from zero: an entry with both halves blank is a complete pair on screen,
                // and each entry with both halves "+" counts as finished.
                for (int j = 0; j < temporaryLinkingTerms.size(); j++) {
                    if ((temporaryLinkingTerms.get(j).getUp().equals("")) && temporaryLinkingTerms.get(j).getDown().equals("")) {
                        doNeedToShake = true;
                    } else if ((temporaryLinkingTerms.get(j).getUp().equals("+")) && temporaryLinkingTerms.get(j).getDown().equals("+"))
                        finishedPairs++;
                }
                // Once fewer than three unsolved entries remain, the two slots of this drop are
                // hidden.
                if (temporaryLinkingTerms.size() - finishedPairs < 3) {
                    upLinearLayout.setVisibility(View.GONE);
                    downLinearLayout.setVisibility(View.GONE);
                }

                // Last pair: the running timer is stopped, its final value frozen on screen, and
                // the finish screen opened with that value.
                if (pairsToGo == 0) {
                    if (type.equals("1")) {
                        stopWatchRunning = false;
                        timerMillis.cancel();
                        timer.cancel();
                        tvTime.setText(secondsFromXml + "." + millis);
                        tvToGo.setText(gameLinkingQuestions.size() + "/" + gameLinkingQuestions.size());
                    } else {
                        countDownTimer.cancel();
                        tvTime.setText(secondsLeft + "." + String.format(MILLISECONDS_FORMAT, millisUntilFinish % 1000).substring(0, 1));
                    }
                    openFinishScreen();
                }

                // When no full pair is on screen, the two just drawn terms go back into the pool
                // and the recursive call with reAddTerms set redraws the same slots and repeats
                // this check; with one or fewer unsolved entries left, no redraw happens.
                if (doNeedToShake) {
                    reAddTerms = false;
                } else {
                    reAddTerms = true;
                    if (temporaryLinkingTerms.size() - finishedPairs > 1) {
                        reAddTerms(tvUp.getText().toString(), tvDown.getText().toString());
                        checkIfScored(tvUp, tvDown);
                    }
                }
                break;
            }
        }
        // The up slot hidden by the drag is shown again here; ACTION_DRAG_ENDED does the same
        // later.
        if (!reAddTerms) {
            if (upLinearLayout.getVisibility() == View.INVISIBLE)
                upLinearLayout.setVisibility(View.VISIBLE);
        }


        // Both slots play the shake animation from R.anim.shake.
        if (needsToShake) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            upLinearLayout.startAnimation(animation);
            downLinearLayout.startAnimation(animation);
        }
    }

    /**
     * Computes the score, closes any open close confirmation, shows the finish dialog with points,
     * time and game id, and dismisses this dialog after 500 ms.
     */
    private void openFinishScreen() {
        float timeInMillis = 0;
        points = 0;
        // Countdown score: elapsed seconds times finishedPairs; a 30 s game ended at "12.3" with 5
        // pairs gives (30 - 12.3) * 5 = 88.5, then times the rounded factor, e.g. 2, about 177.
        // timeInMillis holds seconds here.
        if (type.equals("2")) {
            String timeForPointsFromTimer = String.valueOf(secondsLeft) + "." + String.format(MILLISECONDS_FORMAT, millisUntilFinish % 1000).substring(0, 1);
            timeInMillis = secondsFromXml - Float.parseFloat(timeForPointsFromTimer);
            points = Math.abs((float) finishedPairs * timeInMillis);
            if (points <= 0) {
                points = 0;
            } else {
                points = (points * Math.round(globalFactor));
            }
        } else {
            // millis is appended as the digit after the point, e.g. 14 and 3 give "14.3".
            timeInMillis = Float.parseFloat(String.valueOf(secondsFromXml) + "." + millis);
            points = Float.parseFloat(gameLinking.getTime()) - timeInMillis;
            points = points * gameLinkingQuestions.size();
            if (points <= 0) {
                points = 0;
            } else {
                points = (points * Math.round(globalFactor));
            }
        }

        // Rounds to the nearest whole number, e.g. 177.0 becomes 177.
        int pointsToSend = Math.round(points);

        if (closeDailog != null) {
            closeDailog.dismiss();
        }

        LinkGameFinishDialogFragment linkGameFinishDialogFragment = LinkGameFinishDialogFragment.newInstance(gameRefreshInterface, position);
        Bundle bundle = new Bundle();
        bundle.putString("points", String.valueOf(pointsToSend));
        // The time sent is the rounded elapsed seconds, e.g. 17.7 gives "18".
        bundle.putString("time", String.valueOf(Math.round(timeInMillis)));
        bundle.putString("game_id", gameLinking.getGameId());
        bundle.putString("gameTypeName", "linkingGame");
        linkGameFinishDialogFragment.setArguments(bundle);
        linkGameFinishDialogFragment.show(getParentFragmentManager(), null);
        // The current dialog closes 500 ms after the finish dialog is shown, also when the user has
        // left the app by then.
        new Handler().postDelayed(() -> {
            dismissAllowingStateLoss();
        }, 500);
    }


    /**
     * Puts the two given texts back into the working copy at every question whose up or down
     * equals them, making those terms drawable again.
     */
    private void reAddTerms(String tvUp, String tvDown) {
        for (int i = 0; i < gameLinkingQuestions.size(); i++) {
            if (tvUp.equals(gameLinkingQuestions.get(i).getUp())) {
                temporaryLinkingTerms.get(i).setUp(tvUp);
            }

            if (tvDown.equals(gameLinkingQuestions.get(i).getDown())) {
                temporaryLinkingTerms.get(i).setDown(tvDown);
            }
        }
    }

    /**
     * Builds the request parameters in the data field: fixed key and app id, the user from
     * Settings, action "1", the game id and the points as text.
     */
    private void sendGameResults(String gameId, float pointsToSend) {
        data = new HashMap<>();
        data.put("key", "YOUR_API_KEY");
        data.put("app_id", "YOUR_APP_ID");
        data.put("user_id", Settings.getUserR(context));
        data.put("action", "1");
        data.put("game_id", gameId);
        data.put("points", String.valueOf(pointsToSend));
    }

    /**
     * ACTION_DOWN on an up slot starts the drag with the slot itself as local state, which onDrag
     * reads, and hides the slot until the drag ends; other actions are left unhandled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View.DragShadowBuilder recorteViewShadow = new View.DragShadowBuilder(v);
            v.startDrag(null, recorteViewShadow, v, 0);
            v.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }


    /**
     * A 1 s timer restarts a 100 ms tenths timer on the UI thread; secondsFromXml advances when
     * millis passes 9, so elapsed time continues from its current value when setStopWatch runs
     * again.
     */
    private void setStopWatch() {
        stopWatchRunning = true;
        timer = new Timer();
        timerMillis = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // Set false in onPause and at game end, so a tick already queued on the UI
                        // thread does not restart the tenths timer.
                        if (!stopWatchRunning) {
                            return;
                        }
                        // A cancelled Timer cannot schedule again, so a new one is created before
                        // runMillis.
                        timerMillis.cancel();
                        timerMillis = new Timer();
                        millis = 0;
                        runMillis();
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Every 100 ms shows "seconds.tenths" and advances the tenths digit; past 9 it adds one to
     * secondsFromXml, and the next one-second tick resets millis to 0.
     */
    private void runMillis() {
        timerMillis.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        tvTime.setText(secondsFromXml + "." + millis);
                        millis++;
                        if (millis > 9) {
                            secondsFromXml++;
                        }
                    });
                }
            }
        }, 0, 100);
    }


    /**
     * Countdown games cancel the CountDownTimer, with millisUntilFinish keeping the remaining
     * time, and store the animator's play time; stopwatch games stop both timers and keep
     * secondsFromXml.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            animatorPosition = animator.getCurrentPlayTime();
            animator.cancel();
        } else if (timerMillis != null) {
            stopWatchRunning = false;
            timerMillis.cancel();
            timer.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A dialog built without a GameRefreshInterface closes itself.
        if (gameRefreshInterface == null) {
            dismiss();
        }

        if (context != null) {
            Util.collectUserStats(context, "231");
        }
        // A non-null timer field means the game had started: the countdown resumes from
        // millisUntilFinish and the animator it creates is seeked to the saved play time, or the
        // stopwatch restarts.
        if (countDownTimer != null) {
            countDownTime();
            animator.start();
            animator.setCurrentPlayTime(animatorPosition);
        } else if (timerMillis != null) {
            setStopWatch();
        }
        // Starts the timer that setData deferred while the app was in the background; the flag
        // makes it run once.
        if (appWasInBg) {
            if (type.equals("1")) {
                setStopWatch();
            } else {
                countDownTime();
            }
            appWasInBg = false;
        }
    }


    /**
     * Builds the dialog with empty arguments; getData reads "position" from them, which
     * Bundle.getInt gives as 0 when absent.
     */
    public static LinkGameDialogFragment newInstance(GameRefreshInterface gameRefreshInterface) {
        Bundle args = new Bundle();
        LinkGameDialogFragment fragment = new LinkGameDialogFragment(gameRefreshInterface);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Disables input, reports the game when at least one pair was solved, then closes after 500
     * ms, allowing state loss.
     */
    @Override
    public void onCloseButtonClicked() {
        disableListeners();
        if (finishedPairs >= 1) {
            sendEmptyGameResults();
        }
        new Handler().postDelayed(() -> {
            dismissAllowingStateLoss();
        }, 500);
    }


    /**
     * Marks the game solved through the callback, then sends a result with points "-1" for this
     * user and game through the view model.
     */
    private void sendEmptyGameResults() {
        gameRefreshInterface.onGameSolved(gameLinking.getGameId(), position);
        HashMap<String, String> requiredData = new HashMap<>();
        requiredData.put("key", "YOUR_API_KEY");
        requiredData.put("app_id", "YOUR_APP_ID");
        requiredData.put("user_id", Settings.getUserR(context));
        requiredData.put("action", "1");
        requiredData.put("game_id", gameLinking.getGameId());
        requiredData.put("points", "-1");
        networkViewModel.sendGamesResults(requiredData, null, context, "send");
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press opens the close confirmation instead of closing the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                openCloseDialog();
            }
        };
    }

    private void openCloseDialog() {
        // GamesCloseDialog receives this fragment as its callback and finishedPairs + 1.
        closeDailog = new GamesCloseDialog(getActivity(), closeDialogInterface, finishedPairs + 1);
        closeDailog.createDialog();
        Objects.requireNonNull(getActivity()).getWindow().setWindowAnimations(R.style.EntryAnimation);
    }
}
