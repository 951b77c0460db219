/*
 * Fills plugin rows from PluginData, all in the item_plugin layout. View type 1 reads the item's
 * getPlugin record and view type 2 its getPublicPlugin record. Button captions and version
 * suffixes come from decodeString slices of the encodedStrings table, and for type 2 the public
 * plugin's status picks which slices appear. addOnClickListener routes button taps to the
 * adapter's item-child click listener instead of handling them here.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.plugin.bean.PluginData;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class PluginAdapter extends BaseMultiItemQuickAdapter<PluginData, BaseViewHolder> {

    /**
     * Call sites read the slices 0-4, 4-6, 6-13, 13-16, 16-18, 18-28, 28-30 and 30-41, which
     * together span all 41 entries. Any new slice must stay inside the table.
     */
    private static short[] encodedStrings = {20757, 17521, 9063, 9085, 28617, 27789, 1968, 24729, 25120, 30168, 24764,
            1969, 1969, 30955, 32400, -21028, 18129, -27235, 2840, 20657, -31747, 24374, 22799, 28296, 26858, 17870,
            -27827, -25510, 21046, -29133, 8085, 8085, 8085, 8174, 8085, 28428, 20046, -28562, 20176, 8085, 8168};

    /**
     * Passed to the image loader for each row. It stays null when the constructor is given null.
     */
    private Fragment fragment;

    // 以 key 异或还原 [start, end) 区间内的字符
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public PluginAdapter(Fragment fragment, @Nullable List<PluginData> data) {
        super(data);
        if (fragment != null){
            this.fragment = fragment;
        }
        // Both view types share one layout, so convert tells them apart only by item type and by
        // which record it reads.
        addItemType(1, R.layout.item_plugin);
        addItemType(2, R.layout.item_plugin);
    }

    @Override
    protected void convert(BaseViewHolder helper, PluginData item) {
            // Decoded once per bind and reused as the start of the version text in every branch.
            String versionPrefix = decodeString(0, 4, 9053);
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.title, item.getPlugin().getTitle());
                    helper.setText(R.id.plugin_item_btn_operation, decodeString(28, 30, 334));
                    helper.setText(R.id.plugin_item_tv_version, versionPrefix + item.getPlugin().getVersionCode() + decodeString(30, 41, 8117));
                    helper.addOnClickListener(R.id.plugin_item_btn_operation);
                    // With no image URL the method returns before loading, so the image view is
                    // not changed on this bind. The button listener has already been registered by
                    // then.
                    if(TextUtils.isEmpty(item.getPlugin().getImgUrl()))return;
                    Utils.loadImageCrop(fragment, helper.getView(R.id.image_view), item.getPlugin().getImgUrl());
                    break;
                case 2:
                    helper.setText(R.id.title, item.getPublicPlugin().getTitle());
                    // Status 0, 1 and 2 each choose a caption and a version text, and status 1
                    // shows the bare version code. Any other status leaves both texts as the row
                    // last had them.
                    if (item.getPublicPlugin().getStatus() == 0){
                        helper.setText(R.id.plugin_item_btn_operation, decodeString(16, 18, 7512));
                        helper.setText(R.id.plugin_item_tv_version, versionPrefix + item.getPublicPlugin().getVersionCode() + decodeString(18, 28, 2872));
                    }else if (item.getPublicPlugin().getStatus() == 1){
                        helper.setText(R.id.plugin_item_btn_operation, decodeString(13, 16, 9497));
                        helper.setText(R.id.plugin_item_tv_version, versionPrefix + item.getPublicPlugin().getVersionCode());
                    }else if (item.getPublicPlugin().getStatus() == 2){
                        helper.setText(R.id.plugin_item_btn_operation, decodeString(4, 6, 2365));
                        helper.setText(R.id.plugin_item_tv_version, versionPrefix + item.getPublicPlugin().getVersionCode() + decodeString(6, 13, 1936));
                    }
                    helper.addOnClickListener(R.id.plugin_item_btn_operation);
                    if(TextUtils.isEmpty(item.getPublicPlugin().getImgUrl()))return;
                    Utils.loadImageCrop(fragment, helper.getView(R.id.image_view), item.getPublicPlugin().getImgUrl());
                    break;
            }
    }
}
