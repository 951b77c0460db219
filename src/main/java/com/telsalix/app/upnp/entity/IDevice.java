package com.telsalix.app.upnp.entity;

import org.fourthline.cling.model.meta.Device;

/**
 * A device as the device list shows it.
 */
public interface IDevice {
    Device getDevice();
}
