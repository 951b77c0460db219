package com.telsalix.app.view.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsalix.app.bean.VodPlayer;

/**
 * Keeps the position of the recommended-videos row, the same way as the Douban videos row.
 */
public class LikeVideoOnScrollListener extends DoubanVideoOnScrollListener {

    public LikeVideoOnScrollListener(VodPlayer item, LinearLayoutManager layoutManager) {
        super(item, layoutManager);
    }
}
