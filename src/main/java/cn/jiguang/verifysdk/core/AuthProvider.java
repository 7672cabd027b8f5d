package cn.jiguang.verifysdk.core;

import cn.jiguang.verifysdk.PhoneAuthProvider;
import cn.jiguang.verifysdk.api.RequestCallback;

/**
 * A login channel as the engine drives it: pre-fetching the number and the steps of the login
 * page. A channel implements the steps it takes part in; the others do nothing.
 */
public interface AuthProvider {
    default void prefetch(boolean checkSimCard, RequestCallback<String> callback) {
    }

    default void onStart() {
    }

    default void onCodeChanged(int code) {
    }

    default void onFinish() {
    }

    default void release() {
    }

    default void reset() {
    }

    default void cancelLogin() {
    }

    default void clearCallback() {
    }

    default void deliverResult(boolean success, RequestCallback<String> result) {
    }

    default void setCallback(PhoneAuthProvider callback) {
    }

    /** The user confirmed on the login page; the token is asked for with this callback. */
    default void requestToken(boolean confirmed, RequestCallback<String> callback) {
    }

    /** The login page is shown. */
    default void onShown() {
    }

    /** The user pressed login again on the page. */
    default void onConfirm() {
    }

    /** The login ended with this code (6002: the user closed the page). */
    default void notifyError(int code) {
    }

    /** The login page was closed. */
    default void close() {
    }
}
