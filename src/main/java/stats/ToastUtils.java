package stats;

import org.json.JSONObject;

/** One remote switch with the texts and links the app shows for it. */
public class ToastUtils {
    public String key;
    public String title;
    public String subtitle;
    public String description;
    public String tip;
    public String label;
    public String message;
    public String action;
    public int duration;
    public String content;
    public String iconUrl;
    public String extra;
    public int flags;
    public String url;
    public String link;
    public String image;
    public String button;
    public int code;
    public String text;
    public String hint;
    public String path;
    public String etag;
    public int version;
    public String mimeType;
    public String summary;
    public String encoding;
    public String body;
    public String referer;
    public String headerText;
    public String note;
    public String extraRaw;
    public String tag;
    public String group;

    public static ToastUtils fromJson(JSONObject o) {
        ToastUtils t = new ToastUtils();
        t.key = o.optString("key", null);
        t.title = o.optString("title", null);
        t.subtitle = o.optString("subtitle", null);
        t.description = o.optString("description", null);
        t.tip = o.optString("tip", null);
        t.label = o.optString("label", null);
        t.message = o.optString("message", null);
        t.action = o.optString("action", null);
        t.duration = o.optInt("duration");
        t.content = o.optString("content", null);
        t.iconUrl = o.optString("iconUrl", null);
        t.extra = o.optString("extra", null);
        t.flags = o.optInt("flags");
        t.url = o.optString("url", null);
        t.link = o.optString("link", null);
        t.image = o.optString("image", null);
        t.button = o.optString("button", null);
        t.code = o.optInt("code");
        t.text = o.optString("text", null);
        t.hint = o.optString("hint", null);
        t.path = o.optString("path", null);
        t.etag = o.optString("etag", null);
        t.version = o.optInt("version");
        t.mimeType = o.optString("mimeType", null);
        t.summary = o.optString("summary", null);
        t.encoding = o.optString("encoding", null);
        t.body = o.optString("body", null);
        t.referer = o.optString("referer", null);
        t.headerText = o.optString("headerText", null);
        t.note = o.optString("note", null);
        t.extraRaw = o.optString("extraRaw", null);
        t.tag = o.optString("tag", null);
        t.group = o.optString("group", null);
        return t;
    }
}
