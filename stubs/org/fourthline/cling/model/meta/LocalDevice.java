// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

/** A device this process offers on the network. */
public class LocalDevice extends Device {
    /** Throws when the unique name, the type or the friendly name is missing. */
    public LocalDevice(String udn, UDADeviceType type, DeviceDetails details, UDAServiceType... serviceTypes)
            throws ValidationException {
        super(udn, type, details, serviceTypes);
        if (udn == null || udn.isEmpty() || type == null || details == null
                || details.getFriendlyName() == null || details.getFriendlyName().isEmpty()) {
            throw new ValidationException("Invalid local device: " + udn);
        }
    }
}
