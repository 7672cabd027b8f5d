package com.cmic.gen.sdk.sim;

import android.os.Build;
import android.telephony.SubscriptionManager;

/** The SIM subscription that carries mobile data. */
public class SubscriptionTracker {
    private static final SubscriptionTracker INSTANCE = new SubscriptionTracker();

    public static SubscriptionTracker getInstance() {
        return INSTANCE;
    }

    public State getState() {
        int id = -1;
        if (Build.VERSION.SDK_INT >= 24) {
            id = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return new State(id);
    }

    public static class State {
        private final int subscriptionId;

        public State(int subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        /** The data subscription id, or -1 when there is none. */
        public int getSubscriptionId() {
            return subscriptionId;
        }
    }
}
