package com.ss.android.socialbase.appdownloader;

import lib.app.util.codec.StringDecoder;

public class ResourceIds {
    public static int getIdLl() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdTb() {
        return ResourceIdResolver.findIdInPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdLp() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdV() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdO() {
        return ResourceIdResolver.findIdWithPackageName(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdG() {
        return ResourceIdResolver.findIdWithPackageName(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdZ() {
        return ResourceIdResolver.findIdInPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdIi() {
        return ResourceIdResolver.findIdInPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdXu() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdI() {
        return ResourceIdResolver.findIdForPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdCu() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdDe() {
        return ResourceIdResolver.findIdInAppContext(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdRb() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdWb() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdT() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdQ() {
        return ResourceIdResolver.findIdByName(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdBn() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdIl() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }
    public static int getIdGe() {
        return ResourceIdResolver.findIdInAppContext(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdDr() {
        return ResourceIdResolver.findIdInAppPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdYk() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIdX() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }
}
