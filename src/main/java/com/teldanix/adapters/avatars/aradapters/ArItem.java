/*
 * Pairs the int that ArAdapter passes to ArAvatarFragment.setModel on a tap with the drawable
 * resource id it shows as that row's logo.
 */
package com.teldanix.adapters.avatars.aradapters;

public class ArItem {
    public int resource;
    public int logoImage;

    public ArItem(int resource, int logoImage) {
        this.resource = resource;
        this.logoImage = logoImage;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(int logoImage) {
        this.logoImage = logoImage;
    }
}
