/*
 * Lists the stored plugins page by page in a grid, with pull-to-refresh, load-more and delete.
 * loadPage reads 40 rows at a time from the plugin table and wraps each row as an item of type 1
 * in pluginItems. The adapter shares that same list. Two flags coordinate the listeners: loading
 * blocks overlapping loads, and loadEnded stops load-more once a short page arrives. onCreate
 * loads page one before any view exists. onCreateView inflates and wires the views once. A tap
 * opens a PluginMainFragment through EventBus, and a child-view tap deletes the plugin and its
 * related records after the user confirms.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.database.DaoManager;
import com.telsalix.app.adapter.PluginAdapter;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.greendao.gen.VideosPluginDao;
import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.bean.PluginData;
import com.telsalix.app.plugin.bean.VideosPlugin;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PluginsFragment extends BaseFragment {
    /**
     * Read only through decodeStrings, which slices it with a different key for each message in
     * deletePlugin.
     */
    private static short[] encodedStrings = {21143, -29038, 25149, 20249, 18422, 30207, 29345, -20828, 29906, 23030};
    Unbinder unbinder;
    @BindView(R.id.mainConstraintLayout)
    ConstraintLayout mainConstraintLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.pluginReyclerView)
    RecyclerView pluginReyclerView;


    private View rootView;

    /**
     * Shared with the adapter, so changing this list and then notifying the adapter is how the
     * grid is updated.
     */
    private List<PluginData> pluginItems = new ArrayList<>();
    private PluginAdapter adapter;
    /**
     * 1-based page number; loadPage turns it into a row offset.
     */
    private int currentPage = 1;
    private int pageSize = 40;
    /**
     * True only while loadPage runs; the refresh and load-more listeners check it before starting
     * another load.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back with fewer than pageSize rows; reset only by pull-to-refresh.
     */
    private boolean loadEnded = false;

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeStrings(int start, int end, int key) {
        // Produces end - start characters; both bounds must lie within encodedStrings.
        char[] result = new char[end - start];
        for (int k = 0; k < end - start; k++) {
            result[k] = (char) (encodedStrings[start + k] ^ key);
        }
        return new String(result);
    }

    public static PluginsFragment newInstance() {
        return new PluginsFragment();
    }

    @Override
    protected String getPageName() {
        return PluginsFragment.class.getCanonicalName();
    }

    private void loadPage(int page) {
        loading = true;


        // Offset is pageSize * (page - 1), for example page 3 with pageSize 40 skips 80 rows and
        // returns rows 81 to 120. The query runs synchronously on the calling thread.
        List<Plugin> plugins = MyApplication.pluginDao
                .queryBuilder()
                .limit(pageSize)
                .offset(pageSize * (page - 1))
                .list();

        //第一页的时候清空所有
        if (page - 1 == 0) {
            pluginItems.clear();
            // The adapter is null during the call from onCreate, so each notification here is
            // guarded.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        for (Plugin plugin : plugins) {
            PluginData data = new PluginData(plugin, null, 1);
            pluginItems.add(data);
        }

        //结束加载更多状态
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }

        //第一页并且查询的子记录为0的时候显示 有布局，显示无数据
        if (page - 1 == 0 && pluginItems.size() == 0) {
            if (adapter != null && pluginReyclerView != null) {
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(R.layout.empty_group, pluginReyclerView);
            }
        } else if (plugins.size() < pageSize) {
            if (adapter != null) {
                adapter.loadMoreEnd();
            }
            loadEnded = true;
        }


        loading = false;
    }


    private void deletePlugin(Plugin plugin, int position) {
        // Deletion happens only after the user taps yes; the message embeds the plugin's title
        // between two decoded fragments.
        new AlertDialog.Builder(getContext())
                .setIcon(R.drawable.ic_warning_black_24dp)
                .setTitle(decodeStrings(0, 4, 495))
                .setMessage(decodeStrings(4, 8, 8665) + plugin.getTitle() + decodeStrings(8, 10, 5888))
                .setNegativeButton(getString(R.string.common_no), null)
                .setPositiveButton(getString(R.string.common_yes), (dialog, which) -> {
                    // Attaching the session lets the getters below resolve the plugin's related
                    // records before they are deleted.
                    plugin.__setDaoSession(DaoManager.getInstance().getDaoSession());

                    if (plugin.getSearchVideosPlugin() != null) {
                        MyApplication.searchVideosPluginDao.delete(plugin.getSearchVideosPlugin());
                    }
                    if (plugin.getVideoHomePlugin() != null) {
                        MyApplication.videoHomePluginDao.delete(plugin.getVideoHomePlugin());
                    }
                    if (plugin.getVideoInfoPluginfo() != null) {
                        MyApplication.videoInfoPluginDao.delete(plugin.getVideoInfoPluginfo());
                    }

                    // Category rows are linked by VpId equal to the plugin id, so they are found
                    // by query and deleted one by one.
                    List<VideosPlugin> videosPlugins = MyApplication.videosPluginDao.queryBuilder().where(VideosPluginDao.Properties.VpId.eq(plugin.getId())).build().list();
                    for (VideosPlugin videosPlugin : videosPlugins) {
                        MyApplication.videosPluginDao.delete(videosPlugin);
                    }

                    // The plugin row is deleted last, after its related records.
                    MyApplication.pluginDao.delete(plugin);

                    // position is the one captured when the item was tapped, and it indexes the
                    // shared pluginItems list.
                    pluginItems.remove(position);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                })
                .show();
    }


    private void setupViews() {
        adapter = new PluginAdapter(this, pluginItems);

        // A 12-column grid; each item's width in columns comes from its own span size, looked up
        // by position.
        pluginReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        pluginReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> pluginItems.get(position).getSpanSize());
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(layout -> {
            if (!loading) {
                try {
                    // Closes the refresh indicator after a 300 ms delay; paging then restarts from
                    // page 1 with loadEnded cleared, so load-more works again.
                    layout.finishRefresh(300);

                    loadEnded = false;
                    currentPage = 1;

                    loadPage(currentPage);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while reloading is logged and reported to the user as a
                    // load failure.
                    Toast.makeText(getContext(), getString(R.string.data_loading_fail), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Ends the refresh with a failed state because a load is already running.
                layout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.plugin_loading), Toast.LENGTH_SHORT).show();
            }

        });


        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position -1 and positions past the end of the list are ignored, which guards against
            // clicks arriving after the list has shrunk.
            if (position != -1 && pluginItems.size() > position) {
                //如果是插件对象则进插件页
                if (pluginItems.get(position).getItemType() == 1 && pluginItems.get(position).getPlugin() != null) {
                    PluginMainFragment pluginMainFragment = PluginMainFragment.newInstance(pluginItems.get(position).getPlugin());
                    EventBus.getDefault().post(new FragmentEvent(pluginMainFragment));
                }
            }
        });
        // Only items of type 1 that hold a plugin can be deleted; the position is passed on so
        // deletePlugin can remove the same entry.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position != -1 && pluginItems.size() > position) {
                //如果是插件对象则删除插件
                if (pluginItems.get(position).getItemType() == 1 && pluginItems.get(position).getPlugin() != null) {
                    deletePlugin(pluginItems.get(position).getPlugin(), position);
                }
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // Advances the page only when paging has not ended and no load is running. Otherwise
            // it reports a running load, or tells the adapter there is nothing more to load.
            if (!loadEnded && !loading) {
                currentPage++;
                loadPage(currentPage);
            } else {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.plugin_loading), Toast.LENGTH_LONG).show();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, pluginReyclerView);

        pluginReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Image requests are paused while the list is settling after a fling and resumed
                // when it is idle or being dragged; errors from Glide are ignored.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(PluginsFragment.this).resumeRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Glide.with(PluginsFragment.this).pauseRequests();
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }
        });

        // onCreate already loaded page one while the adapter was still null, so an empty result
        // has to be shown here once the adapter exists.
        if (pluginItems.size() == 0) {
            if (adapter != null && pluginReyclerView != null) {
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(R.layout.empty_group, pluginReyclerView);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the first page before the view exists, so the list is filled when setupViews
        // creates the adapter.
        loadPage(currentPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A root view kept from an earlier call is detached from its old parent and returned as it
        // is; toolbar and view setup run only on the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_plugins, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            setupToolbar(toolbar);
            setupViews();

        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A second unbind throws; the catch logs it so destroying the view never fails.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
