// Stand-in for Fragmentation 1.3.x on AndroidX (not served by Maven Central): only the members this app calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment that starts other fragments over itself (add + hide, on the back stack), pops, and
 * passes results back to the fragment that started it for result.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected SupportActivity _mActivity;

    int resultCode = Activity.RESULT_CANCELED;
    Bundle resultData;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SupportActivity) _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown without a transition animation: signal the end once the view is in place.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded() && getView() == view) onEnterAnimationEnd(savedInstanceState);
        });
    }

    /** Called once the fragment's view is created and shown. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void start(ISupportFragment toFragment) {
        FragmentStack.start(this, toFragment, 0, false);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(this, toFragment, requestCode, true);
    }

    /** Pops the top of the stack this fragment belongs to. */
    public void pop() {
        if (getFragmentManager() != null) FragmentStack.pop(getFragmentManager());
    }

    /** The result handed to the starter's onFragmentResult when this fragment is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Replaces the content of a container of this fragment with a new root child fragment. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment, false);
    }

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
