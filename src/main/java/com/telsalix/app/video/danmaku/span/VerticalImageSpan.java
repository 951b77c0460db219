/*
 * Image span that keeps its drawable vertically centred on the text line. getSize reports line
 * metrics built around the drawable's height, and draw shifts the canvas so the drawable lands
 * midway between the line's top and bottom.
 */
package com.telsalix.app.video.danmaku.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 弹幕图片span
 */
public class VerticalImageSpan extends ImageSpan {
    private Drawable drawable;

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // For top 0, bottom 60 and a drawable 40 high, transY is (60 - 0 - 40) / 2 + 0 = 10.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();

        Rect rect;
        if (d != null) {
            rect = d.getBounds();
        } else {
            // Falls back to the drawable kept from the constructor when getDrawable returns null.
            rect = drawable.getBounds();
        }

        if (fm != null) {
            //设置基线的位置
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // 内容高度
            int fontHeight = metrics.bottom - metrics.top;
            // 取声明尺寸的一半，注意这是距离基线的位移
            int drHeight = (rect.bottom - rect.top) / 2;
            // centerY是baseline的基础上偏移原先内容高度的1/4
            int centerY = fontHeight / 4;
            // Example: a drawable 40 high with font top -30 and bottom 10 gives fontHeight 40,
            // drHeight 20 and centerY 10, so ascent and top become -30 and bottom and descent
            // become 10.
            int y = drHeight - centerY;
            // 因为求的是有正负的，所以baseline的上边都为负数
            fm.ascent = -(drHeight + centerY);
            fm.top = fm.ascent;
            fm.bottom = y;
            fm.descent = y;
        }
        // The width is the right edge of the bounds, which equals the drawable width only when the
        // bounds start at 0.
        return rect.right;
    }
}
