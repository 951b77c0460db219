/*
 * Colours the status bar: on Lollipop and later through Window.setStatusBarColor, and on KitKat by
 * adding a coloured View the height of the status bar to the activity's content frame.
 * getStatusBarHeight looks up a dimension resource by decoded name, type and package and returns 0
 * when it is absent. Below KitKat nothing happens.
 */
package com.telsalix.app.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {

    private static short[] encodedStrings = {	   		12202, 	12219, 	12217, 	12217, 	12217, 	12217, 	12217, 	12217, 	12217, 	2987, 	2988, 	3001, 	2988, 	2989, 	2987, 	2951, 	3002, 	3001, 	2986, 	2951, 	2992, 	3005, 	2993, 	3007, 	2992, 	2988, 	4475, 	4470, 	4466, 	4474, 	4465, 	9623, 	9624, 	9618, 	9604, 	9625, 	9631, 	9618 	};


    // XOR-decodes the slice [from, to) of encodedStrings with the given key
    private static String decodeString(final int from, final int to, final int multi) {
        final char[] value = new char[to - from];
        for (int index = 0; index < to - from; index++) {
            value[index] = (char) (encodedStrings[from + index] ^ multi);
        }
        return new String(value);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when no match exists, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier(decodeString(9, 26, 3032), decodeString(26, 31, 4383), decodeString(31, 38, 9718));
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Parsed once when the class loads and used only by the KitKat branch.
     */
    private static final int  defaultColor = Color.parseColor(decodeString(0, 9, 12169));

    /**
     * @param activity the related activity
     * @param color the color to set,
     *              or -1 to keep the current color (before Lollipop: to use the default color)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor2(Activity activity, int color){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // -1 is the keep-current sentinel; as an ARGB int it equals opaque white 0xFFFFFFFF,
            // so that exact colour cannot be requested through this method.
            if(color != -1){
                activity.getWindow().setStatusBarColor(color);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(color == -1) {
                // On KitKat the sentinel means use the default colour, because there is no current
                // colour to keep.
                color = defaultColor;
            }
            //this will not work on Android older than 4.4
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

            View statusBarView = new View(activity);
            android.view.ViewGroup.LayoutParams lp = new
                    android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            // Each call adds a new view, so calling it again stacks another strip instead of
            // recolouring the first.
            contentView.addView(statusBarView, lp);
        }
    }
}
