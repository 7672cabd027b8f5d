// Stand-in for the ad SDK's b (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class b extends com.kwad.sdk.core.FieldJsonModel {
    public String materialUrl;
    public int width;
    public int height;
    public boolean isImage;
    public boolean useCover;

    public b() { }

    public b(String materialUrl, int width, int height, boolean isImage, boolean useCover) { this.materialUrl = materialUrl; this.width = width; this.height = height; this.isImage = isImage; this.useCover = useCover; }
}
