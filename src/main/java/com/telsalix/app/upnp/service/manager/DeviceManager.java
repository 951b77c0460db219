package com.telsalix.app.upnp.service.manager;

import com.telsalix.app.upnp.entity.ClingDevice;

/**
 * Holds the renderer the user chose.
 */
public class DeviceManager {
    private ClingDevice selectedDevice;

    public ClingDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(ClingDevice selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public void destroy() {
        selectedDevice = null;
    }
}
