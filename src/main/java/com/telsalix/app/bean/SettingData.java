/*
 * Represents one row of a settings list for a multi-type adapter. Each row carries a title,
 * subtitle, icon, a clickable flag, the user object and a list of Player entries. The constructor
 * copies the given player list into its own ArrayList and picks a span from the item type. A row
 * can also hold a nested RecyclerView and its UserSettingRecordPlayerAdapter, attached through the
 * fluent setters and returned exactly as stored. The string getters return an empty string in
 * place of null or empty text.
 */
package com.telsalix.app.bean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telsalix.app.adapter.UserSettingRecordPlayerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingData implements MultiItemEntity, Serializable {

    public static final int INTERVAL = 1;
    public static final int RECORD = 2;
    public static final int SWITCH = 3;
    public static final int CLICK = 4;
    public static final int BANNER = 5;
    public static final int USER = 6;

    /**
     * All six span values are 4, so getSpanSize returns 4 for every type, including unknown types
     * that reach the default branch.
     */
    private static final int INTERVAL_SPAN = 4;
    private static final int RECORD_SPAN = 4;
    private static final int SWITCH_SPAN = 4;
    private static final int CLICK_SPAN = 4;
    private static final int BANNER_SPAN = 4;
    private static final int USER_SPAN = 4;
    private String title;
    private String subtitle;
    private boolean isClick;
    private Drawable drawable;
    /**
     * Created non-null and only ever filled by copying, so getPlayer never returns null. Callers
     * receive this live list, and any changes they make to it show up in this row.
     */
    private ArrayList<Player> player = new ArrayList<>();

    private int itemType;
    private int spanSize;

    private ApiUser apiUser;

    private UserSettingRecordPlayerAdapter userSettingRecordPlayerAdapter;
    private RecyclerView recyclerView;

    public SettingData(ApiUser apiUser, String title, String subtitle, boolean isClick, Drawable drawable, List<Player> player, int itemType) {
        // A null list leaves the player list empty instead of failing. The elements are copied
        // into the row's own list, so later adds or removes on the caller's list are not seen
        // here.
        if (player != null) {
            this.player.addAll(player);
        }
        this.apiUser = apiUser;
        this.title = title;
        this.subtitle = subtitle;
        this.isClick = isClick;
        this.drawable = drawable;
        this.itemType = itemType;
        switch (itemType) {
            case SettingData.INTERVAL:
                spanSize = INTERVAL_SPAN;
                break;
            case SettingData.RECORD:
                spanSize = RECORD_SPAN;
                break;
            case SettingData.SWITCH:
                spanSize = SWITCH_SPAN;
                break;
            case SettingData.CLICK:
                spanSize = CLICK_SPAN;
                break;
            case SettingData.BANNER:
                spanSize = BANNER_SPAN;
                break;
            case SettingData.USER:
                spanSize = USER_SPAN;
                break;
            default:
                spanSize = CLICK_SPAN;
                break;
        }
    }

    public SettingData setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SettingData setUserSettingRecordPlayerAdapter(UserSettingRecordPlayerAdapter userSettingRecordPlayerAdapter) {
        this.userSettingRecordPlayerAdapter = userSettingRecordPlayerAdapter;
        return this;
    }

    public UserSettingRecordPlayerAdapter getUserSettingRecordPlayerAdapter() {
        return userSettingRecordPlayerAdapter;
    }

    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SettingData setApiUser(ApiUser apiUser) {
        this.apiUser = apiUser;
        return this;
    }

    public ApiUser getApiUser() {
        return apiUser;
    }

    public SettingData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "";
    }

    public SettingData setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getSubtitle() {
        return !TextUtils.isEmpty(subtitle) ? subtitle : "";
    }

    public SettingData setClick(boolean click) {
        this.isClick = click;
        return this;
    }


    public boolean isClick() {
        return isClick;
    }

    public SettingData setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public SettingData setPlayer(List<Player> list) {
        // A null argument keeps the current players unchanged rather than clearing them, while an
        // empty list does clear them. Clearing before adding makes this a replace, not an append.
        if (list != null) {
            this.player.clear();
            this.player.addAll(list);
        }
        return this;
    }

    public ArrayList<Player> getPlayer() {
        return player;
    }
}
