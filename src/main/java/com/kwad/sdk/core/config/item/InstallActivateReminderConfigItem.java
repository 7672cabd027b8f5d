package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.json.parser.InstallActivateReminderConfigJson;

import org.json.JSONObject;

/** The reminder for installed-but-not-opened apps: how often and how long it shows. */
public class InstallActivateReminderConfigItem extends BaseConfigItem<InstallActivateReminderConfigItem.InstallActivateReminderConfig> {
    public InstallActivateReminderConfigItem() {
        super("", new InstallActivateReminderConfig());
    }

    @Override
    protected InstallActivateReminderConfig read(JSONObject config) {
        InstallActivateReminderConfig value = new InstallActivateReminderConfig();
        value.parseJson(config.optJSONObject(getKey()));
        return value;
    }

    public static class InstallActivateReminderConfig implements JsonModel {
        private static final JsonParser PARSER = new InstallActivateReminderConfigJson();
        public int noticeTotalCount;
        public int perAppNoticeCount;
        public int noticeAppearTime;
        public int noticeContinueTime;

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }
}
