/*
 * Fills one player row with the jersey name and number taken from the player's data entries, and a
 * jersey picture chosen by the player's term id. The goalkeeper term id gets the goalkeeper jersey
 * drawable, and any other term id gets the outfield one. The chosen drawable id is also written
 * back into the Player so that a later drag can carry it as the image.
 */
package com.teldanix.adapters.lineup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.qualania.network.maindata.clubteams.Player;

import java.util.ArrayList;

public class LineupPlayersViewHolder extends RecyclerView.ViewHolder {

    private Context ctx;
    private int pstn;
    /**
     * Public so the adapter can attach the long-click drag listener to it.
     */
    public RelativeLayout rlPlayer;
    public ImageView ivPlayerImage;
    private TextView tvPlayerNumber;
    private TextView tvPlayerName;
    private TextView tvPlayerType;
    private ArrayList<Player> playerList;

    public LineupPlayersViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View view) {
        rlPlayer = view.findViewById(R.id.rlPlayer);
        ivPlayerImage = view.findViewById(R.id.ivPlayerImage);
        tvPlayerNumber = view.findViewById(R.id.tvPlayerNumber);
        tvPlayerName = view.findViewById(R.id.tvPlayerName);
        tvPlayerType = view.findViewById(R.id.playerType);
    }

    /**
     * Both branches run the same lookup over getPlayerData; they differ only in which drawable is
     * shown and stored. If several entries share a term id, the last one in the list sets the
     * text.
     */
    public void onBind(Context ctx, int pstn, ArrayList<Player> playerList) {
        this.ctx = ctx;
        this.pstn = pstn;
        this.playerList = playerList;
        // Exact string match on the term id; any value other than the goalkeeper one takes the
        // else branch.
        if (playerList.get(pstn).getTermId().equals("team_pos_goalkeeper")) {
            for (int i = 0; i < playerList.get(pstn).getPlayerData().size(); i++) {
                if (playerList.get(pstn).getPlayerData().get(i).getTermId().equals("player_jersey_name")) {
                    tvPlayerName.setText(playerList.get(pstn).getPlayerData().get(i).getValue());
                }
                if (playerList.get(pstn).getPlayerData().get(i).getTermId().equals("player_jersey_number")) {
                    tvPlayerNumber.setText(playerList.get(pstn).getPlayerData().get(i).getValue());
                }
            }
            ivPlayerImage.setBackgroundResource(R.drawable.necaxa_jersey_goalkeeper);
            // Stores the resource id on the model; PlayerTouchListener reads it back through
            // getPlayerImage when building the drag data.
            this.playerList.get(this.pstn).setPlayerImage(R.drawable.necaxa_jersey_goalkeeper);
        } else {
            ivPlayerImage.setBackgroundResource(R.drawable.necaxa_jersey_player);
            for (int i = 0; i < playerList.get(pstn).getPlayerData().size(); i++) {
                if (playerList.get(pstn).getPlayerData().get(i).getTermId().equals("player_jersey_name")) {
                    tvPlayerName.setText(playerList.get(pstn).getPlayerData().get(i).getValue());
                }
                if (playerList.get(pstn).getPlayerData().get(i).getTermId().equals("player_jersey_number")) {
                    tvPlayerNumber.setText(playerList.get(pstn).getPlayerData().get(i).getValue());
                }
            }
            this.playerList.get(this.pstn).setPlayerImage(R.drawable.necaxa_jersey_player);
        }
    }
}
