// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.types;

/** A device type of the UPnP forum namespace, such as MediaRenderer; equal when the names are. */
public class UDADeviceType {
    private final String type;

    public UDADeviceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDADeviceType && type.equals(((UDADeviceType) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
