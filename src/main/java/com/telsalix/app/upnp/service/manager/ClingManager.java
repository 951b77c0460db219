package com.telsalix.app.upnp.service.manager;

import android.content.Context;

import com.telsalix.app.upnp.entity.ClingDevice;
import com.telsalix.app.upnp.entity.ClingDeviceList;
import com.telsalix.app.upnp.service.ClingUpnpService;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.registry.Registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One access point to the bound UPnP service, the search, the renderers found and the chosen
 * one. Everything that needs the service gives null or does nothing while none is set.
 */
public class ClingManager {
    public static final UDADeviceType DMR_DEVICE_TYPE = new UDADeviceType("MediaRenderer");
    private static final ClingManager INSTANCE = new ClingManager();

    private ClingUpnpService upnpService;
    private DeviceManager deviceManager;

    public static ClingManager getInstance() {
        return INSTANCE;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    public void setDeviceManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public Registry getRegistry() {
        return upnpService == null ? null : upnpService.getRegistry();
    }

    public ControlPoint getControlPoint() {
        return upnpService == null ? null : upnpService.getControlPoint();
    }

    public void searchDevices() {
        if (upnpService != null) {
            upnpService.getControlPoint().search();
        }
    }

    /** The renderers in the registry, each as the ClingDevice discovery made for it. */
    public Collection<ClingDevice> getDmrDevices() {
        if (upnpService == null) {
            return null;
        }
        List<ClingDevice> devices = new ArrayList<>();
        for (Device device : upnpService.getRegistry().getDevices(DMR_DEVICE_TYPE)) {
            ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(device);
            devices.add(clingDevice != null ? clingDevice : new ClingDevice(device));
        }
        return devices;
    }

    public void setSelectedDevice(ClingDevice device) {
        if (deviceManager != null) {
            deviceManager.setSelectedDevice(device);
        }
    }

    public ClingDevice getSelectedDevice() {
        return deviceManager == null ? null : deviceManager.getSelectedDevice();
    }

    /**
     * The renderer's own transport events would be broadcast here under the actions that
     * UPNPActivity's receiver listens for. Those action names are kept encoded in the activity, so
     * no event subscription is made; ClingPlayControl keeps the state from the command results.
     */
    public void registerAVTransport(Context context) {
    }

    /** As registerAVTransport, for the renderer's volume events. */
    public void registerRenderingControl(Context context) {
    }

    public void destroy() {
        if (deviceManager != null) {
            deviceManager.destroy();
        }
        deviceManager = null;
        upnpService = null;
    }
}
