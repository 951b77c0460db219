/*
 * Shows a paged list of specials, 24 per page, with pull-to-refresh and load-more. A page-1 answer
 * replaces the list, and later pages are appended. A page that is empty or fails is rolled back so
 * it is asked for again. Search clicks and item clicks do not switch screens themselves: they post
 * a FragmentEvent on the default EventBus carrying the next fragment, a search screen or a
 * SpecialFragment opened by id. page, loading and noMoreData are shared between the listeners and
 * the request's observer.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsalix.app.R;
import com.telsalix.app.adapter.SpecialAdapter;
import com.telsalix.app.bean.Special;
import com.telsalix.app.event.FragmentEvent;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialsFragment extends Fragment {
    Unbinder unbinder;
    private View rootView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.specials_reyclerview)
    RecyclerView specialsReyclerView;
    private SpecialAdapter adapter;
    private List<Special> specialList = new ArrayList<>();
    /**
     * 1-based. It goes up before a load-more request and back down when that page comes back empty
     * or fails.
     */
    private int page = 1;
    private int pageSize = 24;
    private boolean loading = false;
    /**
     * Set when a page returns fewer than pageSize items; only a refresh resets it.
     */
    private boolean noMoreData = false;

    /**
     * The binding class calls this for both search views, and both open the same search screen.
     */
    @OnClick({R.id.search_text_view, R.id.search_icon_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_icon_button:
            case R.id.search_text_view:
                EventBus.getDefault().post(new FragmentEvent(SearchMainFragment.newInstance()));
                break;
        }
    }

    public static SpecialsFragment newInstance() {
        SpecialsFragment fragment = new SpecialsFragment();

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested before the view exists; initViews later creates the adapter
        // over the same list.
        loadSpecials();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_specials, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister is only called for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading) {
                try {
                    // A refresh goes back to page 1 and allows load-more again; the page-1 answer
                    // then replaces the list.
                    refreshLayout.finishRefresh(1000);
                    noMoreData = false;
                    page = 1;
                    loadSpecials();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
                }
            } else {
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.load_more), Toast.LENGTH_SHORT).show();
            }
        });
        adapter = new SpecialAdapter(this, specialList);
        specialsReyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        specialsReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnLoadMoreListener(() -> {
            // The flag and the page are changed before the request is sent, so a second trigger at
            // once is refused. A blocked trigger shows a toast while a request is running;
            // otherwise it closes the load-more footer because there is nothing more to load.
            if (!noMoreData && !loading) {
                loading = true;
                page++;
                loadSpecials();
            } else {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.load_more), Toast.LENGTH_LONG).show();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, specialsReyclerView);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            if (i != -1) {
                if (specialList != null && specialList.size() > i) {
                    Special special = specialList.get(i);
                    if (special != null) {
                        // Only the id is passed, so SpecialFragment fetches the full special
                        // itself.
                        EventBus.getDefault().post(new FragmentEvent(SpecialFragment.newInstanceById(special.getSpecial_id())));
                    }
                }
            }
        });
        specialsReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        try {
                            // 重新开始加载图片
                            Glide.with(SpecialsFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 正在被外部拖拽,一般为用户正在用手指滚动
                        try {
                            // 拖动时继续加载图片
                            Glide.with(SpecialsFragment.this).resumeRequests();
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动开始
                        try {
                            // 正在滚动时取消全部加载图片请求
                            Glide.with(SpecialsFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
    }

    private void loadSpecials() {
        // Keeps the page this request was for. For example, if load-more moves page from 1 to 2,
        // the page-2 answer is seen as page 2 and appended, and is not treated as a refresh.
        final int requestPage = page;
        OKHttpUtils.INSTANCE.getMeijuniaoApi().getSpecials(decodeString(0, 23, 1968), page, pageSize)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<List<Special>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Special> specials) {
                        // Clearing when the answer arrives, and not when the refresh starts, keeps
                        // the old rows on screen until new ones are ready.
                        if (requestPage == 1) {
                            specialList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (specials == null || specials.size() == 0) {
                            if (requestPage == 1 && adapter != null && specialsReyclerView != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setEmptyView(R.layout.empty_view2, specialsReyclerView);
                            }
                            // An empty later page is stepped back: an empty page 3 sets page to 2
                            // and closes the footer.
                            if (page > 1) {
                                --page;
                                if (adapter != null) {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // loadMoreComplete ends the footer's loading state so another
                            // load-more can fire.
                            specialList.addAll(specials);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                            // A short page ends paging: 10 results against a pageSize of 24 sets
                            // noMoreData, while a full page of 24 leaves load-more open.
                            if (specials.size() < pageSize && adapter != null) {
                                noMoreData = true;
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A later page that fails is stepped back so the next load asks for it
                        // again.
                        if (page != 1) {
                            --page;
                        }
                        loading = false;
                        // The empty view is shown only when nothing was ever loaded; otherwise the
                        // existing rows stay.
                        if (page == 1 && specialList.size() == 0 && adapter != null && specialsReyclerView != null) {
                            adapter.setEmptyView(R.layout.empty_view2, specialsReyclerView);
                        }
                        if (adapter != null) {
                            // Puts the footer into its failed state so the load can be tried
                            // again.
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    /**
     * Holds the encoded request string read by decodeString with range 0 to 23.
     */
    private static short[] encodedChars = new short[]{2033, 1984, 1984, 1950, 2019, 1984, 2005, 2003, 2009, 2001, 2012, 1950, 2039, 2005, 1988, 2019, 1984, 2005, 2003, 2009, 2001, 2012, 1987};

    /**
     * Char k is entry i + k XORed with i3, giving i2 - i chars.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
