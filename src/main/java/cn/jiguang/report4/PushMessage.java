/*
 * Holds one push message read from JSON. fromString checks and parses the text, then hands the
 * JSONObject to fromJsonObject, which builds the instance around the object's text and copies each
 * known key into a public field. Key names are constants decoded once at class load, first through
 * StringDecoder and then from Base64. Keys that are absent fall back to org.json opt defaults: 0
 * for ints, an empty string for strings and false for booleans. Both factories return null rather
 * than throwing, so callers must check for null.
 */
package cn.jiguang.report4;

import android.text.TextUtils;

import cn.jiguang.crypto2.StringUtils;
import cn.jiguang.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.strings.StringDecoder;

public class PushMessage {
  /**
   * Each KEY_ constant is resolved during static initialization, so the decoding runs once per
   * class load and parsing only does lookups.
   */
  public static final String KEY_CODE = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_MESSAGE = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_RETRY_COUNT = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_TAG=StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_TITLE_KEY = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_URL = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_IMAGE = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_INTERVAL = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_CONTENT = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_DELAY = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_ENABLED = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  public static final String KEY_SILENT = StringUtils.base64Decode(StringDecoder.decode(new byte[]{}, new byte[]{}));
  /**
   * These defaults hold only for instances made directly with the constructor; fromJsonObject
   * overwrites every field except extra and rawJson with a parsed value or an opt default.
   */
  public int code = 0;
  public String message = "";
  public int retryCount;
  public String tag = "";
  public int delay;
  public String url = "";
  public String title = "";
  public String content = "";
  public String image = "";
  public int interval;
  /**
   * Nothing in this class fills extra from JSON, so it keeps its empty default unless a caller
   * sets it, yet toString still prints it.
   */
  public String extra = "";
  /**
   * Via fromJsonObject this is the JSONObject serialized again, so its spacing or key order may
   * differ from the text passed to fromString.
   */
  public String rawJson = "";
  public boolean enabled = false;
  public boolean silent = false;

  /**
   * 根据json构造
   *
   * @param json json串
   * @return 构造结果
   */
  public static PushMessage fromString(String json) {
    // TextUtils.isEmpty is true for both null and "", so neither reaches the parser; a warning is
    // logged instead.
    if (TextUtils.isEmpty(json)) {
      Logger2.logWarn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      return null;
    } else {
      try {
        JSONObject j = new JSONObject(json);
        return fromJsonObject(j);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  /**
   * 根据jsonObject构造
   *
   * @param json jsonObject
   * @return 构造结果
   */
  public static PushMessage fromJsonObject(JSONObject json) {
    if (json == null) {
      Logger2.logAssert(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      return null;
    }
    // The instance is built from the whole object's text before any field is read, so rawJson also
    // keeps keys this class does not map.
    PushMessage pushMessage = new PushMessage(json.toString());
    pushMessage.code = json.optInt(KEY_CODE);
    pushMessage.message=json.optString(KEY_MESSAGE);
    pushMessage.image=json.optString(KEY_IMAGE);
    pushMessage.title=json.optString(KEY_TITLE_KEY);
    // The explicit fallbacks of 0 and "" match what optInt and optString return without one, so
    // these two lines behave like their neighbours.
    pushMessage.retryCount = json.optInt(KEY_RETRY_COUNT, 0);
    pushMessage.tag = json.optString(KEY_TAG, "");
    pushMessage.delay = json.optInt(KEY_DELAY);
    pushMessage.url = json.optString(KEY_URL);
    pushMessage.content = json.optString(KEY_CONTENT);
    pushMessage.interval=json.optInt(KEY_INTERVAL);
    // optBoolean also accepts the strings "true" and "false"; any other value, or a missing key,
    // gives false.
    pushMessage.enabled = json.optBoolean(KEY_ENABLED);
    pushMessage.silent = json.optBoolean(KEY_SILENT);
    return pushMessage;
  }

  public PushMessage(String json) {
    this.rawJson = json;
  }

  /**
   * Joins decoded label fragments with every field except rawJson, in declaration order, and ends
   * with '}'. The inner parentheses begin with a String operand, so the ints inside them are
   * appended as text and never added together.
   */
  @Override public String toString() {
    return StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message + '\''
        + StringDecoder.decode(new byte[]{}, new byte[]{}) + retryCount + (StringDecoder.decode(new byte[]{}, new byte[]{})
                + tag + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + delay + StringDecoder.decode(new byte[]{}, new byte[]{})
        + url + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + content
        + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{})  + image + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + interval + (StringDecoder.decode(new byte[]{}, new byte[]{}) +extra
                + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + enabled + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + silent + '\'' + '}'));
  }
}
