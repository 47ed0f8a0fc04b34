/*
 * Lists the answers of one poll question, using each PollsAnswer's view_type to choose between an
 * answer row and a next-question row. Answer rows are bound through SurveyAnswersViewHolder with
 * the whole answer list, the question and the pollAnswered flag. Both holder kinds get the same
 * SurveyInterface for click callbacks. updateItem swaps the two flags and redraws every row.
 */
package com.teldanix.adapters.surveys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.polls.PollsAnswer;
import com.qualania.network.maindata.polls.PollsQuestion;
import com.qualania.network.onrequest.survey.SurveyInterface;

import java.util.ArrayList;

public class SurveyAnswersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PollsAnswer> surveyAnswers;
    /**
     * Codes compared against each answer's view_type value, so the data's 0 and 1 select these
     * rows.
     */
    private static final int ANSWER = 0;
    private static final int NEXT = 1;
    private Context context;
    private SurveyInterface surveyInterface;
    private PollsQuestion surveyQuestions;
    private boolean answerClicked;
    /**
     * The adapter keeps this flag and passes it to each answer row on bind.
     */
    private boolean pollAnswered;
    private LayoutInflater layoutInflater;


    public SurveyAnswersAdapter(ArrayList<PollsAnswer> surveyAnswers, Context context, SurveyInterface surveyInterface, PollsQuestion surveyQuestions, boolean answerClicked, boolean pollAnswered) {
        this.surveyAnswers = surveyAnswers;
        this.context = context;
        this.surveyInterface = surveyInterface;
        this.surveyQuestions = surveyQuestions;
        this.answerClicked = answerClicked;
        this.pollAnswered = pollAnswered;
        // Built once from the constructor's context and reused for every row.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ANSWER:
                View answers = layoutInflater.inflate(R.layout.survey_answer_items, parent, false);
                return new SurveyAnswersViewHolder(answers, surveyInterface);
            case NEXT:
                View next = layoutInflater.inflate(R.layout.survey_next_question, parent, false);
                return new SurveyNextViewHolder(next, surveyInterface);
        }
        return new SurveyAnswersViewHolder(layoutInflater.inflate(0, parent, false), surveyInterface);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Answer rows get the full list and their position, so the holder can read its own
            // answer and also pass the list to the click callback.
            case ANSWER:
                ((SurveyAnswersViewHolder) holder).onBind(surveyAnswers, position, context, surveyInterface, surveyQuestions,pollAnswered);
        }
    }

    /**
     * Every view_type other than ANSWER and NEXT maps to -1.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        switch (surveyAnswers.get(position).getView_type()) {
            case ANSWER:
                viewType = ANSWER;
                break;
            case NEXT:
                viewType = NEXT;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return surveyAnswers.size();
    }

    /**
     * Parameters come in the order (pollAnswered, answerClicked), the reverse of the constructor.
     * The full rebind applies the new pollAnswered to every answer row; for example, true clears
     * every click listener.
     */
    public void updateItem(boolean pollAnswered, boolean answerClicked) {
        this.answerClicked = answerClicked;
        this.pollAnswered = pollAnswered;
        notifyDataSetChanged();
    }
}
