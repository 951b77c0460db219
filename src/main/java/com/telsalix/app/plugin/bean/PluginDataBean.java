/*
 * Plain holder for a plugin catalogue: an int time, a version string and a list of PublicPlugin
 * entries. There is no null handling, so getPublicsPlugin returns null when no list was set.
 */
package com.telsalix.app.plugin.bean;

import java.util.List;

public class PluginDataBean {
    private int time;
    private String version;
    private List<PublicPlugin> publicsPlugin;

    public List<PublicPlugin> getPublicsPlugin() {
        return publicsPlugin;
    }

    public int getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }

    public void setPublicsPlugin(List<PublicPlugin> publicsPlugin) {
        this.publicsPlugin = publicsPlugin;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
