package app.cache.prefetch;

import stats.ToastUtils;

/**
 * 开关配置信息
 */
public class SwitchStatus {

    public ToastUtils info;

    public SwitchStatus(ToastUtils info) {
        this.info = info;
    }

    public String getTitle() {
        return info.title;
    }

    public String getSubtitle() {
        return info.subtitle;
    }

    public String getDescription() {
        return info.description;
    }

    public String getTip() {
        return info.tip;
    }

    public String getLabel() {
        return info.label;
    }

    public String getMessage() {
        return info.message;
    }

    public String getAction() {
        return info.action;
    }

    public int getDuration() {
        return info.duration;
    }

    public String getContent() {
        return info.content;
    }

    public String getIconUrl() {
        return info.iconUrl;
    }

    public String getExtra() {
        return info.extra;
    }

    public int getFlags() {
        return info.flags;
    }

    public String getUrl() {
        return info.url;
    }

    public String getLink() {
        return info.link;
    }

    public String getImage() {
        return info.image;
    }

    public String getButton() {
        return info.button;
    }

    public int getCode() {
        return info.code;
    }

    public String getText() {
        return info.text;
    }

    public String getHint() {
        return info.hint;
    }

    public String getPath() {
        return info.path;
    }

    public String getEtag() {
        return info.etag;
    }

    public int getVersion() {
        return info.version;
    }

    public String getMimeType() {
        return info.mimeType;
    }

    public String getSummary() {
        return info.summary;
    }

    public String getEncoding() {
        return info.encoding;
    }

    public String getBody() {
        return info.body;
    }

    public String getReferer() {
        return info.referer;
    }

    public String getHeaderText() {
        return info.headerText;
    }

    public String getNote() {
        return info.note;
    }

    public String getExtraRaw() {
        return info.extraRaw;
    }

    public String getTag() {
        return info.tag;
    }

    public String getGroup() {
        return info.group;
    }

}
