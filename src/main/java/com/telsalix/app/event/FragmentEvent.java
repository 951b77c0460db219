/*
 * Wraps a single SupportFragment reference so it can be passed along as an event; the setter can
 * replace that reference later.
 */
package com.telsalix.app.event;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentEvent {

    private SupportFragment baseFragment;

    public FragmentEvent(SupportFragment baseFragment){
        this.baseFragment = baseFragment;
    }

    public SupportFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(SupportFragment baseFragment) {
        this.baseFragment = baseFragment;
    }
}
