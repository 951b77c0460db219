/*
 * Lists play-history Player records in a draggable list, one row per record with a poster, a
 * combined title and a status text. convert chooses the status from the record's stored position,
 * current position and duration, with its fixed pieces built by decode from a shared table.
 */
package com.telsalix.app.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.bean.Player;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class UserSettingRecordPlayerAdapter extends BaseItemDraggableAdapter<Player, BaseViewHolder> {
    /**
     * Stays null when the constructor gets null and is then passed to Utils.loadImageDefault as
     * null.
     */
    private Fragment fragment;

    public UserSettingRecordPlayerAdapter(Fragment fragment, @Nullable List<Player> data) {
        super(2131492986, data);
        if ((fragment != null)) {
            this.fragment = fragment;
        }
    }

    /**
     * 分段解密
     */
    private static String decode(int start, int end, int key){
        // Returns end - start chars, each a table entry XOR key; the calls here read one-, three-
        // and four-char segments.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
    private static short encodedChars[] = new short[]{647, 4635, 7446, 7447, 7447, 16481, 31038, 30893, 7603, 5730, 27690, 28089, 21259, 25426, 25150, 25017, 24618};

    @Override
    protected void convert(BaseViewHolder helper, Player item) {
        Utils.loadImageDefault(fragment, helper.getView(2131296838), item.getImgUrl());
        // Joins the series title and the episode title with a one-char decoded separator.
        helper.setText(2131296843, item.getVodTitle() + decode(0, 1, 682) + item.getTitle());
        // Picks the first text when the stored position equals one decoded marker or the current
        // position is 0, else the second when it equals another marker or the current position has
        // reached the duration, else the stored position framed by two decoded pieces; a current
        // position of 0 takes the first branch whatever the duration, and getRecordPosition must
        // not be null.
        helper.setText(2131296647, item.getRecordPosition().equals(decode(1, 2, 4651)) || item.getCurrentPosition() == 0 ? decode(14, 17, 1300) : item.getRecordPosition().equals(decode(2, 5, 7463)) || item.getCurrentPosition() >= item.getDuration() ? decode(10, 14, 2183) : decode(5, 9, 7571) + item.getRecordPosition() + decode(9, 10, 5703));
    }
}
