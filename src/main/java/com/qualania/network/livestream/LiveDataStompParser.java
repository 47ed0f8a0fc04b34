/*
 * Turns one live match status XML string into an EventData with a SAX handler. startElement does
 * nearly all the work. A sport_event_status tag creates the EventData and takes the scores, and an
 * event tag copies its attributes onto it. Each player tag builds a LiveDataPlayer, which is added
 * to the list when the next player starts or when players ends. The result and the pending player
 * live in fields that persist across parseXml calls, so one instance must not parse two strings at
 * once.
 */
package com.qualania.network.livestream;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class LiveDataStompParser extends DefaultHandler {

    /**
     * parseXml does not reset this field. If a string has no sport_event_status, the previous
     * call's result is returned, or null on the first call.
     */
    private EventData eventData;
    /**
     * Player built from the latest player tag and not yet added to the list.
     */
    private LiveDataPlayer liveDataPlayer;
    private StringBuilder sb = null;

    public LiveDataStompParser() {
        super();
    }

    /**
     * Trimming drops leading whitespace, which would otherwise put text before an XML declaration
     * and fail the parse. Errors are printed, and whatever was built so far is returned.
     */
    public EventData parseXml(String strXml) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // Keep external entities out of feed data; parsers without these features go on unchanged
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            reader.setContentHandler(this);
            InputSource inputSource = new InputSource(new StringReader(new String(strXml.trim())));
            reader.parse(inputSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return eventData;
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text is gathered per element and starts fresh at each start tag; the end-tag logic reads
        // only the element name.
        if (sb != null) {
            for (int i = start; i < (start + length); i++) {
                sb.append(ch[i]);
            }
            String s = sb.toString().trim();
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        localName.trim();

        // Adds the pending player at the end of players and clears the reference, so it is added
        // only once.
        if (localName.equals("players")) {
            if (liveDataPlayer != null) {
                eventData.getLiveDataPlayers().add(liveDataPlayer);
                liveDataPlayer = null;
            }
        }

    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        sb = new StringBuilder();

        localName.trim();

        // Each status tag starts a fresh EventData, so players and event fields from an earlier
        // status in the same string are dropped from the result.
        if (localName.equals("sport_event_status")) {
            if (eventData != null) {
                eventData = new EventData();
            } else {
                eventData = new EventData();
            }

            // Attributes are copied only when present, so a missing one keeps EventData's default.
            if (attributes.getValue("match_status") != null) {
                eventData.setMatchStatus(attributes.getValue("match_status"));
            }

            if (attributes.getValue("home_score") != null) {
                eventData.setHomeScore(attributes.getValue("home_score"));
            }

            if (attributes.getValue("away_score") != null) {
                eventData.setAwayScore(attributes.getValue("away_score"));
            }


        } else if (localName.equals("event")) {

            // This needs a preceding sport_event_status; otherwise eventData is null and the
            // exception ends the parse. With several event tags, each overwrites only the
            // attributes it carries, so values from earlier events can remain.
            if (attributes.getValue("id") != null) {
                eventData.setEventId(attributes.getValue("id"));
            }


            if (attributes.getValue("type") != null) {
                eventData.setEventType(attributes.getValue("type"));
            }


            if (attributes.getValue("time") != null) {
                eventData.setTime(attributes.getValue("time"));
            }

            if (attributes.getValue("match_time") != null) {
                eventData.setMatchTime(attributes.getValue("match_time"));
            }


            if (attributes.getValue("match_clock") != null) {
                eventData.setMatchClock(attributes.getValue("match_clock"));
            }


            if (attributes.getValue("period") != null) {
                eventData.setPeriod(attributes.getValue("period"));
            }


            if (attributes.getValue("period_type") != null) {
                eventData.setPeriodType(attributes.getValue("period_type"));
            }


            if (attributes.getValue("period_name") != null) {
                eventData.setPeriodName(attributes.getValue("period_name"));
            }


            if (attributes.getValue("competitor") != null) {
                eventData.setCompetitor(attributes.getValue("competitor"));
            }


            if (attributes.getValue("x") != null) {
                eventData.setxCoordinate(attributes.getValue("x"));
            }


            if (attributes.getValue("y") != null) {
                eventData.setyCoordinate(attributes.getValue("y"));
            }

            if (attributes.getValue("outcome") != null) {
                eventData.setOutcome(attributes.getValue("outcome"));
            }

            if (attributes.getValue("description") != null) {
                eventData.setVarDescription(attributes.getValue("description"));
            }

            if (attributes.getValue("injury_time_announced") != null) {
                eventData.setInjuryTimeAnnounced(attributes.getValue("injury_time_announced"));
            }

            if (attributes.getValue("break_name") != null) {
                eventData.setBreakName(attributes.getValue("break_name"));
            }

            if (attributes.getValue("id") != null) {
                eventData.setEventId(attributes.getValue("id"));
            }


        } else if (localName.equals("player")) {

            // A second player tag before players closes flushes the previous player here, since
            // endElement adds only the last one.
            if (liveDataPlayer != null) {
                eventData.getLiveDataPlayers().add(liveDataPlayer);
            }

            liveDataPlayer = new LiveDataPlayer();

            if (attributes.getValue("id") != null) {
                liveDataPlayer.setPlayerId(attributes.getValue("id"));
            }

            if (attributes.getValue("name") != null) {
                // Shortens "Last, First" to an initial: "Smith, John" splits into "Smith" and "
                // John" and becomes "Smith, J.". Extra comma parts are ignored, and a name without
                // a comma is kept whole.
                String[] arr = attributes.getValue("name").split(",");

                if (arr != null) {
                    if (arr.length >= 2) {
                        String name = arr[0] + ", " + arr[1].trim().charAt(0) + ".";
                        liveDataPlayer.setPlayerName(name);
                    } else {
                        liveDataPlayer.setPlayerName(attributes.getValue("name"));
                    }
                } else {
                    liveDataPlayer.setPlayerName(attributes.getValue("name"));
                }
            }

            // The player's type attribute goes to typeSubGoal unchanged.
            if (attributes.getValue("type") != null) {
                liveDataPlayer.setTypeSubGoal(attributes.getValue("type"));
            }


        }
    }
}
