/*
 * Shows the direction games the user has not yet finished, or an empty-state layout when none
 * remain. getData reads the game list and the already recorded IDs from the shared MyApplication
 * store, drops recorded games and hands the rest to a GameSortingAdapter. The adapter reports back
 * through onGameSolved, which marks the game solved, recounts, switches the empty state and passes
 * the list back to the adapter. While resumed, the fragment is MainActivity's re-download
 * listener, so a finished download reruns getData and rebuilds the list.
 */
package com.teldanix.fragments.gamesorting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.adapters.leftrightgame.GameSortingAdapter;
import com.teldanix.download.NetworkViewModel;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.DownloadCallback;
import com.qualania.network.homewidget.HomeWidget;
import com.qualania.network.maindata.gamedirection.GameDetails;
import com.qualania.network.maindata.polls.GameRefreshInterface;
import com.qualania.network.schedule.Schedule;
import com.qualania.util.Util;

import java.util.ArrayList;

public class GameSortingEntryFragment extends Fragment implements GameRefreshInterface, DownloadCallback {

    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Outer listener told when a game here is solved; it stays null unless the one-argument
     * constructor was used.
     */
    private GameRefreshInterface zonaRefreshInterface;
    /**
     * Both this and downloadCallback point to this fragment: gameRefreshInterface goes to each
     * adapter so solves come back to onGameSolved, and downloadCallback is what gets registered
     * with MainActivity.
     */
    private GameRefreshInterface gameRefreshInterface;
    private NetworkViewModel networkViewModel;
    private DownloadCallback downloadCallback;
    private RecyclerView rvLeftRightGameItems;
    private GameSortingAdapter gameSortingAdapter;
    private TextView tvGameTitle, tvNoGamesAvailable;
    /**
     * gameDetailsArrayList is the full list from the shared store; tempList holds only games whose
     * IDs are not in gamesDirectionIds, and stays empty when no IDs are recorded.
     */
    private ArrayList<GameDetails> gameDetailsArrayList, tempList;
    private ArrayList<String> gamesDirectionIds;
    /**
     * Last solved game and its adapter position; gameId is also handed to every adapter built
     * afterwards.
     */
    private int position = 0;
    private String gameId = "";
    private RelativeLayout noGamesLayout;

    public GameSortingEntryFragment() {
    }

