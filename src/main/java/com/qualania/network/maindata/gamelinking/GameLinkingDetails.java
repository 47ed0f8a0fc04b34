package com.qualania.network.maindata.gamelinking;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One game_details entry of game_linking. The values are attributes and default to "" when
 * absent; the pairs to link are its game_linking_question children.
 */
@Root(name = "game_details", strict = false)
public class GameLinkingDetails {
    /**
     * game_id stays text; an absent id reads as "", so two details without ids compare equal.
     */
    @Attribute(name = "game_id", required = false)
    private String gameId = "";
    @Attribute(name = "game_name", required = false)
    private String gameName = "";
    /**
     * Start and end stay as raw text; nothing here parses them.
     */
    @Attribute(name = "time_start", required = false)
    private String timeStart = "";
    @Attribute(name = "time_end", required = false)
    private String timeEnd = "";
    /**
     * Type "1" is played as a stopwatch; any other type counts down from time seconds.
     */
    @Attribute(name = "type", required = false)
    private String type = "";
    /**
     * Held as text. When type is not "1" it gives the countdown length, and a "" or non-numeric
     * value passes through unparsed.
     */
    @Attribute(name = "time", required = false)
    private String time = "";
    /**
     * Inline list: the game_linking_question children sit directly under game_details, and none
     * leaves the list empty.
     */
    @ElementList(inline = true, name = "game_linking_question", required = false)
    private ArrayList<GameLinkingQuestion> gameLinkingQuestions = new ArrayList<>();
    /**
     * Carries no annotation, so it is never read from XML and starts false on every parse.
     */
    private boolean gameSolved = false;

    /**
     * The XML library uses this no-arg constructor before filling the attributes.
     */
    public GameLinkingDetails() {
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<GameLinkingQuestion> getGameLinkingQuestions() {
        return gameLinkingQuestions;
    }

    /**
     * Replaces the list by reference; passing null removes the non-null guarantee of the empty
     * default.
     */
    public void setGameLinkingQuestions(ArrayList<GameLinkingQuestion> gameLinkingQuestions) {
        this.gameLinkingQuestions = gameLinkingQuestions;
    }

    /**
     * Reflects only what setGameSolved stored since this object was parsed.
     */
    public boolean getGameSolved() {
        return gameSolved;
    }

    public void setGameSolved(boolean gameSolved) {
        this.gameSolved = gameSolved;
    }
}
