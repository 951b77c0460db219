package com.telsalix.app.upnp.entity;

import org.fourthline.cling.model.meta.Device;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The renderers found so far, shared by discovery and the screens, so that one device keeps one
 * ClingDevice.
 */
public class ClingDeviceList {
    private static final ClingDeviceList INSTANCE = new ClingDeviceList();
    private final List<ClingDevice> clingDevices = new CopyOnWriteArrayList<>();

    public static ClingDeviceList getInstance() {
        return INSTANCE;
    }

    /** Replaces the list; null leaves it empty. */
    public void setClingDeviceList(Collection<ClingDevice> devices) {
        clingDevices.clear();
        if (devices != null) {
            clingDevices.addAll(devices);
        }
    }

    public void addDevice(ClingDevice device) {
        clingDevices.add(device);
    }

    public void removeDevice(ClingDevice device) {
        clingDevices.remove(device);
    }

    /** The ClingDevice wrapping that device, or null. */
    public ClingDevice getClingDevice(Device device) {
        for (ClingDevice clingDevice : clingDevices) {
            if (clingDevice.getDevice().equals(device)) {
                return clingDevice;
            }
        }
        return null;
    }

    public void destroy() {
        clingDevices.clear();
    }
}
