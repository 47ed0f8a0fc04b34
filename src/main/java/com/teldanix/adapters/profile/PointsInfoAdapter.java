/*
 * Lists point-earning actions from a list given at construction, one numbered row per entry. Each
 * row shows the entry's points value and its action text, which is looked up by term id through
 * AppUtil.getTerm. Rows use alternating background colors.
 */
package com.teldanix.adapters.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.qualania.network.PointsDesc;
import com.teldanix.adapters.general.Holder;

import java.util.ArrayList;

public class PointsInfoAdapter extends RecyclerView.Adapter<Holder> {
    private Context                 context;
    /**
     * Read directly and never copied here; getItemCount calls size() on it, so it must not be
     * null.
     */
    private ArrayList<PointsDesc>   pointsDescs;

    public PointsInfoAdapter(Context context, ArrayList<PointsDesc> pointsDescs) {
        this.context            = context;
        this.pointsDescs        = pointsDescs;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.points_row, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View rowView = holder.itemView;

        // Even positions get the white color and odd positions the app background. Both branches
        // set a color because rows are recycled.
        if( (position%2) == 0){
            rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color));
        }else{
            rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.main_app_bg));
        }

        TextView numberTxt      = rowView.findViewById(R.id.number);
        TextView pointsTxt      = rowView.findViewById(R.id.points_txt);
        TextView actionTxt      = rowView.findViewById(R.id.action_txt);

        pointsTxt.setText(pointsDescs.get(position).getPointsValue());
        actionTxt.setText(AppUtil.getTerm(pointsDescs.get(position).getTermId()));

        // Numbers are one-based, and single digits get a leading space so they line up with
        // two-digit numbers: position 0 shows " 1." and position 9 shows "10.".
        int posInt = position + 1;
        if(posInt < 10){
            numberTxt.setText(" " + String.valueOf(posInt) + ".");
        }else{
            numberTxt.setText(String.valueOf(posInt) + ".");
        }
    }

    @Override
    public int getItemCount() {
        return pointsDescs.size();
    }
}
