// Stand-in for the ad SDK's data model c (outside code, not shipped in this tree):
// the fields its JSON parser reads and writes; parseJson/toJson go through that parser (models
// without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.ranger.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class c extends com.kwad.sdk.core.FieldJsonModel {
}
