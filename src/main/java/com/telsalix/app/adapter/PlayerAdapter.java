/*
 * Binds Player rows into the item_player layout, showing each title and colouring it by the
 * player's click value. The base adapter inflates the layout and calls convert once for each bound
 * row, passing the list entry at that position.
 */
package com.telsalix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.Player;

import java.util.List;

public class PlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    public PlayerAdapter(List<Player> playerList) {
        super(R.layout.item_player, playerList);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Player player) {
        baseViewHolder.setText(R.id.player_item_tv_title,player.getTitle());
        // Click values 0 to 3 each pick a colour. Any other value leaves the text colour untouched
        // on this bind.
        if (player.getClick() == 2){
            baseViewHolder.setTextColor(R.id.player_item_tv_title, ContextCompat.getColor(mContext,R.color.vodSubtitle));
        }else if (player.getClick() == 0){
            baseViewHolder.setTextColor(R.id.player_item_tv_title, ContextCompat.getColor(mContext,2131100113));
        }else if (player.getClick()==1){
            baseViewHolder.setTextColor(R.id.player_item_tv_title, ContextCompat.getColor(mContext,2131100115));
        }else if (player.getClick()==3){
            baseViewHolder.setTextColor(R.id.player_item_tv_title, ContextCompat.getColor(mContext,R.color.vodSearch));
        }

    }
}
