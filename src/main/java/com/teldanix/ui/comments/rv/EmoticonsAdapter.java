/*
 * Lists emoticon strings in a RecyclerView, one emoticon_item row each, and hands every row the
 * comment EditText so that a tap can insert that emoticon into it. All rows share one holder class
 * and one layout.
 */
package com.teldanix.ui.comments.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;

import java.util.List;

public class EmoticonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> emoticonsList;
    private Context context;
    private LayoutInflater layoutInflater;
    private EditText etUserComment;

    public EmoticonsAdapter( List<String> emoticonsList, Context context,EditText etUserComment) {
        this.emoticonsList = emoticonsList;
        this.context = context;
        this.etUserComment=etUserComment;
        layoutInflater= LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmoticonsViewHolder(layoutInflater.inflate(R.layout.emoticon_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((EmoticonsViewHolder)holder).onBind(emoticonsList.get(position),etUserComment);
    }

    @Override
    public int getItemCount() {
        return emoticonsList.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
