package cn.jiguang.verifysdk.core;

/** Told when the screen orientation changes while the login page may be open. */
public interface PageListener {
    void onOrientationChanged(int orientation);
}
