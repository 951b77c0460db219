/*
 * Lists switchable video sources in item_switch_video, showing each name and marking the selected
 * one with a different text colour and background.
 */
package com.telsalix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.SwitchVideoModel;

import java.util.List;

public class SwitvhVideoAdapter extends BaseQuickAdapter<SwitchVideoModel, BaseViewHolder> {

    public SwitvhVideoAdapter(List<SwitchVideoModel> data) {
        super(R.layout.item_switch_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwitchVideoModel item) {
        helper.setText(2131296751, item.getName());
        // Both branches set colour and background, so a recycled row always ends up matching its
        // own isClick state.
        if (item.isClick()){
            helper.setTextColor(2131296751,ContextCompat.getColor(mContext,R.color.vodSubtitle));
            helper.getView(2131296751).setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_switch_video_click));
        }else {
            helper.setTextColor(2131296751,ContextCompat.getColor(mContext,R.color.stySearchTitle2));
            helper.getView(2131296751).setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_switch_video_no_click));
        }
    }
}
