/*
 * Plain holder for a key, header text, an image number and sub text, with no XML mapping; each
 * field starts empty or 0 and changes only through its setter.
 */
package com.qualania.network.maindata.avatars;

public class AvatarViewPagerItem {

    private String key = "";
    private String headerTxt = "";
    private int image = 0;
    private String subText = "";

    public String getHeaderTxt() {
        return headerTxt;
    }

    public void setHeaderTxt(String headerTxt) {
        this.headerTxt = headerTxt;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
