/*
 * Fills one row of an in-play bets list from a Bet. The constructor looks up every child view
 * once, and onBind writes tournament, match time, pick, probability, round, bet time, stake and
 * payout into those views on each bind. Tournament and club images go through Glide with a
 * timestamp appended to the URL and also used as the cache signature, so a changed timestamp
 * forces a fresh image. Labels come from AppUtil.getTerm lookups, and the payout is computed from
 * the Bet's string fields.
 */
package com.teldanix.ui.betting.rv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.AppUtil;
import com.qualania.network.maindata.tournaments.Tournament;
import com.qualania.network.onrequest.betting.Bet;
import com.qualania.util.Constants;
import com.qualania.util.DateConvertUtil;

/**
 * Holds view references only, and onBind sets every view it touches, so a recycled holder shows
 * whatever the latest bind wrote.
 */
public class InPlayBetsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Bound to the tvMatchDate view; onBind fills it with the match start date and time, not the
     * moment the bet was placed.
     */
    private TextView tvBetTime;
    private TextView tvPaidValue;
    private TextView tvBetType;
    private TextView tvHomeClubName;
    private TextView tvAwayClubName;
    private ImageView ivHomeClubLogo;
    private ImageView ivAwayClubLogo;
    private ImageView ivLeagueIcon;
    private TextView tvLeagueName;
    private TextView tvMatchStart;
    private TextView tvBetPlaced;
    private TextView tvBetPlacedDate;
    private TextView tvRisk;
    private TextView tvRiskValue;
    private TextView tvPaid;
    private TextView tvProbability;
    private TextView tvFixtureRoundName;

    public InPlayBetsViewHolder(@NonNull View v) {
        super(v);
        tvBetTime = v.findViewById(R.id.tvMatchDate);
        tvPaidValue = v.findViewById(R.id.tvPaidValue);
        tvBetType = v.findViewById(R.id.tvBetType);
        tvHomeClubName = v.findViewById(R.id.tvHomeClubName);
        tvAwayClubName = v.findViewById(R.id.tvAwayClubName);
        ivHomeClubLogo = v.findViewById(R.id.ivHomeClubLogo);
        ivAwayClubLogo = v.findViewById(R.id.ivAwayClubLogo);
        ivLeagueIcon = v.findViewById(R.id.ivLeagueIcon);
        tvLeagueName = v.findViewById(R.id.tvLeagueName);
        tvMatchStart = v.findViewById(R.id.tvMatchStart);
        tvBetPlaced = v.findViewById(R.id.tvBetPlaced);
        tvBetPlacedDate = v.findViewById(R.id.tvBetPlacedDate);
        tvRisk = v.findViewById(R.id.tvRisk);
        tvRiskValue = v.findViewById(R.id.tvRiskValue);
        tvPaid = v.findViewById(R.id.tvPaid);
        tvProbability = v.findViewById(R.id.tvProbability);
        tvFixtureRoundName = v.findViewById(R.id.tvFixtureRoundName);
    }

    /**
     * Expects the Bet's string getters (bet type, round number, coin paid, odd) to be non-null,
     * because each is compared with equals before use; clubIcons must also be non-null.
     */
    public void onBind(Context context, Bet bet, Tournament tournamentItem, String clubIcons) {

        // Icon URL followed by "?=" and the icon timestamp, so URL u with timestamp 17 becomes
        // "u?=17"; the same timestamp is passed as the Glide signature below.
        String tournamentIcon = bet.getTournamentIcoUrl() + "?=" + bet.getTournamentIcoTs();

        // COMPETITION NAME
        String tournamentName = bet.getTournamentName();

        tvLeagueName.setText(tournamentName);

        // RESOURCE stores the decoded, center-cropped image on disk, and the ObjectKey signature
        // makes a new tournament timestamp miss that stored entry.
        Glide.with(context)
                .load(tournamentIcon)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.league_placeholder).centerCrop())
                .signature(new ObjectKey(bet.getTournamentIcoTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivLeagueIcon);

        // Date part of the match start: the string is parsed with the "yyyy-MM-dd HH:mm:ss"
        // pattern and printed as day, short month name and year.
        String preMatchTime = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy", bet.getStartTime());

        String matchTime = DateConvertUtil.conDateWithTimeZoneTotime(context, bet.getStartTime());

        // Date part and time part are joined by the translated fantasy_at term with single spaces
        // between them.
        String matchDate = preMatchTime + " " + AppUtil.getTerm(Constants.fantasy_at) + " " + matchTime;

        tvBetTime.setText(matchDate);

        // The stored type is mapped to the displayed pick and to the matching probability: "0"
        // shows "1" with the home probability, "1" shows "2" with the away probability, and any
        // other value shows "X" with the draw probability. A probability of 45 is shown as "45%".
        if (bet.getBetType().equals("0")) {
            tvBetType.setText("1");
            String probability = bet.getProbabilityHome() + "%";
            tvProbability.setText(probability);
        } else if (bet.getBetType().equals("1")) {
            tvBetType.setText("2");
            String probability = bet.getProbabilityAway() + "%";
            tvProbability.setText(probability);
        } else {
            tvBetType.setText("X");
            String probability = bet.getProbabilityDraw() + "%";
            tvProbability.setText(probability);
        }

        AppUtil.getTeamTerm(bet.getCompetitorIDHome()).getSr_id();
        // Club logo signatures come from the timestamps in AppUtil's team term lookup, not from
        // the bet's own icon timestamps that are appended to the URLs below.
        String homeTs = AppUtil.getTeamTerm(bet.getCompetitorIDHome()).getTs();

        AppUtil.getTeamTerm(bet.getCompetitorIDAway()).getSr_id();
        String awayTs = AppUtil.getTeamTerm(bet.getCompetitorIDAway()).getTs();

        tvHomeClubName.setText(bet.getHomeTerm());
        tvMatchStart.setText(AppUtil.getTerm(AppConstants.fantasy_match_start));
        tvAwayClubName.setText(bet.getAwayTerm());

        // An empty round number falls back to the round name. "0" shows the round term, and any
        // other number is shown after the rankRound term, so "5" gives that term followed by " 5".
        if (!bet.getRoundNumber().equals("")) {
            if (bet.getRoundNumber().equals("0")) {
                tvFixtureRoundName.setText(bet.getRoundTerm());
            } else {
                tvFixtureRoundName.setText(AppUtil.getTerm(AppConstants.rankRound) + " " + bet.getRoundNumber());
            }
        } else {
            tvFixtureRoundName.setText(bet.getRoundName());
        }

        String homeClubIcon;
        String awayClubIcon;

        // Club logos are requested only when clubIcons is "2" or "3"; otherwise both loads receive
        // an empty string as their model instead of a URL.
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            homeClubIcon = bet.getHomeIcoUrl() + "?=" + bet.getHomeIcoTs();
            awayClubIcon = bet.getAwayIcoUrl() + "?=" + bet.getAwayIcoTs();
        } else {
            homeClubIcon = "";
            awayClubIcon = "";
        }

        Glide.with(context)
                .load(homeClubIcon)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(homeTs))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivHomeClubLogo);

        Glide.with(context)
                .load(awayClubIcon)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(awayTs))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivAwayClubLogo);

        String betTimePreMatch = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy", bet.getBetTime());

        String betTime = DateConvertUtil.conDateWithTimeZoneTotime(context, bet.getBetTime());

        String betDate = betTimePreMatch + " " + AppUtil.getTerm(Constants.fantasy_at) + " " + betTime;

        tvBetPlaced.setText(AppUtil.getTerm(AppConstants.fantasy_bet_placed));
        tvBetPlacedDate.setText(betDate);
        tvRisk.setText(AppUtil.getTerm(AppConstants.fantasy_risk_title));
        tvRiskValue.setText(bet.getCoinPaid());
        // Holds the stake first and then the payout: stake times odd, rounded to two decimals.
        double risk = 0;

        // Example: stake "7" and odd "1.333" give 9.331, then Math.round(933.1) is 933, and 933 /
        // 100 is shown as "9.33". An odd or stake that is not a number throws
        // NumberFormatException out of onBind. A bet type other than "0", "1" or "2" leaves
        // tvPaidValue as it was.
        if (!bet.getCoinPaid().equals("")) {
            risk = Double.parseDouble(bet.getCoinPaid());
            if (bet.getBetType().equals("0")) {
                risk = risk * Double.parseDouble(bet.getBetOdd());
                risk = Math.round(risk * 100);
                risk = risk / 100;
                tvPaidValue.setText(Double.toString(risk));
            } else if (bet.getBetType().equals("1")) {
                risk = risk * Double.parseDouble(bet.getBetOdd());
                risk = Math.round(risk * 100);
                risk = risk / 100;
                tvPaidValue.setText(Double.toString(risk));
            } else if (bet.getBetType().equals("2")) {
                risk = risk * Double.parseDouble(bet.getBetOdd());
                risk = Math.round(risk * 100);
                risk = risk / 100;
                tvPaidValue.setText(Double.toString(risk));
            }
        } else {
            // An empty stake skips parsing entirely and clears the payout text.
            tvPaidValue.setText("");
        }

        tvPaid.setText(AppUtil.getTerm(AppConstants.fantasy_to_get_title));
    }
}
