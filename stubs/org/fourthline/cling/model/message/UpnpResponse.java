// Stand-in for Cling UPnP (not served by Maven Central): only the members this app calls.
package org.fourthline.cling.model.message;

/** The response of a failed action, handed to ActionCallback.failure; none here carries one. */
public class UpnpResponse {
}
