/*
 * Fills a settled-bet row from a Bet. It shows the league name and icon, the match start and
 * placement times converted from UTC, and a background coloured by result. It also shows the pick
 * as 1, 2 or X with its probability, the club names, optional logos, a round label, the stake and
 * the payout. The win code ("2" win, "1" loss, anything else treated as the third case) drives
 * both the background and the payout text.
 */
package com.teldanix.ui.betting.rv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.qualania.util.DateConvertUtil;

public class HistoryBetsViewHolder extends RecyclerView.ViewHolder {

    /**
     * tvBetTime is bound to the tvMatchDate view and shows the match start time, not the time the
     * bet was placed.
     */
    private TextView
            tvBetTime,
            tvPaidValue,
            tvBetType,
            tvHomeClubName,
            tvAwayClubName,
            tvLeagueName,
            tvProbability,
            tvMatchStart,
            tvBetPlaced,
            tvBetPlacedDate,
            tvRisk,
            tvRiskValue,
            tvPaid,
            tvFixtureRoundName;

    private ImageView
            ivHomeClubLogo,
            ivAwayClubLogo,
            ivLeagueIcon;

    private LinearLayout llBetResults;

    public HistoryBetsViewHolder(View view) {
        super(view);

        tvBetTime = view.findViewById(R.id.tvMatchDate);
        tvPaidValue = view.findViewById(R.id.tvPaidValue);
        tvBetType = view.findViewById(R.id.tvBetType);
        tvHomeClubName = view.findViewById(R.id.tvHomeClubName);
        tvAwayClubName = view.findViewById(R.id.tvAwayClubName);
        ivHomeClubLogo = view.findViewById(R.id.ivHomeClubLogo);
        ivAwayClubLogo = view.findViewById(R.id.ivAwayClubLogo);
        ivLeagueIcon = view.findViewById(R.id.ivLeagueIcon);
        tvLeagueName = view.findViewById(R.id.tvLeagueName);
        tvMatchStart = view.findViewById(R.id.tvMatchStart);
        tvBetPlaced = view.findViewById(R.id.tvBetPlaced);
        tvBetPlacedDate = view.findViewById(R.id.tvBetPlacedDate);
        tvRisk = view.findViewById(R.id.tvRisk);
        tvRiskValue = view.findViewById(R.id.tvRiskValue);
        tvPaid = view.findViewById(R.id.tvPaid);
        tvProbability = view.findViewById(R.id.tvProbability);
        llBetResults = view.findViewById(R.id.llBetResults);
        tvFixtureRoundName = view.findViewById(R.id.tvFixtureRoundName);
    }

