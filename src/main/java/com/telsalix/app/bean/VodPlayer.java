package com.telsalix.app.bean;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telsalix.app.adapter.DoubanVideoAdapter;
import com.telsalix.app.adapter.VideoAdapter;
import com.telsalix.app.douban.bean.DoubanShortComment;
import com.telsalix.app.douban.bean.DoubanVideo;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a video's detail list. itemType picks the row: 1 detail, 2 play group, 3 title,
 * 4 related videos, 5 banner ad, 7 Douban videos, 8 Douban short comment.
 */
public class VodPlayer implements MultiItemEntity {
    private Vod vod;
    private Play play;
    private Type_Title type_title;
    private List<Vod> recommendVideos = new ArrayList<>();
    private AdBean adBean;
    private List<DoubanVideo> doubanVideos = new ArrayList<>();
    private DoubanShortComment doubanShortComment;
    private int itemType;
    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    private DoubanVideoAdapter doubanVideoAdapter;
    private WrapContentLinearLayoutManager wrapContentLinearLayoutManager;
    public int scrollPosition = 0;
    public int scrollOffset = 0;

    public VodPlayer(Vod vod, Play play, Type_Title type_title, List<Vod> recommendVideos, AdBean adBean, List<DoubanVideo> doubanVideos, DoubanShortComment doubanShortComment, int itemType) {
        this.vod = vod;
        this.play = play;
        this.type_title = type_title;
        if (recommendVideos != null) this.recommendVideos.addAll(recommendVideos);
        this.adBean = adBean;
        if (doubanVideos != null) this.doubanVideos.addAll(doubanVideos);
        this.doubanShortComment = doubanShortComment;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Vod getVod() {
        return vod;
    }

    public Play getPlay() {
        return play;
    }

    public String getType_title_title() {
        if (type_title == null) return "";
        return !TextUtils.isEmpty(type_title.getTitle()) ? type_title.getTitle() : "";
    }

    public String getType_img() {
        if (type_title == null) return "";
        return !TextUtils.isEmpty(type_title.getType_img()) ? type_title.getType_img() : "";
    }

    public List<Vod> getRecommendVideos() {
        return recommendVideos;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public List<DoubanVideo> getDoubanVideos() {
        return doubanVideos;
    }

    public DoubanShortComment getDoubanShortComment() {
        return doubanShortComment;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public VodPlayer setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public VideoAdapter getVideoAdapter() {
        return videoAdapter;
    }

    public VodPlayer setVideoAdapter(VideoAdapter videoAdapter) {
        this.videoAdapter = videoAdapter;
        return this;
    }

    public DoubanVideoAdapter getDoubanVideoAdapter() {
        return doubanVideoAdapter;
    }

    public VodPlayer setDoubanVideoAdapter(DoubanVideoAdapter doubanVideoAdapter) {
        this.doubanVideoAdapter = doubanVideoAdapter;
        return this;
    }

    public WrapContentLinearLayoutManager getWrapContentLinearLayoutManager() {
        return wrapContentLinearLayoutManager;
    }

    public VodPlayer setWrapContentLinearLayoutManager(WrapContentLinearLayoutManager wrapContentLinearLayoutManager) {
        this.wrapContentLinearLayoutManager = wrapContentLinearLayoutManager;
        return this;
    }
}
