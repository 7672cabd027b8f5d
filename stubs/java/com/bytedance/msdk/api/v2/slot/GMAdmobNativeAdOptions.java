// Stand-in for the GroMore mediation SDK's GMAdmobNativeAdOptions: AdMob native options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
}
