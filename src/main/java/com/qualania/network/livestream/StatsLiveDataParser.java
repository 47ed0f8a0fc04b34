/*
 * Turns a stats XML message into a StatsEventData by streaming it through a SAX reader, with this
 * object acting as the content handler. parseString parses only the last line of multi-line input
 * and parseXmlStats parses the whole text; each creates a new StatsEventData before calling
 * parseXml's reader logic, and parseXml writes into whichever instance is current. The handler
 * keeps state between callbacks: the side of the competitor being read, whether it is inside a
 * players block, and the player being built. The meaning of each statistics element therefore
 * depends on the elements opened before it, and one instance can run only one parse at a time.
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

public class StatsLiveDataParser extends DefaultHandler {
	
    /**
     * Result of the current parse; replaced at the start of parseString and parseXmlStats and
     * filled in place by startElement and endElement.
     */
    private StatsEventData statsEventData;
    /**
     * Recreated empty at each start tag, so it holds only text delivered since the most recent
     * element opened.
     */
    private StringBuilder sb = null;
    /**
     * Player built between a player start tag and its end tag; statistics inside a players block
     * write to this object, and endElement appends it to one side's list.
     */
    private StreamPlayer streamPlayer;

    /**
     * "home" or "away" from the current competitor, or "" outside one; it decides which side
     * receives club fields, team statistics and finished players.
     */
    private String qualifier = "";

    /**
     * Set on the players element and cleared when that element or the enclosing competitor ends,
     * so team statistics after the player block go to the team totals.
     */
    private boolean insidePlayers = false;

    /**
     * Splits on runs of CR/LF and parses only the last piece, so "a\n<xml/>\n" gives "a" and
     * "<xml/>" and only "<xml/>" is read; split drops trailing empty strings, so a final line
     * break adds no empty piece.
     */
    public StatsEventData parseString(String string){
    	statsEventData = new StatsEventData();
    	String[] times = string.split("[\\r\\n]+");
    	// Input made only of line breaks splits into an empty array, so the length check skips
    	// parsing and an object with all defaults is returned.
    	if(times != null && times.length > 0){
    		parseXml(times[times.length - 1]);
    	}
    	return statsEventData;
    }
    
    /**
     * Does not create a result object, so it must run after parseString or parseXmlStats has set
     * one. Any exception, such as malformed XML or a NumberFormatException from a statistics
     * attribute, is printed and swallowed, and fields set before the failure stay in place.
     */
    public void parseXml(String xml){
    	SAXParserFactory spf;
    	SAXParser sp;
    	XMLReader xr;
    	
    	try {
    		spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();

	    	xr = sp.getXMLReader();
	    	// Turned off before parsing so entity references in the message are not fetched from
	    	// outside the string.
	    	disableExternalEntities(xr);
	    	xr.setContentHandler(this);
	    	xr.parse(new InputSource(new StringReader(new String(xml))));
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
    
    /**
     * Same reader setup as parseXml, but it creates a new result first and returns it, and it
     * parses the whole text, line breaks included, instead of just its last line.
     */
    public StatsEventData parseXmlStats(String xml){
    	statsEventData = new StatsEventData();
    	SAXParserFactory spf;
    	SAXParser sp;
    	XMLReader xr;
    	try {
    		spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();

	    	xr = sp.getXMLReader();
	    	disableExternalEntities(xr);
	    	xr.setContentHandler(this);
	    	xr.parse(new InputSource(new StringReader(new String(xml))));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return statsEventData;
    }
    
    private void disableExternalEntities(XMLReader xr){
    	try {
    		// Both calls share one try, so if the first feature is rejected the second is never
    		// attempted.
    		xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	} catch (SAXException e) {
    		// reader does not support these features; it resolves no external entities then
    	}
    }
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
    	if (sb != null) {
    		for (int i = start; i < start + length; i++) {
    			sb.append(ch[i]);
    		}
    	}
    	if(sb != null)
    		sb.toString().trim();
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	localName = localName.trim();
    	// Closing a competitor resets both pieces of side state, so a following competitor without
    	// a qualifier attribute gets "" rather than the previous side.
    	if(localName.equals("competitor")){
    		qualifier = "";
    		insidePlayers = false;
    	}else if(localName.equals("players")){
    		insidePlayers = false;
    	}else if(localName.equals("player")){
    		// Any player whose competitor was not "home", including qualifier "", goes to the away
    		// list; the object stored is the one created at the matching player start tag.
    		if(qualifier.equals("home"))
    			statsEventData.getStreamPlayersHome().add(streamPlayer);
    		else
    			statsEventData.getStreamPlayersAway().add(streamPlayer);
    	}
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    	sb = new StringBuilder();
    	localName = localName.trim();
    	// Each value here and below is set only when its attribute is present, so an absent
    	// attribute leaves the default or an earlier value untouched.
    	if(localName.equals("sport_event_status")){
    		if(attributes.getValue("match_status") != null)
    			statsEventData.setMatchStatus(attributes.getValue("match_status"));
    		if(attributes.getValue("home_score") != null)
    			statsEventData.setHomeScore(attributes.getValue("home_score"));
    		if(attributes.getValue("away_score") != null)
    			statsEventData.setAwayScore(attributes.getValue("away_score"));
    	
    	}else if(localName.equals("competitor")){
    		// If the attribute is missing, qualifier stays "" after a closed competitor, so
    		// neither branch below runs and no club fields are set.
    		if(attributes.getValue("qualifier") != null)
    			qualifier = attributes.getValue("qualifier");
    		if(qualifier.equals("home")){
    			if(attributes.getValue("id") != null)
    				statsEventData.setHomeClubId(attributes.getValue("id"));
    			if(attributes.getValue("name") != null)
    				statsEventData.setHomeClubName(attributes.getValue("name"));
    			if(attributes.getValue("abbreviation") != null)
    				statsEventData.setHomeClubShortName(attributes.getValue("abbreviation"));
    		}else if(qualifier.equals("away")){
    			if(attributes.getValue("id") != null)
    				statsEventData.setAwayClubId(attributes.getValue("id"));
    			if(attributes.getValue("name") != null)
    				statsEventData.setAwayClubName(attributes.getValue("name"));
    			if(attributes.getValue("abbreviation") != null)
    				statsEventData.setAwayClubShortName(attributes.getValue("abbreviation"));
    		}
    	}else if(localName.equals("statistics")){
    		// Routing example: competitor qualifier="away" then statistics corner_kicks="4" sets
    		// cornersAway to 4, while competitor, players, player, statistics corner_kicks="1"
    		// sets that player's corner kicks to "1" instead.
    		if(qualifier.equals("home") && !insidePlayers){
    			if(attributes.getValue("yellow_cards") != null)
    				statsEventData.setYellowCardsHome(attributes.getValue("yellow_cards"));
    			if(attributes.getValue("yellow_red_cards") != null)
    				statsEventData.setYellowRedCardsHome(attributes.getValue("yellow_red_cards"));
    			if(attributes.getValue("red_cards") != null)
    				statsEventData.setRedCardsHome(attributes.getValue("red_cards"));
    			
    			// Integer.parseInt throws on text such as "" or "4.0", which ends the whole parse
    			// through the catch in the calling method; counters after this one in the element
    			// and all later elements are then skipped.
    			if(attributes.getValue("corner_kicks") != null)
    				statsEventData.setCornersHome(Integer.parseInt(attributes.getValue("corner_kicks")));
    			if(attributes.getValue("shots_total") != null)
    				statsEventData.setShotsTotalHome(Integer.parseInt(attributes.getValue("shots_total")));
    			if(attributes.getValue("shots_on_target") != null)
    				statsEventData.setShotsOnTargetHome(Integer.parseInt(attributes.getValue("shots_on_target")));
    			if(attributes.getValue("shots_off_target") != null)
    				statsEventData.setShotsOffTargetHome(Integer.parseInt(attributes.getValue("shots_off_target")));
    			if(attributes.getValue("shots_blocked") != null)
    				statsEventData.setShotsBlockedHome(Integer.parseInt(attributes.getValue("shots_blocked")));
    			
    			// Kept as text with no conversion, so this value cannot fail the parse.
    			if(attributes.getValue("ball_possession") != null)
    				statsEventData.setBallPossessionHome(attributes.getValue("ball_possession"));
    			
    			if(attributes.getValue("free_kicks") != null)
    				statsEventData.setFreeKicksHome(Integer.parseInt(attributes.getValue("free_kicks")));
    			if(attributes.getValue("offsides") != null)
    				statsEventData.setOffsidesHome(Integer.parseInt(attributes.getValue("offsides")));
    			if(attributes.getValue("goal_kicks") != null)
    				statsEventData.setGoalKicksHome(Integer.parseInt(attributes.getValue("goal_kicks")));
    			if(attributes.getValue("throw_ins") != null)
    				statsEventData.setThrowInsHome(Integer.parseInt(attributes.getValue("throw_ins")));
    			if(attributes.getValue("shots_saved") != null)
    				statsEventData.setShotsSavedHome(Integer.parseInt(attributes.getValue("shots_saved")));
    			if(attributes.getValue("fouls") != null)
    				statsEventData.setFoulsHome(Integer.parseInt(attributes.getValue("fouls")));
    			if(attributes.getValue("injuries") != null)
    				statsEventData.setInjuriesHome(Integer.parseInt(attributes.getValue("injuries")));
    			if(attributes.getValue("cards_given") != null)
    				statsEventData.setCardsGiveHome(Integer.parseInt(attributes.getValue("cards_given")));
    			if(attributes.getValue("substitutions") != null)
    				statsEventData.setSubstitutionsHome(Integer.parseInt(attributes.getValue("substitutions")));
    		}else if(qualifier.equals("away") && !insidePlayers){
    			if(attributes.getValue("yellow_cards") != null)
    				statsEventData.setYellowCardsAway(attributes.getValue("yellow_cards"));
    			if(attributes.getValue("yellow_red_cards") != null)
    				statsEventData.setYellowRedCardsAway(attributes.getValue("yellow_red_cards"));
    			if(attributes.getValue("red_cards") != null)
    				statsEventData.setRedCardsAway(attributes.getValue("red_cards"));
    			
    			if(attributes.getValue("corner_kicks") != null)
    				statsEventData.setCornersAway(Integer.parseInt(attributes.getValue("corner_kicks")));
    			if(attributes.getValue("shots_total") != null)
    				statsEventData.setShotsTotalAway(Integer.parseInt(attributes.getValue("shots_total")));
    			if(attributes.getValue("shots_on_target") != null)
    				statsEventData.setShotsOnTargetAway(Integer.parseInt(attributes.getValue("shots_on_target")));
    			if(attributes.getValue("shots_off_target") != null)
    				statsEventData.setShotsOffTargetAway(Integer.parseInt(attributes.getValue("shots_off_target")));
    			if(attributes.getValue("shots_blocked") != null)
    				statsEventData.setShotsBlockedAway(Integer.parseInt(attributes.getValue("shots_blocked")));
    			
    			if(attributes.getValue("ball_possession") != null)
    				statsEventData.setBallPossessionAway(attributes.getValue("ball_possession"));
    			
    			if(attributes.getValue("free_kicks") != null)
    				statsEventData.setFreeKicksAway(Integer.parseInt(attributes.getValue("free_kicks")));
    			if(attributes.getValue("offsides") != null)
    				statsEventData.setOffsidesAway(Integer.parseInt(attributes.getValue("offsides")));
    			if(attributes.getValue("goal_kicks") != null)
    				statsEventData.setGoalKicksAway(Integer.parseInt(attributes.getValue("goal_kicks")));
    			if(attributes.getValue("throw_ins") != null)
    				statsEventData.setThrowInsAway(Integer.parseInt(attributes.getValue("throw_ins")));
    			if(attributes.getValue("shots_saved") != null)
    				statsEventData.setShotsSavedAway(Integer.parseInt(attributes.getValue("shots_saved")));
    			if(attributes.getValue("fouls") != null)
    				statsEventData.setFoulsAway(Integer.parseInt(attributes.getValue("fouls")));
    			if(attributes.getValue("injuries") != null)
    				statsEventData.setInjuriesAway(Integer.parseInt(attributes.getValue("injuries")));
    			if(attributes.getValue("cards_given") != null)
    				statsEventData.setCardsGiveAway(Integer.parseInt(attributes.getValue("cards_given")));
    			if(attributes.getValue("substitutions") != null)
    				statsEventData.setSubstitutionsAway(Integer.parseInt(attributes.getValue("substitutions")));
    		}else if((qualifier.equals("home") || qualifier.equals("away")) && insidePlayers){

    			if(attributes.getValue("goals_scored") != null)
    				streamPlayer.setGoalScored(attributes.getValue("goals_scored"));
    			if(attributes.getValue("yellow_cards") != null)
    				streamPlayer.setYellowCards(attributes.getValue("yellow_cards"));
    			if(attributes.getValue("yellow_red_cards") != null)
    				streamPlayer.setYellowRedCards(attributes.getValue("yellow_red_cards"));
    			if(attributes.getValue("red_cards") != null)
    				streamPlayer.setRedCards(attributes.getValue("red_cards"));
    			if(attributes.getValue("own_goals") != null)
    				streamPlayer.setOwnGoals(attributes.getValue("own_goals"));
    			if(attributes.getValue("assists") != null)
    				streamPlayer.setAssists(attributes.getValue("assists"));
    			if(attributes.getValue("substituted_in") != null)
    				streamPlayer.setSubstitutedIn(attributes.getValue("substituted_in"));
    			if(attributes.getValue("substituted_out") != null)
    				streamPlayer.setSubstitutedOut(attributes.getValue("substituted_out"));
    			if(attributes.getValue("offsides") != null)
    				streamPlayer.setOffsides(attributes.getValue("offsides"));
    			if(attributes.getValue("corner_kicks") != null)
    				streamPlayer.setCornerKicks(attributes.getValue("corner_kicks"));
    			if(attributes.getValue("shots_on_target") != null)
    				streamPlayer.setShotsOnTarget(attributes.getValue("shots_on_target"));
    			if(attributes.getValue("shots_off_target") != null)
    				streamPlayer.setShotsOfTarget(attributes.getValue("shots_off_target"));
    			if(attributes.getValue("shots_blocked") != null)
    				streamPlayer.setShotsBlocked(attributes.getValue("shots_blocked"));
    		}
    	}else if(localName.equals("players")){
    		// From here until players or competitor closes, statistics elements go to streamPlayer
    		// instead of the team totals.
    		insidePlayers = true;
    	} else if(localName.equals("player")){
    		// A new object for each player start tag, so the reference added to a list at the end
    		// tag is never reused for the next player.
    		streamPlayer = new StreamPlayer();
    		if(attributes.getValue("id") != null)
    			streamPlayer.setPlayerId(attributes.getValue("id"));
    		if(attributes.getValue("name") != null){
    			// "Doe, John" splits into "Doe" and " John" and becomes "Doe, J."; a name without
    			// a comma is kept whole, and for "A, B, C" only the first two parts are used,
    			// giving "A, B.".
    			String name[] = attributes.getValue("name").split(",");
    			if(name != null){
    				if(name.length >= 2){
    					name[0] = name[0] + ", " +  name[1].trim().charAt(0) + ".";
    					streamPlayer.setPlayerName(name[0]);
    				}else
    					streamPlayer.setPlayerName(attributes.getValue("name"));
    			}else
    				streamPlayer.setPlayerName(attributes.getValue("name"));
    		}
    		// Boolean.parseBoolean returns true only for "true" in any letter case; any other text
    		// gives false.
    		if(attributes.getValue("starter") != null)
    			streamPlayer.setStarter(Boolean.parseBoolean(attributes.getValue("starter")));
    	}
    }
}
