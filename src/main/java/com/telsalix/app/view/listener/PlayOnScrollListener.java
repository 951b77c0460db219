package com.telsalix.app.view.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalix.app.bean.Play;

/**
 * Keeps a Play's episode list position: when scrolling stops, the first visible episode and its
 * offset (left edge in a horizontal list, top edge otherwise) go to play.scrollPosition and
 * play.scrollOffset, from where the list is restored when it is built again.
 */
public class PlayOnScrollListener extends RecyclerView.OnScrollListener {
    private final Play play;
    private final LinearLayoutManager layoutManager;
    private final boolean horizontal;

    public PlayOnScrollListener(Play play, LinearLayoutManager layoutManager, boolean horizontal) {
        this.play = play;
        this.layoutManager = layoutManager;
        this.horizontal = horizontal;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || play == null) return;
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(position);
        if (position < 0 || first == null) return;
        play.scrollPosition = position;
        play.scrollOffset = horizontal ? first.getLeft() : first.getTop();
    }
}
