/*
 * Feeds hand-written XML strings to four parsers and checks, field by field, what lands in the
 * returned objects. The comment case covers entity decoding and the empty-string default. The
 * event case sends a stream of several push documents to LiveDataParser and a single one to
 * LiveDataStompParser, and checks both with assertGoal. The stats case fills one player per team.
 * Both the event and the stats output shorten player names the same way.
 */
package com.qualania.network.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The live-data SAX parsers filling CommentLiveData, EventData/LiveDataPlayer and StreamPlayer.
 * The parsers match on localName, which Android's default SAXParserFactory reports but the JDK's
 * reports only when namespace aware; the tests' host factory (host.NamespaceAwareSaxParserFactory) is.
 */
public class LiveDataParsersTest
{
    @Test
    public void commentsParserFillsCommentLiveData() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><meritum><user_id>77</user_id>"
                + "<avatar_url>http://127.0.0.1/a.png</avatar_url><message>Hola &lt;3</message>"
                + "<nick_name>Fan</nick_name><source_type>2</source_type><source_id>vid9</source_id></meritum>";

        CommentLiveData comment = new CommentsParser().parseXml(xml);

        assertEquals("http://127.0.0.1/a.png", comment.getAvatarUrl());
        // The &lt; entity in the source comes back as a plain < character.
        assertEquals("Hola <3", comment.getMessage());
        assertEquals("Fan", comment.getNickName());
        assertEquals("2", comment.getSourceType());
        assertEquals("vid9", comment.getSourceId());
        // a message that is not a comment leaves the fields empty, not null
        assertEquals("", new CommentsParser().parseXml("<other/>").getSourceType());
    }

    @Test
    public void eventParsersFillEventDataAndPlayers() {
        String goal = "<push><sport_event_status match_status=\"1st_half\" home_score=\"1\" away_score=\"0\"/>"
                + "<event id=\"11\" type=\"score_change\" time=\"2024-05-01T18:23:00\" match_time=\"23\""
                + " competitor=\"home\" outcome=\"goal\" description=\"var\" injury_time_announced=\"3\""
                + " break_name=\"pause\"><players><player id=\"p1\" name=\"Smith, John\" type=\"scorer\"/>"
                + "<player id=\"p2\" name=\"Doe\" type=\"assist\"/></players></event></push>";
        String kickOff = "<push><sport_event_status match_status=\"1st_half\" home_score=\"0\" away_score=\"0\"/>"
                + "<event id=\"10\" type=\"match_started\"/></push>";

        // Three documents are joined by a CRLF and a LF. The kick-off and the goal give one entry
        // each, while the repeated goal adds no second entry, so the size is 2 and the order
        // follows the input.
        ArrayList<EventData> file = new LiveDataParser().parseString(kickOff + "\r\n" + goal + "\n" + goal);
        assertEquals(2, file.size());
        assertEquals("match_started", file.get(0).getEventType());
        // An event without a players element gets an empty list, not null.
        assertTrue(file.get(0).getLiveDataPlayers().isEmpty());
        assertGoal(file.get(1));

        // The single-document parser accepts a line break ahead of the XML and fills the same
        // fields.
        assertGoal(new LiveDataStompParser().parseXml("\n" + goal));
    }

    /**
     * Attributes of sport_event_status supply the match status and scores, and those of event
     * supply the rest; the description attribute lands in the VAR description.
     */
    private static void assertGoal(EventData event) {
        assertEquals("11", event.getEventId());
        assertEquals("1st_half", event.getMatchStatus());
        assertEquals("1", event.getHomeScore());
        assertEquals("0", event.getAwayScore());
        assertEquals("score_change", event.getEventType());
        assertEquals("23", event.getMatchTime());
        assertEquals("home", event.getCompetitor());
        assertEquals("goal", event.getOutcome());
        assertEquals("var", event.getVarDescription());
        assertEquals("3", event.getInjuryTimeAnnounced());
        assertEquals("pause", event.getBreakName());
        assertEquals(2, event.getLiveDataPlayers().size());
        // A "Surname, Given" name comes back as the surname, a comma and the given name's initial
        // with a dot; a name without a comma stays as it is.
        assertEquals("Smith, J.", event.getLiveDataPlayers().get(0).getPlayerName());
        assertEquals("scorer", event.getLiveDataPlayers().get(0).getTypeSubGoal());
        // Players keep the order they have in the document.
        assertEquals("Doe", event.getLiveDataPlayers().get(1).getPlayerName());
        assertEquals("assist", event.getLiveDataPlayers().get(1).getTypeSubGoal());
    }

    @Test
    public void statsParserFillsStreamPlayers() {
        // The competitor's qualifier decides whether its players go to the home or the away list.
        String xml = "<sport_event_statistics><sport_event_status match_status=\"2nd_half\"/>"
                + "<competitor qualifier=\"home\" id=\"h\"><players>"
                + "<player id=\"p1\" name=\"Smith, John\" starter=\"true\"><statistics goals_scored=\"2\""
                + " yellow_cards=\"1\" yellow_red_cards=\"0\" red_cards=\"1\" substituted_in=\"0\""
                + " substituted_out=\"1\" corner_kicks=\"3\" shots_on_target=\"4\" shots_off_target=\"5\""
                + " shots_blocked=\"6\"/></player></players></competitor>"
                + "<competitor qualifier=\"away\" id=\"a\"><players><player id=\"p2\" name=\"Doe\">"
                + "<statistics goals_scored=\"1\"/></player></players></competitor></sport_event_statistics>";

        StatsEventData stats = new StatsLiveDataParser().parseXmlStats(xml);

        StreamPlayer home = stats.getStreamPlayersHome().get(0);
        assertEquals("Smith, J.", home.getPlayerName());
        // starter="true" sets the flag; the away player has no starter attribute and reads false.
        assertTrue(home.isStarter());
        assertEquals("2", home.getGoalScored());
        assertEquals("1", home.getYellowCards());
        assertEquals("0", home.getYellowRedCards());
        assertEquals("1", home.getRedCards());
        assertEquals("0", home.getSubstitutedIn());
        assertEquals("1", home.getSubstitutedOut());
        assertEquals("3", home.getCornerKicks());
        assertEquals("4", home.getShotsOnTarget());
        // The shots_off_target attribute is read back through getShotsOfTarget.
        assertEquals("5", home.getShotsOfTarget());
        assertEquals("6", home.getShotsBlocked());

        // statistics the feed leaves out stay "0", which the players list shows as no icon
        StreamPlayer away = stats.getStreamPlayersAway().get(0);
        assertEquals("Doe", away.getPlayerName());
        assertFalse(away.isStarter());
        // The one statistic the away player's feed does give is kept as written.
        assertEquals("1", away.getGoalScored());
        assertEquals("0", away.getRedCards());
        assertEquals("0", away.getShotsBlocked());
    }
}
