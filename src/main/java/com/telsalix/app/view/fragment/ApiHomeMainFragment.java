/*
 * Hosts a tabbed ViewPager whose first tab is always ApiHomeFragment, followed by one
 * ApiTypeHomeFragment tab for each main type the server returns. setupViewPager builds the adapter
 * from tabCreator, then adds the new tabs to that same creator when the request succeeds, and
 * refreshes the adapter and tab strip. Tapping the search view posts a FragmentEvent with
 * SearchMainFragment on EventBus. Network and API errors are shown in a Snackbar.
 */
package com.telsalix.app.view.fragment;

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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.R;
import com.telsalix.app.bean.Main_type;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.exception.ApiException;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class ApiHomeMainFragment extends Fragment {

    @BindView(R.id.view_pager_tab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The switch has only one case, so any other id passed in is ignored.
     */
    @OnClick(R.id.searchView)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchView:
                EventBus.getDefault().post(new FragmentEvent(SearchMainFragment.newInstance()));
                break;
        }
    }

    private View rootView;
    Unbinder unbinder;

    /**
     * Shared between setupViewPager and the request callback, which adds tabs to the same list the
     * adapter was built from.
     */
    private FragmentPagerItems.Creator tabCreator;
    private FragmentPagerItemAdapter pagerAdapter;


    /**
     * Read only through decodeString, in the slice 0 to 17, which holds all 17 entries.
     */
    private static short[] encodedChars = new short[]{2422, 2375, 2375, 2329, 2401, 2392, 2387, 2329, 2426, 2390,
            2398, 2393, 2408, 2371, 2382, 2375, 2386};

    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < (end - start); i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Its 11 entries are read in the slices 0–7 and 7–11. The cast to char keeps the low 16 bits,
     * so negative entries and negative keys still give one char each.
     */
    private static short[] observerEncodedChars = new short[]{7675, 7678, 7652, 7651, 7656, 7678, 7667, -11474,
            -11613, 14694, 10128};

    private static String decodeObserverString(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < (end - start); i++) {
            chars[i] = (char) (observerEncodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static ApiHomeMainFragment newInstance() {
        ApiHomeMainFragment fragment = new ApiHomeMainFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupViewPager(){
        tabCreator = FragmentPagerItems.with(getContext());

        // The fixed home tab is added before the request, so it appears even when loading the
        // types fails.
        tabCreator.add(R.string.star_home_tab_1, ApiHomeFragment.class);

        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), tabCreator.create());
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        //加载类型标题
        OKHttpUtils.INSTANCE.getMeijuniaoApi()
                .getMainTypes(decodeString(0, 17, 2359))
                .compose(OKHttpUtils.INSTANCE.Io(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<Main_type>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Main_type> main_types) {
                        // An empty or null list leaves only the home tab.
                        if(main_types != null && main_types.size() >= 1) {
                            for(Main_type main : main_types){
                                Bundler bundler = new Bundler();
                                // Each tab's bundle holds the type's list id under a key taken
                                // from the slice 0 to 7, for ApiTypeHomeFragment to read.
                                bundler.putString(decodeObserverString(0, 7, 7607), main.getList_id());
                                tabCreator.add(main.getList_name(), ApiTypeHomeFragment.class, bundler.get());
                            }
                            if(pagerAdapter != null && viewPager != null && viewPagerTab != null){
                                // Calling setViewPager again makes the tab strip redraw its tabs
                                // from the updated adapter.
                                pagerAdapter.notifyDataSetChanged();
                                viewPagerTab.setViewPager(viewPager);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(getActivity() != null) {
                            // Connection and timeout errors show a fixed message; an ApiException
                            // shows its own message; every other error is only printed.
                            if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                                Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decodeObserverString(7, 11, -21377), Snackbar.LENGTH_LONG).show();
                            } else {
                                if (e instanceof ApiException) {
                                    Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the cached view after detaching it from its old parent, so the pager and tabs
        // are set up only once per instance.
        if(rootView != null){
            ViewGroup viewGroup = (ViewGroup)rootView.getParent();
            if(viewGroup != null){
                viewGroup.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_api_data_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupViewPager();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (unbinder != null) {
                // A second unbind throws IllegalStateException, which is caught here and printed.
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
