/*
 * Shows the saved videos as a paged grid and adds an edit mode for selecting and deleting them.
 * setupViews wires the adapter, toolbar menu, pull-to-refresh and load-more, and all of them call
 * loadPage, which hands the request to a VodPresenter whose results come back through
 * vodListCallback into videoList. The fields page, loading and noMoreData are shared by these
 * paths and keep overlapping loads apart. setupViews runs once, from the first onCreateView, and
 * it must run before any load. A CollectionEvent on the EventBus reloads from page 1. In edit
 * mode, tapping an item toggles its check flag, and the three bottom buttons select all, invert,
 * or delete the checked items from the database and the list.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.collection.VodPresenter;
import com.telsalix.app.database.callback.VodCallback;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.event.CollectionEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏页面
 */
public class CollectionFragment extends BaseFragment {

    /**
     * Slices of this table are decoded by decryptString into the label pieces shown in
     * deleteSelectText.
     */
    private static short[] encodedStrings = {19901, -30215, -8043, -1813, 20633, -27427, 21337, -26851, 15718, 32345, -17891, 11345};

    //视频列表
    @BindView(R.id.videosReyclerView)
    RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.deleteSelectText)
    AppCompatTextView deleteSelectText;

    /**
     * The adapter is built over this same list, so every change here must be followed by a notify
     * call. Each entry wraps one Vod with item type 2.
     */
    private List<VodData> videoList = new ArrayList<>();


    private DataTypeVideoAdapter adapter;
    private View rootView;

    Unbinder unbinder;

    /**
     * page starts at 1. A page that returns fewer than pageSize items marks the end of the data.
     */
    private int page = 1, pageSize = 40;   //当前第几页,每页加载多少条数据
    private boolean editMode = false;
    /**
     * Refresh and load-more set this flag before calling loadPage, and onCompleted or onError
     * clear it. The first load and the event reload do not set it.
     */
    private boolean loading = false;    //标记是否正在加载数据
    private boolean noMoreData = false; //标记是否已无更多数据需要加载;

    /**
     * 加载数据的Callback
     */
    VodCallback vodListCallback = new VodCallback() {

        @Override
        public void onLoaded(List<Vod> videos) {
            // On an empty result, page 1 clears the list and shows the empty view. On later pages
            // the page number steps back, so the next load-more asks for the same page again: an
            // empty page 3 sets page to 2, and the next scroll requests 3. loadMoreFail is used
            // here rather than loadMoreEnd, so noMoreData is left unchanged.
            if (videos == null || videos.size() == 0) {
                if (page == 1) {
                    //清空 已有内容
                    videoList.clear();
                    if (adapter != null && videosReyclerView != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(R.layout.list_item_empty, videosReyclerView);
                    }
                }
                //无数据时回退页码
                if (page > 1) page--;
                if (adapter != null) adapter.loadMoreFail();
                return;
            }
            // New items take the current editMode, so their check boxes appear if they arrive
            // while editing.
            for (Vod vod : videos) {
                vod.setShowCheck(editMode);
            }

            // Page 1 comes from the first load, a refresh or an event reload, and it replaces the
            // whole list instead of adding to it.
            if (page == 1) {
                //清空 已有内容
                videoList.clear();
                adapter.notifyDataSetChanged();
            }
            for (Vod video : videos) {
                // Item type 2 is the value that the click, select-all, invert and delete handlers
                // look for.
                videoList.add(new VodData(null, null, video, null, null, null, 2));
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
            }
            // For example, with pageSize 40 a reply of 12 items ends paging. The load-more
            // listener then stops calling loadPage until a refresh or event resets noMoreData.
            if (videos.size() < pageSize) {
                adapter.loadMoreEnd();
                noMoreData = true;
            }
        }

        @Override
        public void onError(String error) {
            // A failed page is rolled back the same way as an empty one, so a later load-more
            // retries it.
            if (page != 1) page--;
            loading = false;
            //没有数据时显示空白页
            if (page == 1 && videoList.size() == 0 && adapter != null && videosReyclerView != null) {
                adapter.setEmptyView(R.layout.list_item_empty, videosReyclerView);
            }
            adapter.loadMoreFail();
            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCompleted() {
            // This clears the guard that the refresh and load-more listeners check.
            loading = false;
        }
    };

    //异或解码字符串
    private static String decryptString(int start, int end, int key) {
        // Each short in the range from start up to, but not including, end is XORed with key, and
        // the low 16 bits become one char, so the result has end minus start chars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    private VodPresenter vodLoader;
    private void loadPage(int page) {
        // Results arrive asynchronously in vodListCallback, which decides whether to replace or
        // append based on the current page field.
        vodLoader.loadVods(this, page,pageSize);
    }

    private void setupViews() {
        adapter = new DataTypeVideoAdapter(this,videoList,null);
        // The grid has 12 spans, and each item's width comes from its own span size through the
        // lookup set just below.
        videosReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> videoList.get(position).getSpanSize());

        //菜单栏
        toolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_edit:
                    if (adapter != null) {
                        if (videoList != null) {
                            //设置 编辑模式-状态
                            editMode = !editMode;
                            constraintLayout2.setVisibility(editMode ? View.VISIBLE : View.GONE);
                            //遍历出 video的数据
                            for (VodData data : videoList) {
                                if (data.getItemType() == 2 && data.getVideo() != null) {
                                    //设置 编辑模式-状态
                                    data.getVideo().setShowCheck(editMode);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            return true;
        });

        // The presenter must exist before the first loadPage. Calling loadPage earlier would
        // dereference a null vodLoader.
        vodLoader = new VodPresenter(vodListCallback);
        loadPage(page);

        refreshLayout.setOnRefreshListener(layout -> {
            // A refresh is refused while another load is running: the refresh is ended as failed
            // and a wait message is shown.
            if (loading) {
                layout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.please_wait_to_load), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // This ends the refresh animation after a 1000 ms delay, independent of when the
                // data arrives. The page state is then reset and page 1 is reloaded.
                layout.finishRefresh(1000);
                //重置状态
                noMoreData = false;
                page = 1;
                loading = true;
                loadPage(page);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.data_exception), Toast.LENGTH_SHORT).show();
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        adapter.setOnLoadMoreListener(() -> {
            // While a load is running only a wait message is shown. When the data is exhausted the
            // adapter is told the end is reached. Otherwise the page number is pre-incremented, so
            // page 1 requests page 2, and the callbacks roll it back if that fails.
            if (noMoreData || loading) {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.please_wait_to_load), Toast.LENGTH_LONG).show();
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                loading = true;
                loadPage(++page);
            }
        }, videosReyclerView);

        //事件
        adapter.setOnItemClickListener((quickAdapter, view, i) -> {
            //游标 是否存在 0->len
            if (i > -1 && videoList != null && videoList.size() > i) {
                // Only item types 2, 5, 6 and 7 react to taps. Outside edit mode a tap opens the
                // player with the video's host and url; in edit mode it toggles the item's check
                // flag.
                if ((videoList.get(i).getItemType() == 2)
                        || (videoList.get(i).getItemType() == 5)
                        || (videoList.get(i).getItemType() == 6)
                        || (videoList.get(i).getItemType() == 7)) {
                    if (!editMode) {
                        //打开视频
                        PlayerActivity.start(getContext(), videoList.get(i).getVideo().getHost(), videoList.get(i).getVideo().getUrl());
                    } else {
                        //修改 选中状态
                        videoList.get(i).getVideo().setCheck(!videoList.get(i).getVideo().isCheck());
                        //遍历 确定选择数
                        int count = 0;
                        // The checked count is recomputed over the whole list after every toggle
                        // rather than kept as a running total.
                        for (VodData data : videoList) {
                            if (data.getVideo().isCheck()) {
                                count++;
                            }
                        }
                        // The label puts the count between two decoded pieces. A count of zero
                        // shows a different decoded text.
                        String defaultStr = decryptString(0, 3, 8093) + count + decryptString(3, 4, 2018);

                        //显示选择数量
                        deleteSelectText.setText(count > 0 ? (defaultStr) : (decryptString(4, 6, 697)));
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });

        //滚动时控制图片加载
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests are paused while a fling settles and resumed when the list is
                // idle or dragged, so fast scrolling does not start loads for rows that pass by
                // quickly.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        try {
                            Glide.with(CollectionFragment.this).resumeRequests();
                        } catch (Exception e) {

                        }
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        try {
                            Glide.with(CollectionFragment.this).resumeRequests();
                        } catch (Exception e) {

                        }
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        try {
                            Glide.with(CollectionFragment.this).pauseRequests();
                        } catch (Exception e) {

                        }
                    }
                    break;
                }
            }
        });
    }

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    /**
     * This reloads from page 1 without setting loading and without leaving edit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CollectionEvent event) {
        if (event == null) return;
        //重置状态
        noMoreData = false;
        page = 1;
        loadPage(page);
    }

    @Override
    protected String getPageName() {
        return CollectionFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment's whole life, from onCreate to onDestroy, not the life
        // of its view, so events are still delivered while the view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared so that only the edit menu shows while this fragment is active.
        menu.clear();
        inflater.inflate(R.menu.menu_edit, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. On re-creation it is detached from its old parent,
        // its fields are bound again, and it is returned with no second setupViews, so the list
        // and page state carry over.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setupToolbar(toolbar);
        setHasOptionsMenu(true);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new UserEvent(-801));
        // Unbinding sets the bound view fields to null and removes the button listeners. Calling
        // it twice throws IllegalStateException, which is caught here.
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.selectAllButton, R.id.invertSelectButton, R.id.deleteButton})
    public void onViewClicked(View view) {
        // Nothing happens when the list is empty or the adapter is missing.
        if (videoList == null || videoList.size() < 1 || adapter == null)
            return;
        //默认文案
        String defaultStr = decryptString(6, 8, 377);
        //选中状态
        int count = 0;

        switch (view.getId()) {
            //    选中全部
            case R.id.selectAllButton: {
                // Only type-2 entries that have a video are checked, and count ends as the number
                // of entries marked.
                for (VodData data : videoList) {
                    if (data.getItemType() == 2) {
                        if (data.getVideo() != null) {
                            data.getVideo().setCheck(true);
                            count++;
                        }
                    }
                }
                String str = decryptString(9, 12, 11385) + count + decryptString(8, 9, 15695);
                //显示选择数量
                deleteSelectText.setText(count > 0 ? (str) : (defaultStr));
            }
            break;
            //      反选全部
            case R.id.invertSelectButton: {
                // Each check flag is flipped, and count is the number of entries that are checked
                // afterwards. For example, 5 videos with 2 checked give a count of 3.
                for (VodData data : videoList) {
                    if (data.getItemType() == 2) {
                        if (data.getVideo() != null) {
                            data.getVideo().setCheck(!data.getVideo().isCheck());
                            if (data.getVideo().isCheck()) count++;
                        }
                    }
                }
                String str = decryptString(9, 12, 11385) + count + decryptString(8, 9, 15695);
                //显示选择数量
                deleteSelectText.setText(count > 0 ? str : defaultStr);
            }
            break;
            //删除并 重置;
            case R.id.deleteButton: {
                //遍历 删除选择的数据
                for (int i = videoList.size() - 1; i >= 0; i--) {
                    if (videoList.get(i).getItemType() == 2 && videoList.get(i).getVideo() != null && videoList.get(i).getVideo().isCheck()) {
                        //删除数据库数据
                        MyApplication.vodDao.delete(videoList.get(i).getVideo());
                        videoList.remove(i);
                    }
                }
                //重置选择状态
                for (VodData data : videoList) {
                    if (data.getItemType() == 2) {
                        if (data.getVideo() != null) data.getVideo().setShowCheck(false);
                    }
                }
                deleteSelectText.setText(defaultStr);
                editMode = false;
                constraintLayout2.setVisibility(View.GONE);
            }
            break;
            default:
                // An unknown view id returns before the final notify, so the adapter is not
                // refreshed.
                return;
        }
        // One full refresh covers all three actions, since any number of rows may have changed or
        // been removed.
        adapter.notifyDataSetChanged();
    }
}
