/*
 * Renders a mixed list of VodData rows, choosing a layout by each item's type number: section
 * titles, video cells in four layouts, a banner, a horizontal filter row, a horizontal
 * special-video list and an interstitial ad. The nested rows build a RecyclerView adapter and
 * layout manager on every bind and store them on the VodData item, together with its scroll
 * position, so a rebind restores the row's scroll. Banner views are kept on the item in the same
 * way, so pauseBanners and startBanners can reach them later. Filter taps go to the
 * FilterSelectListener given to the constructor. Taps in the special list open PlayerActivity, or
 * start an Intent built from the entry's URL.
 */
package com.telsalix.app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.Filter;
import com.telsalix.app.bean.VodData;
import com.telsalix.app.listener.FilterSelectListener;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.listener.VodDataSpecialVideoOnScrollListener;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.List;

public class DataTypeVideoAdapter extends BaseMultiItemQuickAdapter<VodData, BaseViewHolder> {

    // XOR-encoded strings, read through decode()
    private static short[] ENCODED = {4430, 4434, 4434, 4438, -21770, 21075, 1501, 1490, 1496, 1486, 1491, 1493, 1496, 1426,
            1493, 1490, 1480, 1497, 1490, 1480, 1426, 1501, 1503, 1480, 1493, 1491, 1490, 1426, 1514, 1525, 1529, 1515,
            6155, 6148, 6158, 6168, 6149, 6147, 6158, 6212, 6147, 6148, 6174, 6159, 6148, 6174, 6212, 6155, 6153, 6174,
            6147, 6149, 6148, 6212, 6204, 6179, 6191, 6205};

    /**
     * Passed to every Utils image loader call. It stays null when the constructor is given null.
     */
    private Fragment fragment;
    /**
     * May be null; the filter click handler checks it before reporting a selection.
     */
    private FilterSelectListener listener;

    /**
     * Builds a string of end - start characters, each one being ENCODED[start + i] XORed with key
     * and narrowed to a char. convert reads the index ranges [0,4), [4,6), [6,32) and [32,58),
     * each with its own key. An end below start throws when the array is allocated, and an end
     * past ENCODED.length throws on indexing.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Types 1 to 9 each map to one layout. Types 2, 5, 6 and 7 share one bind branch in convert
     * even though their layouts differ.
     */
    public DataTypeVideoAdapter(Fragment fragment, List<VodData> vodDatas, FilterSelectListener listener) {
        super(vodDatas);
        if (fragment != null)
            this.fragment = fragment;
        this.listener = listener;
        addItemType(1, R.layout.item_vod_title);
        addItemType(2, R.layout.item_vod_video);
        addItemType(7, R.layout.item_vod_hot_video);
        addItemType(6, R.layout.item_vod_special_video_list);
        addItemType(5, R.layout.item_vod_big_video);
        addItemType(4, R.layout.item_vod_banner);
        addItemType(3, R.layout.item_vod_filters);
        addItemType(8, R.layout.item_vod_interstitial_ad);
        addItemType(9, R.layout.item_vod_special_video_list_ad);
    }

    /**
     * Walks the whole data list and pauses every type-4 row that has a stored banner view. convert
     * stores a view only for banners with at least one video, so unbound or empty banner rows are
     * skipped.
     */
    public void pauseBanners() {
        for (VodData vodData : mData) {
            if (vodData.getItemType() == 4) {
                if (vodData.getBannerView() != null) {
                    vodData.getBannerView().pause();
                }
            }
        }
    }

