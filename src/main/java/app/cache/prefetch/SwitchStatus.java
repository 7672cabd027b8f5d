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

}
