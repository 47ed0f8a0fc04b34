/*
 * Row at the end of a bets list whose click tells the BettingInterface which adapter position was
 * tapped.
 */
package com.teldanix.ui.betting.rv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualania.network.onrequest.betting.BettingInterface;

public class MoreBetsViewHolder extends RecyclerView.ViewHolder {
    public MoreBetsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void onBind(BettingInterface bettingInterface) {
        // The position is read when the click happens, not at bind time; RecyclerView returns
        // NO_POSITION (-1) if the item is no longer in the adapter.
        itemView.setOnClickListener(view -> bettingInterface.onMoreBetsClicked(getAdapterPosition()));
    }
}
