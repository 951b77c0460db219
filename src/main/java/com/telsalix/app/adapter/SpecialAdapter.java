/*
 * Binds Special rows into item_special, showing the score text, the title and a logo image loaded
 * through the fragment given at construction. The fragment field stays null if null was passed.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.Special;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<Special, BaseViewHolder> {

    private Fragment fragment;

    public SpecialAdapter(Fragment fragment, List<Special> data) {
        super(R.layout.item_special, data);
        if (fragment != null){
            this.fragment = fragment;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Special item) {
        // Concatenating with an empty string turns the score into text whatever its type. A null
        // score becomes the text "null".
        helper.setText(R.id.vod_item_tv_id, "" + item.getScore());
        helper.setGone(R.id.vod_item_tv_id, !TextUtils.isEmpty("" + item.getScore()));
        helper.setText(R.id.title, item.getTitle());
        Utils.loadImageDefault(fragment, (ImageView) helper.getView(2131296728), item.getLogImg());
    }
}
