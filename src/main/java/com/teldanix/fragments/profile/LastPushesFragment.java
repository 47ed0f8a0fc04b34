/*
 * Shows the stored last pushes (read from the application instance under AppConstants.lastPushes)
 * as a vertical list beneath a localized header. The adapter is built only when that object exists
 * and has at least one push info; otherwise the list has no adapter and only the header is shown.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.adapters.lastpushes.LastPushesAdapter;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.lastpushes.LastPushes;

public class LastPushesFragment extends Fragment {
        private View view;
        private Context context;
        private LastPushes lastPushes;
        private RecyclerView recyclerView;
        private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_last_pushes, container, false);
        context = view.getContext();
        recyclerView = view.findViewById(R.id.recycler);
        textView = view.findViewById(R.id.header_txt);
        textView.setText(AppUtil.getTerm(AppConstants.profile_last_pushes));
        lastPushes = (LastPushes) MyApplication.getInstance().get(AppConstants.lastPushes);
        // Skipping the adapter on a null or empty list leaves the RecyclerView empty; no
        // placeholder is shown.
        if (lastPushes !=null && lastPushes.getPushInfos().size() > 0){
            prepareAdapter();
        }
        return view;
    }


    private void prepareAdapter() {
        // The adapter receives the stored push-info list itself, not a filtered copy.
        LastPushesAdapter adapter = new LastPushesAdapter(lastPushes.getPushInfos(), context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
