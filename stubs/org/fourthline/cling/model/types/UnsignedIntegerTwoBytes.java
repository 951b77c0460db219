// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.types;

/** The value of a ui2 action argument, such as RenderingControl's DesiredVolume. */
public class UnsignedIntegerTwoBytes {
    private final long value;

    public UnsignedIntegerTwoBytes(long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
