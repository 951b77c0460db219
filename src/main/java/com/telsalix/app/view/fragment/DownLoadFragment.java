/*
 * Lists download records in a paged RecyclerView, keeps them in step with download state sent over
 * local broadcasts, and lets the user open, select or delete items. onCreate starts the download
 * service and registers downloadReceiver for six actions. onCreateView inflates the view once and
 * calls initViews, which builds the adapter over the shared movies list, creates the presenter and
 * loads page 1; loadCallback then fills the list page by page. The page, loading and noMoreData
 * fields are shared between the load-more listener and that callback. editMode is shared by the
 * toolbar menu, item clicks and the selection buttons, and commands to the download side go out
 * through sendActionBroadcast.
 */
package com.telsalix.app.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.adapter.DownloadAdapter;
import com.telsalix.app.database.callback.MovieDownCallback;
import com.telsalix.app.collection.MovieDownPresenter;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.event.UserEvent;
import com.telsalix.app.greendao.gen.MovieDownDao;
import com.telsalix.app.service.DownloadService;
import com.telsalix.app.tool.CacheUtils;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.activity.DownloadPlayerActivity;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class DownLoadFragment extends BaseFragment  {
    /**
     * Encoded text for the broadcast actions, bundle keys and UI strings this class uses. Each
     * string is a slice of this table, restored by decode with its own key.
     */
    private static short[] ENCODED_STRINGS = {153, 128, 139, 144, 154, 157, 131, 2398, 2376, 2399, 2395, 2372, 2382, 2376, 2386, 2382,
            2380, 2371, 2382, 2376, 2369, 2386, 2380, 2369, 2369, 1126, 1124, 1131, 1126, 1120, 1129, 1146, 1124, 1129,
            1129, 21498, 27238, 26227, 29196, 4630, 4608, 4631, 4627, 4620, 4614, 4608, 4634, 4609, 4618, 4626, 4619,
            4617, 4618, 4612, 4609, 6045, 4155, 4141, 4154, 4158, 4129, 4139, 4141, 4151, 4152, 4137, 4157, 4155, 4141,
            21298, -26762, -486, -2371, 23930, -26306, 27030, 29564, 26775, 23198, 24765, 29890, 16563, -32315, 20937,
            31999, 18463, 30273, 26350, 17690, 27681, 27690, 27698, 27691, 27689, 27690, 27684, 27681, 27706, 27702,
            27697, 27684, 27703, 27697, 32763, 32752, 32744, 32753, 32755, 32752, 32766, 32763, 32736, 32751, 32766,
            32746, 32748, 32762, 22133, 22142, 22118, 22143, 22141, 22142, 22128, 22133, 22126, 22113, 22115, 22142,
            22134, 22115, 22132, 22114, 22114, 28356, 28367, 28375, 28366, 28364, 28367, 28353, 28356, 28383, 28355,
            28367, 28365, 28368, 28364, 28357, 28372, 28357, 21822, 21813, 21805, 21812, 21814, 21813, 21819, 21822,
            21797, 21823, 21800, 21800, 21813, 21800, 27814, 27821, 27829, 27820, 27822, 27821, 27811, 27814, 27837,
            27820, 27815, 27829, 27814, 27821, 27829, 27820, -24493, -24572, -24555, -24549, -24567, -24547, -24493,
            -24520, -24557, -24565, -24558, -24560, -24557, -24547, -24552, -24561, -24493, 20857, -27331, 12644, 27992,
            -22244, 16208, 12912, 12902, 12913, 12917, 12906, 12896, 12902, 12924, 12896, 12898, 12909, 12896, 12902,
            12911};

    // 按区间取出编码数据并逐字符异或还原字符串
    private static String decode(int start, int end, int key) {
        // Output length is end - start, so end is exclusive: decode(89, 103, k) yields 14 chars
        // from indexes 89 to 102. Each short is XORed with the key and narrowed to char, which
        // keeps the low 16 bits, so negative entries and negative keys still give valid chars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.videosReyclerView)
    RecyclerView videosReyclerView;
    private View rootView;
    private DownloadAdapter adapter;
    private MovieDownPresenter movieLoader;
    /**
     * The same list instance is handed to the adapter in initViews, so every add, set or remove
     * here changes what the adapter shows. Copy-on-write iterators walk a snapshot, so the
     * for-each loops never throw ConcurrentModificationException.
     */
    private List<MovieDown> movies = new CopyOnWriteArrayList<>();
    /**
     * 1-based number of the last requested page. It is incremented before a load-more request and
     * decremented when that page comes back empty or fails, so the next attempt asks for the same
     * number again.
     */
    private int page = 1;
    /**
     * A result shorter than this marks the end of the data.
     */
    private int pageSize = 40;
    /**
     * When true, checkboxes show and the bottom bar is visible, and a tap on an item toggles its
     * selection instead of opening it.
     */
    private boolean editMode = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;
    @BindView(R.id.deleteSelectText)
    AppCompatTextView deleteSelectText;

    /**
     * Built and registered in onCreate, and unregistered in onDestroy through the same manager
     * instance.
     */
    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;

    public static DownLoadFragment newInstance() {
        return new DownLoadFragment();
    }

    @Override
    protected String getPageName() {
        return DownLoadFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every fragment creation, before the receiver for the service's broadcasts is
        // registered.
        DownloadService.startDownloadService(getContext());

        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        intentFilter = new IntentFilter();
        intentFilter.addAction(decode(89, 103, 27749));
        intentFilter.addAction(decode(103, 117, 32703));
        intentFilter.addAction(decode(117, 134, 22065));
        intentFilter.addAction(decode(134, 151, 28288));
        intentFilter.addAction(decode(151, 165, 21882));
        intentFilter.addAction(decode(165, 181, 27874));
        // Registration in onCreate is paired with unregistration in onDestroy, so the receiver
        // outlives view recreation.
        localBroadcastManager.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Reads a serialized MovieDown from the extras. For one action it appends the record; for five
     * others it replaces the listed record that has the same vodUrl.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // A separate table for this receiver, read by the inner decode, which hides the outer one.
        private static short[] ENCODED_STRINGS = {29148, 29143, 29135, 29142, 29140, 29143, 29145, 29148, 29127, 29141, 29143, 29134,
                29137, 29149, 29148, 29143, 29135, 29142, 21561, 21554, 21546, 21555, 21553, 21554, 21564, 21561, 21538,
                21566, 21554, 21552, 21549, 21553, 21560, 21545, 21560, 22050, 22057, 22065, 22056, 22058, 22057, 22055,
                22050, 22073, 22070, 22068, 22057, 22049, 22068, 22051, 22069, 22069, 22422, 22429, 22405, 22428, 22430,
                22429, 22419, 22422, 22413, 22401, 22406, 22419, 22400, 22406, 25415, 25420, 25428, 25421, 25423, 25420,
                25410, 25415, 25436, 25427, 25410, 25430, 25424, 25414, 29431, 29436, 29412, 29437, 29439, 29436, 29426,
                29431, 29420, 29430, 29409, 29409, 29436, 29409, 29007, 28996, 29020, 28997, 28999, 28996, 29002, 29007,
                29012, 28997, 29006, 29020, 29007, 28996, 29020, 28997};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收广播后要做的事
            if(intent == null || TextUtils.isEmpty(intent.getAction()) || intent.getExtras() == null){
                // Intents with no action or no extras are ignored, so getExtras below is non-null.
                return;
            }
            MovieDown movieDown = (MovieDown) intent.getExtras().getSerializable(decode(0, 18, 29080));
            if(movieDown==null){
                // Intents with no record under the key are dropped.
                return;
            }
            String action = intent.getAction();
            // The record is appended at the end, and the whole list is redrawn.
            if (action.equals(decode(94, 110, 28939))) {
                //更新视图
                movies.add(movieDown);
                adapter.notifyDataSetChanged();
            } else if (action.equals(decode(66, 80, 25347)) || action.equals(decode(80, 94, 29363))
                    || action.equals(decode(52, 66, 22482)) || action.equals(decode(35, 52, 22118))
                    || action.equals(decode(18, 35, 21629))) {
                // Status updates are matched by vodUrl, and only the first match is replaced and
                // redrawn. An update whose URL is not in the list, for example an item on a page
                // not loaded yet, is dropped.
                for(int i=0;i<movies.size();i++){
                    MovieDown down = movies.get(i);
                    if(down.getVodUrl().equals(movieDown.getVodUrl())){
                        //替换为最新的下载状态
                        movies.set(i,movieDown);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

        }
    };

    /**
     * Results arrive through loadCallback, which was passed to the presenter when it was built.
     */
    private void loadPage(int page) {
        this.movieLoader.loadMovieDowns(this,page,pageSize);
    }

    /**
     * Receives the presenter's results. onCompleted and onError clear the loading flag, so the
     * next load-more request can fire.
     */
    MovieDownCallback loadCallback = new MovieDownCallback(){


        @Override
        public void onLoaded(List<MovieDown> movieDowns) {
            // An empty result on page 1 clears the list and shows the empty view. On a later page
            // it rolls page back: if page 3 comes back empty, page returns to 2.
            if(movieDowns==null||movieDowns.size()==0){
                if(page==1){
                    movies.clear();
                    if(adapter!=null&&videosReyclerView!=null) {
                        adapter.notifyDataSetChanged();
                        adapter.setEmptyView(R.layout.empty_view, videosReyclerView);
                    }
                }
                if(page>1){
                    page--;
                }
                // Marks the load-more footer as failed.
                adapter.loadMoreFail();
                return;
            }

            // New records take the current editMode, so their checkboxes match the rows already
            // shown.
            for(MovieDown down:movieDowns){
                down.setShowCheck(editMode);
            }
            // Page 1 replaces the list, for example on a reload; later pages are appended.
            if (page == 1) {
                movies.clear();
                adapter.notifyDataSetChanged();
            }
            movies.addAll(movieDowns);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
            }
            // A short page ends paging. If 25 of 40 records come back, noMoreData is set and the
            // footer shows the end, so the load-more listener stops requesting.
            if (movieDowns.size() < pageSize) {
                noMoreData = true;
                adapter.loadMoreEnd();

            }
        }

        @Override
        public void onCompleted() {
            loading = false;
        }

        @Override
        public void onError(String e) {
            // Rolls back the page number the same way an empty result does.
            if (page != 1) {
                page--;
            }
            loading = false;
            // The empty view appears only when the first page failed and nothing is listed; the
            // error text is then shown as a long toast.
            if (page == 1&&movies.size()==0&&adapter!=null&&videosReyclerView!=null) {
                adapter.setEmptyView(R.layout.empty_view,videosReyclerView);
            }
            adapter.loadMoreFail();
            Toast.makeText(getContext(), e, Toast.LENGTH_LONG).show();
        }
    };



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu, so only this fragment's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_down_load, menu);
    }



    /**
     * The intent carries the given action, is limited to this app's package, and holds the URL in
     * a bundle under one encoded key. It is sent through LocalBroadcastManager, so only receivers
     * in this process that registered that action get it.
     */
    private void sendActionBroadcast(String action, String url) {
        Intent intent = new Intent(action);
        intent.setPackage(Utils.getAppPackageName(getContext()));
        Bundle bundle = new Bundle();
        bundle.putString(decode(0, 7, 207),url);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view is detached from its old parent and reused, so binding, initViews and
        // the first load run only once per fragment instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.download_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setupToolbar(toolbar);
        setHasOptionsMenu(true);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so later broadcasts no longer reach a fragment being destroyed.
        localBroadcastManager.unregisterReceiver(downloadReceiver);

        super.onDestroy();

        // Wrapped in try blocks, so an unbind failure does not stop the cache check and the event
        // post.
        try {
            if(unbinder!=null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Counts the download rows of type TYPE_XIGUA. Only when there are none is the cache
            // folder under the external files path (with the decoded suffix) deleted
            // asynchronously.
            long xiguaDownLoadCount = MyApplication.movieDownDao.queryBuilder().where(MovieDownDao.Properties.Type.eq(MovieDown.TYPE_XIGUA)).count();
            //删除缓存
            if(xiguaDownLoadCount<=0) {
                String baseCachePath = Utils.getExternalFilesPath(getContext())+decode(181, 198, -24452);
                File baseCacheFile = new File(baseCachePath);
                CacheUtils.deleteMatchingFilesAsync(baseCacheFile);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Posts a UserEvent to EventBus subscribers on every destroy.
        EventBus.getDefault().post(new UserEvent(-808));
    }

    /**
     * True while a load-more request is outstanding; it is cleared by onCompleted or onError.
     */
    private boolean loading = false;
    /**
     * Only ever set to true in this class, after a page comes back short.
     */
    private boolean noMoreData = false;

    /**
     * The adapter must exist before the presenter and the first load, because loadCallback writes
     * to it.
     */
    private void initViews() {
        adapter = new DownloadAdapter(this, movies);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        videosReyclerView.setLayoutManager(layoutManager);
        SimpleItemAnimator animator = (SimpleItemAnimator) videosReyclerView.getItemAnimator();
        if (animator != null) {
            // Change animations are off, so notifyItemChanged from frequent progress broadcasts
            // redraws the row in place without a cross-fade.
            animator.setSupportsChangeAnimations(false);
        }
        videosReyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(1);
        toolbar.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.edit:
                    if(adapter!=null){
                        if(movies!=null){
                            // Flips edit mode, shows or hides the bottom bar and sets checkbox
                            // visibility on every record.
                            editMode = !editMode;
                            constraintLayout2.setVisibility(editMode?View.VISIBLE:View.GONE);
                            for(MovieDown down:movies){
                                down.setShowCheck(editMode);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.deleteAll:
                    // A confirmation dialog; the negative button has a null listener and only
                    // dismisses the dialog.
                    AlertDialog.Builder builder =   new AlertDialog.Builder(getContext())
                            .setIcon(R.mipmap.icon)
                            .setTitle(decode(75, 77, 2630))
                            .setMessage(decode(77, 85, 3768))
                            .setNegativeButton(decode(85, 87, 7113),null);
                    // On confirm, sends a broadcast with a fixed argument and clears the files
                    // under the external files path. It then empties all five DAO tables, the list
                    // and the selection bar, and shows the empty view.
                    builder.setPositiveButton(decode(87, 89, 7808), (dialog, which) -> {
                        //通知清空视频记录与列表
                        sendActionBroadcast(decode(7, 25, 2317), decode(25, 35, 1061));
                        //清空缓存目录并删除所有视频记录
                        CacheUtils.clearPath(getContext(),Utils.getExternalFilesPath(getContext()));
                        MyApplication.movieTSDao.deleteAll();
                        MyApplication.movieM3U8Dao.deleteAll();
                        MyApplication.movieFileBlockDao.deleteAll();
                        MyApplication.movieFileDao.deleteAll();
                        MyApplication.movieDownDao.deleteAll();
                        movies.clear();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(),decode(35, 39, 2166),Toast.LENGTH_LONG).show();
                        constraintLayout2.setVisibility(View.GONE);
                        if(adapter!=null&&videosReyclerView!=null) {
                            adapter.setEmptyView(R.layout.empty_view, videosReyclerView);
                        }
                    }).show();

                    break;
            }
            return true;
        });
        // The presenter is built with loadCallback before page 1 is requested.
        this.movieLoader = new MovieDownPresenter(this.loadCallback);
        loadPage(page);
        // A request is sent only when none is pending and more data exists. The page is
        // pre-incremented, so page 1 leads to a request for page 2. If a request is pending, a
        // toast is shown; otherwise the footer is marked as ended.
        adapter.setOnLoadMoreListener(() -> {
            if (!noMoreData && !loading) {
                loading = true;
                loadPage(++page);
            } else {
                if (loading) {
                    Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_LONG).show();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, videosReyclerView);

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Rejects negative or stale positions, for example after the list has shrunk.
            if(position<=-1||movies==null||movies.size()<=position){
                return;
            }
            if(!editMode){
                String action = decode(39, 55, 4677);
                //按下载模式处理点击
                switch (movies.get(position).getMode()){
                    case 0:
                        String url = movies.get(position).getVodUrl();
                        sendActionBroadcast(decode(56, 69, 4200), url);
                        break;
                    case -1:
                    case 1:
                    case 2:
                    case 4:
                        sendActionBroadcast(action, movies.get(position).getVodUrl());
                        break;
                    case 3:
                        DownloadPlayerActivity.start(getContext(),movies.get(position).getVodUrl(),movies.get(position).getTitle(),
                                movies.get(position).getFileSrc()+decode(55, 56, 6066)+movies.get(position).getFileName());
                        break;
                }
            }else{
                // In edit mode, toggles the check and recounts every checked record. The label
                // shows the count, or a fixed text when none are checked, and only the tapped row
                // is redrawn.
                movies.get(position).setCheck(!movies.get(position).isCheck());
                int count = 0;
                for(MovieDown down:movies){
                    if(down.isCheck()){
                        count += 1;
                    }
                }
                if(count>0){
                    deleteSelectText.setText(decode(69, 72, 274)+count+decode(72, 73, 2484));
                }else{
                    deleteSelectText.setText(decode(73, 75, 3930));
                }
                if(adapter!=null) {
                    adapter.notifyItemChanged(position);
                }

            }
        });
        // Glide requests pause during a fling (settling) and resume on idle or drag; any exception
        // from Glide is ignored.
        videosReyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //当屏幕停止滚动，加载图片
                        try {
                            Glide.with(DownLoadFragment.this).resumeRequests();
                        }catch (Exception e){

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Glide.with(DownLoadFragment.this).resumeRequests();
                        }catch (Exception e){

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: //由于用户的操作，屏幕产生惯性滑动，停止加载图片
                        try {
                            Glide.with(DownLoadFragment.this).pauseRequests();
                        }catch (Exception e){

                        }
                        break;
                }
            }

        });
    }

    /**
     * ButterKnife binds this to the three selection buttons; it does nothing while the list or the
     * adapter is empty.
     */
    @OnClick({R.id.selectAll, R.id.invertSelect, R.id.deleteSelect})
    public void onViewClicked(View view) {
        if(movies==null||movies.size()<1||adapter == null) return;
        switch (view.getId()) {
            case R.id.selectAll:
                for(MovieDown down:movies){
                    down.setCheck(true);
                }
                adapter.notifyDataSetChanged();
                if(movies.size()>0){
                    deleteSelectText.setText(decode(201, 204, 16248)+movies.size()+decode(200, 201, 12621));
                }else{
                    deleteSelectText.setText(decode(198, 200, 857));
                }
                break;
            case R.id.invertSelect:
                // Flips every check and counts the new checked ones: with 3 of 10 checked, 7 are
                // checked afterwards.
                int count = 0;
                for(MovieDown down:movies){
                    down.setCheck(!down.isCheck());
                    if(down.isCheck()){
                        count++;
                    }
                }
                adapter.notifyDataSetChanged();

                if(count>0){
                    deleteSelectText.setText(decode(201, 204, 16248)+count+decode(200, 201, 12621));
                }else{
                    deleteSelectText.setText(decode(198, 200, 857));
                }
                break;
            case R.id.deleteSelect:
                // Walks backwards, so remove(i) never shifts an index still to be visited. With
                // checked items at 1 and 3, index 3 is removed first, then 1. Each removed
                // record's URL is broadcast before removal, and edit mode is left afterwards.
                for(int i=movies.size()-1;i>=0;i--){
                    if(movies.get(i).isCheck()){
                        String url = movies.get(i).getVodUrl();
                        sendActionBroadcast(decode(204, 218, 12835), url);
                        movies.remove(i);
                    }
                }
                for(MovieDown down:movies){
                    down.setShowCheck(false);
                }
                deleteSelectText.setText(decode(198, 200, 857));
                adapter.notifyDataSetChanged();
                editMode = false;
                constraintLayout2.setVisibility(View.GONE);
                break;
        }
    }
}
