/*
 * Describes one row of a multi-type video list. The itemType given to the constructor decides
 * which payload fields the row uses (banner videos, section title, single video, filters, ad,
 * special) and fixes how many grid spans it takes. Views and adapters built for the row (banner
 * view, filter and video adapters, layout manager, RecyclerView) are attached later through
 * chained setters that return this, so they sit on the entity next to its data. Scroll position
 * and offset are kept in public fields.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telsalix.app.adapter.FilterAdapter;
import com.telsalix.app.adapter.VideoAdapter;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;
import com.zhouwei.mzbanner.MZBannerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * getItemType fulfils MultiItemEntity, so a multi-type adapter can choose a layout for each row.
 */
public class VodData implements MultiItemEntity, Serializable {

    private AdBean adBean;
    private MZBannerView<Vod> bannerView;
    /**
     * Starts empty rather than null, and the constructor fills it. setBanner_vidoes swaps in the
     * caller's list, which may be null.
     */
    private List<Vod> banner_vidoes = new ArrayList<>();
    private Type_Title type_title;
    private Vod video;
    /**
     * Starts empty, only the constructor adds to it, and there is no setter.
     */
    private List<Filter> filters = new ArrayList<>();
    private FilterAdapter filterAdapter;
    private VideoAdapter videoAdapter;
    private WrapContentLinearLayoutManager wrapContentLinearLayoutManager;
    private Special special;
    /**
     * Set once in the constructor with no setter, so spanSize always matches it.
     */
    private int itemType;
    /**
     * Derived from itemType in the constructor and never changed afterwards.
     */
    private int spanSize;
    private RecyclerView recyclerView;
    /**
     * Public with no accessor; both start at 0 and nothing here updates them.
     */
    public int scrollPosition = 0;
    public int scrollOffset = 0;

    /**
     * Item types returned by getItemType; values outside 1–9 still construct but get the default
     * span.
     */
    public final static int TYPE = 1;//标题
    public final static int VIDEO = 2;//视频列表
    public final static int FILTER = 3;//筛选条件
    public final static int BANNER = 4;//轮播图
    public final static int MAXVIDEO = 5;//最大的视频图
    public final static int MEDIUMVIDEO = 6;//中等视频图
    public final static int MINVIDEO = 7;//小视频图
    public final static int ADVIEW = 8;//广告视图
    public final static int SPECIAL = 9;//专题

    /**
     * Spans per type. 12 is the full-width value the default branch also uses, so VIDEO's 4 fits
     * three per row, MEDIUMVIDEO's 6 fits two and MINVIDEO's 3 fits four.
     */
    private static final int TYPE_SPAN = 12;//标题
    private static final int VIDEO_SPAN = 4;//视频列表
    private static final int FILTER_SPAN = 12;//筛选条件
    private static final int BANNER_SPAN = 12;//轮播图
    private static final int MAXVIDEO_SPAN = 12;//最大的视频图
    private static final int MEDIUMVIDEO_SPAN = 6;//中等视频图
    private static final int MINVIDEO_SPAN = 3;//小视频图
    private static final int ADVIEW_SPAN = 12;//广告视图
    private static final int SPECIAL_SPAN = 12;//专题视图

    /**
     * Null lists are skipped, which leaves the empty defaults. Non-null lists have their elements
     * copied with addAll, so later changes to the caller's list don't reach this row. The other
     * arguments are stored as given and may be null for types that don't use them.
     */
    public VodData(List<Vod> banner_vidoes, Type_Title type_title, Vod video, List<Filter> filters, AdBean adBean, Special special, int itemType) {
        if (banner_vidoes != null) {
            this.banner_vidoes.addAll(banner_vidoes);
        }
        if (filters != null) {
            this.filters.addAll(filters);
        }
        this.type_title = type_title;
        this.video = video;
        this.adBean = adBean;
        this.special = special;
        this.itemType = itemType;
        // Example: itemType MINVIDEO (7) gives spanSize 3, while itemType 0 falls to default and
        // gives 12.
        switch (itemType) {
            case TYPE:
                spanSize = TYPE_SPAN;
                break;
            case MAXVIDEO:
                spanSize = MAXVIDEO_SPAN;
                break;
            case VIDEO:
                spanSize = VIDEO_SPAN;
                break;
            case BANNER:
                spanSize = BANNER_SPAN;
                break;
            case MINVIDEO:
                spanSize = MINVIDEO_SPAN;
                break;
            case MEDIUMVIDEO:
                spanSize = MEDIUMVIDEO_SPAN;
                break;
            case FILTER:
                spanSize = FILTER_SPAN;
                break;
            case ADVIEW:
                spanSize = ADVIEW_SPAN;
                break;
            case SPECIAL:
                spanSize = SPECIAL_SPAN;
                break;
            default:
                // any other type fills the whole row
                spanSize = 12;
                break;
        }
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns "" when there is no title object or its image is null or empty, so callers never get
     * null.
     */
    public String getType_img() {
        if (type_title == null) return "";
        return !TextUtils.isEmpty(type_title.getType_img()) ? type_title.getType_img() : "";
    }

    /**
     * Same empty-string fallback as getType_img, applied to the title text.
     */
    public String getType_title_title() {
        if (type_title == null) return "";
        return !TextUtils.isEmpty(type_title.getTitle()) ? type_title.getTitle() : "";
    }

    public Type_Title getType_title() {
        return type_title;
    }

    public VideoAdapter getVideoAdapter() {
        return videoAdapter;
    }

    public Vod getVideo() {
        return video;
    }

    public FilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change this row.
     */
    public List<Filter> getFilters() {
        return filters;
    }

    public List<Vod> getBanner_vidoes() {
        return banner_vidoes;
    }

    public MZBannerView<Vod> getBannerView() {
        return bannerView;
    }


    public Special getSpecial() {
        return special;
    }

    /**
     * Replaces the list reference instead of copying it as the constructor does; passing null
     * makes getBanner_vidoes return null.
     */
    public VodData setBanner_vidoes(List<Vod> banner_vidoes) {
        this.banner_vidoes = banner_vidoes;
        return this;
    }

    public VodData setBannerView(MZBannerView<Vod> bannerView) {
        this.bannerView = bannerView;
        return this;
    }

    public VodData setType_title(Type_Title type_title) {
        this.type_title = type_title;
        return this;
    }

    public VodData setVideo(Vod video) {
        this.video = video;
        return this;
    }

    public VodData setFilterAdapter(FilterAdapter filterAdapter) {
        this.filterAdapter = filterAdapter;
        return this;
    }

    public VodData setVideoAdapter(VideoAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
        return this;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public WrapContentLinearLayoutManager getWrapContentLinearLayoutManager() {
        return wrapContentLinearLayoutManager;
    }

    public VodData setWrapContentLinearLayoutManager(WrapContentLinearLayoutManager wrapContentLinearLayoutManager) {
        this.wrapContentLinearLayoutManager = wrapContentLinearLayoutManager;
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public VodData setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public VodData setAdBean(AdBean adBean) {
        this.adBean = adBean;
        return this;
    }

    public VodData setSpecial(Special special) {
        this.special = special;
        return this;
    }
}
