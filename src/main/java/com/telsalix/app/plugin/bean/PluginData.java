/*
 * List item for a multi-type adapter that wraps either a Plugin or a PublicPlugin. It reports its
 * item type (PLUGIN or PUBLIC_PLUGIN) through getItemType and a span size through getSpanSize.
 */
package com.telsalix.app.plugin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PluginData implements MultiItemEntity {
    public static final int PLUGIN = 1;
    public static final int PUBLIC_PLUGIN = 2;
    private static final int PUBLIC_PLUGIN_SPAN = 12;
    private static final int PLUGIN_SPAN = 12;

    private Plugin plugin;
    private PublicPlugin publicPlugin;
    private int itemType;
    private int spanSize;

    /**
     * The object not matching itemType may be null; itemType is stored as given, without checking.
     */
    public PluginData(Plugin plugin, PublicPlugin publicPlugin, int itemType) {
        this.plugin = plugin;
        this.publicPlugin = publicPlugin;
        this.itemType = itemType;
        if (itemType == PLUGIN)spanSize = PLUGIN_SPAN;
        // Both span constants are 12, so every item gets a span of 12 whatever its type.
        this.spanSize = PUBLIC_PLUGIN_SPAN;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public PublicPlugin getPublicPlugin() {
        return publicPlugin;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public PluginData setPlugin(Plugin plugin) {
        this.plugin = plugin;
        return this;
    }

    public PluginData setPublicPlugin(PublicPlugin publicPlugin) {
        this.publicPlugin = publicPlugin;
        return this;
    }
}
