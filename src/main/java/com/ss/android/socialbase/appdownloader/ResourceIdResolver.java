/*
 * Turns resource names into integer ids with Resources.getIdentifier, using the app context from
 * DownloadComponentManager or a passed-in Context, and a type string produced by StringDecoder
 * inside each method. Seven methods search the package of the app context or of a given Context,
 * while findIdInPackage and findIdWithPackageName take the package name as an argument. Every
 * method returns 0 both when getIdentifier finds nothing and when an exception is caught, so
 * callers cannot tell these cases apart.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import lib.app.util.codec.StringDecoder;

public class ResourceIdResolver {

    /**
     * Looks up the resource identifier for the given name in the app's package.
     *
     * @param id The resource name.
     * @return The resource identifier, or 0 if it can't be found.
     */
    public static int findIdInAppPackage(final String id) {
        try {
            // getIdentifier returns 0 for an unknown name, so a missing resource gives 0 without
            // going through the catch.
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    id, StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static int findIdByName(final String name) {
        try {
            // The decoded string passed as the type decides which kind of resource the name is
            // matched against.
            final int resId = DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    name, StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), DownloadComponentManager.getAppContext().getPackageName());
            return resId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    public static int findIdInAppContext(final String id) {
        try {
            final int resId = DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    id, StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), DownloadComponentManager.getAppContext().getPackageName());
            return resId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static int findIdInAppResources(final String id) {
        try {
            final int resId = DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    id, StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), DownloadComponentManager.getAppContext().getPackageName());
            return resId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static int findIdInPackage(final String id, String pkg) {
        try {
            // The caller chooses the package passed to getIdentifier; an unknown package or name
            // gives 0.
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    id, StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), pkg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    public static int findIdWithContext(final String id) {
        // Delegates with the app context, so the package searched is that context's package.
        final int resId = findIdInContext(DownloadComponentManager.getAppContext(), id);
        return resId;
    }

    public static int findIdInContext(final Context context, final String id) {
        try {
            // Uses the given context's own Resources and package name; a null context throws
            // inside the try and yields 0.
            final int resId = context.getResources().getIdentifier(
                    id, StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), context.getPackageName());
            return resId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static int findIdForPackage(final String id) {
        try {
            // The outer catch covers failures in fetching the app context or its package name
            // before the call; the inner method handles its own exceptions.
            final int resId = findIdInPackage(id, DownloadComponentManager.getAppContext().getPackageName());
            return resId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up the resource identifier for the given name in the given package.
     *
     * @param id The resource name.
     * @return The resource identifier, or 0 if it can't be found.
     */
    public static int findIdWithPackageName(final String id, String pkg) {
        try {
            // Follows the same steps as findIdInPackage, with its own StringDecoder call supplying
            // the type.
            int identifier = DownloadComponentManager.getAppContext().getResources().getIdentifier(id,
                    StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), pkg);
            return identifier;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
}
