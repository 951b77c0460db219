// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.window;

/** IWindow.OnWindowListener. */
public interface b_2 {

    /** onShow. */
    void a();

    void onClose();
}
