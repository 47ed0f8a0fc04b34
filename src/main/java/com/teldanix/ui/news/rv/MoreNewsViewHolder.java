/*
 * Holds a row view for a more-news entry; the constructor only hands the view to
 * RecyclerView.ViewHolder.
 */
package com.teldanix.ui.news.rv;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.qualania.network.maindata.news.HomeNews;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;

import java.util.ArrayList;

public class MoreNewsViewHolder extends RecyclerView.ViewHolder {

    private Button btMore;

    public MoreNewsViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * The body is empty, so binding leaves the row as inflated whatever list, callback or type is
     * passed.
     */
    public void onBind(ArrayList<HomeNews> news, GalleryAndNewsItemsActions galleryAndNewsItemsActions, int type) {
    }
}
