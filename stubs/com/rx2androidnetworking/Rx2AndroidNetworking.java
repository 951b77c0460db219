// Stand-in for Rx2-Android-Networking (not served by Maven Central): only the members this app calls.
package com.rx2androidnetworking;

/** Entry point for requests that return RxJava 2 streams. */
public class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }
}
