package com.telsalix.app.upnp.service;

import android.os.Build;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.UDADeviceType;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local media server: HttpServer on port 6666, announced as a UPnP media server device.
 * IP_ADDRESS is this device's LAN IPv4 address (loopback when there is none), which renderers use
 * to reach the server.
 */
public class MediaServer {
    public static String IP_ADDRESS = "127.0.0.1";

    private final HttpServer httpServer;
    private final LocalDevice device;

    public MediaServer() throws ValidationException, SocketException {
        IP_ADDRESS = findAddress();
        device = new LocalDevice("uuid:" + UUID.nameUUIDFromBytes((Build.MODEL + IP_ADDRESS).getBytes()),
                new UDADeviceType("MediaServer"), new DeviceDetails("Media server (" + Build.MODEL + ")"));
        httpServer = new HttpServer(6666);
        try {
            httpServer.start();
        } catch (IOException e) {
            SocketException failure = new SocketException("HTTP server failed to start: " + e.getMessage());
            failure.initCause(e);
            throw failure;
        }
    }

    private static String findAddress() throws SocketException {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                continue;
            }
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "127.0.0.1";
    }

    public LocalDevice getDevice() {
        return device;
    }

    /** See HttpServer.setProxyVideo. */
    public void setProxyVideo(String key, String url, ConcurrentHashMap<String, String> headers) {
        httpServer.setProxyVideo(key, url, headers);
    }

    /** Starts the HTTP server again after stop; a running server is left as it is. */
    public void start() throws IOException {
        if (!httpServer.isAlive()) {
            httpServer.start();
        }
    }

    public void stop() {
        httpServer.stop();
    }
}
