package cn.jiguang.crash2;

import cn.jiguang.ids.ReportInfo;

/** The app session crash reports belong to: {@link #refresh} starts a new one at app start. */
public class ReportManager {
    private volatile ReportInfo current;

    public synchronized void refresh() {
        current = new ReportInfo("", "", "");
    }

    public synchronized ReportInfo getReportInfo() {
        if (current == null) {
            refresh();
        }
        return current;
    }
}
