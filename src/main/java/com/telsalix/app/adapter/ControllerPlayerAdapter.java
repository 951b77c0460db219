/*
 * Binds each Player to an item_controller_player row showing its title, and colours that title by
 * the player's click value.
 */
package com.telsalix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.Player;

import java.util.List;

public class ControllerPlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    public ControllerPlayerAdapter(List<Player> players) {
        super(R.layout.item_controller_player, players);
    }

    @Override
    protected void convert(BaseViewHolder helper, Player item) {
        helper.setText(R.id.player_title, item.getTitle());
        // Value 2 gives white, 0 gives color_22, 1 gives color_21 and 3 gives grey. Any other
        // value sets no colour, so a recycled row keeps whichever colour it had before.
        if (item.getClick() == 2) {
            helper.setTextColor(R.id.player_title, ContextCompat.getColor(mContext, R.color.white));
        } else if (item.getClick() == 0) {
            helper.setTextColor(R.id.player_title, ContextCompat.getColor(mContext, R.color.color_22));
        } else if (item.getClick() == 1) {
            helper.setTextColor(R.id.player_title, ContextCompat.getColor(mContext, R.color.color_21));
        } else if (item.getClick() == 3) {
            helper.setTextColor(R.id.player_title, ContextCompat.getColor(mContext, R.color.grey));
        }
    }
}
