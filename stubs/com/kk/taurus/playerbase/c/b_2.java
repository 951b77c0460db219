// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.c;

/** DecoderPlan: a decoder id bound to the class name of a decoder (a subclass of player.BaseInternalPlayer). */
public class b_2 {

    private final int id;
    private final String classPath;
    private final String desc;

    public b_2(int id, String classPath, String desc) {
        this.id = id;
        this.classPath = classPath;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getClassPath() {
        return classPath;
    }

    public String getDesc() {
        return desc;
    }
}
