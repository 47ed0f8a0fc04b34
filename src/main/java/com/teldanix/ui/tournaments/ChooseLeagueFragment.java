/*
 * Shows one tournament's name and logo above a one-column list of its seasons, which
 * ChooseLeagueAdapter renders. The tournament must be handed in through setChooseLeagueDelegate
 * before the view is built, because onCreateView reads the tournament and seasons fields and does
 * nothing else to obtain them. The adapter receives the parent fragment manager along with the
 * tournament, so any navigation it starts runs in the same container as this fragment.
 */
package com.teldanix.ui.tournaments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.chooseleagueadapter.ChooseLeagueAdapter;
import com.qualania.network.maindata.terms.Season;
import com.qualania.network.maindata.tournaments.Tournament;

import java.util.ArrayList;

public class ChooseLeagueFragment extends Fragment {

    private View view;
    private ImageView ivLeagueLogo;
    private TextView tvLeagueName;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Taken from the tournament in setChooseLeagueDelegate and passed to the adapter as it is, so
     * it shares the tournament's own season list.
     */
    private ArrayList<Season> seasons;
    private Tournament tournament;

    /**
     * Must be called before the fragment's view is created; otherwise onCreateView leaves the view
     * unfilled.
     */
    public void setChooseLeagueDelegate(Tournament tournament) {
        this.tournament = tournament;
        seasons = tournament.getSeasons();
    }

    public ChooseLeagueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose_league, container, false);
        // The inflated view's context is used for Glide and the adapter, so neither needs the
        // fragment to be attached.
        context = view.getContext();

        tvLeagueName = view.findViewById(R.id.tvLeagueName);
        ivLeagueLogo = view.findViewById(R.id.ivLeagueLogo);
        // tournament is still null if setChooseLeagueDelegate was not called first, e.g. after the
        // system recreated this fragment.
        if (tournament == null) {
            return view;
        }
        tvLeagueName.setText(tournament.getTournamentTerm());

        // The icon timestamp is added to the URL and also used as the cache signature, so a new
        // timestamp forces a fresh download and a new cache entry. RESOURCE keeps only the decoded
        // and center-cropped image on disk.
        Glide.with(context)
                .load(tournament.getTournamentIcon() +  "?=" + tournament.getTournamentIconTs())
                .transition(DrawableTransitionOptions
                        .withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.league_placeholder).centerCrop())
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivLeagueLogo);

        recyclerView = view.findViewById(R.id.recycler);

        ChooseLeagueAdapter adapter = new ChooseLeagueAdapter(context, seasons, getParentFragmentManager(), tournament);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 places one season per row, which makes it a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setAdapter(adapter);

        return view;
    }
}
