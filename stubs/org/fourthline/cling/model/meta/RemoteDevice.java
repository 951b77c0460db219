// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

/** A device found on the network. */
public class RemoteDevice extends Device {
    public RemoteDevice(String udn, UDADeviceType type, DeviceDetails details, UDAServiceType... serviceTypes) {
        super(udn, type, details, serviceTypes);
    }
}
