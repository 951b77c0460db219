/*
 * Hosts a search entry and a tabbed ViewPager of eight video lists. The first four pages are
 * NgVideosFragment for list types 3, 4, 5 and 6, and the last four are XXVideosFragment for types
 * 2, 3, 5 and 4; each page gets its type through its arguments bundle. The view is inflated, bound
 * and filled once and then reused on later onCreateView calls, and the binding is released only in
 * onDestroy. Tapping the search area posts a FragmentEvent carrying a new SearchMainFragment on
 * EventBus.
 */
package com.telsalix.app.view.fragment.xxys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsalix.app.R;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.view.fragment.SearchMainFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;

public class XXMainFragment extends Fragment {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    Unbinder unbinder;
    private View rootView;
    /**
     * Created once in setupPages on the child fragment manager, so the tab fragments belong to
     * this fragment.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    public XXMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // Detached from its old parent because a view can have only one; the bindings from
                // the first inflate are kept, since unbind happens only in onDestroy.
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_xx_main, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setupPages();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unbinding here rather than in onDestroyView keeps the tab layout and pager fields set
        // while the cached view waits to be shown again.
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPages() {
        // Each page gets a fresh Bundler, so values set for one page are not put into another
        // page's arguments; tab titles come from decode.
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(getContext());

        Bundler bundler = new Bundler();
        bundler.putInt(NgVideosFragment.listIdKey, 3);
        pages.add(decode(0,6,9063), NgVideosFragment.class, bundler.get());

        bundler = new Bundler();
        bundler.putInt(NgVideosFragment.listIdKey, 4);
        pages.add(decode(6,13,7313), NgVideosFragment.class, bundler.get());

        bundler = new Bundler();
        bundler.putInt(NgVideosFragment.listIdKey, 5);
        pages.add(decode(13,19,5217), NgVideosFragment.class, bundler.get());

        bundler = new Bundler();
        bundler.putInt(NgVideosFragment.listIdKey, 6);
        pages.add(decode(19,25,8909), NgVideosFragment.class, bundler.get());

        bundler = new Bundler();
        bundler.putInt(XXVideosFragment.listIdKey, 2);
        pages.add(decode(25,32,4473), XXVideosFragment.class, bundler.get());

        bundler = new Bundler();
        bundler.putInt(XXVideosFragment.listIdKey, 3);
        pages.add(decode(32,40,5119), XXVideosFragment.class, bundler.get());

        bundler = new Bundler();
        bundler.putInt(XXVideosFragment.listIdKey, 5);
        pages.add(decode(40,47,5001), XXVideosFragment.class, bundler.get());

        bundler = new Bundler();
        bundler.putInt(XXVideosFragment.listIdKey, 4);
        pages.add(decode(47,54,8753), XXVideosFragment.class, bundler.get());

        // The pager gets its adapter before the tab layout is attached to it, so the tabs are
        // built from these pages.
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages.create());
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
    }

    // Decodes an XOR-obfuscated string stored in encodedStrings.
    private static String decode(int start,int end, int key) {
        String newString = "";
        // Each entry of encodedStrings from start to end (exclusive) is XORed with key and cast to
        // char, which keeps the low 16 bits, so negative entries also yield a char.
        for (int index = 0; index <end-start; index++) {
            newString = newString + ((char) (encodedStrings[index+start] ^ key));
        }

        return newString;
    }

    /**
     * Slices of this array, each read with its own key, supply the eight tab titles.
     */
    private static short[] encodedStrings = {9009, 9006, 9015, 9034, 22098, 31766, 7367, 7384, 7361, 7356, 27044, -27305, 20214,
            5175, 5160, 5169, 5196, 18121, 31562, 8859, 8836, 8861, 8928, 23601, -24393, 4399, 4400, 4393, 4427, 4436,
            25676, 19976, 5033, 5046, 5039, 5069, 5074, 26314, -26055, 16792, 5087, 5056, 5081, 5051, 5028, 16673,
            31906, 8807, 8824, 8801, 8707, 8732, 23757, -24501};

    @OnClick(R.id.search_layout)
    public void onViewClicked(View view) {
        // Only the search layout is routed here; any other id does nothing.
        switch (view.getId()) {
            case R.id.search_layout:
                EventBus.getDefault().post(new FragmentEvent(SearchMainFragment.newInstance()));
                break;
        }
    }

}
