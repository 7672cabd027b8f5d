package cn.jiguang.verifysdk.api;

/** Events of the login page (opened, closed, checkbox, privacy link, login button ...). */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
