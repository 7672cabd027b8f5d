package app.logging.sdk.file.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public final class CrashReport {
    public String appName;
    public String appVersion;
    public String deviceModel;
    public String osVersion;
    public String stackTrace;
    public String threadDump;
    public String logTail;

    public CrashReport(String appName, String appVersion, String deviceModel, String osVersion, String stackTrace, String threadDump, String logTail) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.deviceModel= deviceModel;
        this.osVersion = osVersion;
        this.stackTrace = stackTrace;
        this.threadDump = threadDump;
        this.logTail = logTail;
    }

    /**
     * 后三个字段最多保留前20个字符
     */
    @Override
    public final String toString() {
        SimpleDateFormat sdf = new SimpleDateFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuffer crashReport = new StringBuffer();
        crashReport.append(sdf.format(Calendar.getInstance().getTime())).append(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(appName).toString())
                .append(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(appVersion).toString())
                .append(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(deviceModel).toString())
                .append(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(osVersion).toString())
                .append(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(StringUtils.isEmpty(stackTrace) ? stackTrace : stackTrace.length()>20?stackTrace.substring(0, 20):stackTrace).toString())
                .append(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(StringUtils.isEmpty(threadDump) ? threadDump : threadDump.length()>20?threadDump.substring(0, 20):threadDump).toString())
                .append(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(StringUtils.isEmpty(logTail) ? logTail : logTail.length()>20?logTail.substring(0, 20):logTail).toString());
        return crashReport.toString();
    }
}
