// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.mock.MockRenderer;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

/**
 * Searches the network and runs actions on the devices found. The simulated network holds one
 * renderer (MockRenderer); a search puts it into the registry, and actions reach it only once it
 * is there. Both run on the caller's thread.
 */
public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search() {
        registry.addDevice(MockRenderer.get().getDevice());
    }

    public void execute(ActionCallback callback) {
        Device device = callback.getActionInvocation().getService().getDevice();
        String error = registry.containsDevice(device) && device == MockRenderer.get().getDevice()
                ? MockRenderer.get().invoke(callback.getActionInvocation())
                : "Device not reachable";
        if (error == null) {
            callback.success(callback.getActionInvocation());
        } else {
            callback.failure(callback.getActionInvocation(), null, error);
        }
    }
}
