/*
 * Shows one plugin as a swipeable set of tabs: an optional home tab, then one tab per video
 * category. newInstance puts the Plugin into the fragment's arguments, and onCreate reads it back
 * and attaches a database session to it. onCreateView inflates the layout once, binds the tab
 * strip and pager, and reuses that view on later calls. setupTabs runs only when the entering
 * animation ends. It builds one child fragment per tab and passes each its part of the plugin in a
 * bundle, then connects the pager to the tab strip.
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

import com.telsalix.app.R;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.bean.VideoHomePlugin;
import com.telsalix.app.plugin.bean.VideosPlugin;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class PluginMainFragment extends BaseFragment {
    /**
     * Character data read only through decodeStrings; each call picks its own slice and key.
     */
    private static short[] encodedStrings = {1852, 1824, 1849, 1835, 1829, 1826, 3517, 3490, 3503, 3502, 3492, 3508, 3491, 3492,
            3494, 3502, 3508, 3515, 3495, 3518, 3500, 3490, 3493, 6068, 6059, 6054, 6055, 6061, 6077, 6066, 6062, 6071,
            6053, 6059, 6060, 29504, 29532, 29509, 29527, 29529, 29534};
    Unbinder unbinder;
    @BindView(R.id.viewPagerTab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private View rootView;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Set in onCreate from the arguments and read by setupTabs; stays null when the fragment has
     * no arguments.
     */
    private Plugin plugin;

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeStrings(int start, int end, int key) {
        // The result has end - start characters, start inclusive and end exclusive, so both bounds
        // must lie inside encodedStrings.
        char[] result = new char[end - start];
        for (int k = 0; k < end - start; k++) {
            result[k] = (char) (encodedStrings[start + k] ^ key);
        }
        return new String(result);
    }

    public static PluginMainFragment newInstance(Plugin plugin) {
        PluginMainFragment fragment = new PluginMainFragment();
        Bundle args = new Bundle();
        // The key written here must be the one onCreate reads back, or the fragment finds no
        // plugin.
        args.putSerializable(decodeStrings(0, 6, 1900), plugin);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTabs() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        // A home part, when present, becomes the first tab and takes the plugin's own title, so
        // the order is home first and then categories in list order.
        VideoHomePlugin vhp = plugin.getVideoHomePlugin();
        //如果有首页，则加入VIEW PAGER
        if (vhp != null) {
            String title = plugin.getTitle();
            Bundler bundler = new Bundler();
            bundler.putSerializable(decodeStrings(6, 23, 3563), vhp);
            creator.add(title, PluginHomeFragment.class, bundler.get());
        }
        //加入分类视频
        for (VideosPlugin videosPlugin : plugin.getVideosPlugins()) {
            // Null entries are skipped, so the tab count is the non-null categories plus one if
            // there is a home tab.
            if (videosPlugin != null) {
                String title = videosPlugin.getTypeTitle();
                Bundler bundler = new Bundler();
                bundler.putSerializable(decodeStrings(23, 35, 6114), videosPlugin);
                creator.add(title, VideosFragment.class, bundler.get());
            }
        }


        // Uses the child fragment manager because the pages live inside this fragment; assigning a
        // new adapter replaces any tabs built earlier.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    protected String getPageName() {
        return PluginMainFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            plugin = (Plugin) getArguments().getSerializable(decodeStrings(35, 41, 29456));
            if (plugin == null) {
                return;
            }
            // The session lets the plugin load its related home and category records later, when
            // setupTabs asks for them.
            plugin.__setDaoSession(DaoManager.getInstance().getDaoSession());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A root view kept from an earlier call is reused; it is detached from its old parent
        // because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is needed because onDestroyView unbinds and nulls the bound view fields;
            // the reused view is returned without the swipe-back wrapper.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_plugin_main, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }

        // Only a freshly inflated view is wrapped by attachToSwipeBack.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A second unbind of the same binding throws; the catch logs it so that destroying the
        // view never fails.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Tabs are built only here, so the pager stays empty until the entering animation ends,
        // and each call rebuilds them.
        setupTabs();
    }
}
