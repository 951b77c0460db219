/*
 * Shows or hides a loading overlay with a status text, driven by numeric event codes and by a
 * state object read when i runs. b maps codes to show, hide or set-text actions, while a hides the
 * overlay for any code. c binds the text view and a unbinds it, so the view-touching methods
 * assume c ran first. The status strings come from decodeString over this class's charCodes table.
 */
package com.telsalix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsalix.app.R;
import com.kk.taurus.playerbase.g.b_2;
import com.kk.taurus.playerbase.g.l;

/**
 * 视图加载
 */

public class LoadingCover extends b_2 {

    @BindView(R.id.cover_player_loading_view_textview)
    AppCompatTextView coverPlayerLoadingViewTextview;

    private Unbinder unbinder;

    private static short[] charCodes = {3139, 3158, 2099, 2120, 2092, 2160, 6030, 6025, 6031, 6036, 6035, 6042, 6050, 6041, 6044, 6025, 6044};

    /**
     * Char i is charCodes[start + i] XOR key; slices 0–2, 2–6 and 6–17 give the cleared text, the
     * connecting text and the bundle key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (charCodes[start + i] ^ key);
        }
        return new String(chars);
    }

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    protected void i() {
        super.i();
        // Only when the state counts as loading is setLoadingVisible called, with the value from
        // bundle.a(); otherwise visibility is left as it was.
        l bundle = b();
        if (bundle != null) {
            if (isLoadingState(bundle))
                setLoadingVisible(bundle.a());
        }
    }

    @Override
    public int g() {
        return c(1);
    }

    @Override
    public void c() {
        super.c();
        unbinder = ButterKnife.bind(this, h());
    }

    @Override
    public void a() {
        super.a();
        unbinder.unbind();
    }

    @Override
    public View a(Context context) {
        return View.inflate(context, R.layout.layout_cover_player_loading, null);
    }

    @Override
    public void a(int eventCode, Bundle bundle) {
        // Any code on this path hides the overlay, whatever eventCode is.
        setLoadingVisible(false);
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99010:
                if (coverPlayerLoadingViewTextview != null) {
                    // -99010 sets a 4-char text and then falls through, so the overlay is shown
                    // just as for -99050, -99013 and -99001.
                    coverPlayerLoadingViewTextview.setText(decodeString(2, 6, 2051));
                }
                // falls through to show the loading view
            case -99050:
            case -99013:
            case -99001:
                setLoadingVisible(true);
                break;

            case -99012:
                if (coverPlayerLoadingViewTextview != null) {
                    // bundle must be non-null for -99012. The text view is made visible even if
                    // the string is null, which sets empty text.
                    String content = bundle.getString(decodeString(6, 17, 6141));
                    coverPlayerLoadingViewTextview.setVisibility(View.VISIBLE);
                    coverPlayerLoadingViewTextview.setText(content);
                }
                break;

            // These codes hide the overlay and clear its text through setLoadingVisible.
            case -99023:
            case -99007:
            case -99052:
            case -99011:
            case -99015:
                setLoadingVisible(false);
                break;
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {

    }

    /**
     * 是不是加载的状态
     */
    private boolean isLoadingState(l event) {
        // States -2, -1, 0, 1 and 5 count as not loading; any other value, for example 3, counts
        // as loading.
        switch (event.getState()) {
            case -2:
            case -1:
            case 0:
            case 1:
            case 5:
                return false;

            default:
                return true;
        }
    }

    /**
     * 加载视图是否显示
     */
    private void setLoadingVisible(boolean isVisible) {
        // The text is reset only when hiding, so the next show starts from the cleared text unless
        // an event sets a new one.
        if (!isVisible) {
            coverPlayerLoadingViewTextview.setText(decodeString(0, 2, 3187));
        }
        d(isVisible ? View.VISIBLE : View.GONE);
    }
}
