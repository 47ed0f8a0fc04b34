/*
 * Groups the per-user values sent inside a `user_info` element: a reward term id string plus five
 * child objects for reward points, reward coins, points, wallet and badge. It is nested in the
 * Application and BettingXml responses, whose field annotations give it the `user_info` name
 * there. Each child starts as a default object, so absent elements leave readable defaults instead
 * of null.
 */
package com.qualania.network.onrequest;

import org.simpleframework.xml.Element;

/**
 * Xml body like <user_info>
 */
@Element(name = "user_info", required = false)
public class UserInfo {

    @Element(name = "reward_term_id", required = false)
    private String rewardTermId = "";

    @Element(name = "reward_points", required = false)
    private RewardPoints rewardPoints = new RewardPoints();

    /**
     * Example: a response without `reward_coins` keeps this default, so
     * getRewardCoins().getReward() returns "0"; with no `points` element,
     * getVirtualPoints().getVirtualPoints() returns "".
     */
    @Element(name = "reward_coins", required = false)
    private RewardCoins rewardCoins = new RewardCoins();

    @Element(name = "points", required = false)
    private VirtualPoints virtualPoints = new VirtualPoints();

    @Element(name = "wallet", required = false)
    private WalletCoins walletCoins = new WalletCoins();

    @Element(name = "badge", required = false)
    private UserBadge userBadge = new UserBadge();

    public String getRewardTermId() {
        return rewardTermId;
    }

    public void setRewardTermId(String rewardTermId) {
        this.rewardTermId = rewardTermId;
    }

    public RewardCoins getRewardCoins() {
        return rewardCoins;
    }

    public void setRewardCoins(RewardCoins rewardCoins) {
        this.rewardCoins = rewardCoins;
    }

    public RewardPoints getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(RewardPoints rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public VirtualPoints getVirtualPoints() {
        return virtualPoints;
    }

    public void setVirtualPoints(VirtualPoints virtualPoints) {
        this.virtualPoints = virtualPoints;
    }

    public WalletCoins getWalletCoins() {
        return walletCoins;
    }

    public void setWalletCoins(WalletCoins walletCoins) {
        this.walletCoins = walletCoins;
    }

    public UserBadge getUserBadge() {
        return userBadge;
    }

    public void setUserBadge(UserBadge userBadge) {
        this.userBadge = userBadge;
    }
}
