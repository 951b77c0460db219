/*
 * Renders MovieDown entries as draggable download rows: a thumbnail, title, progress text, speed,
 * source, file name, a numeric progress bar and a status icon chosen by the download mode. The
 * progress text joins two decoded fragments with the current and total sizes formatted by Utils. A
 * check icon appears when the entry is in check mode, showing pause when checked and play
 * otherwise.
 */
package com.telsalix.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.telsalix.app.R;
import com.telsalix.app.download.bean.MovieDown;
import com.telsalix.app.tool.Utils;

import java.util.List;

public class DownloadAdapter extends BaseItemDraggableAdapter<MovieDown, BaseViewHolder> {

    // XOR-encoded strings, read through decode()
    private static short[] ENCODED = {17302, 20591, -28391, -7810, 7320};

    private Fragment fragment;

    /**
     * Each output character is ENCODED[start + i] XORed with key. convert reads [0,4) as the
     * prefix and [4,5) as the one-character separator, each with its own key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    public DownloadAdapter(Fragment fragment, @Nullable List<MovieDown> data) {
        super(R.layout.item_download, data);
        if (fragment != null)
            this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieDown item) {
        // The thumbnail loads only for a non-empty URL. Otherwise a recycled row keeps its
        // previous image.
        if (!TextUtils.isEmpty(item.getImgUrl()))
            Utils.loadImageDefault(fragment, (ImageView) helper.getView(R.id.video_img), item.getImgUrl());
        helper.setVisible(R.id.add, item.isShowCheck());
        helper.setImageDrawable(R.id.add, item.isCheck() ? ContextCompat.getDrawable(mContext, R.drawable.play_item_pause)
                : ContextCompat.getDrawable(mContext, R.drawable.play_item_play));
        helper.setText(R.id.video_title, item.getTitle());
        // Builds the prefix, then the current location in bytes passed through formatFileSize,
        // then the separator, then the total length formatted the same way.
        helper.setText(R.id.progress_s, decode(0, 4, 7780) + Utils.formatFileSize(item.getCurrentLocation())
                + decode(4, 5, 7351) + Utils.formatFileSize(item.getLength()));
        helper.setText(R.id.speed, item.getSpeed());
        helper.setText(R.id.host, item.getFileSrc());
        helper.setText(R.id.title_s, item.getFileName());
        NumberProgressBar downloadProgress = helper.getView(R.id.number_progress_bar);
        downloadProgress.setProgress(item.getProgress());
        // Mode picks the status icon: -1 is success, 0 is resume, 1 is start, 2 and 4 are pause,
        // and 3 is error. Any other value sets no icon, so the row keeps its old one.
        switch (item.getMode()) {
            case -1:
                helper.setImageDrawable(R.id.status, ContextCompat.getDrawable(mContext, R.drawable.download_success));
                break;

            case 0:
                helper.setImageDrawable(R.id.status, ContextCompat.getDrawable(mContext, R.drawable.download_resume));
                break;

            case 1:
                helper.setImageDrawable(R.id.status, ContextCompat.getDrawable(mContext, R.drawable.download_start));
                break;

            case 2:
                helper.setImageDrawable(R.id.status, ContextCompat.getDrawable(mContext, R.drawable.download_pause));
                break;

            case 3:
                helper.setImageDrawable(R.id.status, ContextCompat.getDrawable(mContext, R.drawable.download_error));
                break;

            case 4:
                helper.setImageDrawable(R.id.status, ContextCompat.getDrawable(mContext, R.drawable.download_pause));
                break;
        }
    }

}
