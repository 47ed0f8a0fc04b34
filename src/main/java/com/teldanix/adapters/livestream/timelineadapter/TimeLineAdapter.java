/*
 * Turns a list of live-match items into timeline rows for a RecyclerView, with each row chosen by
 * the numeric type code its item carries. Items arrive through addItem or addItemOnPosition, and
 * both trigger a full refresh. getItemViewType turns each item's code into a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends header rows (11) to
 * bindHeaderEvent and event rows (12) to bindNormalEvent. Event rows put the translated event
 * label and icon on the home or away side and the match minute on the other side. Header and event
 * rows alternate gray and white backgrounds by position, so the list order decides the striping.
 */
package com.teldanix.adapters.livestream.timelineadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.ViewHolder;
import com.teldanix.adapters.general.Item;
import com.teldanix.settings.AppUtil;
import com.qualania.network.livestream.LiveDataPlayer;

import java.util.ArrayList;

/**
 * The list is mixed: a position whose item reports type 11 must hold a HeaderItem and one that
 * reports 12 must hold an EventDataItem, because the bind methods cast without checking. Only
 * codes 10, 11 and 12 have a layout in onCreateViewHolder.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Used for inflating the three row layouts and for resolving every color and drawable during
     * binding; it is set once in the constructor.
     */
    private Context context;
    /**
     * Starts empty, and its order is the display order: adapter positions index straight into it,
     * so a row's stripe color and content both come from its index here.
     */
    private ArrayList<Item> mItems =new ArrayList<>();

    /**
     * Keeps only the context; no rows exist until addItem or addItemOnPosition is called.
     */
    public TimeLineAdapter(Context context) {
        this.context = context;
    }

    /**
     * Picks the layout from the view type: 10 inflates playground_row, 11 header_event_row and 12
     * live_event_row. attachToRoot is false because RecyclerView attaches the row itself; the
     * parent is still passed so the layout params of the row's root take effect.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three listed below.
        View view=null;
        if (viewType==10)
            view= LayoutInflater.from(context).inflate(R.layout.playground_row, parent, false);
        else if (viewType==11)
            view= LayoutInflater.from(context).inflate(R.layout.header_event_row, parent, false);
        else if (viewType==12)
            view= LayoutInflater.from(context).inflate(R.layout.live_event_row, parent, false);

        // The bind methods reach the inflated row only through holder.itemView and look up its
        // children there.
        return new ViewHolder(view);
    }

    /**
     * Binding only fills rows of type 11 and 12; type 10 rows are shown exactly as inflated, with
     * no data set on them.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The type is worked out again from the position instead of read from the holder, so it
        // follows the current contents of mItems.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 11:
                bindHeaderEvent(holder, position);
                break;
            case 12:
                bindNormalEvent(holder, position);
                break;
        }
    }

    /**
     * Resets the shared styling first, then branches on the event type string. Each branch puts
     * the translated label and the event icon on the side of the competitor and the minute on the
     * opposite side. Example: a "corner_kick" for "home" at minute 23 gives the left text
     * AppUtil.getTerm("corner_kick"), shows the corner_kick icon on the home side, hides the away
     * icon and sets the right text to "23'".
     */
    private void bindNormalEvent(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventDataItem item;
        View itemView = holder.itemView;
        // Even positions are gray and odd positions white: 0 gray, 1 white, 2 gray. The stripe
        // comes from the adapter position, not from the item, so inserting a row changes the color
        // of every row after it.
        if (position % 2 == 0)
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_gray_color));
        else
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));

        // The child views are looked up again on every bind; ViewHolder is not used to keep them.
        TextView leftTitle = itemView.findViewById(R.id.home_desc);
        TextView rightTitle = itemView.findViewById(R.id.away_desc);
        ImageView homeIcon = itemView.findViewById(R.id.home_icon);
        ImageView awayIcon = itemView.findViewById(R.id.away_icon);
        View centerBall = itemView.findViewById(R.id.center_ball);

        // Text colors and the center ball are set back to gray before branching because a recycled
        // row may still show the green styling from an earlier score_change bind; without this
        // reset the green would carry over onto unrelated events.
        leftTitle.setTextColor(ContextCompat.getColor(context, R.color.text_gray_color));
        rightTitle.setTextColor(ContextCompat.getColor(context, R.color.text_gray_color));
        centerBall.setBackground(ContextCompat.getDrawable(context,R.drawable.circle_gray));



        // Requires the item at a type-12 position to be an EventDataItem; any other subclass fails
        // the cast with a ClassCastException.
        item = (EventDataItem)mItems.get(position);




        // home events are shown on the left side, away events on the right side
        if (item.getEventData().getEventType().equals("throw_in")){
            // Only the exact string "home" selects the left layout; "away" and any other value
            // fall through to the else branch and are drawn on the away side.
            if (item.getEventData().getCompetitor().equals("home")){
                // The raw event code is passed through AppUtil.getTerm to get the label text,
                // while the minute on the other side is shown untranslated with an apostrophe,
                // e.g. 45 becomes "45'".
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.throw_in);

                // The opposite icon is hidden in every branch because a recycled row may have had
                // it visible for an event from the other team.
                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.throw_in);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));

            }

        } else if (item.getEventData().getEventType().equals("offside")){
            // Defaults to empty, so an offside with no player list, or an empty one, is labelled
            // as the term followed by " ()".
            String playerName="";


            // Only the first entry of the player list is shown; any further players attached to
            // the event are ignored.
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();

            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.offside);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.offside);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");

            }




        } else if (item.getEventData().getEventType().equals("free_kick")){
            // free_kick, possible_goal, goal_kick, corner_kick, shot_saved, penalty_awarded and
            // throw_in all follow this pattern: translated type only, no player name, and just the
            // drawable differs.
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.free_kick);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.free_kick);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));

            }




        } else if (item.getEventData().getEventType().equals("possible_goal")){
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.possbile_goal);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.possbile_goal);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));

            }




        } else if (item.getEventData().getEventType().equals("score_change")){
            // score_change is the only branch that changes the center ball, swapping the gray
            // circle set above for the green one.
            centerBall.setBackground(ContextCompat.getDrawable(context,R.drawable.circle_green));
            String playerName="";


            // Same first-player rule as the offside branch; with no players the scorer label ends
            // in " ()".
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();


            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                // Only the side holding the label turns green; the minute on the other side keeps
                // the gray set at the top of the method.
                leftTitle.setTextColor(ContextCompat.getColor(context, R.color.live_green_color));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.score_change);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.score_change);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                rightTitle.setTextColor(ContextCompat.getColor(context, R.color.live_green_color));
            }





        } else if (item.getEventData().getEventType().equals("shot_off_target")){

            // A missing or empty player list leaves the second line of the label as a single
            // space.
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();

            if (item.getEventData().getCompetitor().equals("home")){
                // The label has two lines: the term with the outcome in parentheses, then a
                // newline, a space and the player. For outcome "o" and player "p" the text is term
                // + " (o)\n p".
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+item.getEventData().getOutcome()+")\n "+playerName);
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.shot_off_target);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.shot_off_target);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+item.getEventData().getOutcome()+")\n "+playerName);

            }





        } else if (item.getEventData().getEventType().equals("goal_kick")){
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.goal_kick);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.goal_kick);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));

            }



        } else if (item.getEventData().getEventType().equals("red_card")){
            // red_card, yellow_card, injury, injury_return and yellow_red_card share this layout:
            // the translated term with the first player's name in parentheses.
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.red_card);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.red_card);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");

            }






        } else if (item.getEventData().getEventType().equals("yellow_card")){
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();

            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.yellow_card);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.yellow_card);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");

            }







        } else if (item.getEventData().getEventType().equals("substitution")){
            // Unlike the single-player branches, substitution needs two names, one for each
            // direction, both starting empty.
            String playerNameIn="", playerNameOut="";

            // Every player in the list is scanned, not just the first; if several carry the same
            // direction, the last one wins because each match overwrites the earlier string.
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0){
                 for (LiveDataPlayer player:item.getEventData().getLiveDataPlayers()){
                     // A player whose typeSubGoal is neither "substituted_in" nor
                     // "substituted_out" adds nothing, and each matching string is its translated
                     // direction followed by the name in parentheses.
                     if (player.getTypeSubGoal().equals("substituted_in"))
                        playerNameIn= AppUtil.getTerm(player.getTypeSubGoal()) +" ("+player.getPlayerName()+")";
                     if (player.getTypeSubGoal().equals("substituted_out"))

                        playerNameOut=AppUtil.getTerm(player.getTypeSubGoal()) +" ("+player.getPlayerName()+")";

                 }

            }

            if (item.getEventData().getCompetitor().equals("home")){
                // The incoming player goes on the first line and the outgoing one on the second;
                // with no matching players the text is just a newline.
                leftTitle.setText(playerNameIn+"\n"+playerNameOut);
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.substitution);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.substitution);

                rightTitle.setText(playerNameIn+"\n"+playerNameOut);

            }







        } else if (item.getEventData().getEventType().equals("corner_kick")){
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.corner_kick);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.corner_kick);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));

            }







        } else if (item.getEventData().getEventType().equals("video_assistant_referee")){
            if (item.getEventData().getCompetitor().equals("home")){
                // The VAR label is the translated term, " (", then the value from
                // getVarDescription, with no player name involved.
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+item.getEventData().getVarDescription());
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.video_assistant_referee);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.video_assistant_referee);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+item.getEventData().getVarDescription());

            }





        } else if (item.getEventData().getEventType().equals("video_assistant_referee_over")){
            // Same text layout as video_assistant_referee; only the drawable differs.
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+item.getEventData().getVarDescription());
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.video_assistant_referee_over);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.video_assistant_referee_over);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+item.getEventData().getVarDescription());

            }




        } else if (item.getEventData().getEventType().equals("shot_saved")){
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.shot_saved);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.shot_saved);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));

            }





        } else if (item.getEventData().getEventType().equals("shot_on_target")){

            // As with shot_off_target, the player shown is the first in the list and an empty name
            // leaves the second line as a space.
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();

            if (item.getEventData().getCompetitor().equals("home")){
                // No parentheses here: the term and the player are on separate lines, giving term
                // + "\n " + player.
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+"\n "+playerName);
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.shot_on_target);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.shot_on_target);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+"\n "+playerName);

            }





        } else if (item.getEventData().getEventType().equals("injury")){
            // Player lookup is the same first-entry rule as the card branches, with an empty name
            // giving " ()".
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.injury);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.injury);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");

            }




        } else if (item.getEventData().getEventType().equals("injury_return")){
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.injury_return);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.injury_return);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");

            }




        } else if (item.getEventData().getEventType().equals("yellow_red_card")){
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.yellow_red_card);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.yellow_red_card);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+" ("+playerName+")");

            }




        } else if (item.getEventData().getEventType().equals("penalty_awarded")){
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.penalty_awarded);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.penalty_awarded);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType()));

            }




        } else if (item.getEventData().getEventType().equals("penalty_shootout")){
            // penalty_shootout and penalty_missed use the two-line term-then-player layout of
            // shot_on_target.
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+"\n "+playerName);
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.penalty_shootout);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.penalty_shootout);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+"\n "+playerName);

            }




        } else if (item.getEventData().getEventType().equals("penalty_missed")){
            String playerName="";
            if (item.getEventData().getLiveDataPlayers()!=null && item.getEventData().getLiveDataPlayers().size()>0)
                playerName=item.getEventData().getLiveDataPlayers().get(0).getPlayerName();
            if (item.getEventData().getCompetitor().equals("home")){
                leftTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+"\n "+playerName);
                homeIcon.setVisibility(View.VISIBLE);
                homeIcon.setImageResource(R.drawable.penalty_missed);

                awayIcon.setVisibility(View.GONE);
                rightTitle.setText(item.getEventData().getMatchTime()+"'");
            } else{
                leftTitle.setText(item.getEventData().getMatchTime()+"'");
                homeIcon.setVisibility(View.GONE);

                awayIcon.setVisibility(View.VISIBLE);
                awayIcon.setImageResource(R.drawable.penalty_missed);

                rightTitle.setText(AppUtil.getTerm(item.getEventData().getEventType())+"\n "+playerName);

            }




        } else{
            // An event type not listed above gets both texts cleared and both icons hidden, but it
            // keeps the gray ball and its background stripe, so it still shows as an empty row.
            leftTitle.setText("");
            homeIcon.setVisibility(View.GONE);

            awayIcon.setVisibility(View.GONE);
            rightTitle.setText("");
        }

    }

    /**
     * Header rows carry one title, and the field that feeds it depends on the event type. The
     * stripe rule is the same as for event rows, so header and event rows share one alternating
     * sequence.
     */
    private void bindHeaderEvent(@NonNull RecyclerView.ViewHolder holder, int position) {

        View itemView = holder.itemView;
        // Same rule as in bindNormalEvent: even positions gray, odd positions white.
        if (position % 2 == 0)
        itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_gray_color));
        else
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));
        TextView title = itemView.findViewById(R.id.headerTxt);

        // Requires the item at a type-11 position to be a HeaderItem, otherwise the cast throws.
        HeaderItem headerItem= (HeaderItem) mItems.get(position);




        // match_started and match_ended show their own translated event type, and any type not
        // listed leaves the title text unchanged from its previous bind.
        if (headerItem.getEventData().getEventType().equals("match_started")){
            title.setText(AppUtil.getTerm(headerItem.getEventData().getEventType()));
        } else if (headerItem.getEventData().getEventType().equals("period_start")){
            // period_start shows the translated match status rather than the event type.
            title.setText(AppUtil.getTerm(headerItem.getEventData().getMatchStatus()));
        } else if (headerItem.getEventData().getEventType().equals("break_start")){
            // break_start shows the translated break name.
            title.setText(AppUtil.getTerm(headerItem.getEventData().getBreakName()));
        } else if (headerItem.getEventData().getEventType().equals("period_score")){
            // The score is shown untranslated as home then away, e.g. 2 and 1 give "2 : 1".
            title.setText(headerItem.getEventData().getHomeScore()+" : "+headerItem.getEventData().getAwayScore());
        } else if (headerItem.getEventData().getEventType().equals("match_ended")){
            title.setText(AppUtil.getTerm(headerItem.getEventData().getEventType()));
        } else if (headerItem.getEventData().getEventType().equals("injury_time_shown")){
            // The announced injury time is put in parentheses after the translated term, e.g. term
            // + " (3)" for an announced value of 3.
            title.setText(AppUtil.getTerm(headerItem.getEventData().getEventType())+" ("+headerItem.getEventData().getInjuryTimeAnnounced()+")");
        }


    }

    /**
     * 10 = playground, 11 = header event, 12 = normal event, -1 for anything else
     */
    @Override
    public int getItemViewType(int position) {
        // Starts at -1 and keeps it for any item code outside 10 to 12. Valid codes are returned
        // unchanged, so item codes and view types use one numbering.
        int type=-1;

        // Each comparison calls getTypeItem again on the same item.
        if (mItems.get(position).getTypeItem()==10)
            type=10;
        else if (mItems.get(position).getTypeItem()==11)
            type=11;
        else if (mItems.get(position).getTypeItem()==12)
            type=12;

        return type;
    }


    @Override
    public int getItemCount() {
        // Every entry in mItems is one row; headers, events and playground entries all count.
        return mItems.size();
    }


    /**
     * @param item is just added to the end of list and the list will be notified
     */
    public void addItem(@NonNull Item item) {
        // Followed by a full refresh rather than an insert notification, so every visible row is
        // rebound, including their stripe colors.
        mItems.add(item);
        notifyDataSetChanged();
    }

    /**
     * Clearing all item from list
     */
    public void clearList() {
        // Empties the list without notifying the RecyclerView; the displayed rows only change when
        // a later notify, such as the one in addItem, runs.
        mItems.clear();
    }

    /**
     * Inserts at the given index and moves later items one place right; ArrayList.add accepts
     * indexes 0 to size and throws IndexOutOfBoundsException outside that range. Example: with
     * three items, inserting at 1 moves the old items 1 and 2 to indexes 2 and 3.
     */
    public void addItemOnPosition(int position ,Item item) {
        mItems.add(position,item);
        // The full refresh also recolors the shifted rows: the row that was white at index 1 is
        // gray at index 2.
        notifyDataSetChanged();
    }
}
