/*
 * Shows the points-info screen: four labels filled from AppUtil.getTerm and a list of point
 * descriptions taken from the PointsByType object stored in MyApplication under the key
 * "pointsByType". The list is bound only when that object exists and its description list has
 * entries. Otherwise the RecyclerView gets no layout manager or adapter and shows nothing. Each
 * time the fragment resumes it reports a stats event through Util.collectUserStats.
 */
package com.teldanix.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.profile.PointsInfoAdapter;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.PointsByType;
import com.qualania.util.Util;

public class PointsInfoFragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private PointsInfoAdapter pointsInfoAdapter;
    private PointsByType pointsByType;
    private TextView headerTxt, pointsDesc, actionTxt, pointsTxt;
    private Context context;

    public PointsInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_points_info, container, false);

        context = view.getContext();

        headerTxt = view.findViewById(R.id.header_txt);
        pointsDesc = view.findViewById(R.id.points_info_desc);
        actionTxt = view.findViewById(R.id.action_txt);
        pointsTxt = view.findViewById(R.id.points_txt);
        recyclerView = view.findViewById(R.id.recycler);

        headerTxt.setText(AppUtil.getTerm("profile_points_info"));
        pointsDesc.setText(AppUtil.getTerm("profile_points_desc"));
        actionTxt.setText(AppUtil.getTerm("profile_action_txt"));
        pointsTxt.setText(AppUtil.getTerm("profile_points_txt"));

        pointsByType = ((PointsByType) MyApplication.getInstance().get("pointsByType"));

        // Null is checked before the list is read; an empty list takes the same path as a missing
        // object and leaves the list unbound.
        if (pointsByType != null && pointsByType.getPointsDescArrayList().size() > 0) {

            pointsInfoAdapter = new PointsInfoAdapter(context, pointsByType.getPointsDescArrayList());

            // A grid with span count 1 lays the items out as a single vertical column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);

            recyclerView.setLayoutManager(gridLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(pointsInfoAdapter);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is assigned only in onCreateView, so the guard skips reporting when no view has
        // been created.
        if(context != null) {
            Util.collectUserStats(context, "80");
        }
    }

}
