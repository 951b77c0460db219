package com.telsalix.app.view.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.bean.VodData;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;

/**
 * Remembers on the row's VodData where its horizontal list was scrolled to (first fully visible
 * position and its start offset), so a rebound row can be put back at the same place.
 */
public class VodDataSpecialVideoOnScrollListener extends RecyclerView.OnScrollListener {
    private final VodData vodData;
    private final WrapContentLinearLayoutManager layoutManager;

    public VodDataSpecialVideoOnScrollListener(VodData vodData, WrapContentLinearLayoutManager layoutManager) {
        this.vodData = vodData;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = layoutManager.findFirstVisibleItemPosition();
        }
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            vodData.scrollPosition = position;
            vodData.scrollOffset = layoutManager.getDecoratedLeft(view) - recyclerView.getPaddingLeft();
        }
    }
}
