package com.kwad.library.solder.lib;

import android.content.Context;

import com.kwad.library.solder.lib.config.PluginConfig;
import com.kwad.library.solder.lib.ext.PluginError;

import java.io.File;

/** A plugin file the SDK loads: its config and the folders it unpacks to, beside the file. */
public abstract class BasePlugin {
    /** Names the plugin's folders. */
    public interface DirProvider {
        String getOptimizedDirName();

        String getLibraryDirName();
    }

    public final String pluginId;
    public PluginConfig pluginConfig;
    public DirProvider appInfoProvider = new DirProvider() {
        @Override
        public String getOptimizedDirName() {
            return "dex";
        }

        @Override
        public String getLibraryDirName() {
            return "lib";
        }
    };
    public File libraryDir;
    public String pluginPath;

    protected BasePlugin(String pluginId) {
        this.pluginId = pluginId;
        this.pluginConfig = new PluginConfig(pluginId);
    }

    /** Checks the plugin file and sets the library folder beside it. */
    public void load(Context context, String path) throws PluginError.LoadError {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new PluginError.LoadError("plugin file not readable: " + path, 4001);
        }
        pluginPath = path;
        libraryDir = new File(file.getParentFile(), appInfoProvider.getLibraryDirName());
    }
}
