/*
 * Shows the link games a user can still choose, built from a GameLinking object and a list of
 * already-linked game ids, both read from the MyApplication store under "gameLinking" and
 * "gameLinkingIds". onCreateView registers the fragment with MainActivity as its re-download
 * listener, binds views and fills the list through getData; onDownloadCompleted runs getData again
 * so the list follows fresh data. The fragment hands itself to the adapter as
 * GameRefreshInterface, so a solved game comes back through onGameSolved, which marks it, reports
 * it to the parent interface and switches between the list and the "no games" layout. onPause
 * clears the listener and onResume sets it again.
 */
package com.teldanix.ui.gamelink;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.gamelink.rv.ChooseLinkGameAdapter;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.gamelinking.GameLinking;
import com.qualania.network.maindata.gamelinking.GameLinkingDetails;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.schedule.Schedule;
import com.qualania.util.Util;

import java.util.ArrayList;

public class ChooseLinkGameFragment extends Fragment implements GameRefreshInterface , DownloadCallback {
    private RecyclerView rvLinkingGame;
    private Context context;
    private GameLinking linkingGame;
    /**
     * Filtered list handed to the adapter; onGameSolved changes items in it in place.
     */
    private ArrayList<GameLinkingDetails> gameLinkingDetails;
    private ChooseLinkGameAdapter chooseLinkGameAdapter;
    private TextView tvTitle;
    private GameRefreshInterface gameRefreshInterface;
    /**
     * Parent receiver for solved games; null when the no-arg constructor was used.
     */
    private GameRefreshInterface zonaRefreshInterface;
    private DownloadCallback downloadCallback;
    private ArrayList<String> linkGameIds = new ArrayList<>();
    /**
     * Id of the last solved game, passed to every adapter created after it.
     */
    private String gameId = "";
    private int position = 0;
    private RelativeLayout noGamesLayout;
    private TextView tvNoGamesAvailable;


    // Required empty public constructor
    public ChooseLinkGameFragment() {
    }

