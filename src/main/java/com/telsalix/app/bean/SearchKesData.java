/*
 * Describes one row of a search screen list for a multi-type adapter. The item type decides which
 * fields matter: a history section title, a saved SearchKey entry, a key section title, a key
 * string, or a native ad slot. The constructor also fixes a span width from that type. A grid
 * layout can read getSpanSize to size the row while getItemType selects the view. The string
 * getters turn null or empty text into an empty string so views can bind without null checks.
 */
package com.telsalix.app.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchKesData implements MultiItemEntity {
    /**
     * Item type codes returned by getItemType; the constructor maps each one to the matching span
     * constant below.
     */
    public static final int HISTORYTitle = 1;
    public static final int HISTORY = 2;
    public static final int KEYTITLE = 3;
    public static final int KEY = 4;
    public static final int ADNATIVE = 5;

    private String searchHistoryTitle;
    private SearchKey searchHistory;
    private String searchKeyTitle;
    private String searchKey;

    private int itemType;
    private int spanSize;

    /**
     * Span widths per type. Measured against the largest value 12, a HISTORY cell of 3 takes a
     * quarter of that width, an ad cell of 6 takes half, and titles and keys take all of it.
     */
    private static final int HISTORYTitle_SPAN = 12;
    private static final int HISTORY_SPAN = 3;
    private static final int KEYTITLE_SPAN = 12;
    private static final int KEY_SPAN = 12;
    private static final int ADNATIVE_SPAN = 6;

    public SearchKesData(String searchHistoryTitle, SearchKey searchHistory, String searchKeyTitle, String searchKey, int itemType) {
        this.searchHistoryTitle = searchHistoryTitle;
        this.searchHistory = searchHistory;
        this.searchKeyTitle = searchKeyTitle;
        this.searchKey = searchKey;
        this.itemType = itemType;
        // The span is chosen once here, since no setter changes itemType or spanSize later. An
        // unknown type such as 9 falls to the default branch and gets the history width of 3.
        switch (itemType) {
            case SearchKesData.HISTORYTitle:
                spanSize = HISTORYTitle_SPAN;
                break;
            case SearchKesData.HISTORY:
                spanSize = HISTORY_SPAN;
                break;
            case SearchKesData.KEYTITLE:
                spanSize = KEYTITLE_SPAN;
                break;
            case SearchKesData.KEY:
                spanSize = KEY_SPAN;
                break;
            case SearchKesData.ADNATIVE:
                spanSize = ADNATIVE_SPAN;
                break;
            default:
                spanSize = HISTORY_SPAN;
                break;
        }
    }

    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SearchKesData setSearchHistoryTitle(String searchHistoryTitle) {
        this.searchHistoryTitle = searchHistoryTitle;
        return this;
    }

    public String getSearchHistoryTitle() {
        return !TextUtils.isEmpty(searchHistoryTitle)?searchHistoryTitle:"";
    }

    public SearchKesData setSearchHistory(SearchKey searchHistory) {
        this.searchHistory = searchHistory;
        return this;
    }

    public SearchKey getSearchHistory() {
        return searchHistory;
    }

    public SearchKesData setSearchKeyTitle(String searchKeyTitle) {
        this.searchKeyTitle = searchKeyTitle;
        return this;
    }

    public String getSearchKeyTitle() {
        return !TextUtils.isEmpty(searchKeyTitle)?searchKeyTitle:"";
    }

    public SearchKesData setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    public String getSearchKey() {
        return !TextUtils.isEmpty(searchKey)?searchKey:"";
    }

}