    public void onBind(Context context, Bet bet, Tournament tournament, String clubIcons) {
        // These URLs stay empty unless clubIcons is "2" or "3".
        String homeClubIconUrl = "";
        String awayClubIconUrl = "";

        // The icon timestamp is appended to the URL and also used as the cache signature.
        String leagueIconUrl = bet.getTournamentIcoUrl() + "?=" + bet.getTournamentIcoTs();

        String leagueName = bet.getTournamentName();
        tvLeagueName.setText(leagueName);

        // Centre-cropped league icon, with the tournament icon timestamp as the signature so a
        // changed timestamp forces a fresh load.
        Glide.with(context)
                .load(leagueIconUrl)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.league_placeholder).centerCrop())
                .signature(new ObjectKey(bet.getTournamentIcoTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivLeagueIcon);

        // Start time is parsed as UTC in "yyyy-MM-dd HH:mm:ss", shown as a local "dd MMM yyyy"
        // date, then " at ", then the time part from conDateWithTimeZoneTotime.
        String matchTime = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss",
                "dd MMM yyyy", bet.getStartTime())
                + " at "
                + DateConvertUtil.conDateWithTimeZoneTotime(context, bet.getStartTime());

        tvBetTime.setText(matchTime);

        // getWin must not be null, since equals is called on it here and again for the payout.
        if (bet.getWin().equals("2")) {
            llBetResults.setBackgroundResource(R.drawable.bet_history_win_bg);
        } else if (bet.getWin().equals("1")) {
            llBetResults.setBackgroundResource(R.drawable.bet_history_loss_bg);
        } else {
            llBetResults.setBackgroundResource(R.drawable.bet_history_push_bg);
        }

        // Type "0" is a home pick, shown as "1" with the home probability; "1" is an away pick,
        // shown as "2"; any other code is a draw, shown as "X". Example: type "1" with away
        // probability "42" shows "2" and "42%".
        if (bet.getBetType().equals("0")) {
            tvBetType.setText("1");
            String s = bet.getProbabilityHome() + "%";
            tvProbability.setText(s);
        } else if (bet.getBetType().equals("1")) {
            tvBetType.setText("2");
            String s = bet.getProbabilityAway() + "%";
            tvProbability.setText(s);
        } else {
            tvBetType.setText("X");
            String s = bet.getProbabilityDraw() + "%";
            tvProbability.setText(s);
        }

        AppUtil.getTeamTerm(bet.getCompetitorIDHome()).getSr_id();
        // The getTs value of each team term becomes that club logo's Glide signature, so logo
        // caching follows the team term timestamp rather than the icon timestamp in the URL.
        String homeTeamId = AppUtil.getTeamTerm(bet.getCompetitorIDHome()).getTs();
        AppUtil.getTeamTerm(bet.getCompetitorIDAway()).getSr_id();
        String awayTeamId = AppUtil.getTeamTerm(bet.getCompetitorIDAway()).getTs();

        tvHomeClubName.setText(bet.getHomeTerm());
        tvMatchStart.setText(AppUtil.getTerm(AppConstants.fantasy_match_start));
        tvAwayClubName.setText(bet.getAwayTerm());
        // An empty round number uses getRoundName, "0" uses getRoundTerm, and any other number
        // gets the translated rankRound label plus the number, e.g. "5" becomes that label
        // followed by " 5". getRoundNumber must not be null.
        if (!bet.getRoundNumber().equals("")) {
            if (bet.getRoundNumber().equals("0")) {
                tvFixtureRoundName.setText(bet.getRoundTerm());
            } else {
                tvFixtureRoundName.setText(AppUtil.getTerm(AppConstants.rankRound) + " " + bet.getRoundNumber());
            }
        } else {
            tvFixtureRoundName.setText(bet.getRoundName());
        }

        // clubIcons must be non-null; only "2" and "3" fill the logo URLs.
        if (clubIcons.equals("3") || clubIcons.equals("2")) {
            homeClubIconUrl = bet.getHomeIcoUrl() + "?=" + bet.getHomeIcoTs();
            awayClubIconUrl = bet.getAwayIcoUrl() + "?=" + bet.getAwayIcoTs();
        }

        Glide.with(context)
                .load(homeClubIconUrl)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(homeTeamId))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivHomeClubLogo);

        Glide.with(context)
                .load(awayClubIconUrl)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)))
                .apply(new RequestOptions().placeholder(R.drawable.club_placeholder).centerCrop())
                .signature(new ObjectKey(awayTeamId))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivAwayClubLogo);

        // Placement time uses the same UTC-to-local format as the match start.
        String betPlaced = DateConvertUtil.uTCToLocal("yyyy-MM-dd HH:mm:ss",
                "dd MMM yyyy", bet.getBetTime())
                + " at "
                + DateConvertUtil.conDateWithTimeZoneTotime(context, bet.getBetTime());

        //Translations
        tvBetPlaced.setText(AppUtil.getTerm(AppConstants.fantasy_bet_placed));
        tvBetPlacedDate.setText(betPlaced);
        tvRisk.setText(AppUtil.getTerm(AppConstants.fantasy_risk_title));
        tvRiskValue.setText(bet.getCoinPaid());
        tvPaid.setText(AppUtil.getTerm(AppConstants.fantasy_paid_title));
        // A win shows getCoinWin; a loss shows the stake negated as text, so coinPaid "50" shows
        // "-50"; any other code shows the stake unchanged.
        if (bet.getWin().equals("2")){
            tvPaidValue.setText(bet.getCoinWin());
        } else if (bet.getWin().equals("1")){
            tvPaidValue.setText("-" + bet.getCoinPaid());
        } else{
            tvPaidValue.setText(bet.getCoinPaid());
        }
    }

}
