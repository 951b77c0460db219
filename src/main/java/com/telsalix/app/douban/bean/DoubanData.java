/*
 * Wraps one entry of a two-kind list as a MultiItemEntity: a TITLE row carrying a heading, or a
 * VIDEO row carrying a DoubanMovie. The constructor picks a grid span from the kind. A later
 * setItemType does not recompute the span, so callers changing the kind must also call
 * setSpanSize.
 */
package com.telsalix.app.douban.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class DoubanData implements MultiItemEntity, Serializable {

    public static final int TITLE = 1;
    public static final int VIDEO = 2;
    /**
     * A title spans three units and a video one; with a span count of 3, a title fills a row while
     * three videos share one.
     */
    private static final int TITLE_SPAN = 3;
    private static final int VIDEO_SPAN = 1;

    private DoubanMovie doubanMovie;
    private String title;
    private int itemType;
    private int spanSize;

    public DoubanData(DoubanMovie doubanMovie, String title, int itemType) {
        this.doubanMovie = doubanMovie;
        this.title = title;
        this.itemType = itemType;
        if (itemType == TITLE) {
            this.spanSize = TITLE_SPAN;
        } else if (itemType == VIDEO) {
            this.spanSize = VIDEO_SPAN;
        } else {
            // Any other item type, for example 0, falls back to the title span of 3.
            this.spanSize = TITLE_SPAN;
        }
    }

    public DoubanMovie getDoubanMovie() {
        return doubanMovie;
    }

    public DoubanData setDoubanMovie(DoubanMovie doubanMovie) {
        this.doubanMovie = doubanMovie;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DoubanData setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public DoubanData setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public DoubanData setTitle(String title) {
        this.title = title;
        return this;
    }
}
