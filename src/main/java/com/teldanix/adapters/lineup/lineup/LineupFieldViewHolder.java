/*
 * Holds one field row and sets its image's background from the drawable resource id given at bind
 * time.
 */
package com.teldanix.adapters.lineup.lineup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;

public class LineupFieldViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageField;

    public LineupFieldViewHolder(@NonNull View itemView) {
        super(itemView);
        imageField = itemView.findViewById(R.id.image);
    }

    public void onBind(int image) {
        imageField.setBackgroundResource(image);
    }
}
