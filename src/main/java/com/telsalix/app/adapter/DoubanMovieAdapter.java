/*
 * Shows DoubanData items either as a section title or as a movie cell, using the same title and
 * video layouts as the on-demand video list. Type 1 gives the title row and type 2 gives the movie
 * cell; no other type has a layout registered here.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.douban.bean.DoubanData;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class DoubanMovieAdapter extends BaseMultiItemQuickAdapter<DoubanData, BaseViewHolder> {

    /**
     * Passed to the image loader. It stays null when the constructor is given null.
     */
    private Fragment fragment;

    public DoubanMovieAdapter(Fragment fragment, List<DoubanData> doubanDatas) {
        super(doubanDatas);
        if (fragment != null)
            this.fragment = fragment;
        addItemType(1, R.layout.item_vod_title);
        addItemType(2, R.layout.item_vod_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubanData item) {
        switch (helper.getItemViewType()) {
            // section title
            case 1:
                helper.setText(R.id.type_title, item.getTitle());
                break;

            // movie cell
            case 2:
                // Score, subtitle and remarks each show only when their text is non-empty;
                // setGone's flag means visible.
                helper.setText(R.id.score, item.getDoubanMovie().getScore());
                helper.setGone(R.id.score, !TextUtils.isEmpty(item.getDoubanMovie().getScore()));
                helper.setText(R.id.subtitle, item.getDoubanMovie().getSubtitle());
                helper.setGone(R.id.subtitle, !TextUtils.isEmpty(item.getDoubanMovie().getSubtitle()));
                helper.setText(R.id.remarks, item.getDoubanMovie().getRemarks());
                helper.setGone(R.id.remarks, !TextUtils.isEmpty(item.getDoubanMovie().getRemarks()));
                helper.setText(R.id.title, item.getDoubanMovie().getTitle());
                // The image loads even when the URL is empty, unlike DownloadAdapter, which skips
                // the load in that case.
                Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.video_img), item.getDoubanMovie().getImgUrl());
                break;
        }
    }

}
