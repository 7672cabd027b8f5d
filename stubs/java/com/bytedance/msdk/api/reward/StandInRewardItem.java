// Stand-in helper for the GroMore mediation SDK: the RewardItem a stand-in video grants when it
// has been watched to its end (name and amount from the ad unit's local config entry).
package com.bytedance.msdk.api.reward;

import java.util.HashMap;
import java.util.Map;

public final class StandInRewardItem implements RewardItem {
    private final boolean verified;
    private final float amount;
    private final String name;

    public StandInRewardItem(boolean verified, float amount, String name) {
        this.verified = verified;
        this.amount = amount;
        this.name = name;
    }

    @Override public boolean rewardVerify() { return verified; }

    @Override public float getAmount() { return amount; }

    @Override public String getRewardName() { return name; }

    @Override public Map<String, Object> getCustomData() { return new HashMap<>(); }
}
