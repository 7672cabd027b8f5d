package cn.jiguang.verifysdk.core.carrier;

/** Whether the carrier channels may be used directly (the engine turns this off while it runs). */
public class CarrierConfig {
    public static volatile boolean enabled = true;
}
