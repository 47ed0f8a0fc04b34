/*
 * Base class for every list-row model: each subclass reports one of the int codes below through
 * getTypeItem, and that value is what tells one kind of row from another. The codes are grouped by
 * name prefix into separate numeric ranges.
 */
package com.teldanix.adapters.general;

public abstract class Item {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_GAME = 1;


    public static final int TYPE_PLAYGROUND = 10;
    public static final int TYPE_HEADER_EVENT = 11;
    public static final int TYPE_NORMAL_EVENT = 12;

    /**
     * The players and managers codes, 5 to 8, fall numerically between the 0 to 1 group and the 10
     * to 12 group, even though they are declared after both.
     */
    public static final int TYPE_PLAYERS_HEADER = 5;
    public static final int TYPE_PLAYERS_ITEM = 6;
    public static final int TYPE_MANAGERS_HEADER = 7;
    public static final int TYPE_MANAGER_ITEM = 8;

    public static final int TYPE_HEADER_PLAYERS = 20;
    public static final int TYPE_PLAYER_HOME = 21;
    /**
     * TYPE_PLAYER_AWAY is 23 and TYPE_HEADER_HOME_AWAY is 22, so this group is not declared in
     * numeric order.
     */
    public static final int TYPE_PLAYER_AWAY = 23;
    public static final int TYPE_HEADER_HOME_AWAY = 22;
    public static final int AVATAR_ITEM_ROW = 31;
    public static final int AVATAR_DEFAULT_ROW = 32;
    /**
     * COLLECTION_ROW is declared after the two avatar rows but has the lowest number of the three,
     * 30.
     */
    public static final int COLLECTION_ROW = 30;

    public static final int TYPE_PICTURES = 60;
    public static final int TYPE_VIDEOS = 61;
    public static final int TYPE_AGREGATED_NEWS = 62;
    public static final int TYPE_LIVE_COMMENT = 63;
    public static final int TYPE_BANNER_HOME_PICTURE = 64;
    public static final int TYPE_BANNER_HOME_VIDEO = 65;
    public static final int VIDEO_TIK_TOK = 66;

    public static final int TYPE_CLASSIC_MENU = 50;
    public static final int TYPE_EXPANDABLE_MENU = 51;
    public static final int TYPE_OPEN_NEW_SCREEN = 52;
    public static final int TYPE_SUB_MENU_ROW = 53;
    public static final int TYPE_SUB_EXPANDABLE_MENU = 54;
    public static final int TYPE_SUB_OPEN_NEW_SCREEN = 55;


    /**
     * The home-widget codes run from 200 to 212 without gaps.
     */
    public static final int TYPE_HOME_WIDGET = 200;
    public static final int TYPE_HOME_LINEUP = 201;
    public static final int TYPE_HOME_STREAM = 202;
    public static final int TYPE_HOME_RADIO = 203;
    public static final int TYPE_HOME_VIDEO_STORIES = 204;
    public static final int TYPE_HOME_HIGHLIGHTED_NEWS = 205;
    public static final int TYPE_HOME_LATEST_VIDEOS = 206;
    public static final int TYPE_HOME_LATEST_GALLERY = 207;
    public static final int TYPE_HOME_LATEST_NEWS = 208;
    public static final int TYPE_HOME_MOST_VIEWED_GALLERIES = 209;
    public static final int TYPE_HOME_TABLE = 210;
    public static final int TYPE_HOME_HEADER_LATEST_NEWS = 211;
    public static final int TYPE_HOME_PODCAST = 212;



    public static final int TYPE_HEADER_BADGES = 100;
    public static final int TYPE_BADGES_ROW = 101;
    public static final int TYPE_BADGE_ITEM = 102;

    /**
     * Every code declared in this class is distinct. A new code needs an unused number, or two
     * kinds of item would return the same value here.
     */
    public abstract int getTypeItem();



}
