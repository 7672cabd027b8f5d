package app.sdk.account.core.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.store.AccountStore;

/** The signed-in account as the account server returned it: tokens, user id, session and profile. */
public class MessageRecord {
    public String accessToken;
    public String refreshToken;
    public String userId;
    public String url;
    public String sessionId;
    public String nickname;
    public String supaNo;
    public String name;
    public long expireTime;
    public String cookie;
    public int type;
    public int source;
    public int version;
    public String appKey;
    public String tag;
    public String label;

    /** The session has an expiry time and it has passed. */
    public boolean isExpired() {
        return expireTime > 0 && expireTime < System.currentTimeMillis();
    }

    /** Makes {@code record} the current account of the app. */
    public void handle(Context context, MessageRecord record) {
        AccountStore.save(context, record);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("accessToken", accessToken);
        json.put("refreshToken", refreshToken);
        json.put("userId", userId);
        json.put("url", url);
        json.put("sessionId", sessionId);
        json.put("nickname", nickname);
        json.put("supaNo", supaNo);
        json.put("name", name);
        json.put("expireTime", expireTime);
        json.put("cookie", cookie);
        json.put("type", type);
        json.put("source", source);
        json.put("version", version);
        json.put("appKey", appKey);
        json.put("tag", tag);
        json.put("label", label);
        return json;
    }

    public static MessageRecord fromJson(JSONObject json) {
        MessageRecord record = new MessageRecord();
        record.accessToken = json.optString("accessToken", null);
        record.refreshToken = json.optString("refreshToken", null);
        record.userId = json.optString("userId", null);
        record.url = json.optString("url", null);
        record.sessionId = json.optString("sessionId", null);
        record.nickname = json.optString("nickname", null);
        record.supaNo = json.optString("supaNo", null);
        record.name = json.optString("name", null);
        record.expireTime = json.optLong("expireTime");
        record.cookie = json.optString("cookie", null);
        record.type = json.optInt("type");
        record.source = json.optInt("source");
        record.version = json.optInt("version");
        record.appKey = json.optString("appKey", null);
        record.tag = json.optString("tag", null);
        record.label = json.optString("label", null);
        return record;
    }
}
