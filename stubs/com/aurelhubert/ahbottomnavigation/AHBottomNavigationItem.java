// Stand-in for AHBottomNavigation (not served by Maven Central): only the members this app calls.
package com.aurelhubert.ahbottomnavigation;

/** One tab: title and icon resources, plus the tab colour resource. */
public class AHBottomNavigationItem {

    final int titleRes;
    final int drawableRes;
    final int colorRes;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
