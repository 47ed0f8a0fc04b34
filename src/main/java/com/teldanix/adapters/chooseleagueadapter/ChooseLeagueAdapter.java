/*
 * Lists the seasons of one tournament in a RecyclerView, each row showing a season term next to
 * the tournament's icon. An icon setting is read once from the MyApplication store when the
 * adapter is built and decides whether the icon URL is requested at all. Tapping a row stores that
 * row's index in the same store under AppConstants.seasonPosition and pops the fragment back
 * stack.
 */
package com.teldanix.adapters.chooseleagueadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.general.Holder;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.terms.Season;
import com.qualania.network.maindata.tournaments.Tournament;

import java.util.ArrayList;

public class ChooseLeagueAdapter extends RecyclerView.Adapter<Holder> {

    private Context context;
    private ArrayList<Season> seasons;
    private FragmentManager fragmentManager;
    private Tournament tournament;
    private String clubIcons = "";

    public ChooseLeagueAdapter(Context context, ArrayList<Season> seasons, FragmentManager fragmentManager, Tournament tournament) {
        this.context = context;
        this.seasons = seasons;
        this.fragmentManager = fragmentManager;
        this.tournament = tournament;

        // Read only here, so a later change in the store does not reach an existing adapter; the
        // value must be non-null because onBindViewHolder calls equals on it.
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tournament_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        View view = holder.itemView;

        TextView tvTournament = view.findViewById(R.id.tvTournament);
        ImageView ivTournamentIcon = view.findViewById(R.id.ivTournamentIcon);

        tvTournament.setText(seasons.get(position).getSeasonTerm());

        String iconUrl = "";
        // Only the settings 2 and 3 request the icon; for any other value iconUrl stays empty and
        // no tournament icon URL is handed to Glide.
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            iconUrl = tournament.getTournamentIcon() + "?=" + tournament.getTournamentIconTs();
        }

        // Every row loads the same tournament icon; its timestamp in both URL and signature
        // changes the cache key when the icon is replaced, and RESOURCE keeps only the decoded
        // image on disk.
        Glide.with(context)
                .load(iconUrl)
                .transition(new DrawableTransitionOptions()
                        .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.trophy_placeholder))
                .signature(new ObjectKey(tournament.getTournamentIconTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivTournamentIcon);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when the row was bound; the choice is passed back
                // through the shared store rather than a callback, and then this screen leaves the
                // back stack.
                MyApplication.getInstance().set(AppConstants.seasonPosition, position);
                fragmentManager.popBackStack();
            }
        });
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

}
