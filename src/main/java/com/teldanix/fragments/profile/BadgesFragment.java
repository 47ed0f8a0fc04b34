/*
 * Lists the user's badges grouped under header rows, using the BadgesType object stored in the
 * application instance under "badgesType". The badges are sorted by type and then split into
 * consecutive runs that share a type-term id. Each run becomes a HeaderItem keyed by that id,
 * followed by one BadgesRow holding the run's badges. The adapter is attached to the list and
 * handed to StickyItemDecoration before any items are added. Each resume reports a usage stat.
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
import com.teldanix.adapters.profile.BadgesAdapter;
import com.teldanix.adapters.profile.BadgesRow;
import com.teldanix.adapters.profile.HeaderItem;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.badges.Badge;
import com.qualania.network.maindata.badges.BadgesType;
import com.qualania.util.StickyItemDecoration;
import com.qualania.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BadgesFragment extends Fragment {

    private TextView badgesTextView;
    private BadgesAdapter badgesAdapter;
    private View view;
    private Context context;
    private BadgesType badgesTypes;
    private RecyclerView badgesRecycler;

    public BadgesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_badges, container, false);
        context = view.getContext();
        badgesRecycler = view.findViewById(R.id.recyclerBadges);
        badgesTextView = view.findViewById(R.id.header_txt);
        badgesTextView.setText(AppUtil.getTerm("profile_badges_title"));

        badgesTypes = (BadgesType) MyApplication.getInstance().get("badgesType");
        // prepareAdapter must run before addItems, because addItems writes into badgesAdapter.
        prepareAdapter();
        addItems();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            // Reports stat code "70" on each resume, but only after onCreateView has set context.
            Util.collectUserStats(context, "70");

        }
    }

    private void addItems() {

        // With a missing or empty badge list, the adapter stays empty and only the title header is
        // visible.
        if (badgesTypes != null && badgesTypes.getBadgeArrayList().size() > 0) {
            Collections.sort(badgesTypes.getBadgeArrayList(), new Comparator<Badge>() {
                @Override
                public int compare(Badge badge, Badge t1) {
                    // Sorts ascending by type: comparing types 3 and 1 gives 3 - 1 = 2, which is
                    // positive, so type 1 comes first.
                    return Integer.valueOf(badge.getBadgeType()) - Integer.valueOf(t1.getBadgeType());
                }
            });

            // Seeds the current group key with the first badge's term id; the non-empty check
            // above makes get(0) valid.
            String temp_val_for_map = badgesTypes.getBadgeArrayList().get(0).getBadgeTypetTermId();

            LinkedHashMap<String, ArrayList<Badge>> newMap = new LinkedHashMap<>();
            ArrayList<Badge> badgesArray = new ArrayList<>();

            // Groups runs of the same term id. Trace with ids A, A, B: at B the loop puts A mapped
            // to [a1, a2] and starts a new list [b1].
            for (Badge badge : badgesTypes.getBadgeArrayList()) {
                if (!temp_val_for_map.equals(badge.getBadgeTypetTermId())) {

                    // If a term id shows up again in a later run, this put replaces the earlier
                    // list, but the key keeps its first position in the map.
                    newMap.put(temp_val_for_map, badgesArray);
                    temp_val_for_map = badge.getBadgeTypetTermId();
                    badgesArray = new ArrayList<>();
                    badgesArray.add(badge);
                } else {
                    badgesArray.add(badge);
                }

            }
            // Stores the final run, which the loop never flushes; without this line the last group
            // would be missing.
            newMap.put(temp_val_for_map, badgesArray);


            // LinkedHashMap iterates in insertion order, so the groups appear in the sorted order.
            for (Map.Entry<String, ArrayList<Badge>> entry : newMap.entrySet()) {

                badgesAdapter.addItem(new HeaderItem(entry.getKey()));
                badgesAdapter.addItem(new BadgesRow(entry.getValue()));
            }
        }

    }


    private void prepareAdapter() {
        badgesAdapter = new BadgesAdapter(context);
        // A span count of 1 gives a single column, with each row being a whole group.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        badgesRecycler.setLayoutManager(gridLayoutManager);
        badgesRecycler.setItemAnimator(new DefaultItemAnimator());
        badgesRecycler.setAdapter(badgesAdapter);

        // The decoration receives the same adapter that holds the header and row items.
        badgesRecycler.addItemDecoration(new StickyItemDecoration(badgesAdapter));


    }


}
