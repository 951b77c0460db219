/*
 * Callback that receives the Filter that was selected.
 */
package com.telsalix.app.listener;

import com.telsalix.app.bean.Filter;

public interface FilterSelectListener {
    void onFilterSelected(Filter filter);
}