    /**
     * Counterpart of pauseBanners that restarts the same stored banner views. Rows without a
     * stored view are skipped here too.
     */
    public void startBanners() {
        for (VodData vodData : mData) {
            if (vodData.getItemType() == 4) {
                if (vodData.getBannerView() != null) {
                    vodData.getBannerView().start();
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VodData item) {
        // The view type equals the item type that was registered in the constructor.
        switch (helper.getItemViewType()) {
            // section title
            case 1:
                helper.setText(R.id.type_title, item.getType_title_title());
                // Without an image URL, the tv drawable is loaded only when the title contains the
                // two-character string from decode(4, 6). Otherwise the image view is left
                // untouched, so a recycled view keeps its previous image.
                if (!TextUtils.isEmpty(item.getType_img())) {
                    Utils.loadImageCrop(fragment, (ImageView) helper.getView(R.id.type_img), item.getType_img());
                } else {
                    if (item.getType_title_title().contains(decode(4, 6, 9904))) {
                        Utils.loadImageCrop(fragment, (ImageView) helper.getView(R.id.type_img), R.drawable.tv);
                    }
                }
                // In BaseViewHolder the flag of setGone means visible. The more link and its arrow
                // therefore show when the title has a positive type, a tag or a type expansion,
                // and are hidden when it has none of these.
                if (item.getType_title().getType() > 0 || !TextUtils.isEmpty(item.getType_title().getTag())
                        || !TextUtils.isEmpty(item.getType_title().getType_expansion())) {
                    helper.setGone(R.id.more, true);
                    helper.setGone(R.id.more_arrow, true);
                } else {
                    helper.setGone(R.id.more, false);
                    helper.setGone(R.id.more_arrow, false);
                }
                // Child clicks are registered whether or not the views are visible. They reach the
                // item-child listener that the owner sets on this adapter.
                helper.addOnClickListener(R.id.more);
                helper.addOnClickListener(R.id.more_arrow);
                break;

            // video cells
            case 2:
            case 5:
            case 6:
            case 7:
                // Subtitle, score and remarks each show only when their text is non-empty, because
                // setGone's flag means visible.
                helper.setText(R.id.subtitle, item.getVideo().getSubtitle());
                helper.setGone(R.id.subtitle, !TextUtils.isEmpty(item.getVideo().getSubtitle()));
                helper.setText(R.id.score, item.getVideo().getScore());
                helper.setGone(R.id.score, !TextUtils.isEmpty(item.getVideo().getScore()));
                helper.setText(R.id.remarks, item.getVideo().getRemarks());
                helper.setGone(R.id.remarks, !TextUtils.isEmpty(item.getVideo().getRemarks()));
                helper.setText(R.id.title, item.getVideo().getTitle());
                // Only the big-video layout (type 5) can use the larger image, and only when its
                // URL starts with the four characters from decode(0, 4). Every other case loads
                // getImgUrl.
                if (helper.getItemViewType() == 5
                        && !TextUtils.isEmpty(item.getVideo().getMaxImgUrl())
                        && item.getVideo().getMaxImgUrl().startsWith(decode(0, 4, 4390))) {
                    Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.video_img), item.getVideo().getMaxImgUrl());
                } else {
                    Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.video_img), item.getVideo().getImgUrl());
                }
                // The add icon is visible in check mode. Its drawable shows pause when the video
                // is checked and play when it is not.
                helper.setVisible(R.id.add, item.getVideo().isShowCheck());
                helper.setImageDrawable(R.id.add, item.getVideo().isCheck()
                        ? ContextCompat.getDrawable(mContext, R.drawable.play_item_pause)
                        : ContextCompat.getDrawable(mContext, R.drawable.play_item_play));
                break;

            // banner
            case 4:
                // The view is stored on the item only when there are banner videos. Each bind sets
                // the pages again and restarts the banner.
                if (item.getBanner_vidoes() != null && item.getBanner_vidoes().size() > 0) {
                    item.setBannerView((MZBannerView) helper.getView(R.id.banner));
                    item.getBannerView().setPages(item.getBanner_vidoes(), BannerViewHolder::new);
                    item.getBannerView().start();
                }
                break;

            // filter row
            case 3:
                // A new FilterAdapter and a new layout manager are created on every bind. They are
                // stored on the item so the scroll listener and the click handler below use the
                // same instances.
                item.setRecyclerView(helper.getView(R.id.recycler_view));
                item.setFilterAdapter(new FilterAdapter(item.getFilters()));
                item.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false));
                item.getRecyclerView().setLayoutManager(item.getWrapContentLinearLayoutManager());
                item.getRecyclerView().setAdapter(item.getFilterAdapter());
                // A positive offset means the row was scrolled before. The item's stored position
                // and offset put it back.
                if (item.scrollOffset > 0)
                    item.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
                // The RecyclerView can be reused across binds. Clearing first keeps one scroll
                // listener instead of adding another on each rebind.
                item.getRecyclerView().clearOnScrollListeners();
                item.getRecyclerView()
                        .addOnScrollListener(new VodDataSpecialVideoOnScrollListener(item, item.getWrapContentLinearLayoutManager()));
                // A tap clears every filter, marks the tapped one and redraws the list, so only
                // one filter stays selected. The listener is then told, if one was given.
                item.getFilterAdapter().setOnItemClickListener((adapter, view, position) -> {
                    for (Filter filter : item.getFilters()) {
                        filter.setClick(false);
                    }
                    if (!item.getFilters().get(position).isClick()) {
                        item.getFilters().get(position).setClick(true);
                        item.getFilterAdapter().notifyDataSetChanged();
                    }
                    if (listener != null)
                        listener.onFilterSelected(item.getFilters().get(position));
                });
                // The loop does not break, so the last selected index is the one that stays
                // pending. Coming after the offset restore, this call replaces that pending
                // scroll. For example, with index 7 selected, the row scrolls to 7.
                for (int i = 0; i < item.getFilters().size(); i++) {
                    if (item.getFilters().get(i).isClick()) {
                        item.getWrapContentLinearLayoutManager().scrollToPosition(i);
                    }
                }
                break;

            // special video list
            case 9:
                // Same nested-list setup as the filter row, but with a VideoAdapter over the
                // special's video list.
                helper.setText(R.id.special_title, item.getSpecial().getTitle());
                Utils.loadImageCrop(fragment, (ImageView) helper.getView(R.id.img), item.getSpecial().getLogImg());
                helper.addOnClickListener(R.id.special_more);
                helper.addOnClickListener(R.id.special_more_img);
                item.setRecyclerView(helper.getView(R.id.special_recycler_view));
                item.setVideoAdapter(new VideoAdapter(fragment, item.getSpecial().getVodList()));
                item.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false));
                item.getRecyclerView().setLayoutManager(item.getWrapContentLinearLayoutManager());
                item.getRecyclerView().setAdapter(item.getVideoAdapter());
                if (item.scrollOffset > 0)
                    item.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
                item.getRecyclerView().clearOnScrollListeners();
                item.getRecyclerView()
                        .addOnScrollListener(new VodDataSpecialVideoOnScrollListener(item, item.getWrapContentLinearLayoutManager()));
                item.getVideoAdapter().setOnItemClickListener((adapter, view, position) -> {
                    // The position, the special and its list are all checked before indexing, so a
                    // missing list or an out-of-range tap does nothing. A non-ad entry opens
                    // PlayerActivity with its host and URL.
                    if (position > -1 && item.getSpecial() != null
                            && item.getSpecial().getVodList() != null
                            && item.getSpecial().getVodList().size() > position) {
                        if (!item.getSpecial().getVodList().get(position).isAd()) {
                            PlayerActivity.start(mContext, item.getSpecial().getVodList().get(position).getHost(),
                                    item.getSpecial().getVodList().get(position).getUrl());
                        } else {
                            // An ad entry builds an Intent from the action given by decode(32, 58)
                            // and the entry's URL. The Intent is started only when some activity
                            // resolves it, which avoids ActivityNotFoundException.
                            Uri uri = Uri.parse(item.getSpecial().getVodList().get(position).getUrl());
                            Intent intent = new Intent(decode(32, 58, 6250), uri);
                            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                break;

            // interstitial ad
            case 8:
                helper.addOnClickListener(R.id.ad);
                // The close button shows only when there is an interstitial image. A tap opens the
                // interstitial URL, if one is set, through the same resolve-before-start check,
                // with the action taken from decode(6, 32).
                if (item.getAdBean() != null && !TextUtils.isEmpty(item.getAdBean().getInterstitialImg())) {
                    helper.setVisible(R.id.close, true);
                    Utils.loadImage(fragment, (ImageView) helper.getView(R.id.ad), item.getAdBean().getInterstitialImg());
                    helper.getView(R.id.ad).setOnClickListener(v -> {
                        if (!TextUtils.isEmpty(item.getAdBean().getInterstitialUrl())) {
                            Uri uri = Uri.parse(item.getAdBean().getInterstitialUrl());
                            Intent intent = new Intent(decode(6, 32, 1468), uri);
                            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    helper.setVisible(R.id.close, false);
                }
                break;
        }
    }

}
