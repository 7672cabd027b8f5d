package app.net.util;

import app.sdk.account.core.data.MessageRecord;

/** The parts of the signed-in account that the auth page URL is signed with. */
public final class StringDecoder {

    public static String getId(MessageRecord record) {
        return record.userId;
    }

    public static String getKey(MessageRecord record) {
        return record.appKey;
    }

    public static String getData(MessageRecord record) {
        return record.accessToken;
    }
}
