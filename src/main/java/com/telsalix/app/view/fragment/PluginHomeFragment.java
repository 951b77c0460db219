/*
 * Shows a home feed built by a plugin. It fetches the plugin's page, appends the plugin's scripts
 * to it with Jsoup, and runs the result in a hidden WebView whose scripts call back into
 * JsInterface with JSON lists of videos and banners. Those callbacks turn the JSON into VodData
 * rows and append them to dataList on the UI thread, where DataTypeVideoAdapter shows them in a
 * 12-span grid. onCreate may start the load before any view exists, so the built HTML waits in
 * pendingHtml until setupViews loads it. The loading flag keeps pull-to-refresh from starting a
 * second load, and text constants are produced at run time by decode from XOR tables.
 */
package com.telsalix.app.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsalix.app.R;
import com.telsalix.app.adapter.DataTypeVideoAdapter;
import com.telsalix.app.bean.Type_Title;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.plugin.bean.VideoHomePlugin;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.PluginWeb;
import com.telsalix.app.view.view.WrapContentGridLayoutManager;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginHomeFragment extends Fragment {
    /**
     * XOR table read by the outer class's decode; each constant is a contiguous slice, so changing
     * an entry affects only the string whose range covers it.
     */
    private static short[] encodedChars = {6350, 6349, 6337, 6350, 6349, 6337, 6366, 6337, 6348, 6349, 6343, 8458, 8475, 8454,
            8458, 8529, 8470, 8458, 8467, 8466, 8517, 8542, 8477, 8470, 8479, 8460, 8461, 8475, 8458, 8515, 8491, 8490,
            8504, 8531, 8518, 7964, 7967, 7966, 8760, 8745, 8756, 8760, 8803, 8740, 8760, 8737, 8736, 8823, 8812, 8751,
            8740, 8749, 8766, 8767, 8745, 8760, 8817, 8729, 8728, 8714, 8801, 8820, 2337, 2360, 2337, 2360, 2358, 2340,
            2360, 8986, 8987, 8970, 9044, 9035, 9030, 8986, 8989, 8968, 8989, 8960, 8970, 9030, 8960, 8964, 8968, 8974,
            8972, 8986, 9030, 9054, 9051, 9049, 8977, 9051, 9041, 9049, 9031, 8985, 8967, 8974, 9035, 415, 464, 448,
            465, 458, 467, 471, 387, 471, 474, 467, 454, 414, 385, 471, 454, 475, 471, 396, 457, 450, 469, 450, 464,
            448, 465, 458, 467, 471, 385, 387, 464, 465, 448, 414, 385, 459, 471, 471, 467, 464, 409, 396, 396, 450,
            467, 467, 464, 397, 449, 455, 458, 462, 452, 397, 448, 460, 462, 396, 463, 458, 449, 464, 396, 457, 466,
            470, 454, 465, 474, 396, 401, 397, 402, 397, 407, 396, 457, 466, 470, 454, 465, 474, 397, 462, 458, 461,
            397, 457, 464, 385, 413, 415, 396, 464, 448, 465, 458, 467, 471, 413, 5777, 5854, 5838, 5855, 5828, 5853,
            5849, 5773, 5849, 5844, 5853, 5832, 5776, 5775, 5849, 5832, 5845, 5849, 5762, 5831, 5836, 5851, 5836, 5854,
            5838, 5855, 5828, 5853, 5849, 5775, 5779, 2114, 2129, 2061, 2077, 2060, 2071, 2062, 2058, 2112, 4846, 4833,
            4843, 4861, 4832, 4838, 4843, 4769, 4838, 4833, 4859, 4842, 4833, 4859, 4769, 4846, 4844, 4859, 4838, 4832,
            4833, 4769, 4825, 4806, 4810, 4824, 28054, 28041, 28036, 28037, 28047, 28063, 28040, 28047, 28045, 28037,
            28063, 28048, 28044, 28053, 28039, 28041, 28046};
    /**
     * Filled by PluginHomeFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and set
     * back to null by unbind.
     */
    @BindView(R.id.rv_home)
    RecyclerView homeReyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout_web)
    RelativeLayout relativeLayout_web;
    /**
     * Created in setupViews and never given a visible size; it exists to run the page's scripts
     * and is destroyed in onDestroy.
     */
    PluginWeb webView;
    Unbinder unbinder;
    /**
     * Single backing list shared with the adapter; both JsInterface callbacks append to it through
     * runOnUiThread, and refresh clears it.
     */
    private List<VodData> dataList = new ArrayList<>();
    private View rootView;
    private DataTypeVideoAdapter videoAdapter;
    /**
     * HTML built by the last load; it is kept here when it arrives before the WebView exists, and
     * emptied once a WebView has loaded it or the fetch fails.
     */
    private String pendingHtml;
    /**
     * True from the start of a fetch until onComplete or onError runs.
     */
    private boolean loading = false;

    /**
     * Returns ed - st chars, each the table entry at st + i XORed with ky; for example,
     * decode(242, 268, 4751) reads entries 242 through 267 and gives 26 chars. A range past the
     * table end throws ArrayIndexOutOfBoundsException.
     */
    private static String decode(int st, int ed, int ky) {
        char[] cbuf = new char[ed - st];
        for (int i = 0; i < ed - st; i++) {
            cbuf[i] = (char) (encodedChars[st + i] ^ ky);
        }
        return new String(cbuf);
    }

    private void setupViews() {
        // The application context keeps the WebView from holding the Activity, and the
        // zero-by-zero layout params keep it out of sight while its JavaScript still runs.
        webView = new PluginWeb(getContext().getApplicationContext());
        relativeLayout_web.addView(webView, new ViewGroup.LayoutParams(0, 0));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!loading) {
                try {
                    // Ends the pull animation after 1000 ms whether or not the reload succeeds.
                    refreshLayout.finishRefresh(1000);
                    // Clearing first stops the new rows from being appended after the old ones.
                    dataList.clear();
                    if (videoAdapter != null)
                        videoAdapter.notifyDataSetChanged();
                    loadHomeData(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A load is already running, so the refresh is reported as failed and the list is
                // left untouched.
                refreshLayout.finishRefresh(false);
                Toast.makeText(getContext(), getString(R.string.data_is_loading), Toast.LENGTH_SHORT).show();
            }
        });

        videoAdapter = new DataTypeVideoAdapter(this, dataList, null);
        // Twelve spans per row; the span-size lookup below sets each row's share.
        homeReyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 12));
        homeReyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position != -1) {
                if (dataList != null && dataList.size() > position)
                    if (dataList.get(position).getItemType() == 2 || dataList.get(position).getItemType() == 5 || dataList.get(position).getItemType() == 6 || dataList.get(position).getItemType() == 7) {
                        // Normal entries open the player with their host and URL, while ad entries
                        // are handed to an external activity instead.
                        if (!dataList.get(position).getVideo().isAd())
                            PlayerActivity.start(getContext(), dataList.get(position).getVideo().getHost(), dataList.get(position).getVideo().getUrl());
                        else {
                            Uri uri = Uri.parse(dataList.get(position).getVideo().getUrl());
                            Intent intent = new Intent(decode(242, 268, 4751), uri);
                            // A null result means no installed app handles the intent, and
                            // startActivity would then throw ActivityNotFoundException, so the
                            // click is dropped.
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(intent);
                            }
                        }

                    }
            }
        });
        // Each row's width, out of 12 spans, comes from its own VodData.
        videoAdapter.setSpanSizeLookup((gridLayoutManager, position) -> dataList.get(position).getSpanSize());

        // When onCreate's load finished before this view existed, its HTML is loaded now instead
        // of fetching again; otherwise a fetch starts unless one is still running.
        if(!TextUtils.isEmpty(pendingHtml)){
            webView.addJavascriptInterface(new JsInterface(), decode(0, 11, 6312));
            // loadData treats the content as URL-encoded, so a raw '#' would be read as the start
            // of a fragment and would cut the page off there; it is escaped to %23.
            webView.loadData(pendingHtml.replace("#", "%23"), decode(11, 35, 8574), null);
            // Emptied so this HTML is not loaded a second time.
            pendingHtml = "";
        }else if (!loading) {
            loadHomeData(this);
        }

    }

    /**
     * Object the page's scripts call through; its methods run on the WebView's background bridge
     * thread, so they parse off the UI thread and post only the list update through runOnUiThread.
     */
    class JsInterface {
        /**
         * Separate XOR table; decode calls inside this class resolve to the nested decode, so
         * their indices refer to this table, not the outer one.
         */
        private static short[] encodedChars = {-15601, -15604, -15613, -15613, -15608, -15585, -15557, -15612, -15607, -15608,
                -15614, -15586, -10188, -10189, -10193, -10200, -9311, -9306, -9288, -2830, -2826, -2820, -2866, -2839,
                -2825, -10189, -9332, -2330, -2310, -2310, -2306, -14938, -14938, -16182, -16169, -16182, -16174,
                -16165, 32548, 32571, 32566, 32567, 32573, 32545, 25925, 25944, 25925, 25949, 25940, 23125, 23110,
                23110, 23125, 23130, 23123, 23121, 23129, 23121, 23130, 23104, 23143, 23133, 23118, 23121, 26761, 26766,
                26770, 26773, 26039, 26032, 26030, 32492, 32488, 32482, 32464, 32503, 32489, 25381, 24708, 32074, 32086,
                32086, 32082, 32517, 32517, 22582, 22561, 22569, 22565, 22582, 22575, 22583, 32163, 32165, 32178, 32164,
                32185, 32164, 32188, 32181, 25512, 25528, 25524, 25513, 25534};

        private static String decode(int st, int ed, int ky) {
            char[] cbuf = new char[ed - st];
            for (int i = 0; i < ed - st; i++) {
                cbuf[i] = (char) (encodedChars[st + i] ^ ky);
            }
            return new String(cbuf);
        }

        @JavascriptInterface
        public void videos(String json) {
            List<VodData> items = new ArrayList<>();
            try {
                JSONObject objectList = new JSONObject(json);
                // Without the array the method returns before posting anything, so neither rows
                // nor the empty view are added.
                if (objectList.optJSONArray(decode(38, 44, 32594)) == null) {
                    return;
                }
                JSONArray arry = objectList.optJSONArray(decode(38, 44, 32594));
                int itemType = 2;
                String titleKey = decode(44, 49, 25905);
                // isNull is also true when the key is absent, so only a real title adds a header
                // row.
                if (!objectList.isNull(titleKey)) {
                    VodData data = new VodData(null, new Type_Title().setTitle(objectList.getString(titleKey)), null, null, null, null, 1);
                    items.add(data);
                }
                // getInt throws when the style value is missing, which ends parsing; a title row
                // already collected is still posted.
                switch (objectList.getInt(decode(49, 64, 23092))) {
                    case 1:
                        itemType = 5;
                        break;
                    case 2:
                        itemType = 6;
                        break;
                    case 3:
                        itemType = 2;
                        break;
                    case 4:
                        itemType = 7;
                        break;
                }
                // optJSONObject gives null for a non-object entry, and the resulting exception
                // ends the loop; rows collected before it are still posted below.
                for (int i = 0; i < arry.length(); i++) {
                    JSONObject current = arry.optJSONObject(i);
                    String host = current.optString(decode(64, 68, 26849));
                    String videoUrl = current.optString(decode(68, 71, 26050));
                    String maxImgUrl = current.optString(decode(71, 77, 32389));
                    // When the URL starts with one prefix, the host's scheme and a separator are
                    // put in front. A URL that then lacks a second prefix but starts with a third
                    // gets the whole host prepended. Empty strings, which optString returns for
                    // missing keys, are left as they are.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        if (videoUrl.startsWith(decode(83, 85, 32554))) {
                            Uri uri = Uri.parse(host);
                            videoUrl = uri.getScheme() + decode(77, 78, 25375) + videoUrl;
                        }
                        if (!videoUrl.startsWith(decode(79, 83, 32034)) && videoUrl.startsWith(decode(78, 79, 24747))) {
                            videoUrl = host + videoUrl;
                        }
                    }
                    // The image URL is resolved against host by the same two steps.
                    if (!TextUtils.isEmpty(maxImgUrl)) {
                        if (maxImgUrl.startsWith(decode(83, 85, 32554))) {
                            Uri uri = Uri.parse(host);
                            maxImgUrl = uri.getScheme() + decode(77, 78, 25375) + maxImgUrl;
                        }
                        if (!maxImgUrl.startsWith(decode(79, 83, 32034)) && maxImgUrl.startsWith(decode(78, 79, 24747))) {
                            maxImgUrl = host + maxImgUrl;
                        }
                    }
                    // The row's title is read with the same key as the list title.
                    VodData data = new VodData(null, null, new Vod().setUrl(videoUrl).setRemarks(current.optString(decode(85, 92, 22596))).setSubtitle(current.optString(decode(92, 100, 32208))).setScore(current.optString(decode(100, 105, 25563))).setImgUrl(maxImgUrl).setTitle(current.optString(titleKey)).setHost(host), null, null, null, itemType);
                    items.add(data);
                }
            } catch (Exception e) {
                // malformed data ends parsing
            }
            // Skipped when the fragment is detached, which drops the parsed rows.
            if (getActivity() != null)
                getActivity().runOnUiThread(() -> {
                    dataList.addAll(items);
                    if (videoAdapter != null) {
                        videoAdapter.notifyDataSetChanged();
                        // The empty view appears only if the list is still empty after the append.
                        if (dataList.size() == 0) {
                            if (homeReyclerView != null)
                                videoAdapter.setEmptyView(R.layout.view_empty, homeReyclerView);
                        }
                    }
                });
        }

        @JavascriptInterface
        public void bannerVideos(String json) {
            List<VodData> items = new ArrayList<>();
            try {
                JSONObject objectList = new JSONObject(json);
                // A missing array returns before anything is posted.
                if (objectList.optJSONArray(decode(0, 12, -15507)) == null) {
                    return;
                }
                JSONArray arry = objectList.optJSONArray(decode(0, 12, -15507));
                List<Vod> children = new ArrayList<>();

                for (int i = 0; i < arry.length(); i++) {

                    JSONObject current = arry.optJSONObject(i);
                    String host = current.getString(decode(12, 16, -10148));
                    String videoUrl = current.getString(decode(16, 19, -9260));
                    String maxImgUrl = current.getString(decode(19, 25, -2917));

                    if (!TextUtils.isEmpty(videoUrl)) {
                        if (videoUrl.startsWith(decode(31, 33, -14967))) {
                            Uri uri = Uri.parse(host);
                            videoUrl = uri.getScheme() + decode(25, 26, -10231) + videoUrl;
                        }
                        if (!videoUrl.startsWith(decode(27, 31, -2418)) && videoUrl.startsWith(decode(26, 27, -9309))) {
                            videoUrl = host + videoUrl;
                        }
                    }
                    if (!TextUtils.isEmpty(maxImgUrl)) {
                        if (maxImgUrl.startsWith(decode(31, 33, -14967))) {
                            Uri uri = Uri.parse(host);
                            maxImgUrl = uri.getScheme() + decode(25, 26, -10231) + maxImgUrl;
                        }
                        if (!maxImgUrl.startsWith(decode(27, 31, -2418)) && maxImgUrl.startsWith(decode(26, 27, -9309))) {
                            maxImgUrl = host + maxImgUrl;
                        }
                    }
                    Vod vod = new Vod();
                    vod.setUrl(videoUrl).setMaxImgUrl(maxImgUrl).setTitle(current.getString(decode(33, 38, -16194))).setHost(host);
                    children.add(vod);
                }
                // The children list holds every banner; the adapter shows them inside this single
                // row.
                VodData data = new VodData(children, null, null, null, null, null, 4);

                items.add(data);
            } catch (Exception e) {
                // malformed data ends parsing
            }
            if (getActivity() != null)
                getActivity().runOnUiThread(() -> {
                    dataList.addAll(items);
                    if (videoAdapter != null) {
                        videoAdapter.notifyDataSetChanged();
                        if (dataList.size() == 0) {

                            if (homeReyclerView != null)
                                videoAdapter.setEmptyView(R.layout.view_empty, homeReyclerView);
                        }
                    }
                });
        }
    }

    private void loadHomeData(LifecycleOwner lifecycleOwner) {
        // Does nothing without a plugin URL, and loading stays false.
        if (videoPlugin != null && !TextUtils.isEmpty(videoPlugin.getUrl())) {
            loading = true;
            // Replaces any earlier page in the WebView with a small placeholder before the fetch
            // starts.
            if (webView != null)
                webView.loadData(decode(35, 38, 7981), decode(38, 62, 8780), null);

            // Fetches the plugin page on an IO thread and builds the script-laden HTML in map;
            // AutoDispose ends the subscription when the lifecycle owner reaches the matching end
            // event.
            Rx2AndroidNetworking.get(videoPlugin.getUrl())
                    .build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .map(response -> {
                        if (!TextUtils.isEmpty(response)) {
                            Document document;
                            // For plugin URLs that contain a certain marker, a fixed fragment is
                            // stripped from the response before parsing.
                            if (videoPlugin.getUrl().contains(decode(62, 69, 2385))) {
                                response = response.replace(decode(69, 101, 9065), "");
                            }
                            document = Jsoup.parse(response);

                            // The append order is a fixed block, then the banner script, then each
                            // videos script, with each script wrapped in the same prefix and
                            // suffix.
                            document.append(decode(101, 202, 419));
                            String prefix = decode(202, 233, 5805);
                            String suffix = decode(233, 242, 2174);
                            document.append(prefix + videoPlugin.getBannerHomeJS() + suffix);
                            if (videoPlugin.getVideosJS() != null) {
                                for (String str : videoPlugin.getVideosJS()) {
                                    document.append(prefix + str + suffix);
                                }
                            }
                            // Stored as well as emitted, so a result that arrives before
                            // setupViews has made a WebView is picked up there.
                            pendingHtml = document.html();

                        }
                        // On an empty response, the previously stored HTML is passed on instead.
                        return pendingHtml;
                    }).observeOn(Schedulers.io())
                    .as(AutoDispose.<String>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                    .subscribe(new Observer<String>() {
                        // The observer's own table; decode calls inside this observer read from
                        // it.
                        private static short[] encodedChars = {4071, 4068, 4072, 4071, 4068, 4072, 4087, 4072, 4069, 4068, 4078, 6409,
                                6424, 6405, 6409, 6482, 6421, 6409, 6416, 6417, 6470, 6493, 6430, 6421, 6428, 6415, 6414, 6424,
                                6409, 6464, 6440, 6441, 6459, 6480, 6469};

                        private static String decode(int st, int ed, int ky) {
                            char[] cbuf = new char[ed - st];
                            for (int i = 0; i < ed - st; i++) {
                                cbuf[i] = (char) (encodedChars[st + i] ^ ky);
                            }
                            return new String(cbuf);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @SuppressLint("SetJavaScriptEnabled")
                        @Override
                        public void onNext(String response) {
                            // Posted to the UI thread because WebView calls must run on the thread
                            // that created it.
                            if (getActivity() != null)
                                getActivity().runOnUiThread(() -> {
                                    if (webView != null) {
                                        // While webView is still null, the HTML stays in
                                        // pendingHtml for setupViews.
                                        if (!TextUtils.isEmpty(response)) {
                                            // Registered before loadData so the page's scripts
                                            // find the bridge object when they run.
                                            webView.addJavascriptInterface(new JsInterface(), decode(0, 11, 3969));
                                            webView.loadData(response.replace("#", "%23"), decode(11, 35, 6525), null);
                                            pendingHtml="";
                                        }
                                    }
                                });

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the empty view appears only when no rows exist, and
                            // loading is cleared so a refresh can retry.
                            if (getActivity() != null)
                                getActivity().runOnUiThread(() -> {
                                    if (videoAdapter != null) {
                                        if (dataList.size() == 0) {
                                            if (homeReyclerView != null)
                                                videoAdapter.setEmptyView(R.layout.view_empty, homeReyclerView);
                                        }
                                    }

                                });
                            loading = false;
                            pendingHtml="";
                        }

                        @Override
                        public void onComplete() {
                            // Lets the refresh listener start a new load.
                            loading = false;
                        }
                    });

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoPlugin = (VideoHomePlugin) getArguments().getSerializable(decode(268, 285, 28096));
            loadHomeData(this);
        }
    }

    /**
     * Plugin read from the arguments; when it is null, loadHomeData never fetches.
     */
    private VideoHomePlugin videoPlugin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound once, then reused. A reused view is first detached from
        // its old parent, because a View that already has a parent cannot be added to another.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);

            unbinder = ButterKnife.bind(this, rootView);
            setupViews();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Destroying the WebView releases it; its JsInterface callbacks check getActivity and
        // videoAdapter before touching the UI.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
        // unbind throws IllegalStateException when called twice, and that is caught here.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scroll pauses while the fragment is not in the foreground.
        if (dataList != null && videoAdapter != null) videoAdapter.pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banners paused in onPause.
        if (dataList != null && videoAdapter != null) videoAdapter.startBanners();
    }
}
