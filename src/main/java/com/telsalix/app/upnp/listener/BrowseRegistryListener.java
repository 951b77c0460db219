package com.telsalix.app.upnp.listener;

import com.telsalix.app.upnp.entity.ClingDevice;
import com.telsalix.app.upnp.entity.ClingDeviceList;
import com.telsalix.app.upnp.service.manager.ClingManager;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

/**
 * Keeps ClingDeviceList in step with the renderers in the registry and passes each change on.
 * Devices that are not renderers are ignored.
 */
public class BrowseRegistryListener implements RegistryListener {
    private DeviceListChangedListener onDeviceListChangedListener;

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        this.onDeviceListChangedListener = listener;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        if (!ClingManager.DMR_DEVICE_TYPE.equals(device.getType())) {
            return;
        }
        ClingDevice clingDevice = new ClingDevice(device);
        ClingDeviceList.getInstance().addDevice(clingDevice);
        if (onDeviceListChangedListener != null) {
            onDeviceListChangedListener.onDeviceAdded(clingDevice);
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        ClingDevice clingDevice = ClingDeviceList.getInstance().getClingDevice(device);
        if (clingDevice == null) {
            return;
        }
        ClingDeviceList.getInstance().removeDevice(clingDevice);
        if (onDeviceListChangedListener != null) {
            onDeviceListChangedListener.onDeviceRemoved(clingDevice);
        }
    }
}
