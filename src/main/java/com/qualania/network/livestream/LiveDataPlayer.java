package com.qualania.network.livestream;

/**
 * A player named by a live event, filled by LiveDataParser / LiveDataStompParser; typeSubGoal is
 * the player's role in the event, e.g. "substituted_in" or "substituted_out".
 */
public class LiveDataPlayer {

    /**
     * Fields start as "", so a player given no role has typeSubGoal "" rather than null.
     */
    private String playerId = "";
    private String playerName = "";
    private String typeSubGoal = "";

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getTypeSubGoal() {
        return typeSubGoal;
    }

    public void setTypeSubGoal(String typeSubGoal) {
        this.typeSubGoal = typeSubGoal;
    }
}
