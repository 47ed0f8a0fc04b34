/*
 * Runs one sorting round inside a full-screen DialogFragment. Answers are copied from the stored
 * game. After a 3-second tutorial, taps on either side are compared with each answer's direction,
 * and a Handler clock ticks every 100 ms. The clock stops in onPause and restarts in onResume. The
 * round ends on the last answer or when the duration runs out; openFinishScreen computes the
 * points and shows the finish dialog, guarded by gameFinished so it happens only once. The close
 * icon and the back key both open GamesCloseDialog, which calls onCloseButtonClicked.
 */
package com.teldanix.fragments.gamesorting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.teldanix.R;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamelink.CloseDialogInterface;
import com.teldanix.ui.gamelink.LinkGameFinishDialogFragment;
import com.teldanix.ui.gamequiz.GamesCloseDialog;
import com.qualania.network.maindata.gamedirection.Answers;
import com.qualania.network.maindata.gamedirection.GameDetails;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.util.Util;
import com.mivivan.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The direction game: the game's answers are shown one at a time and each is sent to the left or
 * the right side (the game's left_name / right_name). When every answer is sorted, or the game's
 * duration in seconds runs out, the finish screen opens with the points, which it sends to
 * services/games.php with action "2". The game comes from the application store under "lrGame".
 */
public class GameSortingDialogFragment extends DialogFragment implements CloseDialogInterface {

    /**
     * Values of an answer's direction: the side it belongs to.
     */
    private static final String LEFT = "1";
    /**
     * Compared by string equality with each answer's direction; a direction matching neither value
     * always counts as wrong.
     */
    private static final String RIGHT = "2";

    private Context context;
    private TextView tvTime, tvToGo, tvAnswer, tvLeft, tvRight, tvTutorial, tvTitle;
    private LinearLayout llLeft, llRight;
    private ImageView ivClose;
    private GameDetails gameDetails;
    /**
     * A copy of the game's list, so answerIndex walks a list this fragment owns.
     */
    private ArrayList<Answers> answers = new ArrayList<>();
    private int answerIndex = 0;
    private int correctAnswers = 0;
    /**
     * Taken from the arguments and passed on to the finish dialog and to onGameSolved.
     */
    private int position;
    /**
     * 0 when the game has no duration; then the clock only counts the time played.
     */
    private long durationMillis = 0;
    /**
     * Time from earlier run intervals; currentElapsed adds the interval in progress, which started
     * at clockStartedAt (SystemClock.elapsedRealtime).
     */
    private long elapsedMillis = 0;
    private long clockStartedAt = 0;
    private boolean clockRunning = false;
    /**
     * Set by a finish or a close; it then blocks taps, restarts of the clock, the close dialog and
     * the delayed tutorial start.
     */
    private boolean gameFinished = false;
    /**
     * Bound to the looper of the creating thread, so ticks run there and may touch views.
     */
    private final Handler clockHandler = new Handler();
    private GameRefreshInterface gameRefreshInterface;
    private NetworkViewModel networkViewModel;
    private GamesCloseDialog closeDialog;

    /**
     * Used on re-creation; gameRefreshInterface stays null, and onResume then dismisses the
     * dialog.
     */
    public GameSortingDialogFragment() {
    }

    public GameSortingDialogFragment(GameRefreshInterface gameRefreshInterface) {
        this.gameRefreshInterface = gameRefreshInterface;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container argument is not used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_game_sorting, null);
        context = getContext();
        // Scoped to this fragment, so it lives only as long as the dialog fragment.
        networkViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        initViews(view);
        getData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }

    private void initViews(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTime = view.findViewById(R.id.tvTime);
        tvToGo = view.findViewById(R.id.tvToGo);
        tvAnswer = view.findViewById(R.id.tvAnswer);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);
        llLeft = view.findViewById(R.id.llLeft);
        llRight = view.findViewById(R.id.llRight);
        tvTutorial = view.findViewById(R.id.tvTutorial);
        ivClose = view.findViewById(R.id.ivClose);
    }

    private void getData() {
        // The game must already be stored under "lrGame" before this dialog is shown.
        gameDetails = (GameDetails) MyApplication.getInstance().get("lrGame");
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        answers = new ArrayList<>(gameDetails.getAnswers());
        try {
            // The duration is in seconds, e.g. "30" gives 30000 ms. A non-numeric value, or zero
            // or a negative number, leaves durationMillis at 0 or below, so the clock counts up
            // instead of down.
            durationMillis = Long.parseLong(gameDetails.getDuration()) * 1000;
        } catch (NumberFormatException e) {
            durationMillis = 0;
        }

        tvTitle.setText(gameDetails.getGameSortingName());
        tvLeft.setText(gameDetails.getLeftName());
        tvRight.setText(gameDetails.getRightName());
        tvTutorial.setText(AppUtil.getTerm(AppConstants.zona_direction_game_tutorial));
        // The clock has not run yet, so this shows the full duration (e.g. "30.0") or "0.0".
        showTime();
        showAnswer();

        // The tutorial stays up for 3 seconds before sorting is allowed and the clock starts. The
        // getDialog() check skips this if the dialog was already dismissed.
        new Handler().postDelayed(() -> {
            // If the fragment is paused when the tutorial ends, the clock is not started here;
            // onResume starts it, because the tutorial is gone by then.
            if (getDialog() != null && !gameFinished) {
                tvTutorial.setVisibility(View.GONE);
                setListeners();
                if (isResumed()) {
                    startClock();
                }
            }
        }, 3000);
        ivClose.setOnClickListener(v -> openCloseDialog());
    }

    private void showAnswer() {
        // Past the last answer, nothing is shown.
        if (answerIndex < answers.size()) {
            tvAnswer.setText(answers.get(answerIndex).getName());
            // A 1-based counter, e.g. index 0 of 10 answers shows "1/10".
            tvToGo.setText((answerIndex + 1) + "/" + answers.size());
        }
    }

    private void setListeners() {
        llLeft.setOnClickListener(v -> onSideChosen(LEFT));
        llRight.setOnClickListener(v -> onSideChosen(RIGHT));
    }

    private void disableListeners() {
        llLeft.setOnClickListener(null);
        llRight.setOnClickListener(null);
        ivClose.setOnClickListener(null);
    }

    /**
     * A right choice counts; a wrong one shakes the answer. Either way the next answer follows.
     */
    private void onSideChosen(String side) {
        // Ignores taps that arrive after a finish or a close.
        if (gameFinished || answerIndex >= answers.size()) {
            return;
        }
        // A null direction never equals the side, so that answer counts as wrong.
        if (side.equals(answers.get(answerIndex).getDirection())) {
            correctAnswers++;
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
            tvAnswer.startAnimation(animation);
        }
        // The index moves on after a right or a wrong choice, so each answer is shown once.
        answerIndex++;
        if (answerIndex >= answers.size()) {
            openFinishScreen();
        } else {
            showAnswer();
        }
    }

    private final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            showTime();
            // The time-out is checked on every tick; with no duration, the tick only repeats.
            if (durationMillis > 0 && currentElapsed() >= durationMillis) {
                openFinishScreen();
            } else {
                // 100 ms matches the tenths of a second shown by showTime.
                clockHandler.postDelayed(this, 100);
            }
        }
    };

    private long currentElapsed() {
        if (clockRunning) {
            // For example, 4000 ms already stored and a start 2500 ms ago give 6500.
            return elapsedMillis + SystemClock.elapsedRealtime() - clockStartedAt;
        }
        return elapsedMillis;
    }

    private void startClock() {
        // Prevents a second tick chain from being posted while one is already running.
        if (clockRunning || gameFinished) {
            return;
        }
        clockStartedAt = SystemClock.elapsedRealtime();
        clockRunning = true;
        clockHandler.post(clockTick);
    }

    private void stopClock() {
        if (clockRunning) {
            // Folds the running interval into elapsedMillis before the clock is marked stopped.
            elapsedMillis = currentElapsed();
            clockRunning = false;
        }
        // Any pending tick is removed even when the clock was not running.
        clockHandler.removeCallbacks(clockTick);
    }

    /**
     * Shows seconds and tenths: the time left when the game has a duration, otherwise the time
     * played.
     */
    private void showTime() {
        long millis = durationMillis > 0 ? Math.max(durationMillis - currentElapsed(), 0) : currentElapsed();
        // For example, 12345 ms shows "12.3"; the tenths are cut off, not rounded.
        tvTime.setText((millis / 1000) + "." + ((millis % 1000) / 100));
    }

    /**
     * Each right answer is worth the rounded global coin factor. The finish screen sends the
     * points and shows the right answers over all answers and the seconds played.
     */
    private void openFinishScreen() {
        if (gameFinished) {
            return;
        }
        gameFinished = true;
        stopClock();
        showTime();
        disableListeners();
        if (closeDialog != null) {
            closeDialog.dismiss();
        }

        // A missing, non-string or non-numeric "globalFactorCoins" falls back to 1.
        float globalFactor = 1;
        try {
            globalFactor = Float.parseFloat((String) MyApplication.getInstance().get("globalFactorCoins"));
        } catch (Exception e) {
            globalFactor = 1;
        }
        // The factor is rounded before multiplying, e.g. 1.6 becomes 2, so 7 right answers give 14
        // points.
        int points = correctAnswers * Math.round(globalFactor);
        // Capped at the duration, because the last tick can run past it by up to 100 ms. For
        // example, 30080 ms becomes 30000, which rounds to 30 s.
        long playedMillis = durationMillis > 0 ? Math.min(elapsedMillis, durationMillis) : elapsedMillis;
        long timePlayed = Math.round(playedMillis / 1000f);

        LinkGameFinishDialogFragment finishDialogFragment = LinkGameFinishDialogFragment.newInstance(gameRefreshInterface, position);
        Bundle bundle = new Bundle();
        bundle.putString("points", String.valueOf(points));
        bundle.putString("timePlayed", String.valueOf(timePlayed));
        bundle.putString("game_id", gameDetails.getGameSortingId());
        bundle.putString("gameTypeName", "directionGame");
        bundle.putString("correctAnswers", String.valueOf(correctAnswers));
        bundle.putString("totalAnswers", String.valueOf(answers.size()));
        finishDialogFragment.setArguments(bundle);
        // Shown in the parent manager so the finish dialog stays up after this fragment dismisses
        // itself.
        finishDialogFragment.show(getParentFragmentManager(), null);
        // The game dialog closes 500 ms after the finish dialog is shown.
        new Handler().postDelayed(this::dismiss, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Time spent paused is not counted, because the clock stops here.
        stopClock();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An instance restored without its interface cannot report results, so it closes.
        if (gameRefreshInterface == null) {
            dismiss();
            return;
        }
        if (context != null) {
            Util.collectUserStats(context, AppConstants.directionGameScreen);
        }
        // The clock goes on only after the tutorial is gone.
        if (tvTutorial.getVisibility() == View.GONE) {
            // Before the tutorial ends, only the delayed task in getData starts the clock.
            startClock();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending ticks so none update views after they are destroyed.
        clockHandler.removeCallbacks(clockTick);
    }

    /**
     * An abandoned game is reported as played with points "-1", but only once at least one answer
     * has been sorted.
     */
    @Override
    public void onCloseButtonClicked() {
        gameFinished = true;
        stopClock();
        disableListeners();
        // answerIndex of at least 1 means at least one answer has been sorted.
        if (answerIndex >= 1) {
            sendEmptyGameResults();
        }
        new Handler().postDelayed(this::dismiss, 500);
    }

    private void sendEmptyGameResults() {
        // The host is told that the game is solved before the request goes out.
        gameRefreshInterface.onGameSolved(gameDetails.getGameSortingId(), position);
        HashMap<String, String> requiredData = new HashMap<>();
        requiredData.put("key", "YOUR_API_KEY");
        requiredData.put("app_id", "YOUR_APP_ID");
        requiredData.put("user_id", Settings.getUserR(context));
        requiredData.put("action", "2");
        requiredData.put("game_id", gameDetails.getGameSortingId());
        requiredData.put("points", "-1");
        // Sent through the fragment-scoped NetworkViewModel.
        networkViewModel.sendGamesResults(requiredData, null, context, "send");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back is routed to the same confirmation dialog as the close button.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back never dismisses directly; it goes through the same confirmation as the
                // close icon.
                openCloseDialog();
            }
        };
    }

    private void openCloseDialog() {
        // No close confirmation is offered once the round has ended.
        if (gameFinished) {
            return;
        }
        // answerIndex + 1 is the 1-based number of the answer on screen.
        closeDialog = new GamesCloseDialog(getActivity(), this, answerIndex + 1);
        closeDialog.createDialog();
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).getWindow().setWindowAnimations(R.style.EntryAnimation);
    }

    /**
     * Only position goes into the arguments; the interface is held in a field and is not restored
     * after re-creation.
     */
    public static GameSortingDialogFragment newInstance(GameRefreshInterface gameRefreshInterface, int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        GameSortingDialogFragment fragment = new GameSortingDialogFragment(gameRefreshInterface);
        fragment.setArguments(args);
        return fragment;
    }
}
