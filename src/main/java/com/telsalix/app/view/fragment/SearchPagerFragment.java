/*
 * Builds a tabbed pager of search result pages for one keyword: a first tab titled with the app
 * name, then one tab per stored search plugin. The keyword comes from the arguments in onCreate
 * and is put into every page's argument bundle, along with the plugin for plugin tabs. Tabs are
 * built when the enter animation ends, after the views are bound. The root view is reused across
 * view recreation.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsalix.app.MyApplication;
import com.telsalix.app.plugin.bean.SearchVideosPlugin;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.telsalix.app.R;

import java.util.List;

public class SearchPagerFragment extends BaseFragment {
    /**
     * The bundle keys used below are slices of this table, each read with its own key.
     */
    private static short[] $ = {998, 1008, 1012, 999, 1014, 1021, 6784, 6806, 6802, 6785, 6800, 6811, 6796, 6789, 6810,
            6807, 6806, 6812, 6784, 6796, 6787, 6815, 6790, 6804, 6810, 6813, 31545, 31535, 31531, 31544, 31529, 31522};

    Unbinder unbinder;
    /**
     * Same ID that the binding class passes to its lookup for this field.
     */
    @BindView(2131296836)
    SmartTabLayout viewPagerTab;
    @BindView(2131296835)
    ViewPager viewPager;

    private View rootView;

    private FragmentPagerItemAdapter pagerAdapter;

    private String searchKeyword;

    // Decodes an XOR-masked string from the table above.
    private static String $(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) ($[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    protected String getPageName() {
        return SearchPagerFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments or the key, searchKeyword stays null, and each page receives that
            // null.
            searchKeyword = args.getString($(26, 32, 31594));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(2131492938, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            return attachToSwipeBack(rootView);
        } else {
            // A reused view is detached from its old parent so it can be returned and attached
            // again.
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
        // Unbind failures are logged rather than rethrown so teardown continues.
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

        // Runs on every enter animation end and builds a fresh adapter each time.
        initPagerAndTabs();
    }

    private void initPagerAndTabs() {

        FragmentPagerItems.Creator pages = FragmentPagerItems.with(getContext());

        // R is the app package's R class. The ID is looked up
        // in the merged app resources.
        String apiTitle = getString(R.string.app_name);
        Bundler apiArgs = new Bundler();
        // Plugin pages use the same key, so every page reads the keyword under one argument name.
        apiArgs.putString($(0, 6, 949), searchKeyword);
        pages.add(apiTitle, ApiSearchVideoFragment.class, apiArgs.get());

        // Reads all stored plugins through the application-wide DAO on the calling thread; an
        // empty list leaves only the first tab.
        List<SearchVideosPlugin> searchVideosPlugins = MyApplication.searchVideosPluginDao.queryBuilder().list();
        for (SearchVideosPlugin plugin : searchVideosPlugins) {
            String title = plugin.getSearchTitle();
            Bundler pluginArgs = new Bundler();
            pluginArgs.putString($(0, 6, 949), searchKeyword);
            // Stored with putSerializable, so SearchVideosPlugin has to remain Serializable for
            // this call to compile.
            pluginArgs.putSerializable($(6, 26, 6867), plugin);
            pages.add(title, SearchVideoFragment.class, pluginArgs.get());
        }

        // The child fragment manager scopes the pages to this fragment; the tab strip is attached
        // after the adapter so it can build its tabs from the page titles.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages.create());
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);

    }
}
