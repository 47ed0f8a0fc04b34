package com.qualania.network.maindata.gamelinking;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One pair of a linking game: the up term and the down term it links to. Both default to "" when
 * the attribute is absent.
 */
@Root(name = "game_linking_question", strict = false)
public class GameLinkingQuestion {
    @Attribute(name = "up", required = false)
    private String up = "";
    @Attribute(name = "down", required = false)
    private String down = "";

    /**
     * Simple XML creates each entry through this no-argument constructor, so the "" field defaults
     * cover any attribute the element omits.
     */
    public GameLinkingQuestion() {
    }

    public String getUp() {
        return up;
    }

    /**
     * A null passed here replaces the "" default; nothing in this class keeps the value non-null
     * after parsing.
     */
    public void setUp(String up) {
        this.up = up;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }
}
