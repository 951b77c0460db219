/*
 * Renders a special's page by item type. Type 1 is the header with title, date, score, content,
 * logo and poster. Types 2 to 5 are video entries in four layouts bound by the same code, and type
 * 6 is a section title with an optional image. Fixed text and URL prefixes come from decodeString
 * slices of encodedStrings. The fragment given to the constructor is passed to every image load.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.R;
import com.telsalix.app.bean.SpecialData;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.view.mediumtextview.MediumTextView;

import java.util.List;

public class SpecialVideoAdapter extends BaseMultiItemQuickAdapter<SpecialData, BaseViewHolder> {

    /**
     * There are 14 entries, read as the slices 0-2, 2-6, 6-11 and 11-14.
     */
    private static short[] encodedStrings = {-30936, 32653, 2818, 2846, 2846, 2842, 27315, 21992, 25278, -27972, -1966,
            -28808, 22202, -1114};

    private Fragment fragment;

    // 以 key 异或还原 [start, end) 区间内的字符
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    public SpecialVideoAdapter(Fragment fragment, List<SpecialData> data) {
        super(data);
        if (fragment != null){
            this.fragment = fragment;
        }
        addItemType(1, R.layout.item_special_details);
        // Types 2 to 5 share one case in convert, so all four layouts must contain every view id
        // that case sets.
        addItemType(2, R.layout.item_list);
        addItemType(5, R.layout.item_list_vod);
        addItemType(4, R.layout.item_grid_vod);
        addItemType(3, R.layout.item_card_vod);
        addItemType(6, R.layout.item_special_type_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialData item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.vod_details_item_tv_title, item.getSpecial().getTitle());
                // getAddTime is multiplied by 1000L to turn seconds into milliseconds for
                // formatDate. The long literal keeps the product in long arithmetic, so large
                // second counts cannot overflow int.
                helper.setText(R.id.vod_details_item_tv_add_time, decodeString(6, 11, 1864) + Utils.formatDate(item.getSpecial().getAddTime()*1000L));
                // A zero score sets nothing, so the score view keeps the visibility it already
                // had. Only a non-zero score makes it visible, after the three-character slice
                // 11-14.
                if (item.getSpecial().getScore() == 0 || item.getSpecial().getScore() == 0.0){
                    
                }else {
                    helper.setVisible(R.id.vod_details_item_tv_score, true);
                    helper.setText(R.id.vod_details_item_tv_score, decodeString(11, 14, 1212) + item.getSpecial().getScore());
                }
                MediumTextView textView = helper.getView(R.id.vod_details_item_tv_content);
                textView.setText(item.getSpecial().getContent());
                Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.vod_details_item_iv_log), item.getSpecial().getLogImg());
                Utils.loadImageWithRadius(fragment, (ImageView) helper.getView(R.id.vod_details_item_iv_poster), item.getSpecial().getImgUrl(), 16);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                helper.setText(R.id.title, item.getVideo().getTitle());
                // setGone shows a view when its second argument is true, so each of these fields
                // appears only when its text is non-empty.
                helper.setText(R.id.vod_item_tv_id, item.getVideo().getScore());
                helper.setGone(R.id.vod_item_tv_id, !TextUtils.isEmpty(item.getVideo().getScore()));
                helper.setText(R.id.vod_item_tv_content, item.getVideo().getRemarks());
                helper.setGone(R.id.vod_item_tv_content, !TextUtils.isEmpty(item.getVideo().getRemarks()));
                helper.setText(R.id.vod_item_tv_subtitle, item.getVideo().getSubtitle());
                helper.setGone(R.id.vod_item_tv_subtitle, !TextUtils.isEmpty(item.getVideo().getSubtitle()));

                // Only type 5 may use the larger image, and only when its URL begins with the
                // four-character slice 2-6. In every other case the regular image URL is loaded.
                if (helper.getItemViewType() == 5 && !TextUtils.isEmpty(item.getVideo().getMaxImgUrl()) && item.getVideo().getMaxImgUrl().startsWith(decodeString(2, 6, 2922))) {
                    Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.vod_item_iv_poster), item.getVideo().getMaxImgUrl());
                } else {
                    Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.vod_item_iv_poster), item.getVideo().getImgUrl());
                }
                break;
            case 6:
                helper.setText(R.id.vod_type_item_tv_title, item.getType_title_title());
                // Without a type image, the drawable fallback loads only when the title contains
                // slice 0-2; other titles leave the image view untouched. getType_title_title must
                // not be null on that path.
                if (!TextUtils.isEmpty(item.getType_img())) {
                    Utils.loadImageCrop(fragment, (ImageView) helper.getView(R.id.vod_type_item_iv_poster), item.getType_img());
                }else {
                    if (item.getType_title_title().contains(decodeString(0, 2, 2926))) {
                        Utils.loadImageCrop(fragment, (ImageView) helper.getView(R.id.vod_type_item_iv_poster), Integer.valueOf(R.drawable.ic_vod_type_drama));
                    }
                }
                break;
        }
    }
}
