/*
 * Shows one team's standing in a dialog, with total, home and guest columns for points, games
 * played, wins, draws, losses, goals scored and goals conceded. The standings arrive as a JSON
 * array string in the fragment arguments. onCreateView binds every view in initViews, and
 * onViewCreated then calls getAndSetData, which parses the JSON with Gson, fills the header and
 * the raw numbers, and calls calculatePercentage when exactly three entries are present.
 * calculatePercentage copies each entry's fields into the string fields, expresses the home and
 * guest values as shares of the total, writes them as rounded percentages and animates the
 * circular bars to them. Column and section labels come from a term lookup and are set last.
 */
package com.teldanix.fragments;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.tournaments.Standing;
import com.qualania.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A DialogFragment whose whole state comes from its arguments Bundle and the app-wide store.
 * Nothing is kept across recreation except what Android restores from the arguments.
 */
public class ClubRankingsFragment extends DialogFragment {

    /**
     * Header views for the team name, rank and icon, plus the section titles that addTerms fills.
     */
    private TextView tvClubName, tvClubPosition, tvGuestTitle, tvGeneral, tvHomeTitle, tvClubRankingTitle;
    /**
     * Each statistic row uses six text views in a fixed order: home percent, home value, total
     * value, row title, guest value and guest percent. getAndSetData writes the values,
     * calculatePercentage writes the two percents, and addTerms writes the title.
     */
    private TextView tvHomePercentPoints, tvPointsHome, tvPointsTotal, tvPointsTitle, tvPointsGuest, tvPercentGuestPoints;
    private TextView tvHomePercentJugado, tvJugadoValueHome, tvJugadoTotal, tvJugadoTitle, tvJugadoGuest, tvPercentGuestJugado;
    private TextView tvHomePercentVictoria, tvVictoriaHome, tvVictoriaTotal, tvVictoriaTitle, tvVictoriaGuest, tvPercentGuestVictoria;
    private TextView tvHomePercentEmpate, tvEmpateHome, tvEmpateTotal, tvEmpateTitle, tvEmpateGuest, tvPercentGuestEmpate;
    private TextView tvHomePercentPerdido, tvPerdidoHome, tvPerdidoTotal, tvPerdidoTitle, tvPerdidoGuest, tvPercentGuestPerdido;
    private TextView tvHomePercentPuntaje, tvPuntajeHome, tvPuntajeTotal, tvPuntajeTitle, tvPuntajeGuest, tvPercentGuestPuntaje;
    private TextView tvHomePercentConcedido, tvConcedidoHome, tvConcedidoTotal, tvConcedidoTitle, tvConcedidoGuest, tvPercentGuestConcedido;
    private TextView tvHomeDiferenciaPercent, tvDiferenciaHome, tvDiferenciaTotal, tvDiferenciaTitle, tvDiferenciaGuest, tvDiferenciaGuestProgress;
    /**
     * Two circular bars per statistic row, home first and guest second. calculatePercentage tints
     * them with two different fixed colours and animates their progress to the computed
     * percentages.
     */
    private ProgressBar circularProgressbarResultsPoints, circularProgressbarResultGuest, circularProgressbarResultsJugado,
                        circularProgressbarResultGuestJugado, circularProgressbarResultsPointsVictoria, circularProgressbarResultGuestVictoria,
                        circularProgressbarResultsEmpate, circularProgressbarResultGuestEmpate, circularProgressbarResultsPerdido, circularProgressbarResultGuestPerdido,
                        circularProgressbarResultsPuntaje, circularProgressbarResultGuestPuntaje, circularProgressbarResultsConcedido,
                        circularProgressbarResultConcedidoGuest, circularProgressbarDiferenciaResults, circularProgressbarResultDiferenciaGuest;
    private ImageView ivClubIcon;
    /**
     * Container of the goal-difference row, which initViews sets to GONE.
     */
    private RelativeLayout rlDiferencia;
    /**
     * Cached in onCreateView so that getAndSetData (for Glide) and onResume (for stats) have a
     * Context without calling getContext again.
     */
    private Context context;
    /**
     * Parsed from the "array_standing" argument; stays null when that argument is missing.
     */
    private ArrayList<Standing> standings;
    /**
     * clubIcons is read from the app-wide store on every getAndSetData call. clubIcon holds the
     * icon URL and keeps its empty start value unless clubIcons is "3" or "2".
     */
    private String clubIcons = "", clubIcon = "";
    /**
     * Raw stat strings filled by calculatePercentage from the entries of type 0, 1 and 2. An empty
     * value from the server is stored as "0", so the later Integer.parseInt calls never see an
     * empty string.
     */
    private String pointsHome = "", pointsAway = "", pointsTotal = "";
    private String jugadoHome = "", jugadoAway = "", jugadoTotal = "";
    private String gamesWonTotal = "", gamesWonHome = "", gamesWonAway = "";
    private String drawTotal = "", drawAway = "", drawHome = "";
    private String lostTotal = "", lostHome = "", lostAway = "";
    private String totalGoalsScored = "", goalsScoredHome = "", goalsScoredAway = "";
    private String goalsConcededTotal = "", goalsConcededHome = "", goalsConcededAway = "";
    /**
     * Raw JSON copied from the arguments before parsing.
     */
    private String json = "";

