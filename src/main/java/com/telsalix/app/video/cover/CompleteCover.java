package com.telsalix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telsalix.app.R;
import com.kk.taurus.playerbase.g.b_2;

/**
 * Shown when playback reaches the end, with a button that plays the video again from the start.
 */
public class CompleteCover extends b_2 {

    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        View view = View.inflate(context, R.layout.layout_cover_complete, null);
        view.findViewById(R.id.cover_complete_replay).setOnClickListener(v -> {
            d(View.GONE);
            requestReplay(null);
        });
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void a(int errorCode, Bundle bundle) {
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99016:
                d(View.VISIBLE);
                break;
            case -99001:
            case -99004:
            case -99013:
            case -99051:
                d(View.GONE);
                break;
        }
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }

    @Override
    public int g() {
        return c(5);
    }
}
