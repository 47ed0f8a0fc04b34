/*
 * Holds the push_fantasy_game attribute of a push_settings element as a raw string. It stays empty
 * when the attribute is absent, and the setter changes it only in memory.
 */
package com.qualania.network.profile;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "push_settings", strict = false)
public class PushSettings {

    @Attribute(name = "push_fantasy_game", required = false)
    private String push_fantasy_game = "";

    public String getPush_fantasy_game() {
        return push_fantasy_game;
    }

    public void setPush_fantasy_game(String push_fantasy_game) {
        this.push_fantasy_game = push_fantasy_game;
    }
}
