/*
 * Simple XML mapping that holds the text body of a `reward_points` element as a string.
 */
package com.qualania.network.onrequest;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 *
 * Reward points element for user info xml element
 */
@Root(name = "reward_points", strict = false)
public class RewardPoints {

    /**
     * Absent text leaves the default "0", not an empty string.
     */
    @Text(required = false)
    private String reward = "0";

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

}
