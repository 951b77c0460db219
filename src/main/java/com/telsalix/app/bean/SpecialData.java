/*
 * Wraps one cell of a special page list for a multi-type adapter. Depending on the item type, the
 * cell holds a Special, a Vod, or a Type_Title header. The constructor sets a span width from the
 * type: wide for headers and large video cells, narrower for compact ones. setSpanSize lets that
 * width be replaced later, unlike the other list item classes here. The type-title accessors guard
 * against a missing Type_Title and return empty strings.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SpecialData implements MultiItemEntity {
    public static final int SPECIAL = 1;
    public static final int VIDEO = 2;
    public static final int MAXVIDEO = 3;
    public static final int MEDIUMVIDEO = 4;
    public static final int MINVIDEO = 5;
    public static final int TYPE = 6;

    /**
     * Measured against the widest value 12, a MINVIDEO cell of 3 takes a quarter of a row.
     * MEDIUMVIDEO at 6 takes half, VIDEO at 4 a third, and the other types a whole row.
     */
    private static final int SPECIAL_SPAN = 12;
    private static final int VIDEO_SPAN = 4;
    private static final int MAXVIDEO_SPAN = 12;
    private static final int MEDIUMVIDEO_SPAN = 6;
    private static final int MINVIDEO_SPAN = 3;
    private static final int TYPE_SPAN = 12;

    private Special special;
    private Vod video;
    private Type_Title type_title;

    private int itemType;
    private int spanSize;

    public SpecialData(Special special, Vod video, Type_Title type_title, int itemType) {
        this.itemType = itemType;
        this.special = special;
        this.video = video;
        this.type_title = type_title;
        switch (itemType) {
            case SpecialData.SPECIAL:
                spanSize = SPECIAL_SPAN;
                break;
            case SpecialData.VIDEO:
                spanSize = VIDEO_SPAN;
                break;
            case SpecialData.MAXVIDEO:
                spanSize = MAXVIDEO_SPAN;
                break;
            case SpecialData.MEDIUMVIDEO:
                spanSize = MEDIUMVIDEO_SPAN;
                break;
            case SpecialData.MINVIDEO:
                spanSize = MINVIDEO_SPAN;
                break;
            case SpecialData.TYPE:
                spanSize = TYPE_SPAN;
                break;
            // An unrecognized type, such as 0, gets the full SPECIAL width of 12.
            default:
                spanSize = SPECIAL_SPAN;
                break;
        }
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public SpecialData setSpecial(Special special) {
        this.special = special;
        return this;
    }

    public Special getSpecial() {
        return special;
    }

    public SpecialData setVideo(Vod video) {
        this.video = video;
        return this;
    }

    public Vod getVideo() {
        return video;
    }

    public SpecialData setType_title(Type_Title type_title) {
        this.type_title = type_title;
        return this;
    }

    public Type_Title getType_title() {
        return type_title;
    }

    /**
     * Replaces the width chosen in the constructor but leaves itemType as it was, so the span no
     * longer has to match the type's default.
     */
    public SpecialData setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getType_title_title() {
        // Returns an empty string when type_title is null. Type_Title.getTitle already maps null
        // or empty text to an empty string, so the inner check repeats that same guard;
        // getType_img below works the same way.
        return type_title == null ? "" : TextUtils.isEmpty(type_title.getTitle()) ? "" : type_title.getTitle();
    }

    public String getType_img() {
        return type_title == null ? "" : TextUtils.isEmpty(type_title.getType_img()) ? "" : type_title.getType_img();
    }
}
