// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

import java.util.ArrayList;
import java.util.List;

/** A UPnP device: type, details and services (the unique name is checked by LocalDevice). */
public abstract class Device {
    private final UDADeviceType type;
    private final DeviceDetails details;
    private final List<Service> services = new ArrayList<>();

    Device(String udn, UDADeviceType type, DeviceDetails details, UDAServiceType... serviceTypes) {
        this.type = type;
        this.details = details;
        for (UDAServiceType serviceType : serviceTypes) {
            services.add(new Service(this, serviceType));
        }
    }

    public UDADeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** The service of that type, or null when the device has none. */
    public Service findService(UDAServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
