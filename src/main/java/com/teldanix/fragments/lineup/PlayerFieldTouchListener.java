/*
 * Starts a drag for a player already placed on the field when its view is long-pressed. The
 * player's details travel in the ClipData's MIME-type array, and MyDragShadowBuilder draws the
 * shadow at twice the view's size.
 */
package com.teldanix.fragments.lineup;

import android.content.ClipData;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldanix.adapters.lineup.LineupPlayersAdapter;
import com.qualania.network.maindata.clubteams.Player;

public class PlayerFieldTouchListener implements View.OnLongClickListener {

    private View playersView;
    private LineupPlayersAdapter playersAdapter;
    private int position;
    private Player player;
    private RemovingPlayerListener removingPlayerListener;


    public PlayerFieldTouchListener(Player player,RelativeLayout gridView, LineupPlayersAdapter adapter) {
        this.playersView = gridView;
        this.playersAdapter = adapter;
        this.player = player;
    }

    @Override
    public boolean onLongClick(View v) {
        // create it from the object's tag
        ClipData.Item item = new ClipData.Item((CharSequence)v.getTag());

        // Slots: 0 player id, 1 jersey name, 2 jersey number, 3 term id, 5 image, and 6 the marker
        // "player_from_field" naming where the drag began. Slot 4 is never set.
        String[] clipDescription = new String[7];
        clipDescription[0] = player.getPlayerId();
        // If two entries share a term id, the later value wins; if no entry matches, that slot
        // stays null.
        for(int i=0;i<player.getPlayerData().size();i++)
        {
            if(player.getPlayerData().get(i).getTermId().equals("player_jersey_name"))
            {
                clipDescription[1] = player.getPlayerData().get(i).getValue();
            }
            if(player.getPlayerData().get(i).getTermId().equals("player_jersey_number"))
            {
                clipDescription[2] = player.getPlayerData().get(i).getValue();
            }
        }
        clipDescription[3] = player.getTermId();
        clipDescription[5] = String.valueOf(player.getPlayerImage());
        clipDescription[6] = "player_from_field";

        ClipData dragData = new ClipData(
                "",
                clipDescription,
                item
        );

        // Instantiates the drag shadow builder.
        View.DragShadowBuilder myShadow = new MyDragShadowBuilder(v);

        // Starts the drag
        v.startDrag(
                dragData,  // the data to be dragged
                myShadow,  // the drag shadow builder
                v,      // the dragged view as local state
                View.DRAG_FLAG_OPAQUE      // flags
        );

        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
