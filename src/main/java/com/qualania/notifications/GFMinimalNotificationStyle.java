/*
 * Each constant fixes one background colour, which GFMinimalNotification reads through
 * getBackgroundColor when it builds its banner.
 */
package com.qualania.notifications;

import android.graphics.Color;

/**
 * Look of a GFMinimalNotification: the banner's background colour.
 */
public enum GFMinimalNotificationStyle {
    SUCCESS(Color.rgb(0x43, 0xA0, 0x47)),
    ERROR(Color.rgb(0xD3, 0x2F, 0x2F)),
    INFO(Color.rgb(0x1E, 0x88, 0xE5));

    /**
     * A packed colour int from Color.rgb, with full alpha.
     */
    private final int backgroundColor;

    GFMinimalNotificationStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
