/*
 * Shows a feedback text box with a submit button and reports each non-empty submission as an
 * analytics event. onCreateView inflates the layout once, binds the edit box and toolbar through
 * ButterKnife, and reuses the same root view on later calls; onDestroyView releases that binding.
 * A tap on the submit button, wired by the generated binding, reaches onViewClicked. For empty
 * input it shows a Snackbar prompt. Otherwise it sends the text with the current date text to
 * MobclickAgent, shows a Snackbar and clears the box. Every message, key and event id is decoded
 * by decrypt from the class's ENCODED_CHARS table.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.R;
import com.telsalix.app.tool.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.feedback_edit)
    AppCompatEditText feedbackEdit;
    /**
     * Kept across view destruction so a later onCreateView can reuse the already inflated layout
     * instead of inflating again.
     */
    private View rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Handle from the latest ButterKnife.bind; each onCreateView replaces it and onDestroyView
     * calls unbind on it.
     */
    Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is reused. It is first removed from its old
        // parent, because a View can have only one parent. The early return rebinds the fields
        // but skips toolbar setup, which ran only on the first inflate.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        setupToolbar(toolbar);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbind failures are caught and printed so teardown continues; unbinder keeps its old
        // handle until the next onCreateView overwrites it.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // feedbackEdit is null between onDestroyView's unbind and the next bind, so a click in
        // that window does nothing.
        if (feedbackEdit != null) {
            String editContent = feedbackEdit.getText().toString();
            if (TextUtils.isEmpty(editContent)) {
                // The Snackbar is anchored to the activity window's content view, so without an
                // attached activity and window the prompt is skipped.
                if (getContext() == null || getActivity() == null || getActivity().getWindow() == null) {
                    return;
                }
                Snackbar sb = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decrypt(33, 39, 16158), Snackbar.LENGTH_LONG);
                sb.show();
            } else {
                HashMap<String, String> map = new HashMap<>();
                // The map holds one entry under a decoded key whose value is the typed text, then
                // a five-character decoded string, then DateUtils.getCurrentDateText(), joined
                // into one string.
                map.put(decrypt(5, 21, 10267), editContent + decrypt(0, 5, 9021) + DateUtils.getCurrentDateText());
                if (getContext() != null) {
                    // Without a context the event is dropped, but the confirmation and the
                    // clearing below still run.
                    MobclickAgent.onEvent(getContext(), decrypt(21, 29, 575), map);
                }
                if (getContext() != null && getActivity() != null && getActivity().getWindow() != null) {
                    Snackbar sb = Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decrypt(29, 33, 16228), Snackbar.LENGTH_LONG);
                    sb.show();
                }
                // After clearing, a second tap finds empty text and gets the prompt instead of a
                // repeated event.
                feedbackEdit.setText("");
            }
        }
    }

    @Override
    protected String getPageName() {
        // Returns com.telsalix.app.view.fragment.FeedbackFragment as the page name.
        return FeedbackFragment.class.getCanonicalName();
    }

    /**
     * Every string this class decodes comes from an index range of this table, so reordering or
     * resizing it changes those strings.
     */
    private static short[] ENCODED_CHARS = new short[] {8989,8989,18123,-18743,8967,10365,10366,10366,10367,10361,10362,10360,10352,10308,10360,10356,10357,10351,10366,10357,10351,601,602,602,603,605,606,604,596,23732,29120,25832,23924,24502,18842,-20339,28283,28964,17764};

    // Decodes the slice [start, end) of ENCODED_CHARS with an XOR key.
    private static String decrypt(int start, int end, int key) {
        // The result has end minus start chars, so decrypt(0, 5, key) yields five chars from
        // entries 0 to 4. A start greater than end gives a negative array size and throws.
        char[] charArray = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            charArray[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(charArray);
    }
}
