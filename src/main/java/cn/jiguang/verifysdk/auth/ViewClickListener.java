package cn.jiguang.verifysdk.auth;

/** Receives clicks on the custom views of the login page. */
public interface ViewClickListener {
    void onViewClick(ViewClickEvent event);
}
