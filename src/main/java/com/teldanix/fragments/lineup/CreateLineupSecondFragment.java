/*
 * Shows a full-width dialog where the user builds a football lineup: a formation string from the
 * arguments becomes rows of drop slots over a field picture, and a horizontal snapping list holds
 * the club's lineup players. onCreateView parses the event, then calls initViews and getData.
 * getData fills texts, the match header and the player list, and posts prepareFormations half a
 * second later so the field container has a measured height. Each slot carries a
 * PlayersDragListener that reports placed player ids back through onPlayerAdd. Once eleven are
 * placed, the save button screenshots the field and hands the image to LineupPostImageFragment,
 * while player data, selected ids and the icon setting come from the shared MyApplication store.
 */
package com.teldanix.fragments.lineup;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.adapters.lineup.LineupPlayersAdapter;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.CameraUtils;
import com.qualania.network.maindata.clubteams.ClubTeams;
import com.qualania.network.maindata.clubteams.Player;
import com.qualania.network.maindata.clubteams.TeamCategories;
import com.qualania.network.onrequest.eventlineup.LineUpInterface;
import com.qualania.network.schedule.ScheduleEvents;
import com.qualania.notifications.GFMinimalNotificationStyle;
import com.qualania.util.DateConvertUtil;
import com.qualania.util.ImageDataUtil;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.mivivan.settings.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnPlayerAddListener itself, so every drag listener it creates reports back to this
 * same instance.
 */
public class CreateLineupSecondFragment extends DialogFragment implements OnPlayerAddListener {
    private TextView leagueName, homeShortName, awayShortname;
    private ImageView leagueIcon, homeIcon, awayIcon;
    private TextView gameDate;
    /**
     * Match shown in the header; stays null when the "next_event" argument is missing or empty,
     * and then the header views keep their layout content.
     */
    private ScheduleEvents homeEvent;
    /**
     * Holds only the most recently created slot listener; each slot keeps its own instance through
     * setOnDragListener.
     */
    private PlayersDragListener playersDragListener;
    private TextView tvLineupPlayersDesc;
    private ImageView ivField;
    private LinearLayout llFiledRows;
    private RecyclerView rvLineupPlayers;
    private LinearLayout rlWidget;
    private LineupPlayersAdapter lineupPlayersAdapter;
    private LinearLayoutManager playersLayoutManager;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Index of the chosen field style, 0 to 3; it picks the field drawable and, at 2, switches
     * slot labels to black text.
     */
    private int visibleItem = 0;
    /**
     * Dash-separated player counts per outfield row, e.g. "4-4-2"; becomes null when the argument
     * is absent, which the delayed runnable in getData checks.
     */
    private String selectedFormation = "";
    private Context context;
    private ClubTeams clubTeams;
    private ArrayList<TeamCategories> teamCategories;
    /**
     * Flattened list of lineup players fed to the adapter; createPlayersAdapter appends to it.
     */
    private ArrayList<Player> players = new ArrayList<>();
    /**
     * Ids of players currently placed on the field; replaced by the shared store value in getData
     * and by each onPlayerAdd callback, and exactly eleven enables saving.
     */
    private ArrayList<String> playerIds = new ArrayList<>();
    private LineUpInterface lineUpInterface;
    /**
     * Path of the resized screenshot file, set when a full lineup is saved.
     */
    private String imagePath = "";
    private TextView tvLineupTutorial;
    private TextView tvSaveLineup;
    private Button btnCreateLineup;
    private RelativeLayout rlTutorial, rlField, rlNotification;
    /**
     * Set to this in onCreateView and passed to every PlayersDragListener that prepareFormations
     * creates.
     */
    private OnPlayerAddListener playerAddListener;
    /**
     * Label of the row being built in prepareFormations; each slot's listener receives the value
     * current when that listener is created.
     */
    private String playerHolderPosition = "";

    private ImageView ivScreenshot;

    /**
     * The interface is kept only to pass on to LineupPostImageFragment when a lineup image is
     * opened for posting.
     */
    public CreateLineupSecondFragment(LineUpInterface lineUpInterface) {
        this.lineUpInterface = lineUpInterface;
    }

