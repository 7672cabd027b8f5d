package cn.jiguang.config4;

import android.net.wifi.ScanResult;

import java.util.List;

/** Receives the Wi-Fi networks of a scan that differs enough from the last recorded one. */
public interface LocationRecorder {
    void record(List<ScanResult> results);
}
