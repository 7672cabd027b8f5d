// Stand-in for the ad SDK's AdStyleInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AdStyleInfo implements JsonModel {
    public AdStyleInfo.PlayDetailInfo playDetailInfo;
    public AdStyleInfo.PlayEndInfo playEndInfo;
    public AdStyleInfo.FeedAdInfo feedAdInfo;
    public AdStyleInfo.AdBrowseInfo adBrowseInfo;
    public AdStyleInfo.ExtraDisplayInfo extraDisplayInfo;
    public String playableExtraData;
    public boolean slideClick;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdStyleInfoJsonHelper();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class AdBrowseInfo implements JsonModel {
        public int enableAdBrowse;
        public int adBrowseDuration;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdBrowseInfoConverter();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class ExposeTagInfo implements JsonModel {
        public String text;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ExposeTagInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class ExtraDisplayInfo implements JsonModel {
        public java.util.List<AdStyleInfo.ExposeTagInfo> exposeTagInfoList;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ExtraDisplayInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class FeedAdInfo implements JsonModel {
        public String templateConfig;
        public double heightRatio;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.FeedAdInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class PlayDetailInfo implements JsonModel {
        public int type;
        public AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo;
        public AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo;
        public AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo;
        public AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo;
        public AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo;
        public AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PlayDetailInfoConverter();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }

        public static class ActionBarInfo implements JsonModel {
            public long translateBtnShowTime;
            public long lightBtnShowTime;
            public long cardShowTime;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ActionBarInfoConverter();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class DetailCommonInfo implements JsonModel {
            public int middleEndcardShowTime;
            public int rewardFullClickSwitch;
            public int rewardInteractionType;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.DetailCommonInfoJsonParser();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class DetailTopToolBarInfo implements JsonModel {
            public long callButtonShowTime;
            public String callButtonDescription;
            public String rewardIconUrl;
            public String rewardCallDescription;
            public int style;
            public long maxTimeOut;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.DetailTopToolBarInfoJsonParser();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class DetailWebCardInfo implements JsonModel {
            public int style;
            public long maxTimeOut;
            public long typeLandscape;
            public long typePortrait;
            public String cardUrl;
            public String cardData;
            public long cardShowTime;
            public int cardType;
            private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.ck();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class DrawAdInfo implements JsonModel {
            public boolean forcedWatch;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.DrawAdInfoParser();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class PatchAdInfo implements JsonModel {
            public String weakStyleIcon;
            public String weakStyleTitle;
            public String weakStyleDownloadingTitle;
            public String weakStyleAdMark;
            public long weakStyleAppearTime;
            public boolean weakStyleEnableClose;
            public int typePortrait;
            public String strongStyleCardUrl;
            public long strongStyleAppearTime;
            public String strongStyleTitle;
            public String strongStyleSubTitle;
            public String strongStyleAdMark;
            public boolean strongStyleEnableClose;
            public long weakStyleShowTime;
            public long strongStyleShowTime;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PatchAdInfoJsonParser();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class PatchEcInfo implements JsonModel {
            public String strongStyleItemId;
            public String strongStylePicUrl;
            public String strongStyleItemUrl;
            public String strongStyleItemPrice;
            public String strongStylePriceAfterComm;
            public String strongStyleUserCommAmountBuying;
            public String strongStyleUserCommAmountSharing;
            public String nebulaKwaiLink;
            public String linkCode;
            public int platformTypeCode;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PatchEcInfoConverter();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class WidgetAdInfo implements JsonModel {
            public String widgetAdIcon;
            public String downloadStartLabel;
            public String downloadOngoingLabel;
            public String downloadResumeLabel;
            public String installAppLabel;
            public String openAppLabel;
            public int type;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.WidgetAdInfoConverter();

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

    public static class PlayEndInfo implements JsonModel {
        public int type;
        public int showLandingPage3;
        public AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo;
        public AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PlayEndInfoConverter();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }

        public static class AdWebCardInfo implements JsonModel {
            public long typeLandscape;
            public long typePortrait;
            public String cardUrl;
            public String cardData;
            public int cardShowPlayCount;
            public long cardShowTime;
            public long cardDelayTime;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdWebCardInfoJsonConverter();

            @Override
            public void parseJson(JSONObject json) {
                PARSER.parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return PARSER.toJson(this, new JSONObject());
            }
        }

        public static class EndTopToolBarInfo implements JsonModel {
            public String callButtonDescription;
            public String rewardIconUrl;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.EndTopToolBarInfoParser();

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
}
