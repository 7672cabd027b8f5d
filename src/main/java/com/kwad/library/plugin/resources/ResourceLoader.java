/*
 * Builds and caches a Resources object for a plugin package path so plugin code can reach its own
 * resources. loadResources is the entry point. Under cacheLock it returns the cached object for
 * the path, or calls createPluginResources, which creates an AssetManager, adds the plugin path
 * and, from API 21, extra host paths, then hands off to createResources. createResources picks a
 * factory by the runtime class name of the context's Resources. Each factory falls back first to
 * copying that runtime class, then to a plain Resources. Every reflected member or class name is
 * produced by ByteStringDecoder at call time.
 */
package com.kwad.library.plugin.resources;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.kwad.library.solder.lib.Logger2;
import com.kwad.sdk.utils.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

public final class ResourceLoader {
    /**
     * Guards resourcesCache. loadResources holds it for the whole lookup and creation, so
     * concurrent loads of one path build at most one Resources, and loads of different paths run
     * one after another.
     */
    public static final Object cacheLock = new Object();
    /**
     * Keyed by the path string exactly as passed, so two spellings of the same file get separate
     * entries; nothing in this class ever removes an entry.
     */
    public static Map<String, Resources> resourcesCache = new HashMap<>();

    public static final class CopiedResourcesFactory {
        public static Resources createCopiedResources(Resources resources, AssetManager assetManager) {
            try {
                // Reflectively constructs the host resources' own runtime class with the new
                // AssetManager and the host's metrics and configuration, so that class's behaviour
                // is kept. A null result is turned into an exception so it reaches the plain
                // fallback below.
                Resources created = (Resources) ReflectUtils.construct(resources.getClass(), assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
                if (created == null) {
                    throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return created;
            } catch (Exception e) {
                // Last resort that every factory ends in: a stock Resources, without any subclass
                // behaviour.
                return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            }
        }

        public static Resources createWrappedResources(Resources resources, AssetManager assetManager) {
            // Pure indirection; every other factory reaches the copy fallback through this method.
            return createCopiedResources(resources, assetManager);
        }
    }

    public static final class ReflectResourcesFactory {
        public static Resources createReflectResources(Resources resources, AssetManager assetManager) {
            try {
                // The fallback chain is the named class, then a copy of the host's runtime class,
                // then a plain Resources, with a stack trace printed at each failure.
                return createReflectResourcesInner(resources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return CopiedResourcesFactory.createWrappedResources(resources, assetManager);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        public static Resources createReflectResourcesInner(Resources resources, AssetManager assetManager) {
            // Constructs the class named by the decoded string with the same three constructor
            // arguments; null means the class or constructor was not usable, and that becomes an
            // exception for the caller's fallback.
            Resources created = (Resources) ReflectUtils.constructByName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            if (created != null) {
                return created;
            }
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static Resources createReflectResourcesWrapped(Resources resources, AssetManager assetManager) {
            return createReflectResources(resources, assetManager);
        }
    }

    public static final class ContextResourcesFactory {
        public static Resources createContextResources(Context context, Resources resources, AssetManager assetManager) {
            try {
                return createContextResourcesInner(context, resources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return CopiedResourcesFactory.createWrappedResources(resources, assetManager);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        public static Resources createContextResourcesInner(Context context, Resources resources, AssetManager assetManager) {
            // Only a failure of this construction aborts the method. The two steps after it are
            // best effort and still return the object if they fail.
            Resources created = (Resources) ReflectUtils.constructByName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            if (created == null) {
                throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            try {
                // Invokes a decoded method on the new object with the context's package name; any
                // failure is only logged through Logger2.
                ReflectUtils.callMethod(created, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            } catch (Exception e) {
                Logger2.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            try {
                // Copies one field's value from the host resources onto the new object, read by
                // one decoded name and written by another. A failure in either the read or the
                // write is logged, and that field is left as constructed.
                Object fieldValue = ReflectUtils.readField(resources, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                ReflectUtils.setField(created, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fieldValue);
            } catch (Exception e2) {
                Logger2.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e2);
            }
            return created;
        }

        public static Resources createContextResourcesWrapped(Context context, Resources resources, AssetManager assetManager) {
            return createContextResources(context, resources, assetManager);
        }
    }

    public static final class AssetsResourcesFactory {
        public static Resources createAssetsResources(Resources resources, AssetManager assetManager) {
            try {
                return createAssetsResourcesInner(resources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return CopiedResourcesFactory.createWrappedResources(resources, assetManager);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        public static Resources createAssetsResourcesInner(Resources resources, AssetManager assetManager) {
            // Same pattern as the other named-class factories, differing only in the decoded class
            // name; null turns into a RuntimeException so createAssetsResources can fall back.
            Resources created = (Resources) ReflectUtils.constructByName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            if (created != null) {
                return created;
            }
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static Resources createAssetsResourcesWrapped(Resources resources, AssetManager assetManager) {
            return createAssetsResources(resources, assetManager);
        }
    }

    public static final class MethodResourcesFactory {
        public static Resources createMethodResources(Resources resources, AssetManager assetManager) {
            try {
                return createMethodResourcesInner(resources, assetManager);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return CopiedResourcesFactory.createWrappedResources(resources, assetManager);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        public static Resources createMethodResourcesInner(Resources resources, AssetManager assetManager) {
            Resources created = (Resources) ReflectUtils.constructByName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            if (created != null) {
                return created;
            }
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static Resources createMethodResourcesWrapped(Resources resources, AssetManager assetManager) {
            return createMethodResources(resources, assetManager);
        }
    }

    public static final class FieldResourcesFactory {
        public static Resources createFieldResources(Resources resources, AssetManager assetManager) {
            try {
                // Unlike the other factories, this one drops both exceptions without printing
                // them.
                return createFieldResourcesInner(resources, assetManager);
            } catch (Exception e) {
                try {
                    return CopiedResourcesFactory.createWrappedResources(resources, assetManager);
                } catch (Exception e2) {
                    return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
                }
            }
        }

        public static Resources createFieldResourcesInner(Resources resources, AssetManager assetManager) {
            Resources created = (Resources) ReflectUtils.constructByName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            if (created != null) {
                return created;
            }
            throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static Resources createFieldResourcesWrapped(Resources resources, AssetManager assetManager) {
            return createFieldResources(resources, assetManager);
        }
    }

    // Vendor-specific Resources subclasses are recreated with the plugin's AssetManager.
    public static Resources createResources(Context context, AssetManager assetManager, DisplayMetrics displayMetrics, Configuration configuration) {
        // The class test uses context.getResources(), not the resources argument of
        // createPluginResources. displayMetrics and configuration are used only by the plain
        // fallback at the end; the factories take metrics and configuration from the context's
        // resources.
        Resources resources = context.getResources();
        // Tests run in a fixed order and the first match wins: type one, two, five, three, four,
        // then any class whose name differs from the one checked by isNotStandardResources.
        if (isTypeOneResources(resources)) {
            return FieldResourcesFactory.createFieldResourcesWrapped(resources, assetManager);
        }
        if (isTypeTwoResources(resources)) {
            return MethodResourcesFactory.createMethodResourcesWrapped(resources, assetManager);
        }
        if (isTypeFiveResources(resources)) {
            return AssetsResourcesFactory.createAssetsResourcesWrapped(resources, assetManager);
        }
        if (isTypeThreeResources(resources)) {
            return ContextResourcesFactory.createContextResourcesWrapped(context, resources, assetManager);
        }
        if (isTypeFourResources(resources)) {
            return ReflectResourcesFactory.createReflectResourcesWrapped(resources, assetManager);
        }
        if (isNotStandardResources(resources)) {
            return CopiedResourcesFactory.createWrappedResources(resources, assetManager);
        }
        // Reached only when the host class name equals that single decoded name, giving a stock
        // Resources with the passed metrics and configuration.
        return new Resources(assetManager, displayMetrics, configuration);
    }

    public static Resources createPluginResources(Context context, Resources resources, String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The new AssetManager is created through reflection, and the first decoded method is
        // called with the plugin path. Any failure here is not caught and propagates to
        // loadResources, which then caches nothing.
        AssetManager assetManager = (AssetManager) ReflectUtils.newInstance(AssetManager.class);
        ReflectUtils.callMethod(assetManager, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
        // From API 21, two extra groups of host paths are added. Each group has its own catch, so
        // a failure skips only the rest of that group and the Resources is still built.
        if (Build.VERSION.SDK_INT >= 21) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            try {
                Object fieldValue = ReflectUtils.readField(applicationInfo, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The field value must be an object array, and only its String elements are added.
                // A primitive array passes isArray but fails the cast, and that failure is caught
                // below.
                if (fieldValue != null && fieldValue.getClass().isArray()) {
                    Object[] values = (Object[]) fieldValue;
                    if (values.length > 0) {
                        for (Object value : values) {
                            if (value instanceof String) {
                                addAssetPath(assetManager, (String) value);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                if (applicationInfo.sharedLibraryFiles != null && applicationInfo.sharedLibraryFiles.length > 0) {
                    for (String libraryFile : applicationInfo.sharedLibraryFiles) {
                        // Only shared library entries whose names end with the decoded suffix are
                        // added; null entries are skipped.
                        if (libraryFile != null && libraryFile.endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            addAssetPathCompat(assetManager, libraryFile);
                        }
                    }
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        // The metrics and configuration of the resources argument are passed on, but
        // createResources uses them only in its final plain branch.
        return createResources(context, assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
    }

    @NonNull
    public static Resources loadResources(Context context, Resources resources, String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Resources result;
        synchronized (cacheLock) {
            // Because lookup and creation happen under one lock, a second call for the same path
            // returns the same instance even if it comes with a different context or resources.
            Resources cached = resourcesCache.get(path);
            if (cached == null) {
                cached = createPluginResources(context, resources, path);
                // An exception during creation leaves the cache unchanged and propagates. A null
                // result throws instead of being stored, so the map never holds null.
                if (cached != null) {
                    resourcesCache.put(path, cached);
                } else {
                    throw new RuntimeException(new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(path).toString());
                }
            }
            result = cached;
        }
        return result;
    }

    public static boolean isTypeFiveResources(Resources resources) {
        // Each type test compares the exact runtime class name with one decoded string, so a
        // subclass of a matching class does not match.
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(resources.getClass().getName());
    }

    public static boolean isTypeFourResources(Resources resources) {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(resources.getClass().getName());
    }

    public static boolean isTypeOneResources(Resources resources) {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(resources.getClass().getName());
    }

    public static boolean isTypeThreeResources(Resources resources) {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(resources.getClass().getName());
    }

    public static boolean isTypeTwoResources(Resources resources) {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(resources.getClass().getName());
    }

    public static boolean isNotStandardResources(Resources resources) {
        // Inverted test: true for every runtime class name except the one decoded string.
        return !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(resources.getClass().getName());
    }

    public static void addAssetPath(AssetManager assetManager, String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            // On any Throwable from the first decoded method, a second one is tried. If that also
            // fails, its exception reaches the caller, which in createPluginResources is caught
            // per group.
            ReflectUtils.callMethod(assetManager, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
        } catch (Throwable th) {
            ReflectUtils.callMethod(assetManager, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
        }
    }

    public static int addAssetPathCompat(AssetManager assetManager, String path) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            // The first method is chosen by API level, 24 and up versus older. A third decoded
            // method is the fallback for either branch, and the return value is always 0 whenever
            // the method returns normally.
            if (Build.VERSION.SDK_INT >= 24) {
                ReflectUtils.callMethod(assetManager, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
                return 0;
            }
            ReflectUtils.callMethod(assetManager, ByteStringDecoder.decode(new byte[]{56, 69, 61, 96, 42, 82, 60, 85, 9, 64, 45, 73}, new byte[]{}), path);
            return 0;
        } catch (Throwable th) {
            ReflectUtils.callMethod(assetManager, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), path);
            return 0;
        }
    }
}
