package backend;

import static backend.BackendServer.element;
import static backend.BackendServer.esc;
import static backend.BackendServer.value;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the club's backend (see BackendServer): the Zona Rayos games, that is
 * polls and surveys (services/polls.php), quizzes (services/quiz.php), the linking and direction
 * games (services/games.php), the line-up guess (a multipart post to the media upload address
 * with p=event_lineup, and its share on services/user_common.php), the stadium check-in
 * (services/user_common.php p=check_in); the global ranking is ProfileService's.
 *
 * The games, polls and matches are the ones of the served content (main.xml, home.xml). Each game
 * counts once per user: a second result, vote or line-up for the same one is refused (NOK), and so
 * is a share bonus asked twice or before playing. Results move the user's points and wallet, and
 * every reply carries the reward and the new totals.
 */
public class ZonaRayosService implements Service {

    public static final int POLL_POINTS = 5, POLL_COINS = 1;
    public static final int SURVEY_POINTS = 10, SURVEY_COINS = 5;
    public static final int SHARE_POINTS = 5, SHARE_COINS = 5;
    public static final int LINEUP_POINTS = 20, LINEUP_COINS = 10;
    public static final int CHECK_IN_POINTS = 50, CHECK_IN_COINS = 10;
    /** A game's coins are its points divided by this. */
    public static final int POINTS_PER_COIN = 10;

    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:]+)=\"([^\"]*)\"");

    private final Store store;
    private final Path dataDir;
    /** Votes of each poll and survey answer (answer id to count), starting at the served counts. */
    private final Map<String, Integer> votes = new HashMap<>();
    /** Per user id: poll id to the answer voted. */
    private final Map<Integer, Map<String, String>> pollVotes = new HashMap<>();
    /** Per quiz id: user id to score, in the order played; -1 for an abandoned quiz. */
    private final Map<String, Map<Integer, Integer>> quizScores = new HashMap<>();
    /** Per user id: the quizzes, games ("1:id" linking, "2:id" direction) and line-ups shared. */
    private final Map<Integer, List<String>> shares = new HashMap<>();
    /** Per user id: the sport events checked in at. */
    private final Map<Integer, List<String>> checkIns = new HashMap<>();

    public ZonaRayosService(Store store, Path dataDir) {
        this.store = store;
        this.dataDir = dataDir;
    }

    @Override
    public String post(String path, Map<String, String> form, Map<String, byte[]> files) {
        String action = value(form, "action");
        switch (path) {
            case "services/polls.php":
                return action.equals("1") ? survey(form) : action.equals("2") || action.equals("3") ? poll(form) : null;
            case "services/quiz.php":
                return action.equals("0") ? quizRanking(form) : action.equals("1") ? quizResult(form)
                        : action.equals("2") ? quizShare(form) : null;
            case "services/games.php":
                return action.equals("1") || action.equals("2") ? gameResult(form) : null;
            case "services/media_upload.php":
                return value(form, "p").equals("event_lineup") && action.equals("0") ? lineup(form, files.get("image")) : null;
            case "services/user_common.php":
                if (value(form, "p").equals("event_lineup") && action.equals("1")) {
                    return lineupShare(form);
                }
                return value(form, "p").equals("check_in") ? checkIn(form) : null;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- polls and surveys

    /** Action 2 gives a poll's votes and the user's own; action 3 votes, once per user and poll. */
    private String poll(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        Map<String, String> poll = entry("polls", "polls_details", "poll_id", value(form, "polls_id"));
        if (user == null || poll == null || !"1".equals(poll.get("poll_type"))) {
            return pollReply("NOK", "basicErrorTxt", null, null, 0, 0);
        }
        String pollId = poll.get("poll_id");
        List<List<String>> questions = answers(poll.get("body"));
        if (questions.isEmpty()) {
            return pollReply("NOK", "basicErrorTxt", user, null, 0, 0);
        }
        Map<String, String> own = pollVotes.computeIfAbsent(user.id, id -> new HashMap<>());
        int points = 0, coins = 0;
        if (value(form, "action").equals("3")) {
            String answer = value(form, "answer_id");
            if (user.pollIds.contains(pollId)) {
                return pollReply("NOK", "err_answered_poll", user, null, 0, 0);
            }
            if ("1".equals(poll.get("is_history")) || !questions.get(0).contains(answer)) {
                return pollReply("NOK", "basicErrorTxt", user, null, 0, 0);
            }
            votes.merge(answer, 1, Integer::sum);
            own.put(pollId, answer);
            user.pollIds.add(pollId);
            points = POLL_POINTS;
            coins = POLL_COINS;
            user.points += points;
            user.wallet += coins;
        }
        StringBuilder counts = new StringBuilder("<polls_votes>");
        for (String answer : questions.get(0)) {
            counts.append("<answer answer_id=\"").append(esc(answer)).append("\" vote=\"").append(votes.get(answer)).append("\"/>");
        }
        counts.append("</polls_votes>");
        if (own.containsKey(pollId)) {
            counts.append("<user_votes><answer answer_id=\"").append(esc(own.get(pollId))).append("\" vote=\"1\"/></user_votes>");
        }
        return pollReply("OK", "", user, counts.toString(), points, coins);
    }

    /** Action 1: one answer per question, in order, joined by "|"; once per user and survey. */
    private String survey(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        Map<String, String> survey = entry("polls", "polls_details", "poll_id", value(form, "polls_id"));
        if (user == null || survey == null || !"2".equals(survey.get("poll_type"))) {
            return pollReply("NOK", "basicErrorTxt", null, null, 0, 0);
        }
        String surveyId = survey.get("poll_id");
        if (user.surveyIds.contains(surveyId)) {
            return pollReply("NOK", "err_answered_survey", user, null, 0, 0);
        }
        List<List<String>> questions = answers(survey.get("body"));
        List<String> chosen = Arrays.asList(value(form, "answers").split("\\|", -1));
        if ("1".equals(survey.get("is_history")) || chosen.size() != questions.size()) {
            return pollReply("NOK", "basicErrorTxt", user, null, 0, 0);
        }
        for (int i = 0; i < chosen.size(); i++) {
            if (!questions.get(i).contains(chosen.get(i))) {
                return pollReply("NOK", "basicErrorTxt", user, null, 0, 0);
            }
        }
        StringBuilder counts = new StringBuilder("<polls_votes>");
        for (String answer : chosen) {
            votes.merge(answer, 1, Integer::sum);
            counts.append("<answer answer_id=\"").append(esc(answer)).append("\" vote=\"").append(votes.get(answer)).append("\"/>");
        }
        counts.append("</polls_votes>");
        user.surveyIds.add(surveyId);
        user.pollIds.add(surveyId);
        user.points += SURVEY_POINTS;
        user.wallet += SURVEY_COINS;
        return pollReply("OK", "", user, counts.toString(), SURVEY_POINTS, SURVEY_COINS);
    }

    /** The answer ids of each question of a poll or survey, counting the served votes once. */
    private List<List<String>> answers(String body) {
        List<List<String>> questions = new ArrayList<>();
        for (String question : body.split("<polls_question ")) {
            if (!question.contains("<polls_answer ")) {
                continue;
            }
            List<String> ids = new ArrayList<>();
            Matcher answer = Pattern.compile("<polls_answer ([^>]*)>").matcher(question);
            while (answer.find()) {
                Map<String, String> attributes = attributes(answer.group(1));
                ids.add(attributes.get("polls_answer_id"));
                votes.putIfAbsent(attributes.get("polls_answer_id"), Math.max(0, number(value(attributes, "polls_votes"))));
            }
            questions.add(ids);
        }
        return questions;
    }

    private String pollReply(String status, String term, Store.User user, String counts, int points, int coins) {
        StringBuilder xml = start("meritum", status, term);
        if (counts != null) {
            xml.append(counts);
        }
        userInfo(xml, user, points, coins);
        return xml.append("</meritum>").toString();
    }

    // ---------------------------------------------------------------- quiz

    /** Action 1: the score and coins the app computed, once per user and quiz; -1 abandons it. */
    private String quizResult(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        String quizId = value(form, "quiz_id");
        if (user == null || entry("quiz", "quiz_details", "quiz_id", quizId) == null) {
            return quizReply("NOK", "basicErrorTxt", null, quizId, 0, 0, false);
        }
        Map<Integer, Integer> scores = quizScores.computeIfAbsent(quizId, id -> new LinkedHashMap<>());
        if (scores.containsKey(user.id) || user.quizIds.contains(quizId)) {
            return quizReply("NOK", "err_quiz_played", user, quizId, 0, 0, false);
        }
        int score = number(value(form, "score"));
        int coins = number(value(form, "coins"));
        if (score == -1 && coins == -1) {
            scores.put(user.id, -1);
            user.quizIds.add(quizId);
            return quizReply("OK", "", user, quizId, 0, 0, false);
        }
        if (score < 0 || coins < 0) {
            return quizReply("NOK", "basicErrorTxt", user, quizId, 0, 0, false);
        }
        scores.put(user.id, score);
        user.quizIds.add(quizId);
        user.points += score;
        user.wallet += coins;
        return quizReply("OK", "", user, quizId, score, coins, false);
    }

    /** Action 0: the quiz's players by score, and the asking user's place (0 when not played). */
    private String quizRanking(Map<String, String> form) {
        String quizId = value(form, "quiz_id");
        if (entry("quiz", "quiz_details", "quiz_id", quizId) == null) {
            return quizReply("NOK", "basicErrorTxt", null, quizId, 0, 0, false);
        }
        return quizReply("OK", "", store.user(value(form, "user_id")), quizId, 0, 0, true);
    }

    /** Action 2: the share bonus of a played quiz, once. */
    private String quizShare(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        String quizId = value(form, "quiz_id");
        Map<Integer, Integer> scores = quizScores.getOrDefault(quizId, new HashMap<>());
        return share(user, scores.containsKey(user == null ? -1 : user.id), "quiz:" + quizId, "");
    }

    private String quizReply(String status, String term, Store.User user, String quizId, int points, int coins, boolean list) {
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(quizScores.getOrDefault(quizId, new HashMap<>()).entrySet());
        ranked.removeIf(e -> e.getValue() < 0);
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        StringBuilder xml = start("meritum", status, term);
        userInfo(xml, user, points, coins);
        shareInfo(xml);
        int place = 0;
        for (int i = 0; user != null && i < ranked.size(); i++) {
            if (ranked.get(i).getKey() == user.id) {
                place = i + 1;
            }
        }
        xml.append("<user_rank_list points=\"").append(place == 0 ? 0 : ranked.get(place - 1).getValue())
                .append("\" rn=\"").append(place).append("\"/>");
        if (list) {
            xml.append("<quiz_rank quiz_id=\"").append(esc(quizId)).append("\">");
            for (int i = 0; i < ranked.size(); i++) {
                rankedUser(xml, store.user(String.valueOf(ranked.get(i).getKey())), i + 1, ranked.get(i).getValue());
            }
            xml.append("</quiz_rank>");
        }
        return xml.append("</meritum>").toString();
    }

    // ---------------------------------------------------------------- linking and direction games

    /**
     * Action 1 (linking) or 2 (direction): the points the app computed, once per user and game;
     * -1 abandons the game; with share=1 the share bonus of a played game, once.
     */
    private String gameResult(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        boolean linking = value(form, "action").equals("1");
        String gameId = value(form, "game_id");
        if (user == null || entry(linking ? "game_linking" : "game_sorting", "game_details", "game_id", gameId) == null) {
            return gameReply("NOK", "basicErrorTxt", null, gameId, 0, 0);
        }
        List<String> played = linking ? user.linkingGameIds : user.directionGameIds;
        if (value(form, "share").equals("1")) {
            return share(user, played.contains(gameId), value(form, "action") + ":" + gameId, gameId);
        }
        if (played.contains(gameId)) {
            return gameReply("NOK", "err_game_played", user, gameId, 0, 0);
        }
        int points = number(value(form, "points"));
        if (points < -1) {
            return gameReply("NOK", "basicErrorTxt", user, gameId, 0, 0);
        }
        played.add(gameId);
        points = Math.max(points, 0);
        int coins = points / POINTS_PER_COIN;
        user.points += points;
        user.wallet += coins;
        return gameReply("OK", "", user, gameId, points, coins);
    }

    private String share(Store.User user, boolean played, String key, String gameId) {
        if (user == null || !played) {
            return gameReply("NOK", "basicErrorTxt", user, gameId, 0, 0);
        }
        List<String> shared = shares.computeIfAbsent(user.id, id -> new ArrayList<>());
        if (shared.contains(key)) {
            return gameReply("NOK", "err_already_shared", user, gameId, 0, 0);
        }
        shared.add(key);
        user.points += SHARE_POINTS;
        user.wallet += SHARE_COINS;
        return gameReply("OK", "", user, gameId, SHARE_POINTS, SHARE_COINS);
    }

    private String gameReply(String status, String term, Store.User user, String gameId, int points, int coins) {
        StringBuilder xml = start("meritum", status, term);
        userInfo(xml, user, points, coins);
        shareInfo(xml);
        element(xml, "game_id", gameId);
        return xml.append("</meritum>").toString();
    }

    // ---------------------------------------------------------------- line-up and check-in

    /** The line-up image of the next match, once per user and match. */
    private String lineup(Map<String, String> form, byte[] image) {
        Store.User user = store.user(value(form, "user_id"));
        String eventId = value(form, "sport_event_id");
        Map<String, String> event = nextMatch();
        if (user == null || image == null || image.length == 0 || event == null || !event.get("sport_event_id").equals(eventId)) {
            return lineupReply("NOK", "basicErrorTxt", user, 0, 0);
        }
        if (user.lineupEventIds.contains(eventId)) {
            return lineupReply("NOK", "lineup_already_sent", user, 0, 0);
        }
        user.lineupEventIds.add(eventId);
        user.points += LINEUP_POINTS;
        user.wallet += LINEUP_COINS;
        return lineupReply("OK", "", user, LINEUP_POINTS, LINEUP_COINS);
    }

    private String lineupShare(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        String eventId = value(form, "sport_event_id");
        if (user == null || !user.lineupEventIds.contains(eventId)
                || shares.computeIfAbsent(user.id, id -> new ArrayList<>()).contains("lineup:" + eventId)) {
            return lineupReply("NOK", "basicErrorTxt", user, 0, 0);
        }
        shares.get(user.id).add("lineup:" + eventId);
        user.points += SHARE_POINTS;
        user.wallet += SHARE_COINS;
        return lineupReply("OK", "", user, SHARE_POINTS, SHARE_COINS);
    }

    private String lineupReply(String status, String term, Store.User user, int points, int coins) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xml status=\"").append(esc(status)).append("\">");
        element(xml, "term", text(term));
        userInfo(xml, user, points, coins);
        shareInfo(xml);
        return xml.append("</xml>").toString();
    }

    /** Check-in at the current match (the live one, else the next), once per user and match. */
    private String checkIn(Map<String, String> form) {
        Store.User user = store.user(value(form, "user_id"));
        Map<String, String> event = entry("live", "event", null, null);
        if (event == null) {
            event = nextMatch();
        }
        if (user == null || event == null) {
            return checkInReply("NOK", user == null ? "basicErrorTxt" : "checkin_no_event", user, null, 0, 0);
        }
        List<String> done = checkIns.computeIfAbsent(user.id, id -> new ArrayList<>());
        if (done.contains(event.get("sport_event_id"))) {
            return checkInReply("NOK", "checkin_already", user, event, 0, 0);
        }
        done.add(event.get("sport_event_id"));
        user.points += CHECK_IN_POINTS;
        user.wallet += CHECK_IN_COINS;
        return checkInReply("OK", "", user, event, CHECK_IN_POINTS, CHECK_IN_COINS);
    }

    private String checkInReply(String status, String term, Store.User user, Map<String, String> event, int points, int coins) {
        StringBuilder xml = start("meritum", status, term);
        if (event != null) {
            element(xml, "sport_event_id", event.get("sport_event_id"));
            element(xml, "name", event.get("venue_term"));
            element(xml, "city_name", event.get("city_name"));
            element(xml, "capacity", event.get("capacity"));
        }
        userInfo(xml, user, points, coins);
        return xml.append("</meritum>").toString();
    }

    /** The first match of the home data's next list while it has not started, else null. */
    private Map<String, String> nextMatch() {
        Map<String, String> event = entry("next", "event", null, null);
        return event != null && "not_started".equals(event.get("status")) ? event : null;
    }

    // ---------------------------------------------------------------- replies and content

    /** The reply's root; a refusal's term is the text of that term in the served terms, which the app shows as is. */
    private StringBuilder start(String root, String status, String term) {
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<").append(root).append(" status=\"")
                .append(esc(status)).append("\" term=\"").append(esc(text(term))).append("\">");
    }

    /** The text of a term of main.xml's app_terms, or the term itself when there is none. */
    private String text(String term) {
        Map<String, String> entry = term.isEmpty() ? null : entry("app_terms", "term", "term_id", term);
        return entry == null ? term : entry.get("term_name");
    }

    /** The reward block the app's UserInfo reads: this reply's reward and the user's new totals. */
    private static void userInfo(StringBuilder xml, Store.User user, int points, int coins) {
        if (user == null) {
            return;
        }
        xml.append("<user_info>");
        element(xml, "reward_points", String.valueOf(points));
        element(xml, "reward_coins", String.valueOf(coins));
        element(xml, "points", String.valueOf(user.points));
        element(xml, "wallet", String.valueOf(user.wallet));
        xml.append("</user_info>");
    }

    private static void shareInfo(StringBuilder xml) {
        xml.append("<share_info>");
        element(xml, "share_points", String.valueOf(SHARE_POINTS));
        element(xml, "share_coins", String.valueOf(SHARE_COINS));
        xml.append("</share_info>");
    }

    private static void rankedUser(StringBuilder xml, Store.User user, int place, int points) {
        xml.append("<user rn=\"").append(place).append("\" user_id=\"").append(user.id).append("\" user_nick=\"")
                .append(esc(user.nick)).append("\" points=\"").append(points).append("\" avatar_url=\"")
                .append(esc(user.avatarUrl)).append("\" avatar_ts=\"").append(esc(user.avatarTs)).append("\"/>");
    }

    /**
     * The attributes of the first element named tag inside the section of the served content
     * (main.xml, or home.xml for the match lists "next" and "live") whose attribute key is id (any
     * when key is null), plus its inner XML under "body"; null when there is none.
     */
    private Map<String, String> entry(String section, String tag, String key, String id) {
        boolean home = section.equals("next") || section.equals("live");
        String xml;
        try {
            xml = Files.readString(dataDir.resolve(home ? "home.xml" : "main.xml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Matcher part = Pattern.compile("<" + section + ">(.*?)</" + section + ">", Pattern.DOTALL).matcher(xml);
        if (!part.find()) {
            return null;
        }
        Matcher element = Pattern.compile("<" + tag + "\\s([^>]*?)(/>|>(.*?)</" + tag + ">)", Pattern.DOTALL).matcher(part.group(1));
        while (element.find()) {
            Map<String, String> attributes = attributes(element.group(1));
            if (key == null || id.equals(attributes.get(key))) {
                attributes.put("body", element.group(3) == null ? "" : element.group(3));
                return attributes;
            }
        }
        return null;
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attributes = new HashMap<>();
        Matcher attribute = ATTRIBUTE.matcher(text);
        while (attribute.find()) {
            attributes.put(attribute.group(1), attribute.group(2));
        }
        return attributes;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}
