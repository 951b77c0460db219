package com.telsalix.app.view.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.bean.VodPlayer;

/**
 * Keeps the position of a horizontal row of the player screen: when scrolling stops, the first
 * visible item and its left edge go to item.scrollPosition and item.scrollOffset, from where the
 * row is restored when it is bound again.
 */
public class DoubanVideoOnScrollListener extends RecyclerView.OnScrollListener {
    private final VodPlayer item;
    private final LinearLayoutManager layoutManager;

    public DoubanVideoOnScrollListener(VodPlayer item, LinearLayoutManager layoutManager) {
        this.item = item;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || item == null) return;
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(position);
        if (position < 0 || first == null) return;
        item.scrollPosition = position;
        item.scrollOffset = first.getLeft();
    }
}
