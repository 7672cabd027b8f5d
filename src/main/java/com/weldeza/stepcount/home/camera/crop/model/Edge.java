package com.weldeza.stepcount.home.camera.crop.model;

/** Which edge of the crop rectangle a touch is on. */
public enum Edge {
    NONE, LEFT, TOP, RIGHT, BOTTOM
}
