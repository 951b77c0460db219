/*
 * Binds torrent file entries into rows that show the file name, the file size formatted by
 * formatFileSize2, and a background reflecting whether the file is marked as clicked.
 */
package com.telsalix.app.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.tool.Utils;
import com.xunlei.downloadlib.TorrentFile;

public class TorrentAdapter extends BaseQuickAdapter<TorrentFile, BaseViewHolder> {

    /**
     * The constructor is protected, so it can only be called from this package or from a subclass.
     */
    protected TorrentAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, TorrentFile item) {
        // Only an isClick of exactly 1 gets the first background; every other value gets the
        // second.
        if(item.getIsClick() == 1){
            helper.getView(2131296543).setBackground(ContextCompat.getDrawable(mContext,2131230936));
        }else {
            helper.getView(2131296543).setBackground(ContextCompat.getDrawable(mContext,2131230935));
        }
        helper.setText(R.id.torrent_item_tv_name,item.getFileName());
        helper.setText(R.id.torrent_item_tv_size, Utils.formatFileSize2(Long.valueOf(item.getFileSize())));
    }
}
