/*
 * Shows a cover image over the player and reports taps on it. c binds coverView against the layout
 * from h() and registers eventListener with e(); a unregisters it and unbinds, so a must only run
 * after c. The listener reacts to two keys: one carries an image URL, which is loaded when
 * non-empty before the cover is shown, and the other hides the cover. Taps on the image or the
 * play icon both pass code -112 with no bundle to e.
 */
package com.telsalix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsalix.app.R;
import com.telsalix.app.tool.Utils;
import com.kk.taurus.playerbase.g.b_2;
import com.kk.taurus.playerbase.g.j;

/**
 * 封面
 */

public class ImageViewCover extends b_2 {

    @BindView(R.id.cover_view)
    AppCompatImageView coverView;

    private Unbinder unbinder;

    public ImageViewCover(Context context) {
        super(context);
    }

    @Override
    protected void i() {
        super.i();
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_cover_image_view, null);
    }

    @Override
    public void c() {
        super.c();
        unbinder = ButterKnife.bind(this, h());
        e().a(eventListener);
    }

    @Override
    public void a() {
        super.a();
        e().b(eventListener);
        // unbinder is assigned only in c, so calling a before c throws NullPointerException.
        unbinder.unbind();
    }

    @Override
    public void a(int eventCode, Bundle bundle) {

    }

    @Override
    public void b(int eventCode, Bundle bundle) {

    }

    @Override
    public void c(int eventCode, Bundle bundle) {

    }

    @Override
    public int g() {
        return a(0);
    }

    /**
     * Registered in c and removed in a, so it only receives values while the view is bound.
     */
    private j.a_2 eventListener = new j.a_2() {

        private static short[] charCodes = {1136, 1140, 1144, 1150, 1148, 1094, 1130, 1137, 1142, 1134, 3405, 3401, 3397, 3395, 3393, 3451, 3404, 3405, 3392, 3393, 3839, 3835, 3831, 3825, 3827, 3785, 3813, 3838, 3833, 3809, 8545, 8549, 8553, 8559, 8557, 8535, 8544, 8545, 8556, 8557};
        // Same XOR scheme as the binding classes: char i is charCodes[start + i] XOR key, over a
        // table private to this listener.
        private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (charCodes[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public String[] a() {
            return new String[]{
                    decodeString(20, 30, 3734),
                    decodeString(30, 40, 8456)
            };
        }

        @Override
        public void a(String key, Object value) {
            // key must be non-null because equals is called on it.
            if (key.equals(decodeString(0, 10, 1049))) {
                // For this key the value must be a String, or the cast throws ClassCastException.
                String coverUrl = (String) value;
                if (coverView != null && !TextUtils.isEmpty(coverUrl)) {
                    Utils.loadImage(coverView, coverUrl);
                }
                // The cover is shown even when the URL is empty or coverView is null; only the
                // image load is skipped.
                setCoverVisible(true);

            } else if (key.equals(decodeString(10, 20, 3364))) {
                setCoverVisible(false);

            }
        }
    };

    private void setCoverVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden cover takes no layout space.
        d(isVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.cover_view, R.id.cover_play_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids share one branch, so either tap sends the same code.
            case R.id.cover_view:
            case R.id.cover_play_icon:
                e(-112, null);
                break;
        }
    }
}
