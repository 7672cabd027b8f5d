/*
 * Gives named accessors for resource ids, each pairing a resource name, and in some cases a
 * package name, produced by StringDecoder with one of the ResourceIdResolver lookups. Nothing is
 * cached, so every call repeats the getIdentifier lookup, and any getter returns 0 when its
 * resource cannot be found.
 */
package com.ss.android.socialbase.appdownloader;

import lib.app.util.codec.StringDecoder;

public class ResourceIds {
    public static int getStyledProgressBarId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getDownloadingIconId() {
        // Both the resource name and the package come from StringDecoder here, so this lookup is
        // not tied to the app's own package name.
        return ResourceIdResolver.findIdInPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getProgressBarId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getTitleTextId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getColorAttrId() {
        // Resolves against an explicitly decoded package through findIdWithPackageName, so its
        // type string comes from that method rather than from findIdInPackage.
        return ResourceIdResolver.findIdWithPackageName(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getSecondAttrId() {
        return ResourceIdResolver.findIdWithPackageName(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getPausedIconId() {
        return ResourceIdResolver.findIdInPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getFinishedIconId() {
        return ResourceIdResolver.findIdInPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getStatusLayoutId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getNotificationLayoutId() {
        // Goes through findIdForPackage, which adds an extra catch around fetching the app's
        // package name before delegating to findIdInPackage.
        return ResourceIdResolver.findIdForPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getProgressTextLayoutId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getAccentBackgroundId() {
        // findIdInAppContext searches the app's own package, with the type string decoded inside
        // that method.
        return ResourceIdResolver.findIdInAppContext(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getStatusSizeTextId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getSizeTextId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getActionButtonId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getStyleId() {
        // findIdByName also searches the app's own package; which resource type it matches is set
        // by its own decoded type string.
        return ResourceIdResolver.findIdByName(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getProgressStatusTextId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getStatusTextId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }
    public static int getBackgroundColorId() {
        return ResourceIdResolver.findIdInAppContext(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getThemeColorId() {
        // findIdInAppPackage searches the app package too, returning 0 on a missing name or a
        // caught exception.
        return ResourceIdResolver.findIdInAppPackage(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getIconImageId() {
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }

    public static int getRootLayoutId() {
        // Like most getters here it uses findIdInAppResources; a 0 result should be checked before
        // use, since 0 is not a valid resource id.
        return ResourceIdResolver.findIdInAppResources(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
    }
}
