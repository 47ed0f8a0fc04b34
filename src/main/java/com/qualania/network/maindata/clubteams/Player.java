/*
 * Holds one player parsed from a player XML element: optional attributes for id, order, country,
 * picture, thumbnail and flag, with the player_data children gathered into a list. Four more
 * fields, position name, image, location text and term id, have no XML binding and are filled in
 * by code after parsing. Missing attributes keep their empty-string defaults, and unknown markup
 * is skipped because the root is non-strict.
 */
package com.qualania.network.maindata.clubteams;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "player", strict = false)
public class Player {

    @Attribute(name = "player_id", required = false)
    private String playerId = "";
    @Attribute(name = "ordnum", required = false)
    private String ordnum = "";
    @Attribute(name = "country_2iso", required = false)
    private String countryIso = "";
    @Attribute(name = "picture", required = false)
    private String picture = "";
    @Attribute(name = "ts", required = false)
    private String ts = "";
    /**
     * Inline list of player_data elements placed directly under player; when there are none it
     * stays empty, not null. Its position among the attribute fields has no effect on parsing.
     */
    @ElementList(inline = true, name = "player_data", required = false)
    private ArrayList<PlayerData> playerData = new ArrayList<PlayerData>();

    @Attribute(name = "thumbnail", required = false)
    private String thumbnail = "";
    @Attribute(name = "thumbnail_ts", required = false)
    private String thumbnailTs = "";
    @Attribute(name = "flag_ico", required = false)
    private String flagIco = "";
    @Attribute(name = "flag_ts", required = false)
    private String flagTs = "";



    /**
     * This and the next three fields are unmapped, so a freshly parsed Player has them empty, or
     * zero for the int.
     */
    private String positionName = "";
    /**
     * An int rather than a string; it is 0 until setPlayerImage is called.
     */
    private int playerImage;
    private String whereIsPlayer = "";

    /**
     * Separate from the term_id carried by each PlayerData entry; the parser never sets it.
     */
    private String termId = "";

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getOrdnum() {
        return ordnum;
    }

    public void setOrdnum(String ordnum) {
        this.ordnum = ordnum;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }



    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * Player.
     */
    public ArrayList<PlayerData> getPlayerData() {
        return playerData;
    }

    public void setPlayerData(ArrayList<PlayerData> playerData) {
        this.playerData = playerData;
    }


    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getPlayerImage() {
        return playerImage;
    }

    public void setPlayerImage(int playerImage) {
        this.playerImage = playerImage;
    }

    public String getWhereIsPlayer() {
        return whereIsPlayer;
    }

    public void setWhereIsPlayer(String whereIsPlayer) {
        this.whereIsPlayer = whereIsPlayer;
    }

    public String getThumbnailTs() {
        return thumbnailTs;
    }

    public void setThumbnailTs(String thumbnailTs) {
        this.thumbnailTs = thumbnailTs;
    }

    public String getFlagIco() {
        return flagIco;
    }

    public void setFlagIco(String flagIco) {
        this.flagIco = flagIco;
    }

    public String getFlagTs() {
        return flagTs;
    }

    public void setFlagTs(String flagTs) {
        this.flagTs = flagTs;
    }
}