    /**
     * newInstance uses this constructor; when the system recreates the fragment it uses the no-arg
     * one, so onGameSolved must check this field for null.
     */
    public ChooseLinkGameFragment(GameRefreshInterface zonaRefreshInterface) {
        this.zonaRefreshInterface = zonaRefreshInterface;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_link_game, container, false);
        context = getContext();
        // The fragment is its own game and download receiver; these references go to the adapter
        // and to MainActivity.
        gameRefreshInterface = this;
        downloadCallback = this;
        ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        // initViews has to run before getData, which changes the visibility of the views bound
        // here.
        initViews(view);
        getData();
        tvTitle.setText(AppUtil.getTerm("link_choose_title"));
        return view;
    }

    /**
     * Picks one of three cases: linked ids present, where games whose id is in linkGameIds are
     * left out (5 games with ids ["a","c"] show 3); no linked ids, where every game is shown; or
     * no games at all, which shows the empty layout.
     */
    private void getData() {
        linkingGame = new GameLinking();
        linkingGame = (GameLinking) MyApplication.getInstance().get("gameLinking");
        linkGameIds = (ArrayList<String>) MyApplication.getInstance().get("gameLinkingIds");
        gameLinkingDetails = new ArrayList<>();
        if (linkGameIds!=null && linkGameIds.size()>0) {
            // Compared by count only: 5 linked ids against 5 games shows the empty layout without
            // checking which ids they are.
            if (linkGameIds.size()==linkingGame.getGameLinkingDetailsArrayList().size()){
                noGamesLayout.setVisibility(View.VISIBLE);
                rvLinkingGame.setVisibility(View.GONE);
            }else{
                for (int i = 0; i<linkingGame.getGameLinkingDetailsArrayList().size(); i++){
                    if(!linkGameIds.contains(linkingGame.getGameLinkingDetailsArrayList().get(i).getGameId()))
                        gameLinkingDetails.add(linkingGame.getGameLinkingDetailsArrayList().get(i));
                }
                noGamesLayout.setVisibility(View.GONE);
                rvLinkingGame.setVisibility(View.VISIBLE);
                createAdapter(gameLinkingDetails);
            }

        }else if(linkingGame.getGameLinkingDetailsArrayList().size()>0){
            gameLinkingDetails.addAll(linkingGame.getGameLinkingDetailsArrayList());
            createAdapter(gameLinkingDetails);
            noGamesLayout.setVisibility(View.GONE);
            rvLinkingGame.setVisibility(View.VISIBLE);
        }else{
            noGamesLayout.setVisibility(View.VISIBLE);
            rvLinkingGame.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter on every call, so each getData run replaces the shown list; the guard
     * checks the unfiltered list in linkingGame, not the argument.
     */
    private void createAdapter(ArrayList<GameLinkingDetails> gameLinkingDetailsArrayList) {
        if (linkingGame.getGameLinkingDetailsArrayList().size()>0) {
            chooseLinkGameAdapter = new ChooseLinkGameAdapter(context, gameLinkingDetailsArrayList, getParentFragmentManager(), gameRefreshInterface, gameId);
            rvLinkingGame.setAdapter(chooseLinkGameAdapter);
            rvLinkingGame.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    private void initViews(View view) {
        rvLinkingGame = view.findViewById(R.id.rvLinkingGame);
        tvTitle = view.findViewById(R.id.tvTitle);
        noGamesLayout = view.findViewById(R.id.noGamesLayout);
        tvNoGamesAvailable = view.findViewById(R.id.tvNoGamesAvailable);
        tvNoGamesAvailable.setText(AppUtil.getTerm("no_games_available"));
    }

    /**
     * The receiver goes through the constructor; the Bundle stays empty.
     */
    public static ChooseLinkGameFragment newInstance(GameRefreshInterface gameRefreshInterface) {
        Bundle args = new Bundle();
        ChooseLinkGameFragment fragment = new ChooseLinkGameFragment(gameRefreshInterface);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter calls this after a game is solved. It marks the matching item, reports upward,
     * refreshes that row, then hides the list only when every shown game also appears in
     * linkGameIds.
     */
    @Override
    public void onGameSolved(String gameId, int x) {
        this.gameId=gameId;

        // Reported before the local list is updated; without a parent interface (no-arg constructor)
        // the report is skipped.
        if (zonaRefreshInterface != null)
            zonaRefreshInterface.onAlLGamesSolved(gameId,"linkGame");

        ArrayList<String> gamesId = new ArrayList<>();

        // x ends as the index of the last item whose id matches; if none match, the caller's value
        // is kept.
        for(int i=0; i<gameLinkingDetails.size(); i++){
            if (gameId.equals(gameLinkingDetails.get(i).getGameId())){
                gameLinkingDetails.get(i).setGameSolved(true);
                x=i;
            }
        }

        // Collects the shown games that also appear in linkGameIds.
        if (linkGameIds!=null && linkGameIds.size()>0){
            for(int i=0; i<gameLinkingDetails.size(); i++){
                if (linkGameIds.contains(gameLinkingDetails.get(i).getGameId())){
                    gamesId.add(gameLinkingDetails.get(i).getGameId());
                }
            }
        }

        chooseLinkGameAdapter.updateGame(gameLinkingDetails,x,gameId);

        // With 3 shown games and all 3 ids in linkGameIds the empty layout appears; with 2 of 3
        // the list stays. An empty list gives 0 == 0 and shows the empty layout.
        if (gamesId.size()==gameLinkingDetails.size()){
            rvLinkingGame.setVisibility(View.GONE);
            noGamesLayout.setVisibility(View.VISIBLE);
        }else{
            rvLinkingGame.setVisibility(View.VISIBLE);
            noGamesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; this fragment only sends this event to its parent.
     */
    @Override
    public void onAlLGamesSolved(String gameId, String gameType) {

    }

    /**
     * The id, widget and schedule arguments are ignored; only the stored data is read again.
     */
    @Override
    public void onDownloadCompleted(String id, HomeWidget homewidget, Schedule schedule) {
        getData();
    }

    /**
     * Cleared so that a download finishing while the fragment is paused does not reach its views.
     */
    @Override
    public void onPause() {
        ((MainActivity) getActivity()).setReDownloadListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context!=null){
            Util.collectUserStats(context,"230");
        }
        // downloadCallback is set in onCreateView, so the listener is only set again after the
        // view has been created once.
        if (downloadCallback!=null)
            ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
    }
}