    /**
     * Taken from homeEvent in getData and sent with the image to the posting dialog; stays empty
     * when there is no event.
     */
    private String sportEventId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_lineup, container);

        // Arguments are read before initViews and getData, so homeEvent is ready when getData
        // fills the header.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            Gson gson = new Gson();
            String homeEventJson = bundle.getString("next_event");
            if (homeEventJson != null && homeEventJson.length() > 0) {
                homeEvent = gson.fromJson(homeEventJson, ScheduleEvents.class);
            }
        }

        // context and playerAddListener must be set before getData, which uses context for Glide,
        // the adapter and the formation views.
        context = this.getContext();
        playerAddListener = this;
        initViews(view);
        getData();
        return view;
    }

    /**
     * Only binds views by id; no listeners or data are attached here, so it must run before
     * getData.
     */
    private void initViews(View view) {

        tvLineupPlayersDesc = (TextView) view.findViewById(R.id.tvLineupPlayersDesc);
        ivField = (ImageView) view.findViewById(R.id.ivField);
        llFiledRows = (LinearLayout) view.findViewById(R.id.llFiledRows);
        rvLineupPlayers = (RecyclerView) view.findViewById(R.id.rvLineupPlayers);
        rlWidget = (LinearLayout) view.findViewById(R.id.rlWidget);
        tvLineupTutorial = (TextView) view.findViewById(R.id.tvLineupTutorial);
        btnCreateLineup = (Button) view.findViewById(R.id.btnCreateLineup);
        rlTutorial = (RelativeLayout) view.findViewById(R.id.rlTutorial);
        tvSaveLineup = (TextView) view.findViewById(R.id.tvSaveLineup);
        rlField = (RelativeLayout) view.findViewById(R.id.rlField);

        leagueName = (TextView) view.findViewById(R.id.league_name);
        homeShortName = (TextView) view.findViewById(R.id.home_club_name);
        awayShortname = (TextView) view.findViewById(R.id.away_club_name);
        leagueIcon = (ImageView) view.findViewById(R.id.league_icon);
        homeIcon = (ImageView) view.findViewById(R.id.home_icon);
        awayIcon = (ImageView) view.findViewById(R.id.away_icon);
        gameDate = (TextView) view.findViewById(R.id.game_date);
        rlNotification = (RelativeLayout) view.findViewById(R.id.rlNotification);

        ivScreenshot = (ImageView) view.findViewById(R.id.ivScreenshot);
    }

    private void getData() {

        // Terms are looked up by key through AppUtil, with the keys used exactly as written.
        tvLineupTutorial.setText(AppUtil.getTerm("linuep_tutorial"));
        btnCreateLineup.setText(AppUtil.getTerm("lineup_create_lineup_btn"));
        tvSaveLineup.setText(AppUtil.getTerm("save_title"));
        // getInt returns 0 when "visibleItem" is absent, so the green field is the default;
        // getString returns null for a missing formation.
        if (getArguments() != null) {
            visibleItem = getArguments().getInt("visibleItem");
            selectedFormation = getArguments().getString("selectedFormation");

        }

        // Values outside 0 to 3 load no picture and leave ivField as inflated.
        if (visibleItem == 0) {
            Glide.with(context).load(R.drawable.green_field_big).into(ivField);
        } else if (visibleItem == 1) {
            Glide.with(context).load(R.drawable.blue_field_big).into(ivField);
        } else if (visibleItem == 2) {
            Glide.with(context).load(R.drawable.white_field_big).into(ivField);
        } else if (visibleItem == 3) {
            Glide.with(context).load(R.drawable.gray_field_big).into(ivField);
        }


        tvLineupPlayersDesc.setText(AppUtil.getTerm("lineup_choose_player_title"));
        // If the store holds no teams or no categories, teamCategories stays null and neither the
        // player list nor the match header is set up.
        clubTeams = (ClubTeams) MyApplication.getInstance().get("clubTeams");

        if (clubTeams != null && clubTeams.getTeamCategories() != null && clubTeams.getTeamCategories().size() > 0) {
            teamCategories = clubTeams.getTeamCategories();
        }
        if (teamCategories != null && teamCategories.size() > 0) {
            createPlayersAdapter(teamCategories);

            // The header is filled only when there are team categories as well as an event, since
            // this block sits inside that check.
            if (homeEvent != null) {
                String startTime;
                // The start time arrives in UTC as yyyy-MM-dd HH:mm:ss and is shown in local time
                // as day.month.two-digit-year and time, with a 12-hour clock and AM/PM marker when
                // the device is not set to 24-hour time.
                if (DateFormat.is24HourFormat(context))
                    startTime = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yy - HH:mm", homeEvent.getStartTime());
                else
                    startTime = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd.MM.yy - hh:mm a", homeEvent.getStartTime());
                leagueName.setText(homeEvent.getGroupName());
                homeShortName.setText(homeEvent.getHomeAbbr());
                awayShortname.setText(homeEvent.getAwayAbbr());
                gameDate.setText(startTime);
                sportEventId = homeEvent.getSportEventId();
                bindIcons(homeEvent, leagueIcon, homeIcon, awayIcon);
            }
        }
        // prepareFormations sizes slots from llFiledRows.getHeight(), which is 0 until the dialog
        // has been laid out; the 500 ms delay lets that first layout pass finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A dialog closed within the delay has no activity to measure the field in.
                if (selectedFormation != null && !selectedFormation.equals("") && isAdded()) {
                    prepareFormations(selectedFormation);
                }

            }
        }, 500);

        playerIds = new ArrayList<>();
        // The store may hold null here, for example after openLineupPostImageFragment clears it,
        // so playerIds can be null from this point on.
        playerIds = (ArrayList<String>) MyApplication.getInstance().get("playerIds");


        // Initial save handler, which only warns when no ids are stored; onPlayerAdd later
        // replaces it with a handler that either saves or always warns.
        tvSaveLineup.setOnClickListener((view) -> {

            if (playerIds == null || playerIds.size() == 0) {
                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.lineup_place_11_players), rlNotification, 2000, 500);
            }
        });

        // Hides the tutorial overlay; nothing else happens on this tap.
        btnCreateLineup.setOnClickListener((view) -> {
            rlTutorial.setVisibility(View.GONE);
        });
    }

    /**
     * Loads league, home and away icons only when the shared "clubIcons" setting is "2" or "3";
     * for any other value the image views keep their layout content. The setting must be present,
     * since equals is called on it.
     */
    private void bindIcons(ScheduleEvents homeEvent, ImageView leagueIcon, ImageView homeIcon, ImageView awayIcon) {
        String icons = (String) MyApplication.getInstance().get("clubIcons");
        if (icons.equals("2") || icons.equals("3")) {
            // Each URL gets "?=" plus the icon timestamp, and the same timestamp is the Glide
            // signature, so a changed timestamp gives a new cache key and the icon is fetched
            // again; the placeholder shows while loading and the result cross-fades in.
            Glide.with(context).load(homeEvent.getTournamentIcon() + "?=" + homeEvent.getTournamentIconTs())
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.
                            Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.league_placeholder))
                    .signature(new ObjectKey(homeEvent.getTournamentIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(leagueIcon);

            Glide.with(context).load(homeEvent.getHomeIcon() + "?=" + homeEvent.getHomeIconTs())
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.
                            Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.club_placeholder))
                    .signature(new ObjectKey(homeEvent.getHomeIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(homeIcon);

            Glide.with(context).load(homeEvent.getAwayIcon() + "?=" + homeEvent.getAwayIconTs())
                    .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.
                            Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.club_placeholder))
                    .signature(new ObjectKey(homeEvent.getAwayIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(awayIcon);
        }
    }

    /**
     * Shows the posting dialog on the parent fragment manager with the image path, event id and
     * Uri as strings, then resets this dialog for a new lineup: the shared id list is cleared, the
     * save button is dimmed, and getData runs again.
     */
    private void openLineupPostImageFragment(String imagePath, Uri uri) {
        LineupPostImageFragment lineupPostImageFragment = LineupPostImageFragment.newInstance(lineUpInterface);
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        bundle.putString("sportEventId", sportEventId);
        bundle.putString("uri", uri.toString());

        lineupPostImageFragment.setArguments(bundle);
        FragmentManager fragmentManager = getParentFragmentManager();
        lineupPostImageFragment.show(fragmentManager, "lineup_post_image_fragment");
        // Clearing the store before getData makes getData read null into playerIds and restore the
        // initial save handler, so a save tap warns until onPlayerAdd reports eleven ids again.
        MyApplication.getInstance().set("playerIds", null);
        tvSaveLineup.setAlpha(0.3f);
        getData();
    }

    /**
     * Walks categories whose team lineup flag is "1", then each position, then each player in it,
     * copying the player fields into a new Player and adding the position's term and term id.
     * Example: one flagged category with positions of 2 and 3 players adds five entries.
     */
    private void createPlayersAdapter(ArrayList<TeamCategories> teamCategories) {
        for (int i = 0; i < teamCategories.size(); i++) {
            if (teamCategories.get(i).getTeamLineup().equals("1")) {
                for (int j = 0; j < teamCategories.get(i).getPlayers().getPositions().size(); j++) {

                    for (int k = 0; k < teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().size(); k++) {

                        Player player = new Player();
                        player.setCountryIso(teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().get(k).getCountryIso());
                        player.setOrdnum(teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().get(k).getOrdnum());
                        player.setPicture(teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().get(k).getPicture());
                        player.setPlayerData(teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().get(k).getPlayerData());
                        player.setPlayerId(teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().get(k).getPlayerId());
                        player.setTs(teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().get(k).getTs());
                        player.setThumbnail(teamCategories.get(i).getPlayers().getPositions().get(j).getPlayers().get(k).getThumbnail());

                        player.setPositionName(teamCategories.get(i).getPlayers().getPositions().get(j).getTerm());
                        player.setTermId(teamCategories.get(i).getPlayers().getPositions().get(j).getTermId());

                        players.add(player);
                    }
                }
            }
        }

        // The first call builds the horizontal snapping list; later calls, such as the one from
        // openLineupPostImageFragment through getData, reuse the adapter and only ask it to
        // refresh.
        if (players != null && players.size() > 0) {
            if (lineupPlayersAdapter == null) {
                // PagerSnapHelper makes the list settle on a single item after each fling.
                pagerSnapHelper = new PagerSnapHelper();
                playersLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // The item height handed to the adapter is computed by getPLayersadapterHeight at
                // this moment.
                lineupPlayersAdapter = new LineupPlayersAdapter(players, context, getPLayersadapterHeight());
                rvLineupPlayers.setAdapter(lineupPlayersAdapter);
                rvLineupPlayers.setLayoutManager(playersLayoutManager);
                pagerSnapHelper.attachToRecyclerView(rvLineupPlayers);
            } else {
                lineupPlayersAdapter.updatePlayersList();
            }
        }

    }

    /**
     * Returns the display height minus the current height of rlWidget, e.g. 2000 - 400 = 1600 px;
     * it needs an attached activity for the window manager.
     */
    private int getPLayersadapterHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels - rlWidget.getHeight();
    }

    /**
     * Rebuilds the field: one horizontal row per dash-separated count, top row first, each centred
     * with a leading spacer and filled with silhouette drop slots, then one goalkeeper row at the
     * bottom. A non-numeric part makes Integer.parseInt throw.
     */
    private void prepareFormations(String formation) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Read once and divided among all rows, so it must already be measured; see the delay in
        // getData.
        int llFiledRowsHeight = llFiledRows.getHeight();

        // Clearing first lets the method run again without stacking old rows.
        if (llFiledRows.getChildCount() > 0) {
            llFiledRows.removeAllViews();
        }

        String[] values = formation.split("-");

        // Arrays.asList is backed by values, so reversing the list reverses the array too: "4-4-2"
        // becomes 2, 4, 4, putting forwards in the first, top row and defenders last.
        List<String> list = Arrays.asList(values);
        Collections.reverse(list);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                LinearLayout ll = new LinearLayout(context);
                ViewGroup.LayoutParams params;
                ll.setOrientation(LinearLayout.HORIZONTAL);
                // r is the number of empty slot places, and the spacer is r half-slots wide so the
                // row is centred. Example: a width of 1080 gives slots of 180; a row of 4 has r =
                // 2 and a 180 spacer; a row of 1 has r = 5 and a 450 spacer, so 450 + 180 + 450 =
                // 1080. Rows of six or more get no spacer.
                int r = 6 - Integer.parseInt(values[i]);
                if (r > 0) {
                    if (r == 1) {
                        View view = new View(context);
                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = 0;
                        params.width = (width / 6) / 2;
                        view.setLayoutParams(params);
                        // Spacers have zero height and are tagged "empty_space", so they only
                        // shift the slots sideways.
                        view.setTag("empty_space");
                        ll.addView(view);
                    } else if (r == 2) {
                        View view = new View(context);

                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = 0;
                        params.width = (width / 6);
                        view.setLayoutParams(params);
                        view.setTag("empty_space");
                        ll.addView(view);
                    } else if (r == 3) {
                        View view = new View(context);

                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = 0;
                        params.width = (width / 6) + (width / 6) / 2;
                        view.setLayoutParams(params);
                        view.setTag("empty_space");
                        ll.addView(view);
                    } else if (r == 4) {
                        View view = new View(context);

                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = 0;
                        params.width = ((width / 6) * 2);
                        view.setLayoutParams(params);
                        view.setTag("empty_space");
                        ll.addView(view);
                    } else if (r == 5) {
                        View view = new View(context);

                        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = 0;
                        params.width = ((width / 6) * 2) + (width / 6) / 2;
                        view.setLayoutParams(params);
                        view.setTag("empty_space");
                        ll.addView(view);
                    }
                }

                // One silhouette per player in the row, inflated against ll for its layout params
                // type but added by hand further down.
                for (int r1 = 0; r1 < Integer.parseInt(values[i]); r1++) {
                    View rl = LayoutInflater.from(context).inflate(R.layout.siluet_layout, ll, false);
                    ViewGroup.LayoutParams rl_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Four-row formations label rows forward, midfielder, midfielder, defender;
                    // other lengths use forward, midfielder, defender for the first three rows. A
                    // later row index matches no branch, so its slots keep the layout's text and
                    // reuse the last playerHolderPosition.
                    if (values.length == 4) {
                        if (i == 0) {
                            // siluet_layout must have a RelativeLayout root whose first child is a
                            // RelativeLayout holding the label TextView first, or these casts
                            // fail; the loops act only on the index-0 children.
                            RelativeLayout relativeLayout = (RelativeLayout) rl;
                            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                                if (rr == 0) {
                                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                                        if (rrr == 0) {
                                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_forward"));

                                                // Field style 2 gets black label text, every other
                                                // style white.
                                                if (visibleItem == 2)
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                                else
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));

                                                // Stored so the drag listener created for this slot
                                                // further down is given the row's position label.
                                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_forward");
                                            }
                                        }
                                    }
                                }

                            }

                        } else if (i == 1) {
                            RelativeLayout relativeLayout = (RelativeLayout) rl;
                            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                                if (rr == 0) {
                                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                                        if (rrr == 0) {
                                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_midfielder"));

                                                if (visibleItem == 2)
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                                else
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));
                                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_midfielder");
                                            }
                                        }
                                    }
                                }

                            }
                        } else if (i == 2) {
                            RelativeLayout relativeLayout = (RelativeLayout) rl;
                            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                                if (rr == 0) {
                                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                                        if (rrr == 0) {
                                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_midfielder"));

                                                if (visibleItem == 2)
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                                else
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));
                                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_midfielder");
                                            }
                                        }
                                    }
                                }

                            }
                        } else if (i == 3) {
                            RelativeLayout relativeLayout = (RelativeLayout) rl;
                            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                                if (rr == 0) {
                                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                                        if (rrr == 0) {
                                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_defender"));

                                                if (visibleItem == 2)
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                                else
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));
                                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_defender");
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    } else {
                        if (i == 0) {
                            RelativeLayout relativeLayout = (RelativeLayout) rl;
                            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                                if (rr == 0) {
                                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                                        if (rrr == 0) {
                                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_forward"));

                                                if (visibleItem == 2)
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                                else
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));
                                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_forward");
                                            }
                                        }
                                    }
                                }

                            }

                        } else if (i == 1) {
                            RelativeLayout relativeLayout = (RelativeLayout) rl;
                            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                                if (rr == 0) {
                                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                                        if (rrr == 0) {
                                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_midfielder"));

                                                if (visibleItem == 2)
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                                else
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));
                                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_midfielder");
                                            }
                                        }
                                    }
                                }

                            }
                        } else if (i == 2) {
                            RelativeLayout relativeLayout = (RelativeLayout) rl;
                            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                                if (rr == 0) {
                                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                                        if (rrr == 0) {
                                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_defender"));

                                                if (visibleItem == 2)
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                                else
                                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));

                                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_defender");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Height is split among the outfield rows plus one goalkeeper row, e.g. a 1000
                    // px container with "4-4-2" gives 1000 / 4 = 250 px per slot. Width is one
                    // sixth of the screen, so up to six slots fit a row.
                    rl_params.height = llFiledRowsHeight / (values.length + 1);
                    rl_params.width = width / 6;
                    rl.setTop(50);
                    rl.setLayoutParams(rl_params);

                    // Each slot gets its own listener bound to the adapter, this row's label and
                    // this fragment as the add callback.
                    playersDragListener = new PlayersDragListener(context, lineupPlayersAdapter, false, playerHolderPosition, playerAddListener);
                    rl.setOnDragListener(playersDragListener);
                    // Slots are tagged "field", unlike the row spacers.
                    rl.setTag("field");
                    ll.addView(rl);
                }
                llFiledRows.addView(ll);

            }


            // Goalkeeper row, added last so it sits below the defenders.
            LinearLayout ll = new LinearLayout(context);
            ViewGroup.LayoutParams params;
            View view = new View(context);
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = 0;
            // Same 2.5-slot spacer as a one-player row, centring the single goalkeeper; unlike the
            // outfield spacers it is tagged "field".
            params.width = ((width / 6) * 2) + (width / 6) / 2;
            view.setLayoutParams(params);
            view.setTag("field");
            ll.addView(view);

            // Inflated without a parent, so its layout params are set explicitly below.
            View rl = LayoutInflater.from(context).inflate(R.layout.siluet_layout, null, false);

            RelativeLayout relativeLayout = (RelativeLayout) rl;
            for (int rr = 0; rr < relativeLayout.getChildCount(); rr++) {
                if (rr == 0) {
                    RelativeLayout relativeLayout1 = (RelativeLayout) relativeLayout.getChildAt(0);
                    for (int rrr = 0; rrr < relativeLayout1.getChildCount(); rrr++) {
                        if (rrr == 0) {
                            if (relativeLayout1.getChildAt(0) instanceof TextView) {
                                ((TextView) relativeLayout1.getChildAt(0)).setText(AppUtil.getTerm("lineup_pstn_goalkeeper"));

                                if (visibleItem == 2)
                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_black_color));
                                else
                                    ((TextView) relativeLayout1.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_white_color));

                                playerHolderPosition = AppUtil.getTerm("lineup_pstn_goalkeeper");
                            }
                        }
                    }
                }
            }

            // Same slot size as the outfield slots.
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_params.height = llFiledRowsHeight / (values.length + 1);
            rl_params.width = width / 6;
            rl.setLayoutParams(rl_params);
            rl.setTag("field");
            ll.addView(rl);

            // Created after the label loop, so the listener gets the goalkeeper label.
            rl.setOnDragListener(playersDragListener = new PlayersDragListener(context, lineupPlayersAdapter, false, playerHolderPosition, playerAddListener));
            llFiledRows.addView(ll);
        }
    }

    /**
     * getDialog is null when the fragment is shown embedded rather than as a dialog, hence the
     * check before touching the window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }


    /**
     * setStyle must run before the dialog is created, which happens after onCreate; STYLE_NO_TITLE
     * drops the title bar and WideDialog supplies the theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE;
        setStyle(style, R.style.WideDialog);
    }

    /**
     * Attaches an empty Bundle, so callers wanting a formation, field style or event must add
     * those keys to getArguments() before the view is created.
     */
    public static CreateLineupSecondFragment newInstance(LineUpInterface lineUpInterface) {
        Bundle args = new Bundle();
        CreateLineupSecondFragment fragment = new CreateLineupSecondFragment(lineUpInterface);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only defers to the superclass; no state is saved on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called by the drag listeners with the full list of placed ids; the save button's handler is
     * swapped on each call, and only exactly eleven ids make it save. The list reference is kept
     * as passed.
     */
    @Override
    public void onPlayerAdd(ArrayList<String> playerIds) {
        this.playerIds = playerIds;
        if (this.playerIds.size() == 11) {
            tvSaveLineup.setAlpha(1f);
            tvSaveLineup.setOnClickListener((view) -> {
                // Both backgrounds turn white before the capture, so the screenshot has a white
                // base behind the field picture.
                rlField.setBackgroundColor(getResources().getColor(R.color.main_white_color));
                ivField.setBackgroundColor(getResources().getColor(R.color.main_white_color));
                // requestPermissions returns at once and the answer arrives later through the
                // activity; the capture below runs without waiting for it.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                Bitmap bitmap = ImageDataUtil.takeScreenshotOfRootView(rlField);
                // The timestamp names the saved file in the form year, month, day, underscore,
                // hours, minutes, seconds.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                imagePath = CameraUtils.getResizedImagePath(bitmap, timeStamp, 1200, context);

                // getImageUri is given ivScreenshot, so the captured bitmap is set on that view
                // first; the resulting Uri and the resized file path both go to the posting
                // dialog.
                ivScreenshot.setImageBitmap(bitmap);
                Uri uri = ImageDataUtil.getImageUri(ivScreenshot, context, Settings.getUserNick(context));
                openLineupPostImageFragment(imagePath, uri);
            });
        } else {
            // With fewer or more than eleven ids, a tap only shows the place-eleven warning.
            tvSaveLineup.setOnClickListener((view) -> {

                Util.makeNotification(GFMinimalNotificationStyle.ERROR, context, AppUtil.getTerm(AppConstants.lineup_place_11_players), rlNotification, 2000, 500);


            });
        }

    }

}
