/*
 * Shows a paged three-column grid of movie entries that DoubanListLoader fetches and hands back
 * through the callback field. onCreate creates the loader and asks for page 1 before any view
 * exists. onCreateView inflates the layout once, binds the views and wires refresh, load-more,
 * item clicks and scroll handling in setupViews, then returns the same root view on later calls.
 * The listeners and the callback share page, loading and loadedAll: a listener sets loading and
 * moves page before calling loadPage, and the callback fills items, steps page back on empty or
 * failed loads and clears loading. Clicks on the toolbar views or on a titled movie post a
 * FragmentEvent on EventBus for another component to show.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DoubanMovieAdapter;
import com.telsalix.app.callback.DoubanCallback;
import com.telsalix.app.douban.bean.DoubanData;
import com.telsalix.app.douban.list.DoubanListLoader;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.view.fragment.xxys.XXSearchVideosFragment;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoubansFragment extends Fragment {

    @BindView(R.id.videosReyclerView)
    RecyclerView videosReyclerView;
    /**
     * Set in onCreateView and released only in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private View rootView;

    //DoubanList
    private List<DoubanData> items = new ArrayList<>();
    /**
     * Wraps the same items list, so every change to items must be followed by a notify call on the
     * adapter.
     */
    private DoubanMovieAdapter adapter;
    /**
     * Index of the most recently requested page, starting at 1; load-more raises it before the
     * request is sent, and empty or failed loads lower it again.
     */
    private int page = 1;
    /**
     * A response shorter than this marks the end of the list; for example, 10 rows against 24
     * stops further load-more.
     */
    private int pageSize = 24;
    /**
     * Guards against overlapping requests; it is set before each loadPage call and cleared in
     * onCompleted or onError.
     */
    private boolean loading = false;
    private boolean loadedAll = false;
    private DoubanListLoader loader;


    /**
     * Returns before the data arrives; the rows come back later through callback.
     */
    private void loadPage(int page) {
        loader.loadList(this, page, pageSize);
    }

    private void setupViews() {
        // A refresh starts again from page 1, so onResult replaces the items instead of appending
        // to them.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading) {
                try {
                    // Closes the refresh header after 2500 ms whether or not the load has
                    // finished.
                    refreshLayout.finishRefresh(2500);
                    loadedAll = false;
                    page = 1;
                    loading = true;
                    loadPage(page);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.snackbar_error_unknown), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Marks this refresh as failed because a request is already running.
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.please_waiting), Toast.LENGTH_SHORT).show();
            }
        });

        adapter = new DoubanMovieAdapter(this, items);

        videosReyclerView.setLayoutManager(new  WrapContentGridLayoutManager(getContext(),3));
        videosReyclerView.setAdapter(adapter);


        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Pre-increments page, so after page 3 has loaded the next call requests page 4.
        adapter.setOnLoadMoreListener(() -> {
            if (loadedAll || loading) {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.please_waiting), Toast.LENGTH_LONG).show();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                loading = true;
                loadPage(++this.page);
            }
        }, videosReyclerView);


        // Only type-2 items with a movie and a non-empty title open a search for that title.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (position > -1 && items != null && items.size() > position &&
                    items.get(position).getItemType() == 2 &&
                    items.get(position).getDoubanMovie() != null && ! TextUtils.isEmpty(items.get(position).getDoubanMovie().getTitle())){
                EventBus.getDefault().post(new FragmentEvent(XXSearchVideosFragment.newInstance(items.get(position).getDoubanMovie().getTitle())));
            }
        });

        // Each item's own span size decides how many of the grid's 3 columns it fills.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> items.get(i).getSpanSize());


        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Pauses image requests while a fling settles and resumes them on idle or drag.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  //滑动停止
                        Glide.with(DoubansFragment.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:  //拖动开始
                        Glide.with(DoubansFragment.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:  //滚动
                        Glide.with(DoubansFragment.this).pauseRequests();
                        break;
                }
            }
        });
    }

    DoubanCallback callback = new DoubanCallback() {
        @Override
        public void onResult(List<DoubanData> results) {
            if (getActivity() != null) {
                // Results are applied on the UI thread and are dropped if the fragment has no
                // activity.
                getActivity().runOnUiThread(() -> {
                    if (results.size() != 0) {
                        // Page 1 replaces the list, as after a pull-to-refresh.
                        if (page == 1) {
                            items.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        items.addAll(results);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                        }

                        // A short page ends paging: loadedAll makes later load-more calls end at
                        // once.
                        if (results.size() < pageSize && adapter != null) {
                            adapter.loadMoreEnd();
                            loadedAll = true;
                        }
                    } else {
                        // An empty first page clears the list and shows the empty layout.
                        if (page == 1) {
                            items.clear();
                            if (adapter != null && videosReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.empty_view, videosReyclerView);
                            }
                        }
                        // Stepping back means the next load-more asks for the same page again.
                        if (page > 1) {
                            page--;
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }
                });
            }
        }

        @Override
        public void onCompleted() {
            // Only this method and onError clear loading; onResult does not.
            loading = false;
        }

        @Override
        public void onError(Exception e) {
            // The counter steps back for any error after a load-more. Page 1 is never
            // decremented.
            if (page != 1) {
                page--;
            }
            loading = false;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // The empty layout appears only when nothing is shown at all.
                    if (page == 1 && items.size() == 0 && adapter != null && videosReyclerView != null) {
                        adapter.setEmptyView(R.layout.empty_view, videosReyclerView);
                    }
                    if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts here, before setupViews has run, which is why the callback checks
        // adapter and videosReyclerView for null.
        loader = new DoubanListLoader(callback);
        loadPage(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is detached from its old parent and reused, so setupViews is not run again
        // and the list state is kept.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_doubans, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The binding is released in onDestroy, not when the view is destroyed.
            if (this.unbinder != null) {
                this.unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.searchLayout, R.id.downloadImageView, R.id.searchImageView, R.id.menuImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The search bar and the search icon open the same screen.
            case R.id.searchLayout:
            case R.id.searchImageView:
                EventBus.getDefault().post(new FragmentEvent(SearchMainFragment.newInstance()));
                break;
            case R.id.downloadImageView:
                EventBus.getDefault().post(new FragmentEvent(DownLoadFragment.newInstance()));
                break;
            case R.id.menuImageView:
                EventBus.getDefault().post(new FragmentEvent(PluginsFragment.newInstance()));
                break;
        }
    }
}
