/*
 * Shows a list of Partner records as image rows inflated from partners_item. Each row's picture
 * and tap handling are left to PartnersViewHolder.onBind, which gets the whole list, the position,
 * the context, the fragment manager and the click interface. The adapter stores the list reference
 * it is given, so getItemCount reports that list's size at the moment it is asked.
 */
package com.teldanix.adapters.partners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.fragments.partners.PartnersInterface;
import com.qualania.network.maindata.partners.Partner;

import java.util.ArrayList;

public class PartnersAdapter extends RecyclerView.Adapter<PartnersViewHolder> {
    private Context context;
    private FragmentManager parentFragmentManager;
    private ArrayList<Partner> partnersArrayList;
    private PartnersInterface partnersInterface;

    public PartnersAdapter(Context context, FragmentManager parentFragmentManager, ArrayList<Partner> partnersArrayList, PartnersInterface partnersInterface) {
        this.context = context;
        this.parentFragmentManager = parentFragmentManager;
        this.partnersArrayList = partnersArrayList;
        this.partnersInterface = partnersInterface;
    }

    @NonNull
    @Override
    public PartnersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PartnersViewHolder partnersViewHolder;
        View view = LayoutInflater.from(context).inflate(R.layout.partners_item,parent, false);
        partnersViewHolder = new PartnersViewHolder(view);
        return partnersViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PartnersViewHolder holder, int position) {
      // The holder is given the full list plus the position rather than one Partner, and reads the
      // item itself.
      holder.onBind(partnersArrayList,position,context,parentFragmentManager,partnersInterface);
    }

    @Override
    public int getItemCount() {
        return partnersArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type. A holder made for
        // row 3 is therefore only ever reused for row 3, and onCreateViewHolder runs once for each
        // distinct position shown.
        return position;
    }
}
