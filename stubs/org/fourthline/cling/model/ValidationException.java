// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model;

/** Thrown when a UPnP model (device, service) fails validation. */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