    /**
     * zonaRefreshInterface is only set through this constructor. An instance made with the
     * no-argument constructor, including one recreated by the framework, skips the report in
     * onGameSolved.
     */
    public GameSortingEntryFragment(GameRefreshInterface homeZonaRefreshInterface) {
        this.zonaRefreshInterface = homeZonaRefreshInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_sorting_entry, container, false);
        context = getContext();
        fragmentManager = getParentFragmentManager();
        gameRefreshInterface = this;
        downloadCallback = this;
        ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
        initViews(view);
        getData();
        return view;
    }

    /**
     * Picks one of three states: a null or empty list shows the empty layout, a recorded-ID count
     * equal to the game count is taken as all done, and otherwise the unrecorded games are listed.
     * Example: 5 games with IDs a and b recorded leaves the other 3 in tempList.
     */
    private void getData() {
        tvGameTitle.setText(AppUtil.getTerm("direction_choose_title"));
        gameDetailsArrayList = new ArrayList<>();
        gamesDirectionIds = new ArrayList<>();
        gameDetailsArrayList = (ArrayList<GameDetails>) MyApplication.getInstance().get("gameDirection");
        gamesDirectionIds = (ArrayList<String>) MyApplication.getInstance().get("gamesDirectionIds");
        tempList = new ArrayList<>();

        if (gameDetailsArrayList != null) {
            if (gameDetailsArrayList.size() > 0) {
                // Equal counts are read as every game being recorded; the IDs themselves are not
                // compared at this point.
                if (gamesDirectionIds != null && gameDetailsArrayList.size() == gamesDirectionIds.size()) {
                    rvLeftRightGameItems.setVisibility(View.GONE);
                    noGamesLayout.setVisibility(View.VISIBLE);
                } else {
                    rvLeftRightGameItems.setVisibility(View.VISIBLE);
                    noGamesLayout.setVisibility(View.GONE);
                    // createAdapter runs inside the loop, replacing the adapter on each pass that
                    // has games to show, so the last pass leaves one over the complete tempList,
                    // or over the full list when no IDs are recorded.
                    for (int i = 0; i < gameDetailsArrayList.size(); i++) {
                        if (gamesDirectionIds != null && gamesDirectionIds.size() > 0) {
                            if (!gamesDirectionIds.contains(gameDetailsArrayList.get(i).getGameSortingId()))
                                tempList.add(gameDetailsArrayList.get(i));
                            if (tempList.size() > 0)
                                createAdapter(tempList);
                        } else
                            createAdapter(gameDetailsArrayList);
                    }
                }
            } else {
                rvLeftRightGameItems.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
            }
        } else {
            rvLeftRightGameItems.setVisibility(View.GONE);
            noGamesLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews(View view) {
        rvLeftRightGameItems = view.findViewById(R.id.rvLeftRightGameItems);
        tvGameTitle = view.findViewById(R.id.tvGameTitle);
        noGamesLayout = view.findViewById(R.id.noGamesLayout);
        tvNoGamesAvailable = view.findViewById(R.id.tvNoGamesAvailable);
        tvNoGamesAvailable.setText(AppUtil.getTerm("no_games_available"));
    }

    /**
     * Builds a fresh adapter and layout manager on every call; onGameSolved later passes the same
     * list back through updateGameList.
     */
    private void createAdapter(ArrayList<GameDetails> gameDetailsArrayList) {
        gameSortingAdapter = new GameSortingAdapter(context, gameDetailsArrayList, fragmentManager, gameId, gameRefreshInterface);
        rvLeftRightGameItems.setAdapter(gameSortingAdapter);
        rvLeftRightGameItems.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The arguments bundle is empty; the callback reaches the fragment only through the
     * constructor.
     */
    public static GameSortingEntryFragment newInstance(GameRefreshInterface homeZonaRefreshInterface) {
        Bundle args = new Bundle();
        GameSortingEntryFragment fragment = new GameSortingEntryFragment(homeZonaRefreshInterface);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No action; this fragment only forwards the event upward from onGameSolved.
     */
    @Override
    public void onAlLGamesSolved(String gameId, String eventType) {

    }

    @Override
    public void onGameSolved(String gameId, int position) {
        this.gameId = gameId;
        this.position = position;
        // The parent hears of the solve, with event type directionGame, before the local list is
        // updated.
        if (zonaRefreshInterface != null)
            zonaRefreshInterface.onAlLGamesSolved(gameId, "directionGame");

        ArrayList<String> solvedGameIds = new ArrayList<>();

        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getGameSortingId().equals(gameId))
                    tempList.get(i).setGameSolved(true);
            }
            if (gamesDirectionIds != null && gamesDirectionIds.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    if (gamesDirectionIds.contains(tempList.get(i).getGameSortingId()))
                        solvedGameIds.add(tempList.get(i).getGameSortingId());
                }
            }
            if (solvedGameIds.size() == tempList.size()) {
                rvLeftRightGameItems.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
            } else {
                rvLeftRightGameItems.setVisibility(View.VISIBLE);
                noGamesLayout.setVisibility(View.GONE);
            }
            // gameSortingAdapter is the one left by the last createAdapter call in getData.
            gameSortingAdapter.updateGameList(tempList, position, gameId);
        } else {
            // Fallback when no filtered list exists, as when no IDs were recorded; this path
            // requires gameDetailsArrayList to be non-null.
            for (int i = 0; i < gameDetailsArrayList.size(); i++) {
                if (gameDetailsArrayList.get(i).getGameSortingId().equals(gameId))
                    gameDetailsArrayList.get(i).setGameSolved(true);
            }
            if (gamesDirectionIds != null && gamesDirectionIds.size() > 0) {
                for (int i = 0; i < gameDetailsArrayList.size(); i++) {
                    if (gamesDirectionIds.contains(gameDetailsArrayList.get(i).getGameSortingId()))
                        solvedGameIds.add(gameDetailsArrayList.get(i).getGameSortingId());
                }
            }
            if (solvedGameIds.size() == gameDetailsArrayList.size()) {
                rvLeftRightGameItems.setVisibility(View.GONE);
                noGamesLayout.setVisibility(View.VISIBLE);
            } else {
                rvLeftRightGameItems.setVisibility(View.VISIBLE);
                noGamesLayout.setVisibility(View.GONE);
            }
            gameSortingAdapter.updateGameList(gameDetailsArrayList, position, gameId);
        }
    }

    @Override
    public void onDownloadCompleted(String key, HomeWidget freshData, Schedule mSchedule) {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (context != null)
            Util.collectUserStats(context, "240");
        // downloadCallback is set in onCreateView, so this re-registers the listener that onPause
        // cleared.
        if (downloadCallback != null)
            ((MainActivity) getActivity()).setReDownloadListener(downloadCallback);
    }

    @Override
    public void onPause() {
        ((MainActivity) getActivity()).setReDownloadListener(null);
        super.onPause();
    }
}
