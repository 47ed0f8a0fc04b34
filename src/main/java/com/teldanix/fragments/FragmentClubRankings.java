/*
 * Shows one club's ranking statistics in home, total and away columns, with each side's share of
 * the total as a percentage. onCreateView inflates the layout and finds every view; onViewCreated
 * then calls getAndSetData, which reads the "standing" parcelable from the arguments, sets the
 * club name, loads the club icon with Glide and hands off to calculatePercentage. That method
 * parses the numeric string fields, computes goal differences and percentage shares and writes
 * them to the text views, so the views must already be found when it runs.
 */
package com.teldanix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.tournaments.Standing;

public class FragmentClubRankings extends Fragment {

    /**
     * Each statistic row has a home percent, a home value, a total, a title, an away value and an
     * away percent view; the goal difference row uses tvDiferenciaGuestProgress as its away
     * percent.
     */
    private TextView tvClubName, tvClubPosition, tvClubRankingTitle, tvHomeTitle, tvGeneral, tvGuestTitle,
            tvHomePercentPoints, tvPointsTotal, tvPointsTitle, tvPointsGuest, tvPercentGuestPoints,
            tvHomePercentJugado, tvJugadoValueHome, tvJugadoTotal, tvJugadoTitle, tvJugadoGuest, tvPercentGuestJugado,
            tvHomePercentVictoria, tvVictoriaHome, tvVictoriaTotal, tvVictoriaTitle, tvVictoriaGuest, tvPercentGuestVictoria,
            tvHomePercentEmpate, tvEmpateHome, tvEmpateTotal, tvEmpateTitle, tvEmpateGuest, tvPercentGuestEmpate,
            tvHomePercentPerdido, tvPerdidoHome, tvPerdidoTotal, tvPerdidoTitle, tvPerdidoGuest, tvPercentGuestPerdido,
            tvHomePercentPuntaje, tvPuntajeHome, tvPuntajeTotal, tvPuntajeTitle, tvPuntajeGuest, tvPercentGuestPuntaje,
            tvHomePercentConcedido, tvConcedidoHome, tvConcedidoTotal, tvConcedidoTitle, tvConcedidoGuest, tvPercentGuestConcedido,
            tvHomeDiferenciaPercent, tvDiferenciaHome, tvDiferenciaTotal, tvDiferenciaTitle, tvDiferenciaGuest, tvDiferenciaGuestProgress, tvPointsHome;
    private ImageView ivClubIcon;
    private Context context;
    /**
     * clubIcons holds the icon mode read from the app-wide store; clubIcon is the URL handed to
     * Glide, left empty unless the mode is "3" or "2".
     */
    private String clubIcons = "", clubIcon = "";
    private Standing standing;

