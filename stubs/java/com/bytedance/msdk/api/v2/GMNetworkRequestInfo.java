// Stand-in for the GroMore mediation SDK's GMNetworkRequestInfo: a fallback network for the splash.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
}
