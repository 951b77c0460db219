package com.telsalix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telsalix.app.R;
import com.kk.taurus.playerbase.g.b_2;

/**
 * Shown when the decoder reports an error, with a button that tries the source again from where
 * it stopped. A new source hides it.
 */
public class ErrorCover extends b_2 {

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        View view = View.inflate(context, R.layout.layout_cover_error, null);
        view.findViewById(R.id.cover_error_retry).setOnClickListener(v -> {
            d(View.GONE);
            requestRetry(null);
        });
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void a(int errorCode, Bundle bundle) {
        d(View.VISIBLE);
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99051:
            case -99004:
            case -99015:
                d(View.GONE);
                break;
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }

    @Override
    public int g() {
        return c(6);
    }
}
