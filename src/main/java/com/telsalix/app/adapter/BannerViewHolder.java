/*
 * Supplies one page of a banner carousel for a Vod item. createView inflates the page and installs
 * a single click listener, and onBind stores the item in the vod field and fills the title and
 * poster. The listener reads vod at click time, so it acts on whichever item was last bound to
 * this holder. A non-ad item opens PlayerActivity with its host and URL, while an ad item is
 * handed to an external activity through an Intent built from its URL, with fixed strings rebuilt
 * by decode.
 */
package com.telsalix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telsalix.app.bean.Vod;
import com.telsalix.app.view.activity.PlayerActivity;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 该类内容 holder 可为任意自定义的 View
 * 在 onBind 方法内做 UI 刷新工作，data 为对应位置的数据对象
 */
public class BannerViewHolder implements MZViewHolder<Vod> {
    /**
     * Filled in createView; onBind writes to these views without null checks, so createView must
     * run first.
     */
    private AppCompatImageView posterView;
    private AppCompatTextView titleView;
    /**
     * Last item passed to onBind and read by the poster click listener; while it is null, clicks
     * do nothing.
     */
    private Vod vod;

    /**
     * 分段解密
     */
    private static String decode(int start, int end, int key){
        // Output has end - start chars, each the short at start + i XOR key with only the low 16
        // bits kept; for example decode(37, 63, 591) yields 26 chars, and start must not exceed
        // end.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
    /**
     * Segments sit back to back and each is read with its own key; the calls in this class use
     * 0–19, 19–37 and 37–63.
     */
    private static short encodedChars[] = new short[]{2329, 2309, 2309, 2305, 2306, 2379, 2398, 2398, 2328, 2399, 2328, 2332, 2326, 2308, 2307, 2399, 2322, 2334, 2332, 6878, 6850, 6850, 6854, 6796, 6809, 6809, 6879, 6808, 6879, 6875, 6865, 6851, 6852, 6808, 6869, 6873, 6875, 558, 545, 555, 573, 544, 550, 555, 609, 550, 545, 571, 554, 545, 571, 609, 558, 556, 571, 550, 544, 545, 609, 537, 518, 522, 536};

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(2131492953, null);
        posterView = view.findViewById(2131296351);
        titleView = view.findViewById(2131296353);
        // CENTER_CROP fills the page and trims the overflow instead of leaving empty bands.
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener is set once and never replaced on bind, which is why it reads the vod field
        // instead of capturing an item.
        posterView.setOnClickListener(view1 -> {
            // Covers clicks before the first onBind, when vod is still null.
            if (view1.getContext() != null && vod != null) {
                if (!vod.isAd()) {
                    PlayerActivity.start(view1.getContext(), vod.getHost(), vod.getUrl());
                } else {
                    // resolveActivity checks that an installed activity handles the Intent, and
                    // startActivity is skipped when none does, avoiding ActivityNotFoundException.
                    Uri uri = Uri.parse(vod.getUrl());
                    Intent intent = new Intent(decode(37, 63, 591), uri);
                    if (intent.resolveActivity(view1.getContext().getPackageManager()) != null) {
                        view1.getContext().startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onBind(Context context, int position, Vod data) {
        // A position of -1 skips the whole bind, leaving the earlier content on screen.
        if (position != -1) {
            this.vod = data;
            // 数据绑定
            if (data != null) {
                // An empty title leaves titleView's visibility and text as they were.
                if (!TextUtils.isEmpty(data.getTitle())) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(data.getTitle());
                }
            }
            // The placeholder shows while loading and the error image on failure; DATA caches the
            // fetched source bytes on disk rather than the transformed result.
            RequestOptions options = new RequestOptions()
                    .placeholder(2131623942)
                    .priority(Priority.HIGH)
                    .error(2131623940)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // Any exception while building the request, such as from a null data or image URL, is
            // caught and dropped, so the poster keeps what it showed.
            try {
                // One decoded substring in the image URL is replaced by another before loading,
                // and the image fades in over 300 ms.
                com.bumptech.glide.Glide.with(context)
                        .load(data.getMaxImgUrl().replace(decode(0, 19, 2417), decode(19, 37, 6838)))
                        .transition(new DrawableTransitionOptions().crossFade(300))
                        .apply(options)
                        .into(posterView);
            } catch (Exception e) {
            }
        }
    }
}
