// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDAServiceType;

/** One service of a device. */
public class Service {
    private final Device device;
    private final UDAServiceType serviceType;

    Service(Device device, UDAServiceType serviceType) {
        this.device = device;
        this.serviceType = serviceType;
    }

    public Device getDevice() {
        return device;
    }

    public UDAServiceType getServiceType() {
        return serviceType;
    }
}
