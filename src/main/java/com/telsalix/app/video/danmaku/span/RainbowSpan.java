/*
 * Text style that paints characters with a color gradient instead of one solid color, building a
 * new shader on each draw state update; an empty color array is replaced by a single white entry.
 */
package com.telsalix.app.video.danmaku.span;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class RainbowSpan extends CharacterStyle implements UpdateAppearance {

    private int[] colors;


    public RainbowSpan(int[] colors) {
        if (colors.length == 0) {
            this.colors = new int[]{Color.WHITE};
        } else {
            this.colors = colors;
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStyle(Paint.Style.FILL);
        // The gradient runs vertically over one text size per color and then mirrors, so 3 colors
        // at size 40 give a 120 px band before the 45° rotation below tilts it.
        Shader shader = new LinearGradient(0, 0, 0, tp.getTextSize() * colors.length, colors, null, Shader.TileMode.MIRROR);
        Matrix matrix = new Matrix();
        matrix.setRotate(45);
        shader.setLocalMatrix(matrix);
        tp.setShader(shader);
    }
}
