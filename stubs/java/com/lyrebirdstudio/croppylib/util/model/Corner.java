// Stand-in for the Croppy library's (JitPack only) com.lyrebirdstudio.croppylib.util.model.Corner:
// which corner of the crop rectangle a touch is on.
package com.lyrebirdstudio.croppylib.util.model;

public enum Corner {
    NONE, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT
}
