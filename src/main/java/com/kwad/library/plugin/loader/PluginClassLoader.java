/*
 * Loads a plugin's dex file with plugin-first delegation, except for configured class names and
 * package prefixes, which go to the parent first. Native library lookup also tries the plugin's
 * own search path first, and falls back to the parent only when the parent is itself a
 * BaseDexClassLoader. The parent and both lists are fixed at construction; either list may be
 * null, which counts as having no entries.
 */
package com.kwad.library.plugin.loader;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public final class PluginClassLoader extends BaseDexClassLoader {
    public final ClassLoader parentLoader;
    public final List<String> parentFirstClassNames;
    public final List<String> parentFirstPackages;

    public PluginClassLoader(ClassLoader parent, String dexPath, @Nullable File optimizedDirectory, String librarySearchPath, List<String> classNames, List<String> packages) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.parentLoader = parent;
        this.parentFirstClassNames = classNames;
        this.parentFirstPackages = packages;
        // Walks up to the topmost ancestor only so its class name can be logged; the loop needs
        // parent to be non-null or it throws NullPointerException.
        ClassLoader root = parent;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Log.i(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(root.getClass().getName()).toString());
    }

    @Override
    public final String findLibrary(String name) {
        String path = super.findLibrary(name);
        // A non-empty plugin result is returned at once. An empty or null result is returned
        // unchanged when the parent cannot search libraries; otherwise the parent's answer is
        // used.
        if (!TextUtils.isEmpty(path) || !(this.parentLoader instanceof BaseDexClassLoader)) {
            return path;
        }
        new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(name).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return ((BaseDexClassLoader) this.parentLoader).findLibrary(name);
    }

    // Listed classes and packages are loaded parent-first, everything else from the plugin first.
    @Override
    public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        List<String> classNames = this.parentFirstClassNames;
        if (classNames == null || !classNames.contains(name)) {
            List<String> packages = this.parentFirstPackages;
            if (packages != null) {
                Iterator<String> iterator = packages.iterator();
                while (iterator.hasNext()) {
                    // Each package entry has a decoded suffix appended and is then used as a
                    // prefix test, so matching depends on that suffix and not only on the bare
                    // package text.
                    if (name.startsWith(iterator.next() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
            // This is the plugin-first path: reuse a class this loader already defined, then
            // search the plugin dex, then ask the parent. The resolve flag is not applied on this
            // path.
            Class<?> loadedClass = findLoadedClass(name);
            if (loadedClass != null) {
                return loadedClass;
            }
            try {
                return findClass(name);
            } catch (ClassNotFoundException e) {
                try {
                    return getParent().loadClass(name);
                } catch (ClassNotFoundException e2) {
                    // addSuppressed is only available from API 19, so older devices throw the
                    // parent's exception without the plugin's attached.
                    if (Build.VERSION.SDK_INT >= 19) {
                        e2.addSuppressed(e);
                    }
                    throw e2;
                }
            }
        }
        Log.i(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(name).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        // Names in parentFirstClassNames get the standard delegation of the superclass, which asks
        // the parent before the plugin.
        return super.loadClass(name, resolve);
    }
}
