/*
 * Holds one event of a verification flow: its type, a numeric code, the operator, and optional
 * token, result, detail and identity strings. Callers set values through one of the fill or apply
 * methods. Each of these overwrites type, either with a value the caller passes or with a fixed
 * decoded constant. The apply methods also return whether the values count as a success.
 * ReportSession turns each item into JSON with toJson, asks the last item whether to retry, and
 * joins the describe strings of all items.
 */
package cn.jiguang.verifysdk.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ReportItem {
    public String type;
    /**
     * -1 stays until a fill or apply method sets the code; 0 is the success code tested by
     * applyAndCheck and applyVerifyResult.
     */
    public int code = -1;
    public String operator;
    public String result;
    public String token;
    public String errorDetail;
    public String extra;
    public String traceId;
    public String ident;
    public String carrier;
    /**
     * In this class only toString reads it; nothing here assigns it.
     */
    public long durationMs;

    public ReportItem(String type) {
        super();
        this.type = type;
    }

    /**
     * Puts type, code and operator between decoded separators; ReportSession.describeAll joins
     * these strings for all of its items.
     */
    public String describe() {
        return ByteStringDecoder.decode(new byte[] {}, new byte[] {})
               + type + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
               + code  + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
               + operator  +  ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                ;
    }

    /**
     * index is the loop position passed by ReportSession.toJson, so null slots that are skipped
     * still use up a number and leave gaps.
     */
    public JSONObject toJson(int index) {
        JSONObject object = new JSONObject();
        try {
            // Android's JSONObject.put with a null value removes the key, so unset fields such as
            // traceId or operator are simply left out.
            object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                , traceId);

            object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                , index);

            object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                , type);
            object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                     , code);
            object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                      , operator);
            object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                      , result);
            // extra, and errorDetail unless the code is 103000, are written only for the one type
            // that equals this decoded constant. For example, code 103119 of that type writes
            // both.
            if (ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                .equals(type)) {
                object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                          , extra);
                if (code != 103000) {
                    object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                              , errorDetail);
                }
            }
            // This check does not depend on type: a null or empty errorDetail is left out at this
            // step.
            if (!TextUtils.isEmpty(errorDetail)) {
                object.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                          , errorDetail);
            }
        } catch (JSONException e) {
            // The exception is printed and the partly filled object is still returned.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Type becomes a fixed decoded constant. errorDetail, ident and carrier keep their earlier
     * values.
     */
    public void fillResult(int code, String token, String result, String operator, String extra) {
        this.type = ByteStringDecoder
        .decode(new byte[] {}, new byte[] {});
        this.code = code;
        this.token = token;
        this.result = result;
        this.operator = operator;
        this.extra = extra;
    }


    /**
     * Like fillResult, but errorDetail is also set here.
     */
    public void fillResultWithExtra(int code, String token, String result, String operator,
                                   String errorDetail, String extra) {
      this.type = ByteStringDecoder
      .decode(new byte[] {}, new byte[] {});
        this.code = code;
        this.token = token;
        this.result = result;
        this.operator = operator;
        this.errorDetail = errorDetail;
        this.extra = extra;
    }


    /**
     * result is copied from type, so toJson writes the same text for both keys.
     */
    public void fillFromType(String type, int code, String operator, String extra) {
        this.type = type;
        this.result = type;
        this.code = code;
        this.operator = operator;
        this.extra = extra;
    }

    /**
     * Sets only these five fields; result, extra and ident keep whatever was there.
     */
    public void fillWithGroup(String type, int code, String operator, String token, String errorDetail) {
        this.type = type;
        this.code = code;
        this.operator = operator;
        this.token = token;
        this.errorDetail = errorDetail;
    }

    public void fillWithIdent(String type, int code, String operator, String token, String ident, String errorDetail) {
        this.type = type;
        this.code = code;
        this.operator = operator;
        this.token = token;
        this.ident = ident;
        this.errorDetail = errorDetail;
    }

    /**
     * Writes the same five fields as fillWithGroup.
     */
    public void fillWithState(String type, int code, String operator, String token, String errorDetail) {
        this.type = type;
        this.code = code;
        this.operator = operator;
        this.token = token;
        this.errorDetail = errorDetail;
    }

    public void fillWithStateExtra(String type, int code, String operator, String token, String ident,
                                   String errorDetail) {
        this.type = type;
        this.code = code;
        this.operator = operator;
        this.token = token;
        this.ident = ident;
        this.errorDetail = errorDetail;
    }

    /**
     * Stores every argument. A null or empty result falls back to type before the test. Success
     * needs code 0, a result equal to the decoded constant, and a non-empty token. For example,
     * code 0 with token "abc" and an empty result passes only if type itself equals that constant.
     */
    public boolean applyAndCheck(String type, int code, String operator, String token, String ident,
                                 String result, String carrier) {
        this.type = type;
        this.code = code;
        this.operator = operator;
        this.token = token;
        this.ident = ident;
        this.result = result;
        this.carrier = carrier;
        if (TextUtils.isEmpty(result)) {
            this.result = type;
        }
        return code == 0 && ByteStringDecoder
        .decode(new byte[] {}, new byte[] {})
        .equals(result)
                && !TextUtils.isEmpty(token); // token不能为空
    }

    /**
     * Here success means code 103000, not 0. token and result are not changed.
     */
    public boolean applyAuthResult(int code, String operator, String ident) {
      this.type = ByteStringDecoder
      .decode(new byte[] {}, new byte[] {});
        this.code = code;
        this.operator = operator;
        this.ident = ident;
        return code == 103000;
    }

    /**
     * Same success test as applyAndCheck, but with no fallback to type, so a null result fails
     * because equals(null) is false.
     */
    public boolean applyVerifyResult(int code, String token, String operator, String result) {
        this.type = ByteStringDecoder
        .decode(new byte[] {}, new byte[] {});
        this.code = code;
        this.operator = operator;
        this.result = result;
        this.token = token;
        return code == 0 && ByteStringDecoder
        .decode(new byte[] {}, new byte[] {})
        .equals(result)
                && !TextUtils.isEmpty(token); // token不能为空
    }

    /**
     * Sets the same fields as fillWithGroup; the detail argument becomes errorDetail.
     */
    public void fillRetry(String type, int code, String operator, String token,
                          String detail) {
        this.type = type;
        this.code = code;
        this.operator = operator;
        this.token = token;
        this.errorDetail = detail;
    }

  /**
   * A null or empty type never retries. Each of the three decoded type constants has its own
   * retryable codes, and 2006 is retryable in each branch. Any other type returns false. For
   * example, code 103101 is retryable under the first type but not under the second.
   */
  public boolean isRetryable(){
    boolean bFlag = false;
    if (TextUtils.isEmpty(type)) return false;
    if (type.equals(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
          bFlag = code == 103119
                  || code == 103101
                  || code == 2006;
    } else if (type.equals(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
          bFlag = code == 1 || code == 2006;
    } else if (type.equals(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
          bFlag = code == -20005 || code == 2006;
    }
    return bFlag;
  }

    @Override
    public String toString() {
        // Prints every field, token included, with single quotes around the string values.
        return ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + type
               + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + code +  ByteStringDecoder.decode(new byte[] {}, new byte[] {})
               + operator  + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                + token + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                + result + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                + errorDetail + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                + extra + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                + ident + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                + carrier + '\'' + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                + durationMs + '}';
    }
}
