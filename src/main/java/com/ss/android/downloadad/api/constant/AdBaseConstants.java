package com.ss.android.downloadad.api.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Constants of the ad download library.
public class AdBaseConstants {

    // Marks an int that holds a funnel type (how the download was started).
    @Retention(RetentionPolicy.SOURCE)
    public @interface FunnelType {
    }
}
