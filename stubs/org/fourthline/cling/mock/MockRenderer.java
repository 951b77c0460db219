// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.mock;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one media renderer of the simulated network. It keeps the URI it was given and records
 * every command it accepts (for example "SetAVTransportURI http://..", "Play", "SetVolume 15")
 * in getCommands().
 */
public class MockRenderer {
    private static final MockRenderer INSTANCE = new MockRenderer();

    private final RemoteDevice device = new RemoteDevice("uuid:mock-renderer-1",
            new UDADeviceType("MediaRenderer"), new DeviceDetails("Mock TV"),
            new UDAServiceType("AVTransport"), new UDAServiceType("RenderingControl"));
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private String uri;

    public static MockRenderer get() {
        return INSTANCE;
    }

    public RemoteDevice getDevice() {
        return device;
    }

    public List<String> getCommands() {
        return commands;
    }

    /** Runs one action; returns null when done, else the error text. */
    public synchronized String invoke(ActionInvocation invocation) {
        String name = invocation.getActionName();
        String service = invocation.getService().getServiceType().getType();
        if ("AVTransport".equals(service) && "SetAVTransportURI".equals(name)) {
            Object value = invocation.getInput("CurrentURI");
            if (value == null || value.toString().isEmpty()) {
                return "Illegal MIME-type";
            }
            uri = value.toString();
            commands.add(name + " " + uri);
            return null;
        }
        if ("AVTransport".equals(service) && ("Play".equals(name) || "Pause".equals(name) || "Stop".equals(name))) {
            if (uri == null) {
                return "Transition not available";
            }
            commands.add(name);
            return null;
        }
        if ("RenderingControl".equals(service) && "SetVolume".equals(name)) {
            Object value = invocation.getInput("DesiredVolume");
            if (!(value instanceof UnsignedIntegerTwoBytes) || ((UnsignedIntegerTwoBytes) value).getValue() > 100) {
                return "Invalid Args";
            }
            commands.add(name + " " + value);
            return null;
        }
        return "Invalid Action";
    }
}
