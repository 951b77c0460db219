/*
 * Shows each Filter as a text chip. A clicked filter gets white text on the selected background,
 * and the others get color_19 text on the normal background. The selection lives on the Filter
 * objects, which DataTypeVideoAdapter sets and clears, so this adapter only reflects it.
 */
package com.telsalix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.Filter;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {

    public FilterAdapter(List<Filter> filters) {
        super(R.layout.item_filter, filters);
    }

    @Override
    protected void convert(BaseViewHolder helper, Filter item) {
        helper.setText(R.id.tv_filter, item.getTitle());
        if (item.isClick()) {
            helper.setTextColor(R.id.tv_filter, ContextCompat.getColor(mContext, R.color.white));
            helper.getView(R.id.tv_filter).setBackground(ContextCompat.getDrawable(mContext, R.drawable.play_url_item_bg_selectors));
        } else {
            helper.setTextColor(R.id.tv_filter, ContextCompat.getColor(mContext, R.color.color_19));
            helper.getView(R.id.tv_filter).setBackground(ContextCompat.getDrawable(mContext, R.drawable.play_item_bg_selectors));
        }
    }
}
