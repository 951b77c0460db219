/*
 * Shows WebPlugin entries as rows with a title, a subtitle and a cropped image, loaded through
 * Utils with the fragment when one was given.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.telsalix.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.bean.WebPlugin;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class WebPluginAdapter extends BaseQuickAdapter<WebPlugin, BaseViewHolder> {
    /**
     * Stays null when the constructor gets null and is passed to Utils.loadImageCrop as null.
     */
    private Fragment fragment;

    public WebPluginAdapter(Fragment fragment, List<WebPlugin> data) {
        super(2131492992, data);
        if (fragment != null) {
            this.fragment = fragment;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WebPlugin item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(2131296750, item.getSubtitle());

        // An empty image URL returns before the load, leaving the image view as it was.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            return;
        }
        Utils.loadImageCrop(fragment, (ImageView) helper.getView(2131296635), item.getImgUrl());
    }
}
