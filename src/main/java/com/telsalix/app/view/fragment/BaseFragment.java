/*
 * Shared base for swipe-back fragments. It adds a back-arrow toolbar that defers to the activity's
 * back handling, and it reports page start and end to MobclickAgent on each resume and pause. Each
 * subclass supplies the page name.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.telsalix.app.R;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public abstract class BaseFragment extends SwipeBackFragment {

    protected void setupToolbar(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> _mActivity.onBackPressed());
    }

    protected abstract String getPageName();

    @Override
    public View attachToSwipeBack(View view) {
        // Sets the swipe-back parallax offset to -1 before attaching.
        getSwipeBackLayout().setParallaxOffset(-1);
        return super.attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so getPageName must return the same value both
        // times.
        MobclickAgent.onPageEnd(getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }
}
