/*
 * Drives a video detail screen as one multi-type list. Each VodPlayer's item type selects a layout
 * registered in the constructor, and convert fills it: header (1), episode lists (2 and 6),
 * section headings (3), recommended videos (4), ad banner (5), DoubanVideo strip (7) and short
 * comments (8). Types 2, 4, 6 and 7 host a nested horizontal RecyclerView whose adapter and scroll
 * state are kept on the item, so a rebound row can restore its offset. Clicks go to the
 * PlayListener, and episode and strip clicks first reset highlight state across every type-2 row
 * in mData; preference keys and colour strings come from decode.
 */
package com.telsalix.app.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telsalix.app.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsalix.app.bean.Player;
import com.telsalix.app.bean.VodPlayer;
import com.telsalix.app.listener.PlayListener;
import com.telsalix.app.douban.bean.DoubanVideo;
import com.telsalix.app.tool.PrefsHelper;
import com.telsalix.app.tool.Utils;
import com.telsalix.app.view.listener.DoubanVideoOnScrollListener;
import com.telsalix.app.view.listener.LikeVideoOnScrollListener;
import com.telsalix.app.view.listener.PlayOnScrollListener;
import com.telsalix.app.view.view.WrapContentLinearLayoutManager;

import java.util.Collections;
import java.util.List;

public class VodPlayerAdapter extends BaseMultiItemQuickAdapter<VodPlayer, BaseViewHolder> {
    /**
     * May be null; every use below checks it first.
     */
    private PlayListener clickListener;

    public VodPlayerAdapter(List<VodPlayer> data, PlayListener listener) {
        super(data);
        clickListener = listener;
        // Types 2 and 6 share one layout and one case in convert, but only type-2 rows are touched
        // by the highlight-reset loops.
        addItemType(1, 2131492971);
        addItemType(2, 2131492965);
        addItemType(6, 2131492965);
        addItemType(3, 2131492973);
        addItemType(4, 2131492970);
        addItemType(5, 2131492952);
        addItemType(7, 2131492967);
        addItemType(8, 2131492968);
    }

