package com.telsalix.app.upnp.entity;

/**
 * Outcome of one renderer action: null message on success, the renderer's error text otherwise.
 */
public interface IResponse {
    String getMessage();
}
