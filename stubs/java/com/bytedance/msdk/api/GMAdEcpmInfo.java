// Stand-in for the GroMore mediation SDK's GMAdEcpmInfo: the network, rit id and eCPM of a shown ad.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String adNetworkRitId;
    private final String preEcpm;
    private final int reqBiddingType;

    public GMAdEcpmInfo(String adnName, String adNetworkRitId, String preEcpm, int reqBiddingType) {
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
        this.reqBiddingType = reqBiddingType;
    }

    public String getAdnName() { return adnName; }

    public String getAdNetworkRitId() { return adNetworkRitId; }

    public String getPreEcpm() { return preEcpm; }

    public int getReqBiddingType() { return reqBiddingType; }
}