    /**
     * 分段解密
     */
    private static String decode(int start, int end, int key){
        // Returns end - start chars, each a table entry XOR key; a negative short is sign-extended
        // before the XOR, and the cast keeps the low 16 bits.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
    /**
     * Read in segments 0–11, 11–18, 18–25, 25–32, 32–34, 34–38, 38–39, 39–65, 65–80 and 80–106;
     * 25–32 is used twice with the same key for two text colours.
     */
    private static short encodedChars[] = new short[]{3232, 3258, 3207, 3232, 3246, 3233, 3261, 3204, 3238, 3245, 3244, 4830, 4814, 4767, 4814, 4767, 4814, 4767, 4122, 4188, 4191, 4188, 4191, 4188, 4191, 1690, 1789, 1672, 1789, 1672, 1789, 1672, -28401, 27050, 28451, 18600, -28643, -32438, 22027, 3950, 3937, 3947, 3965, 3936, 3942, 3947, 3873, 3942, 3937, 3963, 3946, 3937, 3963, 3873, 3950, 3948, 3963, 3942, 3936, 3937, 3873, 3929, 3910, 3914, 3928, 9022, 8997, 9017, 9012, 8995, 8974, 8966, 9012, 9011, 8961, 9021, 9008, 9000, 9012, 8995, 9491, 9500, 9494, 9472, 9501, 9499, 9494, 9564, 9499, 9500, 9478, 9495, 9500, 9478, 9564, 9491, 9489, 9478, 9499, 9501, 9500, 9564, 9508, 9531, 9527, 9509};

    @Override
    protected void convert(BaseViewHolder helper, VodPlayer item) {
        // The view type equals the item type registered in the constructor; unregistered types
        // fall to default and bind nothing.
        switch (helper.getItemViewType()) {
            case 1:
                // Type-1 rows need a non-null getVod().
                helper.setText(2131296844, item.getVod().getTitle());
                helper.setText(2131296840, item.getVod().getInfo());
                // setVisible hides with INVISIBLE, so empty score or total fields keep their
                // layout space.
                helper.setVisible(2131296839, !TextUtils.isEmpty(item.getVod().getScore()));
                helper.setVisible(2131296841, !TextUtils.isEmpty(item.getVod().getTotal()));
                if (!TextUtils.isEmpty(item.getVod().getTotal())) {
                    helper.setText(2131296841, item.getVod().getTotal());
                }
                if (!TextUtils.isEmpty(item.getVod().getScore())) {
                    // The score gets a one-char decoded suffix.
                    helper.setText(2131296839, item.getVod().getScore() + decode(38, 39, 1037));
                }
                // These four children report clicks through the adapter's child-click callback,
                // not through a listener set here.
                helper.addOnClickListener(2131296406);
                helper.addOnClickListener(2131296389);
                helper.addOnClickListener(2131296707);
                helper.addOnClickListener(2131296405);
                // The collection flag picks one of two drawables for a child that also has a click
                // callback.
                boolean check = item.getVod().isCollection();
                ((AppCompatImageView) helper.getView(2131296389)).setImageDrawable(ContextCompat.getDrawable(mContext, check ? 2131230850 : 2131230849));
                break;
            case 2:
            case 6:
                //播放列表
                helper.setText(2131296634, item.getPlay().getTitle());
                helper.addOnClickListener(2131296341);
                helper.addOnClickListener(2131296339);
                helper.addOnClickListener(2131296340);

                // Each bind creates a fresh PlayerAdapter and layout manager and stores them on
                // the item, so the reverse button and the click handler below reach the current
                // ones through item.
                item.getPlay().setRecyclerView(helper.getView(2131296630));
                item.getPlay().setPlayerAdapter(new PlayerAdapter(item.getPlay().players));
                item.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                item.getPlay().getRecyclerView().setLayoutManager(item.getWrapContentLinearLayoutManager());
                item.getPlay().getRecyclerView().setAdapter(item.getPlay().getPlayerAdapter());
                // Restores the stored scrollPosition and scrollOffset; an offset of 0 skips the
                // restore, so the position is never applied alone.
                if (item.getPlay().scrollOffset > 0) {
                    item.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(item.getPlay().scrollPosition, item.getPlay().scrollOffset);
                }
                // Clearing first stops a recycled RecyclerView from collecting scroll listeners
                // from earlier binds.
                item.getPlay().getRecyclerView().clearOnScrollListeners();
                item.getPlay().getRecyclerView().addOnScrollListener(new PlayOnScrollListener(item.getPlay(), item.getWrapContentLinearLayoutManager(), true));
                helper.getView(2131296654).setOnClickListener(view -> {
                    if (item.getPlay() != null) {
                        //倒序的按钮响应
                        Collections.reverse(item.getPlay().players);
                        if (item.getPlay().getPlayerAdapter() != null) {
                            item.getPlay().getPlayerAdapter().notifyDataSetChanged();
                        }
                    }
                });
                // Highlights change only for an in-range index on a Play whose isDown is false and
                // only while the decoded preference is false; click 2 marks the tapped episode and
                // earlier 1 or 2 values become 1, while other values stay. Example: [1, 2, 0] with
                // index 2 tapped becomes [1, 1, 2].
                item.getPlay().getPlayerAdapter().setOnItemClickListener((adapter, view, adapterPosition) -> {
                    if (adapterPosition > -1) {
                        if ((item.getPlay() != null &&
                                item.getPlay().players != null &&
                                item.getPlay().players.size() > adapterPosition) &&
                                !item.getPlay().isDown()) {
                            if (!(Boolean) PrefsHelper.getPreference(mContext, decode(65, 80, 9041), false)) {
                                // Scans every type-2 row, not just this one, so no type-2 row
                                // keeps an earlier 2.
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).getItemType() == 2) {
                                        for (Player play : mData.get(i).getPlay().players) {
                                            if (play.getClick() == 1 || play.getClick() == 2) {
                                                play.setClick(1);
                                            }
                                        }
                                        if (mData.get(i).getPlay().getPlayerAdapter() != null) {
                                            mData.get(i).getPlay().getPlayerAdapter().notifyDataSetChanged();
                                        }
                                    }
                                }
                                if (item.getPlay().players.get(adapterPosition).getClick() != 2) {
                                    item.getPlay().players.get(adapterPosition).setClick(2);
                                    item.getPlay().getPlayerAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Called even when the guards above fail, including for -1 or out-of-range
                    // positions, so the listener must check adapterPosition itself.
                    if (clickListener != null) {
                        clickListener.onPlayLongClick(item.getPlay(), adapterPosition);
                    }
                });
                // One header button is hidden while isDown is true and shown otherwise.
                if (item.getPlay().isDown()) {
                    helper.setGone(2131296340, false);
                } else {
                    helper.setGone(2131296340, true);
                }
                break;
            case 3:
                // The icon comes from getType_img when set, otherwise from one of two drawables
                // chosen by which of two decoded substrings the title contains; when neither
                // matches, the image view is not touched.
                helper.setText(2131296645, item.getType_title_title());
                if (!TextUtils.isEmpty(item.getType_img())) {
                    Utils.loadImageCrop(null, helper.getView(2131296646), item.getType_img());
                } else {
                    if (item.getType_title_title().contains(decode(32, 34, 7497))) {
                        Utils.loadImageCrop(null, (ImageView) helper.getView(2131296646), 2131230857);
                    } else if (item.getType_title_title().contains(decode(34, 38, 6619))) {
                        Utils.loadImageCrop(null, (ImageView) helper.getView(2131296646), 2131230858);
                    }
                }
                break;
            case 4:
                // Same nested-list setup as the episode rows, but the layout manager is a local
                // and scroll state lives in item.scrollPosition and item.scrollOffset.
                item.setRecyclerView(helper.getView(2131296528));
                item.setVideoAdapter(new VideoAdapter(item.getRecommendVideos()));
                LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                item.getRecyclerView().setLayoutManager(linearLayoutManager);
                item.getRecyclerView().setAdapter(item.getVideoAdapter());
                if (item.scrollOffset > 0) {
                    linearLayoutManager.scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
                }
                item.getRecyclerView().clearOnScrollListeners();
                item.getRecyclerView().addOnScrollListener(new LikeVideoOnScrollListener(item, linearLayoutManager));
                item.getVideoAdapter().setOnItemClickListener((adapter, view, adapterPosition) -> {
                    if (adapterPosition > -1) {
                        // Both branches need a non-null listener: non-ad videos go to
                        // onTitleSelected with host and URL, and ad videos open their URL through
                        // an external Intent only if some activity resolves it.
                        if (clickListener != null && item.getRecommendVideos() != null
                                && item.getRecommendVideos().size() > adapterPosition) {
                            if (!item.getRecommendVideos().get(adapterPosition).isAd()) {
                                clickListener.onTitleSelected(item.getRecommendVideos().get(adapterPosition).getHost(), item.getRecommendVideos().get(adapterPosition).getUrl());
                            } else {
                                Uri uri = Uri.parse(item.getRecommendVideos().get(adapterPosition).getUrl());
                                Intent intent = new Intent(decode(80, 106, 9586), uri);
                                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                    }
                });
                break;
            case 7:
                // Same setup for DoubanVideo items, with the layout manager stored on the item as
                // in the episode rows.
                item.setRecyclerView(helper.getView(2131296464));
                item.setDoubanVideoAdapter(new DoubanVideoAdapter(item.getDoubanVideos()));
                item.setWrapContentLinearLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                item.getRecyclerView().setLayoutManager(item.getWrapContentLinearLayoutManager());
                item.getRecyclerView().setAdapter(item.getDoubanVideoAdapter());
                if (item.scrollOffset > 0) {
                    item.getWrapContentLinearLayoutManager().scrollToPositionWithOffset(item.scrollPosition, item.scrollOffset);
                }
                item.getRecyclerView().clearOnScrollListeners();
                item.getRecyclerView().addOnScrollListener(new DoubanVideoOnScrollListener(item, item.getWrapContentLinearLayoutManager()));
                item.getDoubanVideoAdapter().setOnItemClickListener((adapter, view, adapterPosition) -> {
                    if (adapterPosition > -1) {
                        if (clickListener != null && item.getDoubanVideos() != null
                                && item.getDoubanVideos().size() > adapterPosition) {
                            // Before reporting, applies the same type-2 highlight reset as an
                            // episode click, then marks only the tapped DoubanVideo as clicked.
                            for (int i = 0; i < mData.size(); i++) {
                                if (mData.get(i).getItemType() == 2) {
                                    for (Player play : mData.get(i).getPlay().players) {
                                        if (play.getClick() == 1 || play.getClick() == 2) {
                                            play.setClick(1);
                                        }
                                    }
                                    if (mData.get(i).getPlay().getPlayerAdapter() != null) {
                                        mData.get(i).getPlay().getPlayerAdapter().notifyDataSetChanged();
                                    }
                                }
                            }
                            for (DoubanVideo doubanVideo : item.getDoubanVideos()) {
                                doubanVideo.setClick(false);
                            }
                            item.getDoubanVideos().get(adapterPosition).setClick(true);
                            if (item.getDoubanVideoAdapter() != null) {
                                item.getDoubanVideoAdapter().notifyDataSetChanged();
                            }
                            clickListener.onDoubanVideoSelected(item.getDoubanVideos().get(adapterPosition), adapterPosition);
                        }
                    }
                });
                break;
            case 8:
                // Comment rows need a non-null getDoubanShortComment and fill avatar, name, text,
                // like count and time.
                Utils.loadImageCrop(null, (ImageView) helper.getView(2131296820), item.getDoubanShortComment().getUserImg());
                helper.setText(2131296823, item.getDoubanShortComment().getUserUame());
                helper.setText(2131296390, item.getDoubanShortComment().getComment());
                helper.setText(2131296527, item.getDoubanShortComment().getLike());
                helper.setText(R.id.time, item.getDoubanShortComment().getTime());
                // When the decoded boolean preference is true, the background and three text
                // colours come from decoded colour strings; when it is false, no colours are set
                // here.
                if ((Boolean) PrefsHelper.getPreference(mContext, decode(0, 11, 3273), false)) {
                    helper.setBackgroundColor(2131296369, Color.parseColor(decode(11, 18, 4861)));
                    helper.setTextColor(2131296390, Color.parseColor(decode(18, 25, 4153)));
                    helper.setTextColor(2131296527, Color.parseColor(decode(25, 32, 1721)));
                    helper.setTextColor(R.id.time, Color.parseColor(decode(25, 32, 1721)));
                }
                break;
            case 5:
                // The banner shows only for a non-null AdBean flagged as a banner with a non-empty
                // image; every other case hides it with setVisible(false).
                if (item.getAdBean() != null && item.getAdBean().isBanner() && !TextUtils.isEmpty(item.getAdBean().getBannerImg())) {
                    helper.setVisible(2131296334, true);
                    Utils.loadImage(null, helper.getView(2131296335), item.getAdBean().getBannerImg());
                    helper.getView(2131296335).setOnClickListener(view -> {
                        // The URL is read at click time, and an empty one makes the click do
                        // nothing.
                        if (!TextUtils.isEmpty(item.getAdBean().getBannerUrl())) {
                            Uri uri = Uri.parse(item.getAdBean().getBannerUrl());
                            Intent intent = new Intent(decode(39, 65, 3855), uri);
                            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    helper.setVisible(2131296334, false);
                }
                break;
            default:
                break;
        }
    }
}
