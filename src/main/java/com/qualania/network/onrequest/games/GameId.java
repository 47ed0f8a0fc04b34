/*
 * Maps the text of a game_id XML element to a string, which stays empty when no text is present.
 */
package com.qualania.network.onrequest.games;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="game_id", strict=false)
public class GameId {
    @Text(required=false)
    private String gameId = "";

    public GameId() {
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(final String gameId) {
        this.gameId = gameId;
    }

}
