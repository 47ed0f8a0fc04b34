/*
 * Maps the five optional children of a user_info element into string fields with getters and
 * setters. Every value stays as text, so callers that need numbers must parse points or coin
 * amounts themselves.
 */
package com.mivivan.network.userAdd;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "user_info", strict = false)
public class UserInfoAddUser {

    @Element(name = "reward_term_id", required = false)
    private String rewardTermId;

    @Element(name = "reward_points", required = false)
    private String rewardPoints;

    @Element(name = "reward_coins", required = false)
    private String rewardCoins;

    /**
     * The XML element points fills the field named virtualPoints, so the Java name and the XML
     * name differ here.
     */
    @Element(name = "points", required = false)
    private String virtualPoints;

    /**
     * Likewise, the XML element wallet fills the field named walletCoins.
     */
    @Element(name = "wallet", required = false)
    private String walletCoins;

    {
        // Each field defaults to an empty string, so a getter returns empty text rather than null
        // when no value was assigned.
        rewardTermId = "";
        rewardPoints = "";
        rewardCoins = "";
        virtualPoints = "";
        walletCoins = "";
    }

    public String getRewardTermId() {
        return rewardTermId;
    }

    public void setRewardTermId(String rewardTermId) {
        this.rewardTermId = rewardTermId;
    }

    public String getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(String rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public String getRewardCoins() {
        return rewardCoins;
    }

    public void setRewardCoins(String rewardCoins) {
        this.rewardCoins = rewardCoins;
    }

    public String getVirtualPoints() {
        return virtualPoints;
    }

    public void setVirtualPoints(String virtualPoints) {
        this.virtualPoints = virtualPoints;
    }

    public String getWalletCoins() {
        return walletCoins;
    }

    public void setWalletCoins(String walletCoins) {
        this.walletCoins = walletCoins;
    }
}
