/*
 * Callback that hands over the loaded list of SwitchVideoModel entries.
 */
package com.telsalix.app.listener;

import com.telsalix.app.bean.SwitchVideoModel;

import java.util.List;

public interface SwitchVideoListener {
    void onSwitchVideoListLoaded(List<SwitchVideoModel> list);
}
