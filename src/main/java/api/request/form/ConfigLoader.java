/*
 * Builds a RecordExtra from one nested object in the inherited json field. It returns null when
 * json is absent or when that key is missing, because getJSONObject throws and the exception is
 * caught.
 */
package api.request.form;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.account.core.data.RecordExtra;
import app.account.net.request.BaseApiRequest;
import app.util.codec.ByteStringDecoder;

public class ConfigLoader extends BaseApiRequest<RecordExtra> {

    public ConfigLoader(Context context) {
        super(context);
    }

    /**
     * The url argument is not read; only the json field set by the base class is parsed.
     */
    @Override    public RecordExtra parse(String url) {
        JSONObject jsonObj = json;
        if(jsonObj == null) {
            return null;
        }

        try {
            JSONObject result = jsonObj.getJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0]));
            return RecordExtra.from(result);
        }
        catch(JSONException exc) {
            return null;
        }
    }
}
