/*
 * Callback that receives the ClingDevice chosen from a device selection.
 */
package com.telsalix.app.listener;

import com.telsalix.app.upnp.entity.ClingDevice;

public interface DeviceSelectListener {
    void onDeviceSelected(ClingDevice clingDevice);
}
