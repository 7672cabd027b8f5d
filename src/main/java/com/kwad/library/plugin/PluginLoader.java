/*
 * Loads a plugin package from a file path into its own class loader and a Resources object, which
 * callers then read through the two getters. load runs the inherited load first. It then makes an
 * optimized-code directory beside the plugin file, builds the class loader on top of this class's
 * own loader, and finally gets resources from ResourceLoader, which caches one Resources per path.
 * Failures in the directory step become LoadError code 4002, and failures in the resource step
 * become code 4006.
 */
package com.kwad.library.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.kwad.library.plugin.loader.ClassLoaderWrapper;
import com.kwad.library.plugin.loader.PluginClassLoader;
import com.kwad.library.plugin.resources.ResourceLoader;
import com.kwad.library.solder.lib.BasePlugin;
import com.kwad.library.solder.lib.config.PluginConfig;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.sdk.utils.FileUtils;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.IOException;

import app.util.codec.ByteStringDecoder;

public final class PluginLoader extends BasePlugin {
    /**
     * Null until load gets this far, and reassigned on every call to load.
     */
    public PluginClassLoader classLoader;
    public Resources resources;

    public PluginLoader(String str) {
        super(str);
    }

    private PluginClassLoader createClassLoader(File optimizedDir, File pluginFile) {
        // Below API 26 the optimized directory must be readable and writable, otherwise none is passed.
        if (Build.VERSION.SDK_INT < 26) {
            if (!optimizedDir.canRead()) {
                optimizedDir.setReadable(true);
            }
            if (!optimizedDir.canWrite()) {
                optimizedDir.setWritable(true);
            }
            if (!optimizedDir.canRead() || !optimizedDir.canWrite()) {
                optimizedDir = null;
            }
        }
        // The loader that loaded this class must be a BaseDexClassLoader, or the cast throws
        // ClassCastException, which load does not catch. The parent-first lists come from the
        // inherited pluginConfig, and native libraries are searched in the inherited libraryDir.
        ClassLoaderWrapper classLoaderWrapper = new ClassLoaderWrapper((BaseDexClassLoader) PluginLoader.class.getClassLoader());
        PluginConfig pluginConfig = this.pluginConfig;
        return new PluginClassLoader(classLoaderWrapper, pluginFile.getAbsolutePath(), optimizedDir, libraryDir.getAbsolutePath(), pluginConfig.parentFirstClassNames, pluginConfig.parentFirstPackages);
    }

    private File createOptimizedDir(File file) throws IOException {
        // The directory is a sibling of the plugin file: a plugin inside directory d gives d plus
        // the provider's directory name, so all plugins in one directory share it. ensureDir's
        // IOException is what load turns into code 4002.
        File dir = new File(file.getParentFile(), appInfoProvider.getOptimizedDirName());
        FileUtils.ensureDir(dir);
        return dir;
    }

    @Override
    public final void load(Context context, String path) throws PluginError.LoadError {
        File optimizedDir;
        // The inherited load runs before any local work, so if it throws, no directory or class
        // loader is created.
        super.load(context, path);
        File pluginFile = new File(path);
        try {
            optimizedDir = createOptimizedDir(pluginFile);
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4002);
        }
        this.classLoader = createClassLoader(optimizedDir, pluginFile);
        try {
            // Resources are loaded after the class loader is assigned, so a resource failure
            // leaves the new classLoader in place while resources keeps its previous value.
            this.resources = ResourceLoader.loadResources(context, context.getResources(), path);
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw new PluginError.LoadError(e, 4006);
        }
        new StringBuilder(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(this.classLoader).append(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).append(this.resources);
    }

    public final Resources getResources() {
        return this.resources;
    }

    public final PluginClassLoader getClassLoader() {
        return this.classLoader;
    }
}
