// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Adapter whose view type is each item's getItemType(), with one registered layout per type. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) throw new IllegalStateException("No layout registered for item type " + viewType);
        return layouts.valueAt(index);
    }
}
