// Stand-in for DanmakuFlameMaster (not served by Maven Central): only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Measures and draws one danmaku: background, then stroke, then text, inset by padding.
 * The paint arrives with the danmaku's text size and color already set.
 */
public abstract class BaseCacheStuffer {

    /** Hooks around an item's drawing life (before first measure, after it leaves). */
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    /** Sets paintWidth and paintHeight (text box plus padding on each side). */
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.paintWidth = paint.measureText(text) + 2 * danmaku.padding;
        danmaku.paintHeight = (metrics.descent - metrics.ascent) + 2 * danmaku.padding;
    }

    /** Outline in textShadowColor; nothing when it is transparent. top is the text box top. */
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (danmaku.textShadowColor == 0) {
            return;
        }
        Paint stroke = new Paint(paint);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(3f);
        stroke.setColor(danmaku.textShadowColor);
        canvas.drawText(lineText, left, top - stroke.ascent(), stroke);
    }

    /** Nothing by default. */
    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws lineText with its box top at top. */
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
                         boolean fromWorkerThread) {
        canvas.drawText(lineText, left, top - paint.ascent(), paint);
    }

    /** Draws the whole item with its box at (left, top); the canvas state is restored afterwards. */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        int saveCount = canvas.save();
        try {
            String lineText = danmaku.text == null ? "" : danmaku.text.toString();
            drawBackground(danmaku, canvas, left, top);
            drawStroke(danmaku, lineText, canvas, left + danmaku.padding, top + danmaku.padding, paint);
            drawText(danmaku, lineText, canvas, left + danmaku.padding, top + danmaku.padding, paint, false);
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }
}
