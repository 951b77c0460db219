// Stand-in for Fragmentation 1.3.x on AndroidX (not served by Maven Central): only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Activity hosting a stack of SupportFragments. Back presses go to the top fragment (children
 * first); unhandled ones reach onBackPressedSupport.
 */
public class SupportActivity extends AppCompatActivity {

    /** Loads the first fragment into the container; it counts as one back stack entry. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, toFragment, true);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    /** Pops the top fragment of this activity's stack. */
    public void pop() {
        FragmentStack.pop(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (!FragmentStack.dispatchBack(getSupportFragmentManager(), false)) {
            onBackPressedSupport();
        }
    }

    /** Default: pop while more than the root is stacked, else finish. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
