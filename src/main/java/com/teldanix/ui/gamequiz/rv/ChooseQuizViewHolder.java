/*
 * Fills one quiz row with its name, a start–end date range and a countdown shown only when at most
 * 48 hours remain. It dims rows whose quiz id is in the "userAddQuizes" list kept in
 * MyApplication. A tap from a configured, logged-in user stores the quiz in MyApplication under
 * "quizDetails". A quiz already in that list then opens QuizRankingFragment; any other quiz shows
 * QuizGameDialogFragment and has its id added to the list, so the next tap on it goes to the
 * ranking.
 */
package com.teldanix.ui.gamequiz.rv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamequiz.QuizGameDialogFragment;
import com.teldanix.ui.gamequiz.QuizInterface;
import com.teldanix.ui.gamequiz.QuizRankingFragment;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.maindata.quiz.QuizDetails;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.Util;
import com.mivivan.network.userAdd.QuizId;

import java.util.ArrayList;

public class ChooseQuizViewHolder extends RecyclerView.ViewHolder {

    private TextView tvQuestionGameItems, tvHoursLeft,tvDate;
    private FragmentManager fragmentManager;
    private String gameName = "";
    private LinearLayout llClock;
    private QuizInterface quizInterface;
    private GameRefreshInterface gameRefreshInterface;
    /**
     * Ids of quizzes already opened, shared through MyApplication; the click handler appends to
     * this list and writes it back.
     */
    private ArrayList<QuizId> quizIdArrayList;
    private ArrayList<QuizDetails> quizDetailsArrayList;

    public ChooseQuizViewHolder(@NonNull View itemView, FragmentManager fragmentManager, QuizInterface quizInterface, GameRefreshInterface gameRefreshInterface) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        this.quizInterface = quizInterface;
        this.gameRefreshInterface = gameRefreshInterface;
        initViews(itemView);
    }

    private void initViews(View view) {
        tvQuestionGameItems = view.findViewById(R.id.tvQuestionGameItems);
        tvDate = view.findViewById(R.id.tvDate);
        tvHoursLeft = view.findViewById(R.id.tvHoursLeft);
        llClock = view.findViewById(R.id.llClock);
    }

    public void onBind(Context context, ArrayList<QuizDetails> quizDetailsArrayList, int position) {

        this.quizDetailsArrayList = quizDetailsArrayList;
        this.gameName = quizDetailsArrayList.get(position).getName();

        // The shared list is reread on each bind, so rows see ids added by taps on other rows.
        if (MyApplication.getInstance().get("userAddQuizes") != null) {
            quizIdArrayList = (ArrayList<QuizId>) MyApplication.getInstance().get("userAddQuizes");
        }

        if (quizIdArrayList != null && quizIdArrayList.size() > 0) {

            // a recycled view may still be dimmed from another quiz
            itemView.setAlpha(1f);

            // Any matching id dims the row to 0.3 alpha; with no match it keeps the full alpha set
            // just above.
            for (int index = 0; index < quizIdArrayList.size(); index++) {

                if (quizIdArrayList.get(index).getId().equals(this.quizDetailsArrayList.get(position).getQuizId())) {
                    itemView.setAlpha(0.3f);
                }

            }

        } else {
            itemView.setAlpha(1f);
        }

        tvQuestionGameItems.setText(this.gameName);

        String dateStart = "";
        // An empty time string shows "N/A"; otherwise DateConvertUtil formats it for display.
        if (this.quizDetailsArrayList.get(position).getTimeStart().equals("")) {
            dateStart = "N/A";
        } else {
            dateStart = DateConvertUtil.conDateForPolls(context, this.quizDetailsArrayList.get(position).getTimeStart());
        }

        String dateEnd = "";
        if (this.quizDetailsArrayList.get(position).getTimeEnd().equals("")) {
            dateEnd = "N/A";
        } else {
            dateEnd = DateConvertUtil.conDateForPolls(context, this.quizDetailsArrayList.get(position).getTimeEnd());
        }

        // When both ends are "N/A", a single "N/A" is shown instead of "N/A - N/A".
        if (dateStart.equals("N/A") && dateEnd.equals("N/A")) {
            tvDate.setText("N/A");
        } else {
            tvDate.setText(dateStart + " - " + dateEnd);
        }

        String hoursLeft = "";

        // The countdown is the string from calculateTimeLeftForGames parsed as an integer. For
        // example, 30 shows "30 h", while 72 is over 48 and hides the clock. A missing end time
        // also hides it.
        if (!dateEnd.equals("N/A")) {
            hoursLeft = DateConvertUtil.calculateTimeLeftForGames(this.quizDetailsArrayList.get(position).getTimeEnd());
            if ((Integer.parseInt(hoursLeft)) > 48) {
                llClock.setVisibility(View.GONE);
            } else {
                tvHoursLeft.setText(hoursLeft + " h");
                llClock.setVisibility(View.VISIBLE);
            }
        } else {
            llClock.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> {
            Util.handleMultipleClicks(v);
            if (AppUtil.checkIfUserIsConfAndLoggedIn()) {

                // Set for both outcomes, before either fragment is created.
                MyApplication.getInstance().set("quizDetails", this.quizDetailsArrayList.get(position));
                boolean toGoBack = false;

                // A matching id means the quiz was opened before. The ranking fragment replaces
                // fragment_main with slide animations, is added to the back stack, and the loop
                // stops at the first match.
                if (quizIdArrayList != null) {
                    for (int index = 0; index < quizIdArrayList.size(); index++) {
                        if (quizIdArrayList.get(index).getId().equals(this.quizDetailsArrayList.get(position).getQuizId())) {
                            QuizRankingFragment fragment = QuizRankingFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putString("quiz_id", this.quizDetailsArrayList.get(position).getQuizId());
                            fragment.setArguments(bundle);
                            fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.enter_from_right_animation, R.anim.exit_to_left_animation, R.anim.enter_from_left, R.anim.exit_from_right_animation)
                                    .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                            toGoBack = true;
                            break;
                        } else {
                            toGoBack = false;
                        }
                    }
                }

                // When nothing matched, or there is no list, the quiz dialog is shown with the
                // position passed both to newInstance and in its bundle. The quiz id is then
                // recorded, creating the list if needed, saved back under "userAddQuizes", and the
                // row is dimmed at once.
                if (!toGoBack) {
                    QuizGameDialogFragment fragment = QuizGameDialogFragment.newInstance(position, quizInterface, gameRefreshInterface);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    fragment.setArguments(bundle);
                    fragment.show(fragmentManager, null);
                    QuizId quiz = new QuizId();
                    quiz.setId(this.quizDetailsArrayList.get(position).getQuizId());
                    if (quizIdArrayList == null) {
                        quizIdArrayList = new ArrayList<>();
                    }
                    quizIdArrayList.add(quiz);
                    MyApplication.getInstance().set("userAddQuizes", quizIdArrayList);
                    itemView.setAlpha(0.3f);
                }
            }
        });
    }
}
