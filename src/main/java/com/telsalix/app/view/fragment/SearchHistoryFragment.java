/*
 * Builds one grid list that mixes recent search keys from the local database with hot keywords
 * fetched from the network. Each row has an item type and a span size on a 12-column grid. Data is
 * loaded in onCreate, and only when arguments are present, as newInstance guarantees. The
 * hot-keyword response is appended later and the adapter notified if it exists. Taps on history or
 * keyword rows either pass the key to the StringCallback set through setSearchListener or open
 * XXSearchVideosFragment. The delete button clears history from both the list and searchKeyDao.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.SearchKeyAdapter;
import com.telsalix.app.bean.SearchKesData;
import com.telsalix.app.bean.SearchKey;
import com.telsalix.app.listener.StringCallback;
import com.telsalix.app.greendao.gen.SearchKeyDao;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.view.fragment.xxys.XXSearchVideosFragment;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

    /**
     * Table read by decodeString, whose slices are XORed with call-site keys for the history title
     * and the request argument.
     */
    private static short[] encodedStrings = { -1647, 1880, 9173, 9121, 32080, 32097, 32097, 32063, 32071, 32126, 32117, 32063, 32066, 32116, 32112, 32099, 32114, 32121, 32089, 32126, 32101 };

    /**
     * Takes indices start up to but not including len, each XORed with key and narrowed to a char.
     */
    private static String decodeString(final int start, final int len, final int key) {
        final char[] value = new char[len - start];
        for (int i = 0; i < len - start; i++) {
            value[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(value);
    }

    @BindView(R.id.searchHistoryReyclerView)
    RecyclerView searchHistoryReyclerView;

    Unbinder binding;
    private View rootView;

    /**
     * Collects every keyword list delivered by onNext.
     */
    private List<String> keywords = new ArrayList<>();
    /**
     * Sole data source for the adapter. Type 1 is the titled row before history entries and holds
     * the delete button, type 2 a SearchKey, type 3 the hot-keyword title, and type 4 a keyword.
     */
    private List<SearchKesData> items = new ArrayList<>();
    private SearchKeyAdapter adapter;
    private StringCallback searchListener;
    private Disposable hotKeyDisposable;

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of fragment SearchHistoryFragment.
     */
    public static SearchHistoryFragment newInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();

        // An empty but non-null arguments bundle is what lets onCreate load data. An instance
        // built without it loads nothing.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return SearchHistoryFragment.class.getCanonicalName();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // At most the 20 newest keys, ordered by Time descending.
            List<SearchKey> searchKeys = MyApplication.searchKeyDao.queryBuilder()
                    .orderDesc(SearchKeyDao.Properties.Time)
                    .limit(20)
                    .build()
                    .list();

            // The title row is added only when at least one history entry exists.
            if (searchKeys != null && searchKeys.size() > 0) {
                items.add(new SearchKesData(decodeString(0, 4, 28755), null, null, null, 1));
                for (SearchKey searchKey : searchKeys) {
                    items.add(new SearchKesData(null, searchKey, null, null, 2));
                }
            }

            // Requests hot keywords through OKHttpUtils.Io composed with Android's main-thread
            // scheduler. onNext mutates items and notifies the adapter.
            OKHttpUtils.INSTANCE.getMeijuniaoApi()
                    .getHotKey(decodeString(4, 21, 32017), MyApplication.versionCode)
                    .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                    .subscribe(new Observer<List<String>>() {

                        // The observer's own table and decodeString shadow the outer ones inside
                        // this anonymous class.
                        private final short[] encodedStrings = { 29577, -26996, 26488, 32326 };

                        private String decodeString(final int start, final int len, final int key) {
                            final char[] value = new char[len - start];
                            for (int i = 0; i < len - start; i++) {
                                value[i] = (char) (encodedStrings[start + i] ^ key);
                            }
                            return new String(value);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onDestroy can cancel a request still in flight.
                            hotKeyDisposable = d;
                        }

                        @Override
                        public void onNext(List<String> strings) {
                            if (strings == null) {
                                return;
                            }
                            // Each emission appends to keywords and then adds a title row plus
                            // rows for all keywords so far. For example, 3 then 2 keywords give
                            // one title and 3 rows, then another title and 5 rows.
                            keywords.addAll(strings);
                            if (keywords != null && keywords.size() > 0) {
                                items.add(new SearchKesData(null, null, decodeString(0, 4, 868), null, 3));
                                for (String k : keywords) {
                                    items.add(new SearchKesData(null, null, null, k, 4));
                                }
                            }
                            // The adapter is null if the response arrives before onCreateView. The
                            // rows are then already in items when setupRecyclerView creates it.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed, so the list shows just the history section.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A cached view is detached from its old parent and returned without binding again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_searchhistory, container, false);
        binding = ButterKnife.bind(this, rootView);
        setupRecyclerView();
        return rootView;
    }

    public void setSearchListener(StringCallback searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (binding != null) {
                binding.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending response from touching this fragment after destruction.
        if (hotKeyDisposable != null) {
            hotKeyDisposable.dispose();
            hotKeyDisposable = null;
        }
        super.onDestroy();
    }

    private void setupRecyclerView() {
        adapter = new SearchKeyAdapter(items);
        // Twelve columns. The span lookup takes each row's getSpanSize, so a row returning 12
        // fills a whole line and one returning 4 takes a third.
        searchHistoryReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        searchHistoryReyclerView.setAdapter(adapter);
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> items.get(i).getSpanSize());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Whole-row taps act only on hot-keyword rows, type 4.
            if (position != -1 && items != null && items.size() > 0 && items.get(position).getItemType() == 4) {
                if (searchListener != null) {
                    searchListener.onStringResult(items.get(position).getSearchKey());

                } else {
                    start(XXSearchVideosFragment.newInstance(items.get(position).getSearchKey()));
                    hideSoftInput();
                }

            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position != -1 && items != null && items.size() > 0) {
                // A tap on a history entry's text searches its key. A tap on the title row's
                // delete button removes every history row from the list and deletes all stored
                // keys.
                if (items.get(position).getItemType() == 2 && view.getId() == R.id.search_tv_history) {
                    if (searchListener != null) {
                        searchListener.onStringResult(items.get(position).getSearchHistory().getKey());
                    } else {
                        start(XXSearchVideosFragment.newInstance(items.get(position).getSearchHistory().getKey()));
                        hideSoftInput();
                    }

                } else if (items.get(position).getItemType() == 1 && view.getId() == R.id.search_btn_record_delete) {
                    // The loop runs backwards so removing index i does not shift rows not yet
                    // checked. Types 3 and 4 stay.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getItemType() == 2 || items.get(i).getItemType() == 1) {
                            items.remove(i);
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                    MyApplication.searchKeyDao.deleteAll();


                }
            }

        });


    }
}
