/*
 * Keeps a reward element's text content as a string; absent text leaves the empty string.
 */
package com.mivivan.network.pojo;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="reward", strict = false)
public class Reward {

    @Text(required = false)
    private String reward = "";

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
