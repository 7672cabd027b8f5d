package cn.jiguang.action2;

/** The core's build settings, as some parts name them. */
public class BuildInfo {
    public static final AppConfig AppConfig = cn.jiguang.action2.AppConfig.config;
}
