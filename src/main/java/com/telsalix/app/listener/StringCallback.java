/*
 * Single-method callback that delivers one String result.
 */
package com.telsalix.app.listener;

public interface StringCallback {
    void onStringResult(String str);
}
