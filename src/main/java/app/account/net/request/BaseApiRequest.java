/*
 * Base for account API requests that read a JSON envelope. The public parse(boolean, String)
 * checks the body and stores the parsed object, status code and message in public fields. On an
 * error code it notifies the AccountSdk strings hook and throws NetException. Otherwise it hands
 * the raw text to the subclass's parse(String).
 */
package app.account.net.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.net.NetException;

import app.account.net.request.callback.ResponseParser;
import app.auth.session.AccountSdk;
import app.util.codec.ByteStringDecoder;

public abstract class BaseApiRequest<T> implements ResponseParser<T> {
  public Context context;
  public JSONObject json;
  public int code;
  public String message;

  public BaseApiRequest(Context context) {
    // Only the application context is kept, so the request never holds on to an Activity passed
    // in.
    this.context = context.getApplicationContext();
  }

  @Override public T parse(boolean fromCacheServer, String json) throws NetException {
    // A null or empty body fails with -4115 before any JSON parsing is tried.
    if (json == null || json.isEmpty()) {
      throw new NetException(-4115, ByteStringDecoder.drmDecode(new byte[] {}, new byte[] {}));
    }
    try {
      this.json = new JSONObject(json);
      // A response without the code field gets -4112, which the check below lets through as
      // success.
      code = this.json.optInt(ByteStringDecoder.drmDecode(new byte[] {}, new byte[] {}), -4112);
      message = this.json.optString(ByteStringDecoder.drmDecode(new byte[] {}, new byte[] {}));
      // 0 and the -4112 default (no code field) are treated as success
      if (code == 0 || code == -4112) {
      } else {
        if (AccountSdk.getStrings() != null) {
          // The error hook runs before the throw, so it sees the server's code and message even
          // though the caller only gets the NetException.
          AccountSdk.getStrings().onApiError(context, code, message);
        }
        throw new NetException(code, message);
      }
    } catch (JSONException e) {
      // Malformed JSON is reported with the same -4115 code as an empty body, but with an empty
      // message.
      throw new NetException(-4115, "");
    }
    // The String parameter shadows the field, so the subclass gets the original text, and json,
    // code and message are already filled in.
    return parse(json);
  }

  public abstract T parse(String json) throws NetException;
}
