/*
 * Binds Vod items into rows showing subtitle, score, remarks, title and poster, each optional text
 * shown only when it has content. The fragment, when one is given, is passed to the image loader.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.telsalix.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<Vod, BaseViewHolder> {
    private Fragment fragment;

    public VideoAdapter(Fragment fragment, List<Vod> data) {
        super(2131492991, data);
        if (fragment != null) {
            this.fragment = fragment;
        }
    }
    /**
     * Leaves fragment null, so Utils.loadImageDefault receives null for every row.
     */
    public VideoAdapter(List<Vod> data) {
        super(2131492991, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Vod item) {
        helper.setText(2131296750, item.getSubtitle());
        // setGone shows the view when its flag is true, so each optional field appears only for
        // non-empty text, and the same pattern repeats for score and remarks.
        helper.setGone(2131296750, !TextUtils.isEmpty(item.getSubtitle()));
        helper.setText(2131296663, item.getScore());
        helper.setGone(2131296663, !TextUtils.isEmpty(item.getScore()));
        helper.setText(2131296651, item.getRemarks());
        helper.setGone(2131296651, !TextUtils.isEmpty(item.getRemarks()));
        helper.setText(R.id.title, item.getTitle());

        Utils.loadImageDefault(fragment, helper.getView(2131296838), item.getImgUrl());
    }
}
