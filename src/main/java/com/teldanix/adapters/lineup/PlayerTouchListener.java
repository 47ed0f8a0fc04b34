/*
 * Starts a drag-and-drop when a player row is long-pressed and packs that player's details into
 * the drag's ClipData. Before building the clip it tells the adapter which position is being
 * dragged, so the drop side can read it back through getRemovedPosition. The dragged view goes
 * along as the drag's local state.
 */
package com.teldanix.adapters.lineup;

import android.content.ClipData;
import android.view.View;

import com.teldanix.fragments.lineup.MyDragShadowBuilder;
import com.teldanix.fragments.lineup.RemovingPlayerListener;
import com.qualania.network.maindata.clubteams.Player;

public class PlayerTouchListener implements View.OnLongClickListener {

    private RemovingPlayerListener removingPlayerListener;
    /**
     * Position of the row at bind time; it is only current as long as the adapter has rebound
     * after the last list change.
     */
    private int position;
    private View playersView;
    private LineupPlayersAdapter playersAdapter;
    private Player player;

    public PlayerTouchListener(RemovingPlayerListener removingPlayerListener, int position, View playersView, LineupPlayersAdapter playersAdapter, Player player) {
        this.removingPlayerListener = removingPlayerListener;
        this.position = position;
        this.playersView = playersView;
        this.playersAdapter = playersAdapter;
        this.player = player;
    }

    @Override
    public boolean onLongClick(View view) {
        // Recorded first so the position is already stored before the drag starts.
        playersAdapter.setRemovedPosition(position);

        // The clip item text is the long-pressed view's tag, cast to CharSequence.
        ClipData.Item item = new ClipData.Item((CharSequence) view.getTag());

        String playerId = player.getPlayerId();
        String playerName = null;
        String playerNumber = null;

        // Name and number remain null if the player has no entry with the matching term id.
        for (int i = 0; i < player.getPlayerData().size(); i++) {
            if (player.getPlayerData().get(i).getTermId().equals("player_jersey_name")) {
                playerName = player.getPlayerData().get(i).getValue();
            }
            if (player.getPlayerData().get(i).getTermId().equals("player_jersey_number")) {
                playerNumber = player.getPlayerData().get(i).getValue();
            }
        }
        String playerType = player.getTermId();
        // The drawable id that the view holder stored on the player, passed as decimal text, for
        // example 2131165300 becomes "2131165300".
        String playerImage = String.valueOf(player.getPlayerImage());
        // Constant marker that tells the drop side the drag began in this list.
        String playerPosition = "player_from_adapter";

        // The player's details travel in the mime type slots; slot 4 stays empty
        String[] mimeTypes = {playerId, playerName, playerNumber, playerType, null, playerImage, playerPosition};
        ClipData data = new ClipData("", mimeTypes, item);
        View.DragShadowBuilder shadow = new MyDragShadowBuilder(view);
        // The flags value 0 starts a plain drag with no extra options; the view itself is the
        // local state.
        view.startDrag(data, shadow, view, 0);

        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
