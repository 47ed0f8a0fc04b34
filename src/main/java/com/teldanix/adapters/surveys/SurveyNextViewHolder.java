/*
 * Styles the next-question button from two flags. It is active, with a yellow background and a
 * listener that calls onNextClick, only when an answer was clicked and the poll is not answered.
 * Every other combination gets the disabled look and no listener.
 */
package com.teldanix.adapters.surveys;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.onrequest.survey.SurveyInterface;

public class SurveyNextViewHolder extends RecyclerView.ViewHolder {

    private Button btnNextPage;
    private SurveyInterface surveyInterface;

    public SurveyNextViewHolder(@NonNull View itemView, SurveyInterface surveyInterface) {
        super(itemView);
        this.surveyInterface = surveyInterface;
        btnNextPage = (Button) itemView.findViewById(R.id.btnNextPage);
    }

    /**
     * The second check runs after the first, so (true, true) first turns the button on and then
     * off. Results: (true, false) is active, (true, true) is disabled, and false for answerClicked
     * is always disabled.
     */
    public void onBind(boolean answerClicked, Context context, boolean pollAnswered) {
        if (answerClicked) {
            btnNextPage.setBackgroundResource(R.drawable.login_btn_yellow_bg);
            btnNextPage.setTextColor(ContextCompat.getColor(context, R.color.main_black_color));
            // Uses the SurveyInterface stored at construction, not one passed to onBind; the
            // context argument is used only for colors.
            btnNextPage.setOnClickListener(view -> {
                surveyInterface.onNextClick();
            });
        }
        if (!answerClicked || pollAnswered) {
            btnNextPage.setBackgroundResource(R.drawable.disabled_next_btn);
            btnNextPage.setTextColor(ContextCompat.getColor(context, R.color.main_white_color));
            btnNextPage.setOnClickListener(null);
        }
    }
}
