package backend;

import static backend.BackendServer.value;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part of the stand-in for the club's backend (see BackendServer): the fantasy betting game on
 * services/bet_game.php and the notification settings on services/user_settings.php.
 *
 * Bets stake the wallet's virtual coins on 1 (bet_type 0), 2 (1) or X (2) of a match that has not
 * started; the matches are the events of the served data (home.xml and app_data/schedule/*.xml,
 * placeholders filled), read on every request. A bet is settled as soon as the data has the
 * match's result (status closed or ended, both scores): a won bet pays wager times odd, rounded,
 * into the wallet. The fantasy ranking ranks the users who bet by the coins their bets won.
 *
 * bet_game.php: action 0 the open bets, 1 the settled ones (both newest first, ten a page, the
 * page after the bet time given as datetime), 2 places a bet (match_id, bet_type, wager), 3 the
 * ranking. user_settings.php: action 3 sets push_fantasy_game (0 or 1; the
 * account's token must match).
 */
public class FantasyService implements Service {

    /** A bet of a user; open while win is empty. */
    public static class Bet {
        public String matchId = "";
        /** 0 home win, 1 away win, 2 draw. */
        public String betType = "";
        public int wager;
        public String odd = "";
        /** UTC, yyyy-MM-dd HH:mm:ss. */
        public String betTime = "";
        /** "" open, "2" won, "1" lost. */
        public String win = "";
        public int coinWin;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE_SIZE = 10;
    private static final int RANKING_SIZE = 50;

    private final Store store;
    private final Path dataDir;
    private final Function<String, String> fill;

    /** fill fills the placeholders of a data file as the server does when serving it. */
    public FantasyService(Store store, Path dataDir, Function<String, String> fill) {
        this.store = store;
        this.dataDir = dataDir;
        this.fill = fill;
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        String action = value(form, "action");
        if (path.equals("services/bet_game.php")) {
            Map<String, Map<String, String>> matches = matches();
            for (Store.User user : store.users()) {
                settle(user, matches);
            }
            Store.User user = store.user(value(form, "user_id"));
            switch (action) {
                case "0":
                    return bets(user, matches, false, value(form, "datetime"));
                case "1":
                    return bets(user, matches, true, value(form, "datetime"));
                case "2":
                    return placeBet(user, matches, form);
                case "3":
                    return ranking(user);
                default:
                    return null;
            }
        }
        if (path.equals("services/user_settings.php")) {
            switch (action) {
                case "3":
                    return updatePushSettings(form);
                default:
                    return null;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- bet_game.php

    private String placeBet(Store.User user, Map<String, Map<String, String>> matches, Map<String, String> form) {
        Map<String, String> match = matches.get(value(form, "match_id"));
        String betType = value(form, "bet_type");
        if (user == null || match == null || !(betType.equals("0") || betType.equals("1") || betType.equals("2"))) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        if (!"not_started".equals(match.get("status")) || !isAfterNow(value(match, "start_time"))) {
            return meritum("NOK", "bet_match_started", "");
        }
        String odd = value(match, betType.equals("0") ? "odd_home" : betType.equals("1") ? "odd_away" : "odd_draw");
        if (!(number(odd) > 0)) {
            return meritum("NOK", "bet_no_odd", "");
        }
        int wager = (int) number(value(form, "wager").trim());
        if (wager <= 0 || wager != number(value(form, "wager").trim())) {
            return meritum("NOK", "amountEmpty", "");
        }
        if (wager > user.wallet) {
            return meritum("NOK", "bet_amount_bigg", "");
        }
        Bet bet = new Bet();
        bet.matchId = value(match, "sport_event_id");
        bet.betType = betType;
        bet.wager = wager;
        bet.odd = odd;
        bet.betTime = LocalDateTime.now(ZoneOffset.UTC).format(TIME);
        user.bets.add(bet);
        user.wallet -= wager;
        return meritum("OK", "placed_bet_txt", userInfo(user));
    }

    /** A page of the user's open or settled bets, newest first, placed before the cursor if any. */
    private String bets(Store.User user, Map<String, Map<String, String>> matches, boolean settled, String before) {
        if (user == null) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        List<Bet> bets = new ArrayList<>();
        for (Bet bet : user.bets) {
            if (bet.win.isEmpty() != settled && (before.isEmpty() || bet.betTime.compareTo(before) < 0)) {
                bets.add(bet);
            }
        }
        bets.sort(Comparator.comparing((Bet bet) -> bet.betTime).reversed());
        StringBuilder xml = new StringBuilder("<bets more_pages=\"").append(bets.size() > PAGE_SIZE ? 1 : 0).append("\">");
        for (Bet bet : bets.subList(0, Math.min(PAGE_SIZE, bets.size()))) {
            Map<String, String> match = matches.getOrDefault(bet.matchId, new HashMap<>());
            xml.append("<bet");
            for (String name : new String[] {"home_score", "away_score", "start_time", "probability_home",
                    "probability_draw", "probability_away", "tournament_name", "home_term", "away_term",
                    "home_ico_url", "home_ico_ts", "away_ico_url", "away_ico_ts", "tournament_ico_url",
                    "tournament_ico_ts", "round_name", "round_term", "round_number", "status", "home_id", "away_id"}) {
                attribute(xml, name, value(match, name));
            }
            attribute(xml, "tournament_id", value(match, "competition_id"));
            attribute(xml, "competitor_id_home", value(match, "home_id"));
            attribute(xml, "competitor_id_away", value(match, "away_id"));
            attribute(xml, "match_status", value(match, "status_match"));
            attribute(xml, "sport_event_id", bet.matchId);
            attribute(xml, "match_id", bet.matchId);
            attribute(xml, "bet_type", bet.betType);
            attribute(xml, "bet_time", bet.betTime);
            attribute(xml, "coin_paid", String.valueOf(bet.wager));
            attribute(xml, "coin_win", String.valueOf(bet.coinWin));
            attribute(xml, "win", bet.win);
            attribute(xml, "bet_odd", bet.odd);
            attribute(xml, "odd", bet.odd);
            xml.append("/>");
        }
        return meritum("OK", "", xml.append("</bets>").append(userInfo(user)).toString());
    }

    /** The users who bet, by the coins their bets won; user_rank is the asking user's place. */
    private String ranking(Store.User asking) {
        List<Store.User> users = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (!user.bets.isEmpty()) {
                users.add(user);
            }
        }
        users.sort(Comparator.comparingInt(FantasyService::coinsWon).reversed());
        StringBuilder xml = new StringBuilder("<ranklist_period><ranklist>");
        String rank = "";
        for (int i = 0; i < users.size(); i++) {
            Store.User user = users.get(i);
            if (i < RANKING_SIZE) {
                xml.append("<user");
                attribute(xml, "points", String.valueOf(coinsWon(user)));
                attribute(xml, "rn", String.valueOf(i + 1));
                attribute(xml, "user_id", String.valueOf(user.id));
                attribute(xml, "user_nick", user.nick);
                attribute(xml, "avatar_url", user.avatarUrl);
                attribute(xml, "avatar_ts", user.avatarTs);
                xml.append("/>");
            }
            if (user == asking) {
                rank = String.valueOf(i + 1);
            }
        }
        xml.append("</ranklist><user_rank");
        attribute(xml, "points", asking == null ? "" : String.valueOf(coinsWon(asking)));
        attribute(xml, "rn", rank);
        xml.append("/></ranklist_period>");
        return meritum("OK", "", xml + (asking == null ? "" : userInfo(asking)));
    }

    private static int coinsWon(Store.User user) {
        int coins = 0;
        for (Bet bet : user.bets) {
            coins += bet.win.equals("2") ? bet.coinWin : 0;
        }
        return coins;
    }

    /** Settles the user's open bets on matches whose result the data has; winnings go to the wallet. */
    private static void settle(Store.User user, Map<String, Map<String, String>> matches) {
        for (Bet bet : user.bets) {
            Map<String, String> match = matches.get(bet.matchId);
            if (!bet.win.isEmpty() || match == null || !("closed".equals(match.get("status")) || "ended".equals(match.get("status")))) {
                continue;
            }
            double home = number(value(match, "home_score"));
            double away = number(value(match, "away_score"));
            if (Double.isNaN(home) || Double.isNaN(away)) {
                continue;
            }
            String result = home > away ? "0" : home < away ? "1" : "2";
            if (bet.betType.equals(result)) {
                bet.win = "2";
                bet.coinWin = (int) Math.round(bet.wager * number(bet.odd));
                user.wallet += bet.coinWin;
            } else {
                bet.win = "1";
            }
        }
    }

    // ---------------------------------------------------------------- user_settings.php

    private String pushSettings(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        if (user == null) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        return meritum("OK", "", "<push_settings push_fantasy_game=\"" + BackendServer.esc(user.pushFantasyGame) + "\"/>");
    }

    private String updatePushSettings(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        String value = value(form, "push_fantasy_game");
        if (user == null || !user.token.equals(value(form, "token")) || !(value.equals("0") || value.equals("1"))) {
            return meritum("NOK", "basicErrorTxt", "");
        }
        user.pushFantasyGame = value;
        return pushSettings(form);
    }

    // ---------------------------------------------------------------- data and replies

    /** The events of home.xml and the schedule files by sport_event_id, each as its attributes. */
    private Map<String, Map<String, String>> matches() {
        Map<String, Map<String, String>> matches = new HashMap<>();
        List<Path> files = new ArrayList<>();
        files.add(dataDir.resolve("home.xml"));
        Path schedules = dataDir.resolve("app_data/schedule");
        if (Files.isDirectory(schedules)) {
            try (Stream<Path> list = Files.list(schedules)) {
                list.filter(file -> file.toString().endsWith(".xml")).sorted().forEach(files::add);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Path file : files) {
            try {
                byte[] xml = fill.apply(Files.readString(file)).getBytes(StandardCharsets.UTF_8);
                NodeList events = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml)).getElementsByTagName("event");
                for (int i = 0; i < events.getLength(); i++) {
                    NamedNodeMap attributes = ((Element) events.item(i)).getAttributes();
                    Map<String, String> match = new HashMap<>();
                    for (int a = 0; a < attributes.getLength(); a++) {
                        match.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
                    }
                    matches.putIfAbsent(value(match, "sport_event_id"), match);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return matches;
    }

    private static boolean isAfterNow(String time) {
        try {
            return LocalDateTime.parse(time, TIME).isAfter(LocalDateTime.now(ZoneOffset.UTC));
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** The number, or NaN for none. */
    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String userInfo(Store.User user) {
        return "<user_info><points>" + user.points + "</points><wallet>" + user.wallet + "</wallet></user_info>";
    }

    private static void attribute(StringBuilder xml, String name, String value) {
        xml.append(' ').append(name).append("=\"").append(BackendServer.esc(value)).append('"');
    }

    private static String meritum(String status, String term, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<meritum status=\"" + BackendServer.esc(status)
                + "\" term=\"" + BackendServer.esc(term) + "\">" + body + "</meritum>";
    }
}
