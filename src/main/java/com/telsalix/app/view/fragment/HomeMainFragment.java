/*
 * Hosts three main tabs under a bottom navigation bar and opens fragments requested through
 * EventBus. onCreate registers the instance with the default EventBus and onDestroy unregisters
 * it. While it is registered, each FragmentEvent that carries a fragment is passed to start.
 * onCreateView inflates and binds the layout once and reuses it afterwards. Tabs and pages are
 * built only in onEnterAnimationEnd, after the enter transition, where setupBottomNavigation
 * matches three navigation items by position to three child fragments in a ViewPagerAdapter.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.telsalix.app.R;
import com.telsalix.app.adapter.ViewPagerAdapter;
import com.telsalix.app.event.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:首页主Fragment
 */
public class HomeMainFragment extends BaseFragment {
    /**
     * Set only on the first inflate and released in onDestroy rather than onDestroyView, so the
     * bound fields stay set while the root view is reused.
     */
    Unbinder unbinder;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager viewPager;

    private ArrayList<AHBottomNavigationItem> navItems = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Cached root view; later onCreateView calls detach it from its old parent and return it
     * without binding again.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * 设置底部导航栏
     */
    private void setupBottomNavigation() {
        // Create items
        AHBottomNavigationItem apiItem = new AHBottomNavigationItem(R.string.gank, R.drawable.ic_gank, 2131100113);
        AHBottomNavigationItem specialsItem = new AHBottomNavigationItem(R.string.specials, R.drawable.ic_specials, 2131100113);
        AHBottomNavigationItem userSettingItem = new AHBottomNavigationItem(R.string.user_setting, R.drawable.ic_setting, 2131100113);
        // Add items
        navItems.add(apiItem);
        navItems.add(specialsItem);
        navItems.add(userSettingItem);

        // Item order fixes tab positions 0, 1 and 2, which must match the order of the fragments
        // added below, since the tab listener passes its position straight to the pager.
        bottomNavigation.addItems(navItems);
        // Always show titles
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Set colors
        bottomNavigation.setAccentColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(getContext(), R.color.a8a8a8));
        bottomNavigation.setTranslucentNavigationEnabled(true);
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        // Returning true marks the selection as handled, and passing false to setCurrentItem
        // switches pages without a scroll animation.
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            viewPager.setCurrentItem(position, false);
            return true;
        });

        fragments.add(ApiHomeMainFragment.newInstance());
        fragments.add(SpecialsFragment.newInstance());
        fragments.add(UserSettingFragment.newInstance());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three items the limit is 2, so the pager keeps every other page alive and switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(navItems.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FragmentEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN; null events and events without a
        // fragment are ignored.
        if (event != null) {
            if (event.getBaseFragment() != null) {
                start(event.getBaseFragment());
            }
        }
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        // Navigation is built here rather than in onCreateView, and it relies on bottomNavigation
        // and viewPager already being bound, which the first onCreateView does.
        super.onEnterAnimationEnd(savedInstanceState);
        //dispatch logic after transition
        setupBottomNavigation();
    }

    @Override
    protected String getPageName() {
        return HomeMainFragment.class.getCanonicalName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The isRegistered check keeps unregister from running on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
