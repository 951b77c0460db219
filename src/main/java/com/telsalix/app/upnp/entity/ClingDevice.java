package com.telsalix.app.upnp.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * Wraps one Cling device found on the network.
 */
public class ClingDevice implements IDevice {
    private final Device device;

    public ClingDevice(Device device) {
        this.device = device;
    }

    @Override
    public Device getDevice() {
        return device;
    }
}
