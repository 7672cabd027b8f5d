package app.net.util;

import android.text.TextUtils;

import app.sdk.account.core.data.MessageRecord;

/** The credentials of an account record that requests are signed with. */
public final class ConfigStrings {
    private ConfigStrings() {
    }

    public static String getToken(MessageRecord record) {
        return record == null ? null : record.accessToken;
    }

    public static String getAppKey(MessageRecord record) {
        return record == null ? null : record.appKey;
    }

    public static String getSecret(MessageRecord record) {
        return record == null ? null : record.label;
    }

    /** A record is usable when it holds an access token and a user id. */
    public static boolean isValid(MessageRecord record) {
        return record != null && !TextUtils.isEmpty(record.accessToken) && !TextUtils.isEmpty(record.userId);
    }
}
