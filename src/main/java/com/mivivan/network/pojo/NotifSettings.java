/*
 * Reads the push_fantasy_game attribute from the element a parent field binds it to, such as
 * notif_settings. If the attribute is absent, the value stays empty.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Attribute;

public class NotifSettings {

    @Attribute(name = "push_fantasy_game",required = false)
    private String pushFantasyGame = "";

    public String getPushFantasyGame() {
        return pushFantasyGame;
    }

    public void setPushFantasyGame(String pushFantasyGame) {
        this.pushFantasyGame = pushFantasyGame;
    }
}
