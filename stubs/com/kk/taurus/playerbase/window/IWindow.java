// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by Maven Central): only the members this app calls, under the obfuscated names the app uses.
package com.kk.taurus.playerbase.window;

/** A view shown as its own window (see window.a_2 for its layout parameters). */
public interface IWindow {

    void setOnWindowListener(b_2 listener);

    boolean isWindowShow();

    boolean show();

    void close();
}
