/*
 * Shows a list of PushInfo entries, one row each, with the push time reformatted to a day-and-time
 * display pattern and the push text. The list and Context come from the constructor and are read
 * on every bind and count.
 */
package com.teldanix.adapters.lastpushes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.ViewHolder;
import com.qualania.network.maindata.lastpushes.PushInfo;
import com.qualania.util.DateConvertUtil;

import java.util.ArrayList;

public class LastPushesAdapter extends RecyclerView.Adapter<ViewHolder> {

    private ArrayList<PushInfo> pushInfos;
    private Context context;

    public LastPushesAdapter(ArrayList<PushInfo> pushInfos, Context context) {
        this.pushInfos = pushInfos;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the stored Context rather than the parent's, so the row takes its theme
        // from that Context.
        View v = LayoutInflater.from(context).inflate(R.layout.push_info_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View v = holder.itemView;
        TextView dateTxt = v.findViewById(R.id.date_txt);
        TextView descriptionTxt = v.findViewById(R.id.tvDescription);
        // Unlike the video story cards, this display pattern keeps hours, minutes and seconds
        // after the date.
        dateTxt.setText(DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss",
                "dd.MM.yyyy. HH:mm:ss",
                pushInfos.get(position).getPushTime()));
        descriptionTxt.setText(pushInfos.get(position).getPushText());

    }

    @Override
    public int getItemCount() {
        return pushInfos.size();
    }
}
