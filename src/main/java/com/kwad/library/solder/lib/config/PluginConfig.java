package com.kwad.library.solder.lib.config;

import java.util.ArrayList;
import java.util.List;

/** How a plugin is loaded: the classes and packages its loader takes from the host first. */
public final class PluginConfig {
    public final String pluginId;
    public final List<String> parentFirstClassNames = new ArrayList<>();
    public final List<String> parentFirstPackages = new ArrayList<>();

    public PluginConfig(String pluginId) {
        this.pluginId = pluginId;
    }
}