    /**
     * Counts kept as strings and parsed with Integer.parseInt in calculatePercentage, so each must
     * hold a decimal integer by the time that method runs.
     */
    private String
            pointsHome = "", pointsAway = "", pointsTotal = "",
            jugadoHome = "", jugadoAway = "", jugadoTotal = "",
            gamesWonTotal = "", gamesWonHome = "", gamesWonAway = "",
            drawTotal = "", drawAway = "", drawHome = "",
            lostTotal = "", lostHome = "", lostAway = "",
            totalGoalsScored = "", goalsScoredHome = "", goalsScoredAway = "",
            goalsConcededTotal = "", goalsConcededHome = "", goalsConcededAway = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_rankings, container, false);
        // Kept for the Glide request made in getAndSetData.
        context = getContext();
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views found by initViews are ready to receive text.
        getAndSetData();
    }


    private void getAndSetData() {
        clubIcons = (String) MyApplication.getInstance().get("clubIcons");
        // Without arguments nothing is filled in and the views keep whatever the layout gives
        // them.
        if (getArguments() != null) {
            standing = getArguments().getParcelable("standing");

            // Shows the short team name, falling back to the full term when the short one is
            // empty.
            tvClubName.setText(!standing.getTeamShort().equals("") ? standing.getTeamShort() : standing.getTeamTerm());

            // Both modes build the same URL, the icon path plus "?=" and the icon timestamp; any
            // other mode leaves clubIcon as it was, initially empty.
            if (clubIcons.equals("3")) {
                clubIcon = standing.getTeamIcon() + "?=" + standing.getTeamIconTs();
            } else if (clubIcons.equals("2")) {
                clubIcon = standing.getTeamIcon() + "?=" + standing.getTeamIconTs();
            }
            // The ObjectKey built from the icon timestamp becomes part of Glide's cache key, so a
            // new timestamp forces a fresh load instead of a cached image; the placeholder shows
            // until the image arrives, then cross-fades to it.
            Glide.with(context).load(clubIcon).transition(DrawableTransitionOptions.
                    withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                    .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                    .signature(new ObjectKey(standing.getTeamIconTs()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivClubIcon);

            // The standing is passed in, but the figures are read from the string fields.
            calculatePercentage(standing);
        }
    }

    /**
     * Looks up every view once; the other methods use these fields without null checks.
     */
    private void initViews(View view) {
        tvClubName = view.findViewById(R.id.tvClubName);
        ivClubIcon = view.findViewById(R.id.ivClubIcon);
        tvClubPosition = view.findViewById(R.id.tvClubPosition);
        tvClubRankingTitle = view.findViewById(R.id.tvClubRankingTitle);

        tvHomeTitle = view.findViewById(R.id.tvHomeTitle);
        tvGeneral = view.findViewById(R.id.tvGeneral);
        tvGuestTitle = view.findViewById(R.id.tvGuestTitle);

        tvHomePercentPoints = view.findViewById(R.id.tvHomePercentPoints);
        tvPointsTotal = view.findViewById(R.id.tvPointsTotal);
        tvPointsTitle = view.findViewById(R.id.tvPointsTitle);
        tvPointsGuest = view.findViewById(R.id.tvPointsGuest);
        tvPercentGuestPoints = view.findViewById(R.id.tvPercentGuestPoints);

        tvHomePercentJugado = view.findViewById(R.id.tvHomePercentJugado);
        tvJugadoValueHome = view.findViewById(R.id.tvJugadoValueHome);
        tvJugadoTotal = view.findViewById(R.id.tvJugadoTotal);
        tvJugadoTitle = view.findViewById(R.id.tvJugadoTitle);
        tvJugadoGuest = view.findViewById(R.id.tvJugadoGuest);
        tvPercentGuestJugado = view.findViewById(R.id.tvPercentGuestJugado);

        tvHomePercentVictoria = view.findViewById(R.id.tvHomePercentVictoria);
        tvVictoriaHome = view.findViewById(R.id.tvVictoriaHome);
        tvVictoriaTotal = view.findViewById(R.id.tvVictoriaTotal);
        tvVictoriaTitle = view.findViewById(R.id.tvVictoriaTitle);
        tvVictoriaGuest = view.findViewById(R.id.tvVictoriaGuest);
        tvPercentGuestVictoria = view.findViewById(R.id.tvPercentGuestVictoria);

        tvHomePercentEmpate = view.findViewById(R.id.tvHomePercentEmpate);
        tvEmpateHome = view.findViewById(R.id.tvEmpateHome);
        tvEmpateTotal = view.findViewById(R.id.tvEmpateTotal);
        tvEmpateTitle = view.findViewById(R.id.tvEmpateTitle);
        tvEmpateGuest = view.findViewById(R.id.tvEmpateGuest);
        tvPercentGuestEmpate = view.findViewById(R.id.tvPercentGuestEmpate);

        tvHomePercentPerdido = view.findViewById(R.id.tvHomePercentPerdido);
        tvPerdidoHome = view.findViewById(R.id.tvPerdidoHome);
        tvPerdidoTotal = view.findViewById(R.id.tvPerdidoTotal);
        tvPerdidoTitle = view.findViewById(R.id.tvPerdidoTitle);
        tvPerdidoGuest = view.findViewById(R.id.tvPerdidoGuest);
        tvPercentGuestPerdido = view.findViewById(R.id.tvPercentGuestPerdido);

        tvHomePercentPuntaje = view.findViewById(R.id.tvHomePercentPuntaje);
        tvPuntajeHome = view.findViewById(R.id.tvPuntajeHome);
        tvPuntajeTotal = view.findViewById(R.id.tvPuntajeTotal);
        tvPuntajeTitle = view.findViewById(R.id.tvPuntajeTitle);
        tvPuntajeGuest = view.findViewById(R.id.tvPuntajeGuest);
        tvPercentGuestPuntaje = view.findViewById(R.id.tvPercentGuestPuntaje);

        tvHomePercentConcedido = view.findViewById(R.id.tvHomePercentConcedido);
        tvConcedidoHome = view.findViewById(R.id.tvConcedidoHome);
        tvConcedidoTotal = view.findViewById(R.id.tvConcedidoTotal);
        tvConcedidoTitle = view.findViewById(R.id.tvConcedidoTitle);
        tvConcedidoGuest = view.findViewById(R.id.tvConcedidoGuest);
        tvPercentGuestConcedido = view.findViewById(R.id.tvPercentGuestConcedido);

        tvHomeDiferenciaPercent = view.findViewById(R.id.tvHomeDiferenciaPercent);
        tvDiferenciaHome = view.findViewById(R.id.tvDiferenciaHome);
        tvDiferenciaTotal = view.findViewById(R.id.tvDiferenciaTotal);
        tvDiferenciaTitle = view.findViewById(R.id.tvDiferenciaTitle);
        tvDiferenciaGuest = view.findViewById(R.id.tvDiferenciaGuest);
        tvDiferenciaGuestProgress = view.findViewById(R.id.tvDiferenciaGuestProgress);
        tvPointsHome = view.findViewById(R.id.tvPointsHome);
    }

    /**
     * Attaches an empty bundle, so getArguments is non-null but holds no "standing"; a caller that
     * wants figures shown must add that parcelable before the view is created.
     */
    public static FragmentClubRankings newInstance() {
        Bundle args = new Bundle();

        FragmentClubRankings fragment = new FragmentClubRankings();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works in three steps: goal differences, percentage shares, then rounded text. Each share is
     * part divided by total times 100 in double arithmetic, so a zero total does not throw: 0/0
     * gives NaN, which Math.round turns into 0, and a nonzero part over zero gives infinity, which
     * rounds to Long.MAX_VALUE.
     */
    private void calculatePercentage(Standing standing) {
        int puntajeTotal, puntajeHome, puntajeAway;
        double pointsPercentHome, pointsPercentAway, jugadoPercentHome, jugadoPercentAway,
                victoriaPercentHome, victoriaPercentAway, empatePercentHome, empatePercentAway, perdidoPercentHome, perdidoPercentAway,
                puntajePercentHome, puntajePercentAway, concedidoPercentHome, concedidoPercentAway, diferenciaPercentHome, diferenciaPercentAway;

        // Goal difference is goals scored minus goals conceded, for example 40 scored and 25
        // conceded gives 15; the same is done for total, home and away.
        puntajeTotal = Integer.parseInt(totalGoalsScored) - Integer.parseInt(goalsConcededTotal);
        tvDiferenciaTotal.setText(Integer.toString(puntajeTotal));
        puntajeHome = Integer.parseInt(goalsScoredHome) - Integer.parseInt(goalsConcededHome);
        tvDiferenciaHome.setText(Integer.toString(puntajeHome));
        puntajeAway = Integer.parseInt(goalsScoredAway) - Integer.parseInt(goalsConcededAway);
        tvDiferenciaGuest.setText(Integer.toString(puntajeAway));

        // Example: 30 home points out of 50 gives 0.6 times 100, so 60; the away share divides by
        // the same total, so the two add up to about 100 when home and away sum to the total.
        pointsPercentHome = ((double) Integer.parseInt(pointsHome) / (double) Integer.parseInt(pointsTotal)) * 100;
        pointsPercentAway = ((double) Integer.parseInt(pointsAway) / (double) Integer.parseInt(pointsTotal)) * 100;
        jugadoPercentHome = ((double) Integer.parseInt(jugadoHome) / (double) Integer.parseInt(jugadoTotal)) * 100;
        jugadoPercentAway = ((double) Integer.parseInt(jugadoAway) / (double) Integer.parseInt(jugadoTotal)) * 100;
        victoriaPercentHome = ((double) Integer.parseInt(gamesWonHome) / (double) Integer.parseInt(gamesWonTotal)) * 100;
        victoriaPercentAway = ((double) Integer.parseInt(gamesWonAway) / (double) Integer.parseInt(gamesWonTotal)) * 100;
        empatePercentHome = ((double) Integer.parseInt(drawHome) / (double) Integer.parseInt(drawTotal)) * 100;
        empatePercentAway = ((double) Integer.parseInt(drawAway) / (double) Integer.parseInt(drawTotal)) * 100;
        perdidoPercentHome = ((double) Integer.parseInt(lostHome) / (double) Integer.parseInt(lostTotal)) * 100;
        perdidoPercentAway = ((double) Integer.parseInt(lostAway) / (double) Integer.parseInt(lostTotal)) * 100;
        puntajePercentHome = ((double) Integer.parseInt(goalsScoredHome) / (double) Integer.parseInt(totalGoalsScored)) * 100;
        puntajePercentAway = ((double) Integer.parseInt(goalsScoredAway) / (double) Integer.parseInt(totalGoalsScored)) * 100;
        concedidoPercentHome = ((double) Integer.parseInt(goalsConcededHome) / (double) Integer.parseInt(goalsConcededTotal)) * 100;
        concedidoPercentAway = ((double) Integer.parseInt(goalsConcededAway) / (double) Integer.parseInt(goalsConcededTotal)) * 100;
        // Shares of the goal difference use the same formula but can be negative or exceed 100: a
        // home difference of 5 over a total of -5 gives -100.
        diferenciaPercentHome = ((double) puntajeHome / (double) puntajeTotal) * 100;
        diferenciaPercentAway = ((double) puntajeAway / (double) puntajeTotal) * 100;

        // Math.round rounds halves up to a long, so 33.5 becomes 34 and 66.5 becomes 67, and the
        // strings carry no decimals.
        String pointsPercentHomeS = String.valueOf(Math.round(pointsPercentHome));
        String pointsPercentAwayS = String.valueOf(Math.round(pointsPercentAway));
        String jugadoPercentHomeS = String.valueOf(Math.round(jugadoPercentHome));
        String jugadoPercentAwayS = String.valueOf(Math.round(jugadoPercentAway));
        String victoriaPercentHomeS = String.valueOf(Math.round(victoriaPercentHome));
        String victoriaPercentAwayS = String.valueOf(Math.round(victoriaPercentAway));
        String empatePercentAwayS = String.valueOf(Math.round(empatePercentAway));
        String empatePercentHomeS = String.valueOf(Math.round(empatePercentHome));
        String perdidoPercentHomeS = String.valueOf(Math.round(perdidoPercentHome));
        String perdidoPercentAwayS = String.valueOf(Math.round(perdidoPercentAway));
        String puntajePercentHomeS = String.valueOf(Math.round(puntajePercentHome));
        String puntajePercentAwayS = String.valueOf(Math.round(puntajePercentAway));
        String concedidoPercentHomeS = String.valueOf(Math.round(concedidoPercentHome));
        String concedidoPercentAwayS = String.valueOf(Math.round(concedidoPercentAway));
        String diferenciaPercentHomeS = String.valueOf(Math.round(diferenciaPercentHome));
        String diferenciaPercentAwayS = String.valueOf(Math.round(diferenciaPercentAway));

        // Each home and away percent label gets its rounded share followed by a percent sign.
        tvHomePercentPoints.setText(pointsPercentHomeS + "%");
        tvPercentGuestPoints.setText(pointsPercentAwayS + "%");
        tvHomePercentJugado.setText(jugadoPercentHomeS + "%");
        tvPercentGuestJugado.setText(jugadoPercentAwayS + "%");
        tvHomePercentVictoria.setText(victoriaPercentHomeS + "%");
        tvPercentGuestVictoria.setText(victoriaPercentAwayS + "%");
        tvHomePercentEmpate.setText(empatePercentHomeS + "%");
        tvPercentGuestEmpate.setText(empatePercentAwayS + "%");
        tvHomePercentPerdido.setText(perdidoPercentHomeS + "%");
        tvPercentGuestPerdido.setText(perdidoPercentAwayS + "%");
        tvHomePercentPuntaje.setText(puntajePercentHomeS + "%");
        tvPercentGuestPuntaje.setText(puntajePercentAwayS + "%");
        tvHomePercentConcedido.setText(concedidoPercentHomeS + "%");
        tvPercentGuestConcedido.setText(concedidoPercentAwayS + "%");
        tvHomeDiferenciaPercent.setText(diferenciaPercentHomeS + "%");
        // The away share of the goal difference goes to tvDiferenciaGuestProgress rather than a
        // tvPercentGuest view.
        tvDiferenciaGuestProgress.setText(diferenciaPercentAwayS + "%");


    }


}
