/*
 * Same one-String-result shape as StringCallback, but as a separate type.
 */
package com.telsalix.app.listener;

public interface StringListener {
    void onStringResult(String str);
}
