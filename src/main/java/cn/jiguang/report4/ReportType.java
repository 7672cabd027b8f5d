/*
 * Lists report kinds as shared code and name pairs. There are five events in the 1000 range and
 * five commands in the 2000 range, each built once at class load with a decoded name. UploadStats
 * copies code and name into its own fields and compares those fields, not the ReportType object.
 */
package cn.jiguang.report4;

import app.util.codec.strings.StringDecoder;

public class ReportType {

    public static final ReportType EVENT_1000 = new ReportType(1000, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType EVENT_1001 = new ReportType(1001, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType EVENT_1002 = new ReportType(1002, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType EVENT_1003 = new ReportType(1003, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType EVENT_1004 = new ReportType(1004, StringDecoder.decode(new byte[]{}, new byte[]{}));


    public static final ReportType COMMAND_2000 = new ReportType(2000, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType COMMAND_2001 = new ReportType(2001, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType COMMAND_2002 = new ReportType(2002, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType COMMAND_2003 = new ReportType(2003, StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ReportType COMMAND_2004 = new ReportType(2004, StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * This is the same object as EVENT_1002, not a separate type, so it carries code 1002 and that
     * constant's name and cannot be told apart from it.
     */
    public static final ReportType FILE_DECRYPT = EVENT_1002;

    /**
     * The static instances are shared, so a write to code or name on one of them is seen
     * everywhere that constant is used.
     */
    public int code;
    public String name;

    public ReportType(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
