package app.auth.sdk;

import com.alipay.sdk.m.j.c;

/** The answer of the H5 pay window: its result text (status, memo, result) and whether it succeeded. */
public final class RequestParams {
    private static String message;
    private static boolean result;

    private RequestParams() {
    }

    public static synchronized void setMessage(String text) {
        message = text;
    }

    /** The stored answer, or the user-cancelled one when the page gave none. */
    public static synchronized String getMessage() {
        if (message == null) {
            c cancelled = c.b(c.f.b());
            return setPayload(cancelled.b(), cancelled.a(), "");
        }
        return message;
    }

    public static synchronized void setResult(boolean success) {
        result = success;
    }

    public static synchronized boolean getResult() {
        return result;
    }

    public static String setPayload(int status, String memo, String resultText) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + resultText + "}";
    }

    /** Forgets the last answer (a new window starts). */
    public static synchronized void reset() {
        message = null;
        result = false;
    }
}
