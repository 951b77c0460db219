// Stand-in for AHBottomNavigation (not served by Maven Central): only the members this app calls.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs (icon over title). A tap calls OnTabSelectedListener; when it returns true the tab
 * becomes the selected one, drawn in the accent colour, the others in the inactive colour.
 */
public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { ALWAYS_SHOW }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private TitleState titleState = TitleState.ALWAYS_SHOW;
    private int accentColor = 0xFF000000;
    private int inactiveColor = 0xFF808080;
    private boolean translucentNavigationEnabled;
    private int currentItem = 0;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        build();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        build();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        updateColors();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        updateColors();
    }

    /** Stored only: this stand-in does not draw under a translucent system navigation bar. */
    public void setTranslucentNavigationEnabled(boolean enabled) {
        translucentNavigationEnabled = enabled;
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void build() {
        removeAllViews();
        tabs.clear();
        Context context = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            AHBottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView image = new ImageView(context);
            image.setImageDrawable(ContextCompat.getDrawable(context, item.drawableRes));
            tab.addView(image, new LayoutParams(icon, icon));
            TextView title = new TextView(context);
            title.setText(item.titleRes);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            title.setVisibility(titleState == TitleState.ALWAYS_SHOW ? VISIBLE : GONE);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }
        updateColors();
    }

    private void select(int position) {
        boolean wasSelected = position == currentItem;
        boolean accept = listener == null || listener.onTabSelected(position, wasSelected);
        if (accept && !wasSelected) {
            currentItem = position;
            updateColors();
        }
    }

    private void updateColors() {
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = (LinearLayout) tabs.get(i);
            int color = i == currentItem ? accentColor : inactiveColor;
            ((ImageView) tab.getChildAt(0)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }
}
