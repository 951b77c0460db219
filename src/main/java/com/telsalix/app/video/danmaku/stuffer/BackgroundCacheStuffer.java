/*
 * Customises how the danmaku library renders each item: it adds padding when the item is measured,
 * skips the text stroke, and draws a translucent rounded background behind the text, plus an
 * outline for items whose priority is 1.
 */
package com.telsalix.app.video.danmaku.stuffer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

/**
 * 自定义弹幕背景
 */
public class BackgroundCacheStuffer extends SpannedCacheStuffer {
    Paint paint = new Paint();
    Paint fillPaint = new Paint();
    Context context;

    public BackgroundCacheStuffer(Context context) {
        this.context = context;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Padding is set before super.measure so that the measured paint width and height include
        // it.
        danmaku.padding = dp2px(7);  // 在背景绘制模块会应用
        super.measure(danmaku, paint, fromWorkerThread);
    }

    public int dp2px(float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Left empty so that no outline is drawn around the text.
     */
    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {

    }

    @Override
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(context, 2131099693));
        // An alpha of 20 out of 255 keeps the fill mostly transparent.
        fillPaint.setAlpha(1 * 20);
        fillPaint.setAntiAlias(true);
        RectF rect = new RectF(left + 2, top + dp2px(5), left + danmaku.paintWidth - 2, top + danmaku.paintHeight - dp2px(5));
        // A 100 dp corner radius rounds the ends into a pill whenever it exceeds half the
        // rectangle's height.
        canvas.drawRoundRect(rect, dp2px(100), dp2px(100), fillPaint);

        if (danmaku.priority == 1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ContextCompat.getColor(context, 2131099742));
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            // The outline is inset 5 px horizontally, 3 px more than the fill, and uses the same 5
            // dp vertical inset.
            RectF rect1 = new RectF(left + 5, top + dp2px(5), left + danmaku.paintWidth - 5, top + danmaku.paintHeight - dp2px(5));
            canvas.drawRoundRect(rect1, dp2px(100), dp2px(100), paint);
        }
        canvas.save();
    }
}
