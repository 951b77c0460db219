/*
 * Builds the user settings list from SettingData. Type 2 rows host a nested horizontal list built
 * from the item's players, type 3 rows a switch, and type 4 a plain entry. Type 5 shows the app
 * version and the files path, and type 6 the account avatar and name. Type 1 rows have no case in
 * convert and keep their inflated layout. Switch taps go out through the adapter's item-child
 * click listener, while taps in the nested list open PlayerActivity directly.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.MyApplication;
import com.telsalix.app.R;
import com.telsalix.app.bean.ApiUser;
import com.telsalix.app.bean.SettingData;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.activity.PlayerActivity;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;

import java.util.List;

public class UserSettingAdapter extends BaseMultiItemQuickAdapter<SettingData, BaseViewHolder> {

    /**
     * There are 99 entries, read only as the slices 0-4 and 4-99.
     */
    private static short[] encodedStrings = {6712, 6692, 6692, 6688, 3699, 3643, 3623, 3623, 3619, 3689, 3708, 3708,
            3618, 3646, 3709, 3618, 3618, 3709, 3632, 3644, 3646, 3708, 3632, 3636, 3642, 3710, 3633, 3642, 3645, 3708,
            3618, 3646, 3708, 3618, 3617, 3692, 3637, 3617, 3644, 3646, 3694, 3634, 3619, 3619, 3701, 3619, 3694, 3634,
            3645, 3639, 3617, 3644, 3642, 3639, 3701, 3640, 3694, 3625, 3606, 3641, 3587, 3641, 3622, 3607, 3596, 3613,
            3640, 3634, 3686, 3601, 3710, 3647, 3646, 3647, 3647, 3585, 3620, 3646, 3641, 3627, 3613, 3596, 3642, 3591,
            3647, 3687, 3632, 3691, 3619, 3673, -30827, -26942, 16472, -32466, 16782, 21771, -31812, 20951, 3673};

    private Fragment fragment;

    // 以 key 异或还原 [start, end) 区间内的字符
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public UserSettingAdapter(Fragment fragment, @Nullable List<SettingData> data) {
        super(data);
        if (fragment != null){
            this.fragment = fragment;
        }
        addItemType(1, R.layout.item_user_setting);
        addItemType(2, R.layout.item_user_setting_player);
        addItemType(3, R.layout.item_user_setting_switch);
        addItemType(4, R.layout.item_user_setting_history);
        addItemType(5, R.layout.item_user_setting_about);
        addItemType(6, R.layout.item_user_setting_signout);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingData item) {
        switch (helper.getItemViewType()) {
            case 2:
                // The icon is set only when a drawable is present; otherwise the row keeps the
                // icon already in the view.
                if (item.getDrawable() != null) {
                    helper.setImageDrawable(2131296705, item.getDrawable());
                }
                helper.setText(R.id.title, item.getTitle());
                helper.setVisible(R.id.vod_item_tv_subtitle, !TextUtils.isEmpty(item.getSubtitle()));
                helper.setText(R.id.vod_item_tv_subtitle, item.getSubtitle());
                // Each bind creates a new nested adapter and stores it, together with the
                // RecyclerView, on the item, replacing those from any earlier bind. Code that
                // refreshes the nested list must read them back from the item.
                item.setRecyclerView(helper.getView(R.id.player_recycler));
                item.setUserSettingRecordPlayerAdapter(new UserSettingRecordPlayerAdapter(fragment, item.getPlayer()));
                item.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                item.getRecyclerView().setAdapter(item.getUserSettingRecordPlayerAdapter());
                // The player list is read when the click happens rather than when the row is
                // bound. The -1 and size checks stop a stale or out-of-range position from
                // indexing it.
                item.getUserSettingRecordPlayerAdapter().setOnItemClickListener((adapter, view, position) -> {
                    if (position!=-1){
                        if (item.getPlayer()!=null && item.getPlayer().size() > position){
                            PlayerActivity.start(mContext,item.getPlayer().get(position).getHost(),item.getPlayer().get(position).getVodUrl());
                        }
                    }
                });
                break;
            case 3:
                if (item.getDrawable() != null) {
                    helper.setImageDrawable(2131296705, item.getDrawable());
                }
                helper.setText(R.id.title, item.getTitle());
                helper.setVisible(R.id.vod_item_tv_subtitle, !TextUtils.isEmpty(item.getSubtitle()));
                helper.setText(R.id.vod_item_tv_subtitle, item.getSubtitle());
                // Dropping any listener left on a recycled switch keeps setChecked from triggering
                // it. State changes reach the caller through the child click registered below.
                Switch ss = helper.getView(R.id.switch_back_ground);
                ss.setOnCheckedChangeListener(null);//先去掉监听器，再设置选中状态
                ss.setChecked(item.isClick());
                helper.addOnClickListener(R.id.switch_back_ground);
                break;
            case 4:
                if (item.getDrawable() != null) {
                    helper.setImageDrawable(2131296705, item.getDrawable());
                }
                helper.setText(R.id.title, item.getTitle());
                helper.setVisible(R.id.vod_item_tv_subtitle, !TextUtils.isEmpty(item.getSubtitle()));
                helper.setText(R.id.vod_item_tv_subtitle, item.getSubtitle());
                break;
            case 5:
                helper.setText(R.id.setting_tv_update_apk_version, MyApplication.versionName);
                // The address text joins a string resource, the 95-character slice 4-99 and the
                // app's external files path.
                helper.setText(R.id.setting_about_item_tv_address, mContext.getString(R.string.aboutTAddress) + decodeString(4, 99, 3667) + Utils.getExternalFilesPath(mContext));
                break;
            case 6:
                // Without an ApiUser the method returns and the account row is left unbound.
                if (item.getApiUser() == null) return;
                // The avatar loads only when its URL starts with the four-character slice 0-4;
                // otherwise the image view is left as it is.
                if (!TextUtils.isEmpty(item.getApiUser().getUserFace()) && item.getApiUser().getUserFace().startsWith(decodeString(0, 4, 6736))) {
                    Utils.loadImageCrop(fragment, (ImageView) helper.getView(R.id.headportrait), item.getApiUser().getUserFace());
                }
                // An empty or null user name makes the row show the email instead.
                boolean isNiName = TextUtils.isEmpty(item.getApiUser().getUserName());
                ApiUser apiUser = item.getApiUser();
                helper.setText(R.id.setting_tv_user_name, isNiName ? apiUser.getUserEmail() : apiUser.getUserName());
                break;

        }
    }
}
