// Stand-in for Fragmentation 1.3.x on AndroidX (not served by Maven Central): only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** A fragment that SupportActivity/SupportFragment can start, pop and send back presses to. */
public interface ISupportFragment {
    /** Return true when the back press was handled here. */
    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
