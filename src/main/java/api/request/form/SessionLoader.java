/*
 * Returns the stored account record instead of parsing the response, and overwrites its cookie
 * with a value from the shared AppConfig params when both exist.
 */
package api.request.form;

import android.content.Context;

import java.util.Map;

import app.sdk.account.core.data.MessageRecord;
import app.login.store.AccountStore;
import app.account.net.request.BaseApiRequest;
import app.util.codec.ByteStringDecoder;

public class SessionLoader extends BaseApiRequest<MessageRecord> {

    public SessionLoader(Context context) {
        super(context);
    }

    @Override    public MessageRecord parse(String url) {
        MessageRecord record = AccountStore.get(this.context);
        Map<String, String> params = AppConfig.getInstance().getParams();
        // When params or the record is missing, the record is returned unchanged, or null when
        // nothing is stored.
        if(params != null && record != null) {
            record.cookie = params.get(ByteStringDecoder.decode(new byte[0], new byte[0]));
        }

        return record;
    }
}
