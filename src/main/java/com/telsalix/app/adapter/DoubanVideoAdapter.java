/*
 * Shows DoubanVideo entries as draggable rows with a thumbnail, a title and a length. The title is
 * white when the entry is marked clicked and color_19 otherwise.
 */
package com.telsalix.app.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.douban.bean.DoubanVideo;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class DoubanVideoAdapter extends BaseItemDraggableAdapter<DoubanVideo, BaseViewHolder> {

    public DoubanVideoAdapter(@Nullable List<DoubanVideo> data) {
        super(R.layout.item_douban_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubanVideo item) {
        // A null fragment is passed here, whereas the other adapters pass the fragment they store.
        Utils.loadThumbImage(null, (ImageView) helper.getView(R.id.video_img), item.getImgUrl());
        helper.setText(R.id.video_title, item.getTitle());
        helper.setText(R.id.video_len, item.getLength());
        if (item.isClick()) {
            helper.setTextColor(R.id.video_title, ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.setTextColor(R.id.video_title, ContextCompat.getColor(mContext, R.color.color_19));
        }
    }
}
