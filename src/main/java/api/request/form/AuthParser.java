/*
 * Turns a login response into a MessageRecord. parseResponse reads a nested JSON object for
 * tokens, ids and flags, merges values from the shared AppConfig params, and stores a flag in
 * AppConfig. parse runs parseResponse first, then validates the record, applies the app id and
 * secret, and picks a broadcast from the flag that parseResponse just stored, so the order of
 * these steps matters.
 */
package api.request.form;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;
import org.n.account.net.NetException;

import app.cache.store3.BroadcastSender;
import app.sdk.account.core.data.MessageRecord;
import app.net.util.ConfigStrings;
import app.login.store.AccountStore;
import app.account.net.request.BaseApiRequest;
import app.util.codec.ByteStringDecoder;

public class AuthParser extends BaseApiRequest<MessageRecord> {

    /**
     * Chooses which optional fields parseResponse reads: types 3 and 14 read an app id, and type
     * 14 takes a different branch. It is also copied into the record's type.
     */
    public int authType;

    public AuthParser(Context context, int authType) {
        super(context);
        this.authType = authType;
    }

    /**
     * Any exception thrown inside, such as a missing required key or a non-numeric string, makes
     * this return null rather than a partly filled record.
     */
    public final MessageRecord parseResponse(final Context context, JSONObject result, final Map<String, String> params, final int authType) {
        boolean messageIsSelf;
        try {
            MessageRecord msgRecord = new MessageRecord();
            // The fields sit one level down inside a wrapper object, and getJSONObject throws when
            // that object is missing, which gives a null result.
            result = result.getJSONObject(ByteStringDecoder.decode(new byte[]{(byte) -127, (byte) 48, (byte) -111, (byte) 48}, new byte[0]));
            // getString makes the token required, while optString yields an empty string for
            // missing fields.
            String token = result.getString(ByteStringDecoder.decode(new byte[0], new byte[0]));
            String refreshToken = result.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
            String appId = null;
            if(authType == 3 || authType == 14) {
                appId = result.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            String userId = result.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
            result.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
            if(authType != 14) {
                result.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
            }
            else {
                TextUtils.isEmpty(result.optString(ByteStringDecoder.decode(new byte[0], new byte[0])));
            }

            // The has check gives null for a missing key, not the empty string that optString
            // would give.
            String msgId = result.has(ByteStringDecoder.decode(new byte[0], new byte[0])) ? result.getString(ByteStringDecoder.decode(new byte[0], new byte[0])) : null;
            String sign = result.has(ByteStringDecoder.decode(new byte[0], new byte[0])) ? result.getString(ByteStringDecoder.decode(new byte[0], new byte[0])) : null;
            if(result.has(ByteStringDecoder.decode(new byte[0], new byte[0]))) {
                // The parsed number is not kept; a non-numeric value throws NumberFormatException
                // and the method returns null.
                Integer.parseInt(result.getString(ByteStringDecoder.decode(new byte[0], new byte[0])));
            }

            msgRecord.accessToken = token;
            msgRecord.refreshToken = refreshToken;
            msgRecord.userId = userId;
            msgRecord.url = msgId;
            msgRecord.sessionId = sign;
            if(params != null) {
                msgRecord.nickname = params.get(ByteStringDecoder.decode(new byte[0], new byte[0]));
                if(params.get(ByteStringDecoder.decode(new byte[0], new byte[0])) != null) {
                    // Read only when the param is present; a non-numeric value throws and makes
                    // the whole parse return null.
                    msgRecord.expireTime = Long.parseLong(params.get(ByteStringDecoder.decode(new byte[0], new byte[0])));
                }

                msgRecord.cookie = params.get(ByteStringDecoder.decode(new byte[0], new byte[0]));
            }

            msgRecord.type = authType;
            msgRecord.source = 4;
            msgRecord.version = 1;
            msgRecord.appKey = appId;
            messageIsSelf = true;
            // The flag is true only when the field equals 1. A missing field gives the default 0
            // and a value of 2 also gives false.
            if(result.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), 0) != 1) {
                messageIsSelf = false;
            }

            // Stored in the shared AppConfig so that parse, which runs right after this, can read
            // it.
            AppConfig.getInstance().setFlag(messageIsSelf);
            return msgRecord;
        }
        catch(Exception exc) {
            return null;
        }
    }

    /**
     * Ignores the response argument and parses the inherited json field. A failed validity check
     * throws NetException with code -4115.
     */
    @Override    public MessageRecord parse(String response) throws NetException {
        JSONObject result = json;
        AppConfig appConfig = AppConfig.getInstance();
        MessageRecord msgRecord = this.parseResponse(this.context, result, appConfig.getParams(), this.authType);
        String appId = appConfig.getAppId();
        String appSec = appConfig.getSecret();
        if(!ConfigStrings.isValid(msgRecord)) {
            throw new NetException(-4115, ByteStringDecoder.decode(new byte[0], new byte[0]));
        }

        // The configured app id replaces the tag only when it is non-empty.
        if(!TextUtils.isEmpty(appId)) {
            msgRecord.tag = appId;
        }

        // Fall back to the label of the stored account
        if(appSec == null) {
            MessageRecord msgRecord2 = AccountStore.get(this.context);
            if(msgRecord2 != null) {
                String accessToken = msgRecord2.label;
                if(accessToken != null) {
                    appSec = accessToken;
                }
            }
        }

        // The label can still be null when no secret is configured and the stored account has no
        // label.
        msgRecord.label = appSec;
        // Sends one of two broadcasts, chosen by the flag that parseResponse stored moments
        // earlier.
        if(appConfig.isFlag()) {
            BroadcastSender.send(this.context, ByteStringDecoder.decode(new byte[0], new byte[0]));
        }
        else {
            BroadcastSender.send(this.context, ByteStringDecoder.decode(new byte[0], new byte[0]));
        }

        return msgRecord;
    }
}
