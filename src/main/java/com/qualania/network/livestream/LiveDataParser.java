package com.qualania.network.livestream;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds EventData objects from newline-separated XML documents, one document per line.
 */
public class LiveDataParser extends DefaultHandler {

    private EventData eventData;
    private LiveDataPlayer liveDataPlayer;
    private ArrayList<EventData> eventDataList;
    private StringBuilder sb = null;

    /**
     * Remembers the last added event id across calls, so a repeat at the start of a later batch is
     * also skipped.
     */
    private String lastEventRowId = "-1";

    public LiveDataParser() {
        super();
    }

    /**
     * Consecutive lines with the same event id are added once; an id seen earlier but not right
     * before is added again.
     */
    public ArrayList<EventData> parseString(String strXml) {

        eventDataList = new ArrayList<>();

        // Blank lines vanish because runs of CR and LF count as one separator.
        String[] strings = strXml.split("[\\r\\n]+");

        for (int i = 0; i < strings.length; i++) {
            EventData eventData = parseXml(strings[i]);
            // A line without sport_event_status keeps the previous eventData, which then matches
            // lastEventRowId and is skipped.
            if (!lastEventRowId.equals(eventData.getEventId())){
                eventDataList.add(eventData);
                lastEventRowId = eventData.getEventId();
            }
        }

        return eventDataList;
    }

    /**
     * The returned object is the field set by the last sport_event_status, so it can be left over
     * from an earlier line if this one fails.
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
            InputSource inputSource = new InputSource(new StringReader(new String(strXml)));
            reader.parse(inputSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return eventData;
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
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

        // Closing players flushes the last pending player, since startElement only adds the
        // previous one when the next begins.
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

        // Each status element starts a new EventData; events and players that follow are written
        // into it.
        if (localName.equals("sport_event_status")) {
            eventData = new EventData();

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


        } else if (localName.equals("players")) {

            // A new list per players element replaces any players of an earlier group.
            eventData.setLiveDataPlayers(new ArrayList<LiveDataPlayer>());

        } else if (localName.equals("player")) {

            // Adds the previous player before starting the next; the last one is added at the
            // players end tag.
            if (liveDataPlayer != null) {
                eventData.getLiveDataPlayers().add(liveDataPlayer);
            }

            liveDataPlayer = new LiveDataPlayer();

            if (attributes.getValue("id") != null) {
                liveDataPlayer.setPlayerId(attributes.getValue("id"));
            }

            if (attributes.getValue("name") != null) {
                // "Last, First" becomes "Last, F."; for "Smith, John" the name is "Smith, J.". A
                // second part that is blank after trimming makes charAt throw, ending the parse
                // for that line.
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

            if (attributes.getValue("type") != null) {
                liveDataPlayer.setTypeSubGoal(attributes.getValue("type"));
            }


        }
    }
}
