// Stand-in for the GroMore mediation SDK's GMConfigUserInfoForSegment: the user segment (channel).
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    private String channel;

    public void setChannel(String channel) { this.channel = channel; }

    public String getChannel() { return channel; }
}
