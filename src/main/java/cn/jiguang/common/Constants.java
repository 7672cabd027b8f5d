package cn.jiguang.common;

/** Names shared by the core's parts. */
public class Constants {
    /** Appended to the package name: the permission that guards the core's broadcasts. */
    public static final String PERMISSION_SUFFIX = ".permission.JPUSH_MESSAGE";
}
