/*
 * Binds Player watch-record rows into item_record_player inside a draggable list. Each row shows a
 * poster, an edit check mark, a combined title and a progress text. The progress text is chosen
 * from the record position, current position and duration. Every fixed piece of text comes from a
 * decodeString slice of encodedStrings.
 */
package com.telsalix.app.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.Player;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class RecordPlayerAdapter extends BaseItemDraggableAdapter<Player, BaseViewHolder> {

    /**
     * There are 17 entries, read as the slices 0-1, 1-2, 2-5, 5-9, 9-10, 10-14 and 14-17, which
     * together cover the whole table.
     */
    private static short[] encodedStrings = {6015, 2013, 8978, 8979, 8979, 20549, 26906, 26761, 3479, 9000, 30232,
            30603, 18745, 31072, 28941, 29322, 29465};

    private Fragment fragment;

    // 以 key 异或还原 [start, end) 区间内的字符
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public RecordPlayerAdapter(Fragment fragment, @Nullable List<Player> data) {
        super(R.layout.item_record_player, data);
        if (fragment != null){
            this.fragment = fragment;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {
        Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.vod_item_iv_poster), item.getImgUrl());
        // The check mark appears only when isShowCheck is true, and its drawable follows isCheck.
        // Both flags must be set on the item before the row is refreshed.
        helper.setVisible(R.id.vod_item_iv_edit,item.isShowCheck());
        helper.setImageDrawable(R.id.vod_item_iv_edit,(item.isCheck()? ContextCompat.getDrawable(mContext, R.drawable.ic_vod_edit_check) : ContextCompat.getDrawable(mContext,R.drawable.ic_vod_edit_no_check)));
        // The episode title is joined to the video title by the one-character slice 0-1.
        helper.setText(R.id.vod_item_tv_title, item.getVodTitle()+decodeString(0, 1, 5970)+item.getTitle());
        // A current position of 0, or a record position equal to slice 1-2, gives slice 14-17.
        // Otherwise, a record position that differs from slice 2-5, with current below duration,
        // is shown between slices 5-9 and 9-10; anything else shows slice 10-14. For example,
        // current 0 always yields slice 14-17. equals is called on getRecordPosition, so it must
        // not be null.
        helper.setText(R.id.vod_item_tv_process, (!item.getRecordPosition().equals(decodeString(1, 2, 2029))&&item.getCurrentPosition()!=0)
                ?(!item.getRecordPosition().equals(decodeString(2, 5, 8995))&&item.getCurrentPosition()<item.getDuration())
                        ? decodeString(5, 9, 3511) + item.getRecordPosition()+decodeString(9, 10, 8973)
                        : decodeString(10, 14, 4789)
                : decodeString(14, 17, 5671));

    }
}