    /**
     * Android re-creates fragments through this no-argument constructor, so data must travel in
     * the arguments Bundle rather than in constructor parameters.
     */
    public ClubRankingsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog machinery attaches the returned view itself;
        // the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_club_rankings, container, false);
        // Captured before onViewCreated runs getAndSetData, which passes it to Glide.
        context = getContext();
        // Must run before getAndSetData, because that method writes straight into the view fields
        // that this call assigns.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view field is bound by the time the data is written.
        getAndSetData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds the dialog, which happens after onCreate.
        // Calling setStyle here, and not later, is what lets the untitled wide style take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is shown as an ordinary embedded fragment, so
        // the window animation is only set when a dialog actually exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a stats event with a fixed identifier each time the fragment resumes, so it can
        // fire several times per display. It is skipped if onCreateView never captured a context.
        if (context != null)
            Util.collectUserStats(context, "42");
    }

    /**
     * Parses the standings and fills the header and the raw value columns. The percentage work and
     * the labels run only inside the non-empty branch, so with no data the dialog keeps its layout
     * defaults, including untranslated titles.
     */
    private void getAndSetData(){
        // The store returns an Object, and the cast assumes a String value under "clubIcons". The
        // later equals calls are made on this value.
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        Gson gson= new Gson();
        if (getArguments()!=null){
            // With the arguments made by newInstance alone, this key is absent and getString
            // returns null. Gson's fromJson returns null for null input, so standings is null and
            // nothing below runs.
            json = getArguments().getString("array_standing");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Standing objects rather than untyped maps.
            Type type = new TypeToken<ArrayList<Standing>>(){}.getType();
            standings = gson.fromJson(json, type);
            if (standings != null && standings.size() > 0){
                // The name comes from the first entry whatever its standing type: the short name
                // when it is non-empty, otherwise the term.
                tvClubName.setText(!standings.get(0).getTeamShort().equals("") ? standings.get(0).getTeamShort() : standings.get(0).getTeamTerm());
                // The URL appends the icon timestamp after "?=". For any other clubIcons value,
                // clubIcon is not changed here and Glide receives its previous value, which starts
                // empty.
                if (clubIcons.equals("3") || clubIcons.equals("2"))
                    clubIcon = standings.get(0).getTeamIcon() +"?="+ standings.get(0).getTeamIconTs();
                // The request cross-fades in, shows the placeholder while loading, and
                // center-crops. The ObjectKey signature uses the icon timestamp, so a new
                // timestamp gives a new cache key and a fresh image even if the URL is the same.
                // DiskCacheStrategy.RESOURCE stores only the decoded, transformed result on disk.
                Glide.with(context).load(clubIcon)
                        .transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                        .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                        .signature(new ObjectKey(standings.get(0).getTeamIconTs()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivClubIcon);
                // Routes each entry by standing type: "0" fills the total column and the rank
                // (rank "3" becomes "#3"), "1" fills the home column and "2" fills the guest
                // column. Other types are ignored. If a type appears twice, the later entry's
                // values overwrite the earlier ones.
                for (Standing map : standings){
                    if (map.getStandingType().equals("0")){
                        tvClubPosition.setText("#" + map.getRank());
                        tvPointsTotal.setText(map.getPoints());
                        tvJugadoTotal.setText(map.getPlayed());
                        tvVictoriaTotal.setText(map.getWin());
                        tvEmpateTotal.setText(map.getDraw());
                        tvPerdidoTotal.setText(map.getLoss());
                        tvPuntajeTotal.setText(map.getGoalsFor());
                        tvConcedidoTotal.setText(map.getGoalsAgainst());
                    }else if (map.getStandingType().equals("1")){
                        tvPointsHome.setText(map.getPoints());
                        tvJugadoValueHome.setText(map.getPlayed());
                        tvVictoriaHome.setText(map.getWin());
                        tvEmpateHome.setText(map.getDraw());
                        tvPerdidoHome.setText(map.getLoss());
                        tvPuntajeHome.setText(map.getGoalsFor());
                        tvConcedidoHome.setText(map.getGoalsAgainst());
                    }else if (map.getStandingType().equals("2")){
                        tvPointsGuest.setText(map.getPoints());
                        tvJugadoGuest.setText(map.getPlayed());
                        tvVictoriaGuest.setText(map.getWin());
                        tvEmpateGuest.setText(map.getDraw());
                        tvPerdidoGuest.setText(map.getLoss());
                        tvPuntajeGuest.setText(map.getGoalsFor());
                        tvConcedidoGuest.setText(map.getGoalsAgainst());
                    }
                }
                // The check counts entries and does not look at their types. With any other count,
                // the percent views and bars keep whatever the layout gives them.
                if (standings.size() == 3)
                    calculatePercentage();

                // Labels are set only after data has been shown, because this call sits inside the
                // non-empty branch.
                addTerms();
            }
        }
    }

    /**
     * Looks up each row title and section title by its AppConstants key through AppUtil.getTerm
     * and writes it to the matching view. The row titles cover points, games played, wins, draws,
     * losses, goals scored, goals conceded and goal difference.
     */
    private void addTerms(){
        tvPointsTitle.setText(AppUtil.getTerm(AppConstants.points_title));
        tvJugadoTitle.setText(AppUtil.getTerm(AppConstants.games_played_title));
        tvVictoriaTitle.setText(AppUtil.getTerm(AppConstants.games_won_title));
        tvEmpateTitle.setText(AppUtil.getTerm(AppConstants.games_draw_title));
        tvPerdidoTitle.setText(AppUtil.getTerm(AppConstants.games_lost_title));
        tvPuntajeTitle.setText(AppUtil.getTerm(AppConstants.golas_score_title));
        tvConcedidoTitle.setText(AppUtil.getTerm(AppConstants.goals_conceded_title));
        tvDiferenciaTitle.setText(AppUtil.getTerm(AppConstants.goals_diference_title));
        tvHomeTitle.setText(AppUtil.getTerm(AppConstants.home_stats_title));
        tvGeneral.setText(AppUtil.getTerm(AppConstants.general_stats_title));
        tvGuestTitle.setText(AppUtil.getTerm(AppConstants.guest_stats_title));
        tvClubRankingTitle.setText(AppUtil.getTerm(AppConstants.club_rank_title));
    }

    /**
     * Binds every view once, in one pass, before any data is written. Each field name matches its
     * layout id, so renaming a field or id needs the other side changed too.
     */
    private void initViews(View root){
        tvClubName = root.findViewById(R.id.tvClubName);
        ivClubIcon = root.findViewById(R.id.ivClubIcon);
        tvClubPosition = root.findViewById(R.id.tvClubPosition);
        tvClubRankingTitle = root.findViewById(R.id.tvClubRankingTitle);
        tvHomeTitle = root.findViewById(R.id.tvHomeTitle);
        tvGeneral = root.findViewById(R.id.tvGeneral);
        tvGuestTitle = root.findViewById(R.id.tvGuestTitle);
        tvHomePercentPoints = root.findViewById(R.id.tvHomePercentPoints);
        tvPointsTotal = root.findViewById(R.id.tvPointsTotal);
        tvPointsTitle = root.findViewById(R.id.tvPointsTitle);
        tvPointsGuest = root.findViewById(R.id.tvPointsGuest);
        tvPercentGuestPoints = root.findViewById(R.id.tvPercentGuestPoints);
        tvHomePercentJugado = root.findViewById(R.id.tvHomePercentJugado);
        tvJugadoValueHome = root.findViewById(R.id.tvJugadoValueHome);
        tvJugadoTotal = root.findViewById(R.id.tvJugadoTotal);
        tvJugadoTitle = root.findViewById(R.id.tvJugadoTitle);
        tvJugadoGuest = root.findViewById(R.id.tvJugadoGuest);
        tvPercentGuestJugado = root.findViewById(R.id.tvPercentGuestJugado);
        tvHomePercentVictoria = root.findViewById(R.id.tvHomePercentVictoria);
        tvVictoriaHome = root.findViewById(R.id.tvVictoriaHome);
        tvVictoriaTotal = root.findViewById(R.id.tvVictoriaTotal);
        tvVictoriaTitle = root.findViewById(R.id.tvVictoriaTitle);
        tvVictoriaGuest = root.findViewById(R.id.tvVictoriaGuest);
        tvPercentGuestVictoria = root.findViewById(R.id.tvPercentGuestVictoria);
        tvHomePercentEmpate = root.findViewById(R.id.tvHomePercentEmpate);
        tvEmpateHome = root.findViewById(R.id.tvEmpateHome);
        tvEmpateTotal = root.findViewById(R.id.tvEmpateTotal);
        tvEmpateTitle = root.findViewById(R.id.tvEmpateTitle);
        tvEmpateGuest = root.findViewById(R.id.tvEmpateGuest);
        tvPercentGuestEmpate = root.findViewById(R.id.tvPercentGuestEmpate);
        tvHomePercentPerdido = root.findViewById(R.id.tvHomePercentPerdido);
        tvPerdidoHome = root.findViewById(R.id.tvPerdidoHome);
        tvPerdidoTotal = root.findViewById(R.id.tvPerdidoTotal);
        tvPerdidoTitle = root.findViewById(R.id.tvPerdidoTitle);
        tvPerdidoGuest = root.findViewById(R.id.tvPerdidoGuest);
        tvPercentGuestPerdido = root.findViewById(R.id.tvPercentGuestPerdido);
        tvHomePercentPuntaje = root.findViewById(R.id.tvHomePercentPuntaje);
        tvPuntajeHome = root.findViewById(R.id.tvPuntajeHome);
        tvPuntajeTotal = root.findViewById(R.id.tvPuntajeTotal);
        tvPuntajeTitle = root.findViewById(R.id.tvPuntajeTitle);
        tvPuntajeGuest = root.findViewById(R.id.tvPuntajeGuest);
        tvPercentGuestPuntaje = root.findViewById(R.id.tvPercentGuestPuntaje);
        tvHomePercentConcedido = root.findViewById(R.id.tvHomePercentConcedido);
        tvConcedidoHome = root.findViewById(R.id.tvConcedidoHome);
        tvConcedidoTotal = root.findViewById(R.id.tvConcedidoTotal);
        tvConcedidoTitle = root.findViewById(R.id.tvConcedidoTitle);
        tvConcedidoGuest = root.findViewById(R.id.tvConcedidoGuest);
        tvPercentGuestConcedido = root.findViewById(R.id.tvPercentGuestConcedido);
        tvHomeDiferenciaPercent = root.findViewById(R.id.tvHomeDiferenciaPercent);
        tvDiferenciaHome = root.findViewById(R.id.tvDiferenciaHome);
        tvDiferenciaTotal = root.findViewById(R.id.tvDiferenciaTotal);
        tvDiferenciaTitle = root.findViewById(R.id.tvDiferenciaTitle);
        tvDiferenciaGuest = root.findViewById(R.id.tvDiferenciaGuest);
        tvDiferenciaGuestProgress = root.findViewById(R.id.tvDiferenciaGuestProgress);

        tvPointsHome = root.findViewById(R.id.tvPointsHome);
        circularProgressbarResultsPoints = root.findViewById(R.id.circularProgressbarResultsPoints);
        circularProgressbarResultGuest = root.findViewById(R.id.circularProgressbarResultGuest);
        circularProgressbarResultsJugado = root.findViewById(R.id.circularProgressbarResultsJugado);
        circularProgressbarResultGuestJugado = root.findViewById(R.id.circularProgressbarResultGuestJugado);
        circularProgressbarResultsPointsVictoria = root.findViewById(R.id.circularProgressbarResultsPointsVictoria);
        circularProgressbarResultGuestVictoria = root.findViewById(R.id.circularProgressbarResultGuestVictoria);
        circularProgressbarResultsEmpate = root.findViewById(R.id.circularProgressbarResultsEmpate);
        circularProgressbarResultGuestEmpate = root.findViewById(R.id.circularProgressbarResultGuestEmpate);
        circularProgressbarResultsPerdido = root.findViewById(R.id.circularProgressbarResultsPerdido);
        circularProgressbarResultGuestPerdido = root.findViewById(R.id.circularProgressbarResultGuestPerdido);
        circularProgressbarResultsPuntaje = root.findViewById(R.id.circularProgressbarResultsPuntaje);
        circularProgressbarResultGuestPuntaje = root.findViewById(R.id.circularProgressbarResultGuestPuntaje);
        circularProgressbarResultsConcedido = root.findViewById(R.id.circularProgressbarResultsConcedido);
        circularProgressbarResultConcedidoGuest = root.findViewById(R.id.circularProgressbarResultConcedidoGuest);
        circularProgressbarDiferenciaResults = root.findViewById(R.id.circularProgressbarDiferenciaResults);
        circularProgressbarResultDiferenciaGuest = root.findViewById(R.id.circularProgressbarResultDiferenciaGuest);

        rlDiferencia = root.findViewById(R.id.rlDiferencia);
        // The difference row is hidden immediately after lookup. calculatePercentage still writes
        // its text and bars but never changes this visibility.
        rlDiferencia.setVisibility(View.GONE);



    }

    /**
     * Creates the fragment with an empty arguments Bundle. getAndSetData only shows data if the
     * caller also puts a JSON array string under "array_standing" before the fragment is
     * displayed.
     */
    public static ClubRankingsFragment newInstance() {
        Bundle args = new Bundle();
        ClubRankingsFragment fragment = new ClubRankingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works in three phases: it copies each entry's fields into the string fields by standing
     * type, then computes goal differences and home and guest shares of each total, and finally
     * writes rounded percent texts and animates the bars. Each stat field must hold a decimal
     * integer string or be empty, because Integer.parseInt throws NumberFormatException on
     * anything else.
     */
    private void calculatePercentage(){

        // Same routing by type as in getAndSetData, except that empty values become "0" here. In
        // the home branch, loss is read before draw; this order has no effect because each value
        // goes to its own field.
        for (Standing map : standings){
            if (map.getStandingType().equals("0")) {
                if (!map.getPoints().equals("")) {
                    pointsTotal = map.getPoints();
                } else {
                    pointsTotal = "0";
                }
                if (!map.getPlayed().equals("")) {
                    jugadoTotal = map.getPlayed();
                } else {
                    jugadoTotal = "0";
                }
                if (!map.getWin().equals("")) {
                    gamesWonTotal = map.getWin();
                } else {
                    gamesWonTotal = "0";
                }
                if (!map.getDraw().equals("")) {
                    drawTotal = map.getDraw();
                } else {
                    drawTotal = "0";
                }
                if (!map.getLoss().equals("")) {
                    lostTotal = map.getLoss();
                } else {
                    lostTotal = "0";
                }
                if (!map.getGoalsFor().equals("")) {
                    totalGoalsScored = map.getGoalsFor();
                } else {
                    totalGoalsScored = "0";
                }
                if (!map.getGoalsAgainst().equals("")) {
                    goalsConcededTotal = map.getGoalsAgainst();
                } else {
                    goalsConcededTotal = "0";
                }

            } else if (map.getStandingType().equals("1")) {
                if (!map.getPoints().equals("")) {
                    pointsHome = map.getPoints();
                } else {
                    pointsHome = "0";
                }
                if (!map.getPlayed().equals("")) {
                    jugadoHome = map.getPlayed();
                } else {
                    jugadoHome = "0";
                }
                if (!map.getWin().equals("")) {
                    gamesWonHome = map.getWin();
                } else {
                    gamesWonHome = "0";
                }
                if (!map.getLoss().equals("")) {
                    lostHome = map.getLoss();
                } else {
                    lostHome = "0";
                }
                if (!map.getDraw().equals("")) {
                    drawHome = map.getDraw();
                } else {
                    drawHome = "0";
                }
                if (!map.getGoalsFor().equals("")) {
                    goalsScoredHome = map.getGoalsFor();
                } else {
                    goalsScoredHome = "0";
                }
                if (!map.getGoalsAgainst().equals("")) {
                    goalsConcededHome = map.getGoalsAgainst();
                } else {
                    goalsConcededHome = "0";
                }

            } else if (map.getStandingType().equals("2")) {
                if (!map.getPoints().equals("")) {
                    pointsAway = map.getPoints();
                } else {
                    pointsAway = "0";
                }
                if (!map.getPlayed().equals("")) {
                    jugadoAway = map.getPlayed();
                } else {
                    jugadoAway = "0";
                }
                if (!map.getWin().equals("")) {
                    gamesWonAway = map.getWin();
                } else {
                    gamesWonAway = "0";
                }
                if (!map.getDraw().equals("")) {
                    drawAway = map.getDraw();
                } else {
                    drawAway = "0";
                }
                if (!map.getLoss().equals("")) {
                    lostAway = map.getLoss();
                } else {
                    lostAway = "0";
                }
                if (!map.getGoalsFor().equals("")) {
                    goalsScoredAway = map.getGoalsFor();
                } else {
                    goalsScoredAway = "0";
                }
                if (!map.getGoalsAgainst().equals("")) {
                    goalsConcededAway = map.getGoalsAgainst();
                } else {
                    goalsConcededAway = "0";
                }
            }
        }

        // Goal difference is goals for minus goals against, per column. For example, 20 scored and
        // 12 conceded gives 8, which is shown as "8" in the total column.
        int difTotal = Integer.parseInt(totalGoalsScored) - Integer.parseInt(goalsConcededTotal);
        tvDiferenciaTotal.setText(Integer.toString(difTotal));

        int difHome = Integer.parseInt(goalsScoredHome) - Integer.parseInt(goalsConcededHome);
        tvDiferenciaHome.setText(Integer.toString(difHome));

        int difAway = Integer.parseInt(goalsScoredAway) - Integer.parseInt(goalsConcededAway);
        tvDiferenciaGuest.setText(Integer.toString(difAway));

        // The (double) cast on the numerator makes the division floating-point instead of integer
        // division. Points of 30 home out of 50 total gives 30.0 / 50 * 100 = 60.0, and 20 away
        // gives 40.0. Each row divides by its own total column.
        double percentHome =(double)(Integer.parseInt(pointsHome)) / (Integer.parseInt(pointsTotal)) * 100;
        double percentGuest =(double)(Integer.parseInt(pointsAway)) / (Integer.parseInt(pointsTotal)) * 100;

        double percentHomeJugados =(double)(Integer.parseInt(jugadoHome)) / (Integer.parseInt(jugadoTotal)) * 100;
        double percentGuestJugado =(double)(Integer.parseInt(jugadoAway)) / (Integer.parseInt(jugadoTotal)) * 100;

        double percentHomeWon =(double)(Integer.parseInt(gamesWonHome)) / (Integer.parseInt(gamesWonTotal)) * 100;
        double percentGuesWon =(double)(Integer.parseInt(gamesWonAway)) / (Integer.parseInt(gamesWonTotal)) * 100;
        double percentHomeDraw;

        percentHomeDraw =(double)(Integer.parseInt(drawHome)) / (Integer.parseInt(drawTotal)) * 100;

        double percentGuesDraw;

        percentGuesDraw =(double)(Integer.parseInt(drawAway)) / (Integer.parseInt(drawTotal)) * 100;

        double percentHomeLost =(double)(Integer.parseInt(lostHome)) / (Integer.parseInt(lostTotal)) * 100;
        double percentGuesLost =(double)(Integer.parseInt(lostAway)) / (Integer.parseInt(lostTotal)) * 100;

        double percentHomeGoalsScored =(double)(Integer.parseInt(goalsScoredHome)) / (Integer.parseInt(totalGoalsScored)) * 100;
        double percentGuesGoalsScored =(double)(Integer.parseInt(goalsScoredAway)) / (Integer.parseInt(totalGoalsScored)) * 100;

        double percentHomeGoalsConceded =(double)(Integer.parseInt(goalsConcededHome)) / (Integer.parseInt(goalsConcededTotal)) * 100;
        double percentGuesGoalsConceded =(double)(Integer.parseInt(goalsConcededAway)) / (Integer.parseInt(goalsConcededTotal)) * 100;

        // Difference shares default to 0 and are computed only when the total difference is
        // non-zero. With a total of 10, home 10 and away 0, the results are 100 and 0. Mixed signs
        // can go outside 0 to 100: a total of 2 with home 5 and away -3 gives 250 and -150.
        double percentHomeGoalsDif = 0;
        double percentGuesGoalsDif = 0;
        if (difTotal != 0){
            percentGuesGoalsDif =((double)difAway / difTotal)*100;
            percentHomeGoalsDif =((double)difHome / difTotal)*100;
        }

        // Math.round rounds half up and returns a long, so 66.666 becomes "67" and 60.0 becomes
        // "60".
        String HomePuntosPercentString = String.valueOf(Math.round(percentHome));
        String GuestPuntosPercentString = String.valueOf(Math.round(percentGuest));

        String HomeJugadoPercentString = String.valueOf(Math.round(percentHomeJugados));
        String GuestJugadoPercentString = String.valueOf(Math.round(percentGuestJugado));

        String HomeWonPercentString = String.valueOf(Math.round(percentHomeWon));
        String GuestWonPercentString = String.valueOf(Math.round(percentGuesWon));

        String HomeDrawPercentString = String.valueOf(Math.round(percentHomeDraw));
        String GuestDrawPercentString = String.valueOf(Math.round(percentGuesDraw));

        String HomeLostPercentString = String.valueOf(Math.round(percentHomeLost));
        String GuestLostPercentString = String.valueOf(Math.round(percentGuesLost));

        String HomeGoalsScoredPercentString = String.valueOf(Math.round(percentHomeGoalsScored));
        String GuestGoalsScoredPercentString = String.valueOf(Math.round(percentGuesGoalsScored));

        String HomeGoalsConcededPercentString = String.valueOf(Math.round(percentHomeGoalsConceded));
        String GuestGoalsConcededPercentString = String.valueOf(Math.round(percentGuesGoalsConceded));

        String HomeGoalsDifPercentString = String.valueOf(Math.round(percentHomeGoalsDif));
        String GuestGoalsDifPercentString = String.valueOf(Math.round(percentGuesGoalsDif));

        // The percent sign is added to the rounded value; the guest percent goes to the view on
        // the right of the row.
        tvHomePercentPoints.setText(HomePuntosPercentString+"%");
        tvPercentGuestPoints.setText(GuestPuntosPercentString+"%");

        tvHomePercentJugado.setText(HomeJugadoPercentString+"%");
        tvPercentGuestJugado.setText(GuestJugadoPercentString+"%");

        tvHomePercentVictoria.setText(HomeWonPercentString+"%");
        tvPercentGuestVictoria.setText(GuestWonPercentString+"%");

        tvHomePercentEmpate.setText(HomeDrawPercentString+"%");
        tvPercentGuestEmpate.setText(GuestDrawPercentString+"%");

        tvHomePercentPerdido.setText(HomeLostPercentString+"%");
        tvPercentGuestPerdido.setText(GuestLostPercentString+"%");

        tvHomePercentPuntaje.setText(HomeGoalsScoredPercentString+"%");
        tvPercentGuestPuntaje.setText(GuestGoalsScoredPercentString+"%");

        tvHomePercentConcedido.setText(HomeGoalsConcededPercentString+"%");
        tvPercentGuestConcedido.setText(GuestGoalsConcededPercentString+"%");

        tvHomeDiferenciaPercent.setText(HomeGoalsDifPercentString+"%");
        tvDiferenciaGuestProgress.setText(GuestGoalsDifPercentString+"%");

        // Each bar is first tinted, and then an ObjectAnimator moves its "progress" property from
        // the bar's current value to the target over 500 ms. The Double.toString and parseDouble
        // round trip yields the same double, and the int cast then truncates toward zero. As a
        // result, 66.666 shows as "67%" in text but animates to 66.
        circularProgressbarResultsPoints.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animation = ObjectAnimator.ofInt(circularProgressbarResultsPoints, "progress", (int)Double.parseDouble(Double.toString(percentHome)));
        animation.setDuration (500);
        animation.start();

        // Guest bars use the second fixed colour so they differ from the home bars; apart from
        // that, each one is set up the same way as the home bar above it.
        circularProgressbarResultGuest.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        ObjectAnimator animationGuest = ObjectAnimator.ofInt(circularProgressbarResultGuest, "progress", (int)Double.parseDouble(Double.toString(percentGuest)));
        animationGuest.setDuration (500);
        animationGuest.start();

        // Games-played pair: each is the home or guest share of total games played.
        circularProgressbarResultsJugado.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animationJugado = ObjectAnimator.ofInt(circularProgressbarResultsJugado, "progress", (int)Double.parseDouble(Double.toString(percentHomeJugados)));
        animationJugado.setDuration (500);
        animationJugado.start();

        circularProgressbarResultGuestJugado.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        ObjectAnimator animationJugadoGuest = ObjectAnimator.ofInt(circularProgressbarResultGuestJugado, "progress", (int)Double.parseDouble(Double.toString(percentGuestJugado)));
        animationJugadoGuest.setDuration (500);
        animationJugadoGuest.start();

        // Wins pair; a team with zero total wins feeds a zero divisor into this row's division.
        circularProgressbarResultsPointsVictoria.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animationVictoria = ObjectAnimator.ofInt(circularProgressbarResultsPointsVictoria, "progress", (int)Double.parseDouble(Double.toString(percentHomeWon)));
        animationVictoria.setDuration (500);
        animationVictoria.start();

        circularProgressbarResultGuestVictoria.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        ObjectAnimator animationVictoriaGuest = ObjectAnimator.ofInt(circularProgressbarResultGuestVictoria, "progress", (int)Double.parseDouble(Double.toString(percentGuesWon)));
        animationVictoriaGuest.setDuration (500);
        animationVictoriaGuest.start();

        // Draws pair, computed from drawHome and drawAway over drawTotal.
        circularProgressbarResultsEmpate.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animationEmpate = ObjectAnimator.ofInt(circularProgressbarResultsEmpate, "progress", (int)Double.parseDouble(Double.toString(percentHomeDraw)));
        animationEmpate.setDuration (500);
        animationEmpate.start();

        circularProgressbarResultGuestEmpate.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        ObjectAnimator animationEmpateGuest = ObjectAnimator.ofInt(circularProgressbarResultGuestEmpate, "progress", (int)Double.parseDouble(Double.toString(percentGuesDraw)));
        animationEmpateGuest.setDuration (500);
        animationEmpateGuest.start();

        // Losses pair, computed from lostHome and lostAway over lostTotal.
        circularProgressbarResultsPerdido.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animationPerdido = ObjectAnimator.ofInt(circularProgressbarResultsPerdido, "progress", (int)Double.parseDouble(Double.toString(percentHomeLost)));
        animationPerdido.setDuration (500);
        animationPerdido.start();

        circularProgressbarResultGuestPerdido.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        ObjectAnimator animationPerdidoGuest = ObjectAnimator.ofInt(circularProgressbarResultGuestPerdido, "progress", (int)Double.parseDouble(Double.toString(percentGuesLost)));
        animationPerdidoGuest.setDuration (500);
        animationPerdidoGuest.start();

        // Goals-scored pair, computed as each column's goals for over the total goals for.
        circularProgressbarResultsPuntaje.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animationPuntaje = ObjectAnimator.ofInt(circularProgressbarResultsPuntaje, "progress", (int)Double.parseDouble(Double.toString(percentHomeGoalsScored)));
        animationPuntaje.setDuration (500);
        animationPuntaje.start();

        circularProgressbarResultGuestPuntaje.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        ObjectAnimator animationPuntajeGuest = ObjectAnimator.ofInt(circularProgressbarResultGuestPuntaje, "progress", (int)Double.parseDouble(Double.toString(percentGuesGoalsScored)));
        animationPuntajeGuest.setDuration (500);
        animationPuntajeGuest.start();

        // Goals-conceded pair, computed as each column's goals against over the total goals
        // against.
        circularProgressbarResultsConcedido.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animationConcedido = ObjectAnimator.ofInt(circularProgressbarResultsConcedido, "progress", (int)Double.parseDouble(Double.toString(percentHomeGoalsConceded)));
        animationConcedido.setDuration (500);
        animationConcedido.start();

        circularProgressbarResultConcedidoGuest.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        ObjectAnimator animationConcedidoGuest = ObjectAnimator.ofInt(circularProgressbarResultConcedidoGuest, "progress", (int)Double.parseDouble(Double.toString(percentGuesGoalsConceded)));
        animationConcedidoGuest.setDuration (500);
        animationConcedidoGuest.start();

        // Difference bars are animated like the others even though their container rlDiferencia
        // was set to GONE in initViews.
        circularProgressbarDiferenciaResults.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        ObjectAnimator animationDiferencia = ObjectAnimator.ofInt(circularProgressbarDiferenciaResults, "progress", (int)Double.parseDouble(Double.toString(percentHomeGoalsDif)));
        animationDiferencia.setDuration (500);
        animationDiferencia.start();

        circularProgressbarResultDiferenciaGuest.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#EB3D3D")));
        // The last animation started. All sixteen animations are started one after another without
        // waiting, so they run together over the same 500 ms.
        ObjectAnimator animationDiferenciaGuest = ObjectAnimator.ofInt(circularProgressbarResultDiferenciaGuest, "progress", (int)Double.parseDouble(Double.toString(percentGuesGoalsDif)));
        animationDiferenciaGuest.setDuration (500);
        animationDiferenciaGuest.start();

    }
}
