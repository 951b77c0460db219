/*
 * Shows one special as a 12-column grid: a header row, then, when the special has videos, a title
 * row and one row per video, each row taking the span its SpecialData reports. The rows come
 * either from a Special passed in the arguments or, when only an id was passed, from an API
 * request that fills the list when it answers. Pull-to-refresh clears the list and requests the
 * special again. specialDataList is shared by the adapter, the refresh and click handlers and the
 * network observer, and the loading flag stops a refresh from starting while a request is still
 * running.
 */
package com.telsalix.app.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.telsalix.app.R;
import com.telsalix.app.adapter.SpecialVideoAdapter;
import com.telsalix.app.bean.Special;
import com.telsalix.app.bean.SpecialData;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.network.OKHttpUtils;
import com.telsalix.app.network.exception.ApiException;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class SpecialFragment extends BaseFragment {
    Unbinder unbinder;
    private View rootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.special_recycler_view)
    RecyclerView specialRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter reads this list directly and is not handed a copy, so every add or clear must be
     * followed by notifyDataSetChanged once the adapter exists. Item type 1 is the header, 6 the
     * title row and 2 a video row.
     */
    private List<SpecialData> specialDataList = new ArrayList<>();
    private SpecialVideoAdapter adapter;
    /**
     * Stays 0 when neither argument was stored; when a Special argument is present, its own id
     * replaces the long argument.
     */
    private long specialId;
    private Special special;
    /**
     * Set by loadSpecial and cleared only in onError or onComplete; while true, pull-to-refresh is
     * refused.
     */
    private boolean loading = false;

    /**
     * Stores the whole Special so that onCreate can build the rows at once without a network
     * request.
     */
    public static SpecialFragment newInstance(Special special) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(decodeString(0, 7, 6299), special);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only the id, so onCreate has to fetch the special before any rows exist.
     */
    public static SpecialFragment newInstanceById(long special_id) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(decodeString(29, 39, 218), special_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return SpecialFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // The id is read first, and a stored Special then overrides it, so the special's own
            // id wins when both arguments are set.
            specialId = getArguments().getLong(decodeString(65, 75, 29614), 0);
            special = (Special) getArguments().getSerializable(decodeString(75, 82, 32471));
            if(special != null) {
                specialId = special.getSpecial_id();
                // Header first; the title row and the video rows follow only when there is at
                // least one video, so a special with an empty or null video list shows just its
                // header.
                specialDataList.add(new SpecialData(special, null,
                        null, 1));
                if(special.getVodList() != null && special.getVodList().size() > 0) {
                    specialDataList.add(new SpecialData(null,
                            null,
                            new Type_Title()
                                    .setTitle(decodeString(82, 84, 29974)),
                            6));
                    for(Vod vod : special.getVodList()) {
                        specialDataList.add(new SpecialData(null, vod,
                                null, 2));
                    }
                }
            } else {
                // This request starts before onCreateView, so the adapter may still be null when
                // the answer arrives; setupViews later builds the adapter over the same list,
                // which then already holds the rows.
                loadSpecial(specialId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. It is detached from its old parent
        // first, because a view that still has a parent cannot be added again. Setup runs only on
        // the first inflate; binding runs every time, because onDestroyView unbinds.
        if(rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_special, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setupToolbar(toolbar);
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields while rootView and the adapter stay alive for the
        // next onCreateView. Any exception here is only logged, for example the one the binding
        // throws when it is unbound a second time.
        try {
            if(unbinder != null) {
                unbinder.unbind();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        adapter = new SpecialVideoAdapter(this, specialDataList);
        // With 12 columns, each row's span decides how many rows share a line: a span of 12 fills
        // a whole line, while a span of 4 puts three items side by side.
        specialRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        specialRecyclerView.setAdapter(adapter);
        // The lookup reads the list by position, so the list and the adapter's view of it must
        // stay in step, or an index can run past the end.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> specialDataList.get(i).getSpanSize());
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if(!loading) {
                try {
                    // The spinner is closed after a fixed 1000 ms, whatever happens to the
                    // request.
                    refreshLayout.finishRefresh(1000);
                    // The old rows are removed before the request because onNext only appends;
                    // without the clear, the refreshed special would be added below the old one.
                    specialDataList.clear();
                    if(adapter != null && specialRecyclerView != null) {
                        adapter.notifyDataSetChanged();
                    }
                    loadSpecial(specialId);
                } catch(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A refresh during a running request is ended as failed, and the user is told to
                // wait.
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.load_more), Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // A position of -1 means the click has no adapter position and is ignored.
            if(i != -1) {
                // Only item types 2 to 5 carry a video; the header (1) and the title row (6)
                // ignore clicks.
                if(specialDataList != null
                        && specialDataList.size() > i
                        && (specialDataList.get(i).getItemType() == 2
                        || specialDataList.get(i).getItemType() == 3
                        || specialDataList.get(i).getItemType() == 4
                        || specialDataList.get(i).getItemType() == 5)) {
                    if(!specialDataList.get(i).getVideo().isAd()) {
                        PlayerActivity.start(getContext(), specialDataList.get(i).getVideo().getHost(), specialDataList.get(i).getVideo().getUrl());
                    } else {
                        // Ad entries open their URL through an Intent built from an action string
                        // and the parsed Uri. resolveActivity returning null means no app can
                        // handle it, and the click then does nothing, so startActivity cannot fail
                        // for lack of a handler.
                        Uri uri = Uri.parse(specialDataList.get(i).getVideo().getUrl());
                        Intent intent = new Intent(decodeString(39, 65, 9362), uri);
                        if(intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        });
        specialRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Images load while the list is idle or being dragged and are paused during a
                // fling. Any exception from Glide is ignored, so a scroll event cannot crash the
                // list.
                switch(newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        try {
                            // 重新开始加载图片
                            Glide.with(SpecialFragment.this).resumeRequests();
                        } catch(Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 正在被外部拖拽,一般为用户正在用手指滚动
                        try {
                            // 拖动时继续加载图片
                            Glide.with(SpecialFragment.this).resumeRequests();
                        } catch(Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动开始
                        try {
                            // 正在滚动时取消全部加载图片请求
                            Glide.with(SpecialFragment.this).pauseRequests();
                        } catch(Exception e) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Marks a request as running, then asks the API for the special with an encoded string and the
     * id. The result goes through the shared transformer, which is given the main-thread
     * scheduler; the observer below changes the list and the views.
     */
    private void loadSpecial(long specialId) {
        loading = true;
        OKHttpUtils.INSTANCE.getMeijuniaoApi().getSpecial(decodeString(7, 29, 5865), specialId)
                .compose(OKHttpUtils.INSTANCE.Io(AndroidSchedulers.mainThread()))
                .subscribe(new Observer<Special>() {
                    // The observer has its own table and decodeString, which hide the fragment's
                    // static ones inside this class. decodeString calls in the callbacks below
                    // therefore read this table and not the outer one.
                    private final short[] encodedChars = new short[]{31962, 20972, -10272, -10643, 15784, 9054};

                    // Builds a string of i2 - i chars, where char k is entry i + k of the table
                    // XORed with i3. For example, a call with 0 and 2 reads the first two entries.
                    private String decodeString(int i, int i2, int i3) {
                        char[] cArr = new char[(i2 - i)];
                        for(int i4 = 0; i4 < i2 - i; i4++) {
                            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
                        }
                        return new String(cArr);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Special special) {
                        // A null answer adds nothing; loading is still cleared later by
                        // onComplete.
                        if(special == null) {
                            return;
                        }
                        // Rows are appended in the same order onCreate uses. A refresh depends on
                        // its listener having already cleared the list.
                        specialDataList.add(new SpecialData(special, null,
                                null, 1));
                        if(special.getVodList() != null && special.getVodList().size() > 0) {
                            specialDataList.add(new SpecialData(null,
                                    null,
                                    new Type_Title()
                                            .setTitle(decodeString(0, 2, 9131)),
                                    6));
                            for(Vod vod : special.getVodList()) {
                                specialDataList.add(new SpecialData(null, vod,
                                        null, 2));
                            }
                        }
                        // Both can be null: the adapter before the first onCreateView, and the
                        // recycler view after unbind. The rows stay in the list and are shown when
                        // the view is built or rebound.
                        if(adapter != null && specialRecyclerView != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Cleared before the activity check, so a fragment that is no longer
                        // attached can still refresh later.
                        loading = false;
                        if(getActivity() == null) {
                            return;
                        }
                        // Connection failures and timeouts show a fixed message, and an
                        // ApiException shows its own message. Any other error is only logged.
                        if((e instanceof ConnectException)
                                || (e instanceof SocketTimeoutException)
                                || (e instanceof TimeoutException)) {
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), decodeString(2, 6, -22351), Snackbar.LENGTH_LONG).show();
                        } else if(e instanceof ApiException) {
                            Snackbar.make(getActivity().getWindow().getDecorView().findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    /**
     * A shared table for the static decodeString. Each call takes its own index range and key; a
     * call with 0 and 7, for example, reads entries 0 to 6.
     */
    private static short[] encodedChars = new short[]{6344, 6347, 6366, 6360, 6354, 6362, 6359, 5800, 5785, 5785, 5831, 5818, 5785, 5772, 5770, 5760, 5768, 5765, 5831, 5806, 5772, 5789, 5818, 5785, 5772, 5770, 5760, 5768, 5765, 137, 138, 159, 153, 147, 155, 150, 133, 147, 158, 9459, 9468, 9462, 9440, 9469, 9467, 9462, 9404, 9467, 9468, 9446, 9463, 9468, 9446, 9404, 9459, 9457, 9446, 9467, 9469, 9468, 9404, 9412, 9435, 9431, 9413, 29693, 29694, 29675, 29677, 29671, 29679, 29666, 29681, 29671, 29674, 32388, 32391, 32402, 32404, 32414, 32406, 32411, 10855, 1873};

    /**
     * Char k of the result is encodedChars[i + k] XOR i3, so the length is i2 - i and a call with
     * i equal to i2 gives an empty string.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for(int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
