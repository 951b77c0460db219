/*
 * Hosts a search screen where an edit text and a button start searches and a child container shows
 * either a history list or results for a keyword. onCreate reads a keyword from the arguments. If
 * one is present, it is searched as soon as the enter animation ends. Otherwise the history
 * fragment is loaded, and it reports picks back through searchCallback. Every search goes through
 * performSearch, which ignores empty input, loads a results fragment into the container and hides
 * the keyboard. The root view is kept across view recreation, bound each time and unbound in
 * onDestroyView.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.telsalix.app.R;
import com.telsalix.app.listener.StringCallback;
import com.telsalix.app.view.fragment.xxys.XXSearchVideosFragment;

public class SearchMainFragment extends BaseFragment {
    /**
     * Read only by the decoder below, for the argument key used in onCreate.
     */
    private static short[] $ = {21893, 21907, 21911, 21892, 21909, 21918};

    Unbinder unbinder;
    @BindView(R.id.search_edit_text)
    AppCompatEditText searchEditText;
    @BindView(R.id.app_bar_layout_container)
    AppBarLayout appBarLayoutContainer;
    private View rootView;
    private String searchKeyword;
    /**
     * The history fragment calls this with the picked entry. The text is shown only if it is
     * non-empty and the view is still bound, but performSearch runs either way and drops empty
     * input itself.
     */
    StringCallback searchCallback = new StringCallback() {
        @Override
        public void onStringResult(String result) {
            if (!TextUtils.isEmpty(result) && searchEditText != null) {
                searchEditText.setText(result);
            }
            performSearch(result);
        }
    };

    // Decodes an XOR-masked string from the table above.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    public static SearchMainFragment newInstance() {
        SearchMainFragment mainFragment = new SearchMainFragment();
        // The bundle is left empty, so onCreate finds no keyword and the screen opens on the
        // history list.
        Bundle args = new Bundle();
        mainFragment.setArguments(args);
        return mainFragment;
    }

    @Override
    protected String getPageName() {
        return SearchMainFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Missing arguments and a missing key both give an empty string rather than null, so
        // restoreSearchState can test with isEmpty.
        searchKeyword = args != null ? args.getString($(0, 6, 21974), "") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when the fragment's view is recreated; only the first
        // inflation is wrapped by attachToSwipeBack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_search_content_fragment, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            return attachToSwipeBack(rootView);
        } else {
            // Rebinding is needed because onDestroyView unbound the fields; the old parent must
            // release the view before it can be returned and attached again.
            unbinder = ButterKnife.bind(this, rootView);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind errors are caught and logged so teardown continues.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Runs after the enter animation ends, by which point onCreateView has bound
        // searchEditText.
        restoreSearchState();
    }

    private void restoreSearchState() {
        // With a keyword the method returns here, so neither the history fragment nor the keyboard
        // search listener is installed.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchEditText.setText(searchKeyword);
            performSearch(searchKeyword);
            return;
        }

        SearchHistoryFragment searchHistoryFragment = SearchHistoryFragment.newInstance();
        searchHistoryFragment.setSearchListener(searchCallback);
        loadRootFragment(R.id.search_root_container, searchHistoryFragment);
        // Only the IME search action is consumed; other actions return false so their default
        // handling still applies.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(searchEditText.getText().toString());
                return true;
            }
            return false;
        });
    }

    private void performSearch(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Results go into the same container that holds the history list.
        loadRootFragment(R.id.search_root_container, XXSearchVideosFragment.newInstance(result));
        hideSoftInput();
    }

    @OnClick(R.id.search_btn)
    public void onViewClicked(View view) {
        // The binding wires only search_btn to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.search_btn:
                performSearch(searchEditText.getText().toString());
                break;
        }
    }
}
