/*
 * Plain RecyclerView holder wrapping one inflated row; FaceCollectionAdapter uses it for every row
 * type.
 */
package com.teldanix.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
