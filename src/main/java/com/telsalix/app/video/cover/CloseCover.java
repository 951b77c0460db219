package com.telsalix.app.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.telsalix.app.R;
import com.kk.taurus.playerbase.g.b_2;

/**
 * The close button of the float window: it asks the screen (-101) to take the video back.
 */
public class CloseCover extends b_2 {

    public CloseCover(Context context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        View view = View.inflate(context, R.layout.layout_cover_close, null);
        view.findViewById(R.id.cover_close).setOnClickListener(v -> e(-101, null));
        return view;
    }

    @Override
    public void a(int errorCode, Bundle bundle) {
    }

    @Override
    public void b(int eventCode, Bundle bundle) {
    }

    @Override
    public void c(int eventCode, Bundle bundle) {
    }

    @Override
    public int g() {
        return c(10);
    }
}
