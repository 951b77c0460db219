package com.telsalix.app.upnp.control.callback;

import com.telsalix.app.upnp.entity.IResponse;

/**
 * Outcome of one command sent to the selected renderer.
 */
public interface ControlCallback {
    void success(IResponse response);

    void fail(IResponse response);
}
