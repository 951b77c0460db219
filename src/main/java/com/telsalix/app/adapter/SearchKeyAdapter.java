/*
 * Shows a search-screen list that mixes history titles, history keys, hot-key titles, hot keys and
 * grid items, chosen by item type. Each distinct hot key gets a rank the first time it is bound;
 * the rank is stored in keyIndexes and counted by nextKeyIndex. Ranks 1 to 3 get their own badge
 * backgrounds. Ranks follow the order in which rows are bound, not list position, and nothing here
 * ever resets them.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.SearchKesData;

import java.util.List;

public class SearchKeyAdapter extends BaseMultiItemQuickAdapter<SearchKesData, BaseViewHolder> {

    /**
     * Holds the last rank handed out. It is incremented before use, so the first key gets rank 1.
     */
    private int nextKeyIndex = 0;
    //key:搜索关键词,value:关键词首次出现的序号
    private ArrayMap<String ,Integer > keyIndexes = new ArrayMap<>();

    public SearchKeyAdapter(List<SearchKesData> data) {
        super(data);
        addItemType(1, R.layout.item_search_history_title);
        addItemType(2, R.layout.item_search_history);
        addItemType(3, R.layout.item_search_hot_key_title);
        addItemType(4, R.layout.item_search_hot_key);
        // Type 5 has no case in convert, so those rows show their layout as inflated.
        addItemType(5, R.layout.item_grid_vod);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchKesData item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.search_tv_history_title, item.getSearchHistoryTitle());
                holder.addOnClickListener(R.id.search_btn_record_delete);
                break;
            case 2:
                holder.setText(R.id.search_tv_history, item.getSearchHistory().getKey());
                holder.addOnClickListener(R.id.search_tv_history);
                break;
            case 3:
                holder.setText(2131296685, item.getSearchKeyTitle());
                break;
            case 4:
                // Empty keys and keys already ranked are skipped, so a recycled row keeps its rank
                // when rebound. For example, binding A, then B, then A gives A rank 1 and B rank
                // 2, and the third bind reuses 1.
                if (!TextUtils.isEmpty(item.getSearchKey())&&!keyIndexes.containsKey(item.getSearchKey())){
                    nextKeyIndex++;
                    keyIndexes.put(item.getSearchKey(),nextKeyIndex);
                }
                //--------热点搜索显示颜色 按照从1到3的位置分别设置对应颜色---------//
                Integer index = keyIndexes.get(item.getSearchKey());
                // A key with no rank, such as an empty or null key, maps to 0. It falls into the
                // default badge and gets an empty index text.
                int key = index == null ? 0 : index;
                // Ranks 1 to 3 differ only in background and share the stySearchTitle2 text
                // colour. Every other rank uses stySearchTitle.
                if (key == 1){
                    holder.getView(R.id.search_tv_hot_key_index).setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_custom_list_item_one));
                    holder.setTextColor(R.id.search_tv_hot_key_index, ContextCompat.getColor(mContext,R.color.stySearchTitle2));
                }else if (key == 2){
                    holder.getView(R.id.search_tv_hot_key_index).setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_custom_list_item_two));
                    holder.setTextColor(R.id.search_tv_hot_key_index, ContextCompat.getColor(mContext,R.color.stySearchTitle2));
                }else if (key == 3){
                    holder.getView(R.id.search_tv_hot_key_index).setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_custom_list_item_three));
                    holder.setTextColor(R.id.search_tv_hot_key_index, ContextCompat.getColor(mContext,R.color.stySearchTitle2));
                }else {
                    holder.getView(R.id.search_tv_hot_key_index).setBackground(ContextCompat.getDrawable(mContext,R.drawable.bg_custom_list_item_no));
                    holder.setTextColor(R.id.search_tv_hot_key_index, ContextCompat.getColor(mContext,R.color.stySearchTitle));
                }
                holder.setText(R.id.search_tv_hot_key_index, index == null ? "" : ""+index);
                holder.setText(R.id.search_tv_hot_key,item.getSearchKey());
                break;
            default:
                break;
        }
    }
}
