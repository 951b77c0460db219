/*
 * Fills the three view fields of SearchVideoFragment from an inflated layout and clears them again
 * on unbind. The constructor looks up each view by id as its required type; the decoded text is
 * the description that appears in the error raised when the view is missing. unbind may run once
 * per binding.
 */
package com.telsalix.app.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsalix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchVideoFragment_ViewBinding implements Unbinder {
    /**
     * Encoded text read only through decode.
     */
    private static short[] ENCODED_STRINGS = {4667, 4660, 4664, 4657, 4665, 4733, 4730, 4651, 4660, 4665, 4664, 4658, 4654, 4623,
            4664, 4644, 4670, 4657, 4664, 4655, 4619, 4660, 4664, 4650, 4730, 5215, 5200, 5212, 5205, 5213, 5145, 5150,
            5195, 5212, 5215, 5195, 5212, 5194, 5201, 5237, 5208, 5184, 5206, 5196, 5197, 5150, 5675, 5668, 5672, 5665,
            5673, 5741, 5738, 5695, 5672, 5665, 5676, 5689, 5668, 5691, 5672, 5633, 5676, 5684, 5666, 5688, 5689, 5650,
            5690, 5672, 5679, 5738, 10133, 10174, 10169, 10163, 10174, 10169, 10160, 10148, 10231, 10166, 10171, 10149,
            10162, 10166, 10163, 10158, 10231, 10164, 10171, 10162, 10166, 10149, 10162, 10163, 10233};
    private SearchVideoFragment target;

    /**
     * XORs each entry in [start, end) with key, giving end - start chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

    @UiThread
    public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
        this.target = target;

        // Required lookups: a missing view or wrong type throws at once, with this field's decoded
        // description in the message.
        target.videosReyclerView = Utils.findRequiredViewAsType(source, R.id.rv_videos, decode(0, 25, 4701), RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, decode(25, 46, 5177), SmartRefreshLayout.class);
        target.relativeLayout_web = Utils.findRequiredViewAsType(source, R.id.relativeLayout_web, decode(46, 72, 5709), RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVideoFragment target = this.target;
        // A second unbind finds target null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException(decode(72, 97, 10199));
        // Cleared first, so the fragment is no longer referenced and a repeat call is detected.
        this.target = null;
        target.videosReyclerView = null;
        target.refreshLayout = null;
        target.relativeLayout_web = null;
    }
}
