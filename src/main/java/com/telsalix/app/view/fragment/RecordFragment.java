/*
 * Shows the saved Player records as a paged list with pull-to-refresh, load-more and an edit mode
 * for checking rows and deleting them from the database. Every load goes through loadPage to
 * PlayerPresenter with the current page and pageSize. Results come back through callback, which
 * updates the shared players list and the page, loading and loadEnd fields that the refresh,
 * load-more and RecordEvent handlers read and reset. ButterKnife must bind the views before
 * setupViews runs, because setupViews and the callback use them. The bottom bar's select, invert
 * and delete buttons act on the check flags of the loaded players.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.collection.PlayerPresenter;
import com.telsalix.app.database.callback.PlayerCallback;
import com.telsalix.app.adapter.RecordPlayerAdapter;
import com.telsalix.app.bean.Player;
import com.telsalix.app.event.RecordEvent;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment {

    /**
     * Table read by decodeString below. Each slice is XORed with its own key at the call site to
     * build the selection label texts.
     */
    private static short[] encodedStrings = { 18066, -32042, -5190, -1161, 18807, -29389, 21298, -26762, 9533, 31984, -18252, 12024 };

    /**
     * Builds a string from indices start up to but not including len. Each short is XORed with key
     * and narrowed to a char. len is an end index, not a length, so decodeString(3, 4, k) yields
     * one char. start greater than len gives a negative array size and throws.
     */
    private static String decodeString(final int start, final int len, final int key) {
        final char[] value = new char[len - start];
        for (int i = 0; i < len - start; i++) {
            value[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(value);
    }

    Unbinder binding;
    @BindView(R.id.videos_reyclerView)
    RecyclerView videosReyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.deleteSelectText)
    AppCompatTextView deleteSelectText;
    private View rootView;
    private RecordPlayerAdapter adapter;
    /**
     * List passed to the adapter in setupViews. Every change to it here is followed by an adapter
     * notify call.
     */
    private List<Player> players = new ArrayList<>();
    private PlayerPresenter presenter;
    /**
     * One-based page number. Refresh and RecordEvent reset it to 1, load-more increments it, and a
     * later page that fails or comes back empty decrements it again.
     */
    private int page = 1;
    /**
     * A page shorter than this marks the end. For example, 25 rows sets loadEnd, while exactly 40
     * leaves it clear, so one more page is requested.
     */
    private int pageSize = 40;
    /**
     * Toggled by the edit menu item. While true, rows show checkboxes and taps toggle checks
     * instead of opening the player.
     */
    private boolean editMode = false;


    /**
     * Set before refresh and load-more requests, and cleared only in onCompleted or onError. While
     * it is true, refresh is refused and load-more shows a toast.
     */
    private boolean loading = false;
    /**
     * Set when a page comes back shorter than pageSize. Load-more then only calls loadMoreEnd
     * until a reload clears this flag.
     */
    private boolean loadEnd = false;

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment RecordFragment.
     */
    public static RecordFragment newInstance() {
        RecordFragment fragment = new RecordFragment();

        return fragment;
    }

    @Override
    protected String getPageName() {
        return RecordFragment.class.getCanonicalName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //ThreadMode.MAIN是直接运行在UI主线程
    public void Event(RecordEvent event) {
        if (event == null) return;
        // Clearing loadEnd re-enables load-more. Page 1 makes onLoaded replace the list instead of
        // appending to it.
        loadEnd = false;
        page = 1;
        loadPage(page);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, not the view's lifetime, so a RecordEvent
        // can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only menu_record_toolbar's items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_record_toolbar, menu);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is reused across onCreateView calls. It is detached from its old
        // parent first, because a View can have only one parent. The early return rebinds the
        // views and skips the rest of the setup.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            binding = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_record, container, false);
        binding = ButterKnife.bind(this, rootView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setupToolbar(toolbar);
        setHasOptionsMenu(true);
        // Runs only on first inflation, after ButterKnife has filled the view fields it uses. The
        // reuse branch above skips it.
        setupViews();
        return rootView;
    }

    /**
     * Does nothing while presenter is null, which is the case until setupViews has created it.
     */
    private void loadPage(int mPage) {
        if (presenter != null) {
            presenter.loadPlayers(this, mPage, pageSize);

        }
    }

    private void setupViews() {
        adapter = new RecordPlayerAdapter(this, players);
        videosReyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        videosReyclerView.setAdapter(adapter);


        // Toggling edit mode shows or hides the bottom bar and sets showCheck on every loaded
        // player. Check flags themselves are left as they were.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.edit) {
                if (adapter != null) {
                    if (players != null) {
                        editMode = !editMode;

                        constraintLayout2.setVisibility(editMode ? View.VISIBLE : View.GONE);
                        for (Player player : players) {
                            player.setShowCheck(editMode);

                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            return true;
        });

        // Must be created before the first loadPage call below, or that call would do nothing.
        presenter = new PlayerPresenter(callback);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading) {
                try {
                    // Ends the refresh animation after 1000 ms, whatever the load result.
                    refreshLayout.finishRefresh(1000);
                    loadEnd = false;
                    page = 1;
                    loading = true;
                    loadPage(page);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.pull_to_refresh_error), Toast.LENGTH_SHORT).show();

                }
            } else {
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.player_loading), Toast.LENGTH_SHORT).show();
            }
        });
        // Initial load of page 1. Unlike refresh and load-more, it does not set loading.
        loadPage(page);
        // Example: after page 1 returns 40 rows, scrolling to the end requests page 2. Once
        // loadEnd is set, the listener only reports the end to the adapter.
        adapter.setOnLoadMoreListener(() -> {
            if (!loadEnd && !loading) {
                loading = true;
                ++page;
                loadPage(page);
            } else {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.player_loading), Toast.LENGTH_LONG).show();
                } else {
                    adapter.loadMoreEnd();

                }
            }
        }, videosReyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The bounds check guards against a position that no longer matches the list, for
            // example after a deletion.
            if (position > -1 && players != null && players.size() > position) {

                if (!editMode) {
                    PlayerActivity.start(getContext(), players.get(position).getHost(), players.get(position).getVodUrl());

                } else {
                    // In edit mode a tap flips that row's check and recounts every checked row.
                    // For example, three checked rows give the first decoded piece, then 3, then
                    // the second piece. Zero checked rows show a separate text.
                    players.get(position).setCheck(!players.get(position).isCheck());
                    int total = 0;
                    for (Player player : players) {
                        if (player.isCheck()) {
                            total++;
                        }
                    }
                    String text = decodeString(0, 3, 5298) + total + decodeString(3, 4, 1150);
                    if (total > 0) {
                        deleteSelectText.setText(text);
                    } else {
                        deleteSelectText.setText(decodeString(4, 6, 6999));

                    }
                    if (this.adapter != null) {
                        // Only the tapped row's check changed, so only that row is redrawn.
                        this.adapter.notifyItemChanged(position);
                    }
                }

            }
        });

        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // IDLE falls through to DRAGGING, so both resume Glide loads; only SETTLING,
                    // during a fling, pauses them. Exceptions from Glide are ignored and leave the
                    // request state unchanged.
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        try {
                            Glide.with(RecordFragment.this).resumeRequests();
                        } catch (Exception e) {

                        }
                    }
                    break;

                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        try {
                            Glide.with(RecordFragment.this).pauseRequests();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives presenter results. onLoaded fills the list, and onCompleted or onError clears
     * loading so the next refresh or load-more can start.
     */
    PlayerCallback callback = new PlayerCallback() {

        @Override
        public void onLoaded(List<Player> mPlayers) {
            // A null or empty result on page 1 clears the list and shows the empty view. On a
            // later page the page number is rolled back, so page 3 empty leaves page at 2 and the
            // next load-more asks for page 3 again. loadEnd is not set here.
            if (mPlayers == null || mPlayers.size() == 0) {
                if (page == 1) {
                    players.clear();
                    if (adapter != null && videosReyclerView != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(R.layout.empty_view, videosReyclerView);

                    }
                }
                if (page > 1) {
                    --page;
                }
                if (adapter != null) {
                    adapter.loadMoreFail();
                }

                return;
            }
            // New rows take the current edit state so their checkboxes match the rows already
            // shown.
            for (Player player : mPlayers) {
                player.setShowCheck(editMode);
            }
            // Page 1 replaces the list; later pages append.
            if (page == 1) {
                players.clear();
                adapter.notifyDataSetChanged();
            }
            players.addAll(mPlayers);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
            }
            if (mPlayers.size() < pageSize) {
                loadEnd = true;
                adapter.loadMoreEnd();
            }

        }

        @Override
        public void onCompleted() {
            loading = false;
        }

        @Override
        public void onError(String msg) {
            // Rolls back the page as for an empty result. The empty view is shown only when page 1
            // failed with nothing loaded, and the message is shown as a toast.
            if (page != 1) --page;
            loading = false;
            if (page == 1 && players.size() == 0 && adapter != null && videosReyclerView != null) {
                adapter.setEmptyView(R.layout.empty_view, videosReyclerView);
            }
            adapter.loadMoreFail();
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    };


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
        // Posts a UserEvent with the value -800 each time this fragment's view is torn down.
        EventBus.getDefault().post(new UserEvent(-800));
        try {
            if (binding != null) {
                // The try guards unbind, which throws IllegalStateException when the binding has
                // already been unbound.
                binding.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.selectAllText, R.id.invertSelectText, R.id.deleteText})
    public void onViewClicked(View view) {
        // Bottom-bar actions do nothing when there are no rows or no adapter.
        if (players == null || players.size() < 1 || adapter == null) {
            return;
        }
        String emptyText = decodeString(6, 8, 274);
        switch (view.getId()) {
            // Inverts every row's check and counts the result. For example, 5 rows with 2 checked
            // end with 3 checked.
            case R.id.invertSelectText: {
                int selectedTotal = 0;

                for (Player player : players) {
                    player.setCheck(!player.isCheck());
                    if (player.isCheck()) {
                        selectedTotal = selectedTotal + 1;
                    }
                }
                String text = decodeString(9, 12, 11984) + selectedTotal + decodeString(8, 9, 9492);
                if (selectedTotal <= 0) {
                    deleteSelectText.setText(emptyText);
                } else {
                    deleteSelectText.setText(text);
                }


            }
            break;
            case R.id.selectAllText: {
                for (Player player : players) {
                    player.setCheck(true);
                }
                // Every row is now checked, so the count in the label is the list size.
                String text = decodeString(9, 12, 11984) + players.size() + decodeString(8, 9, 9492);

                if (players.size() <= 0) {
                    deleteSelectText.setText(emptyText);
                } else {
                    deleteSelectText.setText(text);
                }
            }

            break;

            // Deletes each checked row from playerDao and from the list. The loop goes backwards
            // so removing index i does not shift rows not yet visited; with rows 1 and 3 checked,
            // 3 is removed first, then 1. Afterwards edit mode ends and the bottom bar is hidden.
            case R.id.deleteText: {
                Player player;
                for (int i = players.size() - 1; i >= 0; i--) {
                    if (players.get(i).isCheck()) {
                        player = players.get(i);
                        MyApplication.playerDao.delete(player);
                        players.remove(i);
                    }
                }
                for (Player p : players) {
                    p.setShowCheck(false);
                }
                deleteSelectText.setText(emptyText);
                editMode = false;
                constraintLayout2.setVisibility(View.GONE);

            }
            break;

            default:
                // Unknown ids return without refreshing the adapter.
                return;
        }
        // One full refresh after any of the three actions, since each can change every row.
        adapter.notifyDataSetChanged();


    }
}
