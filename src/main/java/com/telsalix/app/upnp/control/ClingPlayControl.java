package com.telsalix.app.upnp.control;

import com.telsalix.app.upnp.control.callback.ControlCallback;
import com.telsalix.app.upnp.entity.ClingDevice;
import com.telsalix.app.upnp.entity.IResponse;
import com.telsalix.app.upnp.service.manager.ClingManager;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;

/**
 * Sends transport and volume commands to the device selected in ClingManager. States: 1 playing,
 * 2 paused, 3 stopped (the start). Play, pause and stop set the state when the renderer accepts
 * them. A null callback is allowed.
 */
public class ClingPlayControl {
    private static final UDAServiceType AV_TRANSPORT = new UDAServiceType("AVTransport");
    private static final UDAServiceType RENDERING_CONTROL = new UDAServiceType("RenderingControl");

    private int currentState = 3;

    /** Gives the renderer a new URI, then starts it. */
    public void playNew(String url, final ControlCallback callback) {
        execute(AV_TRANSPORT, "SetAVTransportURI", "CurrentURI", url, 0, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                play(callback);
            }

            @Override
            public void fail(IResponse response) {
                if (callback != null) callback.fail(response);
            }
        });
    }

    public void play(ControlCallback callback) {
        execute(AV_TRANSPORT, "Play", "Speed", "1", 1, callback);
    }

    public void pause(ControlCallback callback) {
        execute(AV_TRANSPORT, "Pause", null, null, 2, callback);
    }

    public void stop(ControlCallback callback) {
        execute(AV_TRANSPORT, "Stop", null, null, 3, callback);
    }

    public void setVolume(int volume, ControlCallback callback) {
        execute(RENDERING_CONTROL, "SetVolume", "DesiredVolume", new UnsignedIntegerTwoBytes(volume), 0, callback);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /** stateAfter 0 leaves the state as it is. Fails at once when no device or service is there. */
    private void execute(UDAServiceType serviceType, String action, String argument, Object value,
                         final int stateAfter, final ControlCallback callback) {
        ClingDevice device = ClingManager.getInstance().getSelectedDevice();
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        Service service = device == null ? null : device.getDevice().findService(serviceType);
        if (service == null || controlPoint == null) {
            if (callback != null) callback.fail(() -> "No device");
            return;
        }
        ActionInvocation invocation = new ActionInvocation(service, action);
        if (argument != null) invocation.setInput(argument, value);
        controlPoint.execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                if (stateAfter != 0) currentState = stateAfter;
                if (callback != null) callback.success(() -> null);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (callback != null) callback.fail(() -> defaultMsg);
            }
        });
    }
}
