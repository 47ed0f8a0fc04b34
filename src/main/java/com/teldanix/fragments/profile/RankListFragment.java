/*
 * Shows a ranking list built from fragment arguments: "screen" picks the header and column labels,
 * and "object" holds a JSON UserRankList that Gson turns into the rows. When the list has entries,
 * UsersRankingsAdapter shows them in one column. A separate row for the current user appears only
 * if that user is missing from the list and has nonzero points. Without arguments only the fixed
 * labels are set, and each resume reports a stats event through Util.collectUserStats.
 */
package com.teldanix.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.teldanix.R;
import com.teldanix.adapters.profile.UsersRankingsAdapter;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.profile.UserRankList;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

public class RankListFragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private TextView headerTxt, pointsDesc, actionTxt, pointsTxt, myPositionTxt, numberTxt, nickName, points;
    private Context context;
    private RelativeLayout userLayout;
    private ImageView imageView;

    public RankListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_rank_list, container, false);

        context = view.getContext();

        headerTxt = view.findViewById(R.id.header_txt);
        pointsDesc = view.findViewById(R.id.points_info_desc);
        actionTxt = view.findViewById(R.id.action_txt);
        pointsTxt = view.findViewById(R.id.points_txt);
        recyclerView = view.findViewById(R.id.recycler);
        myPositionTxt =  view.findViewById(R.id.my_pos);

        actionTxt.setText(AppUtil.getTerm(AppConstants.rankingUsername));
        myPositionTxt.setText(AppUtil.getTerm("my_position"));

        userLayout =  view.findViewById(R.id.user_holder);
        numberTxt =  view.findViewById(R.id.number_pos);
        nickName =  view.findViewById(R.id.change_avatar_txt);
        points =  view.findViewById(R.id.points);
        imageView =  view.findViewById(R.id.avatar_placeholder);

        Bundle bundle = this.getArguments();
        // No arguments means no header, description or list; only the action and my-position
        // labels set above are filled.
        if (bundle != null) {

            String screenUrl = bundle.getString("screen");
            // Any value other than "global_rank" takes the second branch, which hides the
            // description and labels the column with the coins term.
            if (screenUrl.equals("global_rank")) {
                headerTxt.setText(AppUtil.getTerm("profile_ranking_title"));
                pointsDesc.setText(AppUtil.getTerm(AppConstants.profile_ranking_desc));

                pointsTxt.setText(AppUtil.getTerm(AppConstants.rankingPoints));

            } else {

                headerTxt.setText(AppUtil.getTerm("profile_fantasy_title"));
                pointsDesc.setVisibility(View.GONE);
                pointsTxt.setText(AppUtil.getTerm(AppConstants.rankingCoins));
            }

            String jsonObject = bundle.getString("object");
            // Gson returns null for a null or empty string, which the check below treats the same
            // as an empty list.
            UserRankList userRankResult = new Gson().fromJson(jsonObject, UserRankList.class);

            if (userRankResult != null && userRankResult.getRankListUser().getRankUserArrayList().size() > 0) {

                UsersRankingsAdapter usersRankingsAdapter = new UsersRankingsAdapter(context, userRankResult.getRankListUser().getRankUserArrayList(), userRankResult.getRankUser(),screenUrl);

                recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(usersRankingsAdapter);

                // Set to true on the first entry whose rn equals the current user's rn. For
                // example, rows with rn "1", "2", "3" and a user rn of "7" leave it false, so the
                // user row is shown with 7.
                boolean aBoolean = false;

                // Check whether the current user already appears in the ranking list
                for (int i = 0; i < userRankResult.getRankListUser().getRankUserArrayList().size(); i++) {

                    if (userRankResult.getRankListUser().getRankUserArrayList().get(i).getRn().equals(userRankResult.getRankUser().getRn())) {
                        aBoolean = true;
                        break;
                    } else {
                        aBoolean = false;
                    }
                }

                if (!aBoolean) {
                    Glide.with(context).load(Settings.getUserAvatarImageUrl(context)).transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true))).circleCrop().placeholder(R.drawable.avatar_placeholder).error(R.drawable.avatar_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                    userLayout.setVisibility(View.VISIBLE);

                    // An rn of "0" is shown as a dash rather than as a position.
                    if (userRankResult.getRankUser().getRn().equals("0")) {
                        numberTxt.setText("-");
                    }else {
                        numberTxt.setText(userRankResult.getRankUser().getRn());
                    }

                    // Zero points hides the user row again even though it was just made visible,
                    // so a user with rn "7" and points "0" sees no row of their own.
                    if (userRankResult.getRankUser().getPoints().equals("0")) {
                        points.setText("-");
                        userLayout.setVisibility(View.GONE);
                    }else {
                        points.setText(userRankResult.getRankUser().getPoints());
                    }

                    nickName.setText(Settings.getUserNick(context));

                } else {
                // The user already appears among the list rows, so the separate row would repeat
                // that entry.
                userLayout.setVisibility(View.GONE);
                }
                }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set only in onCreateView, so no stats are sent before a view exists.
        if(context != null) {
            Util.collectUserStats(context, "90");
        }
    }
}
