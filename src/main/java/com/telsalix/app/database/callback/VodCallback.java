/*
 * Receives a loaded list of Vod records, an error message, or completion.
 */
package com.telsalix.app.database.callback;

import com.telsalix.app.bean.Vod;

import java.util.List;

public interface VodCallback {
    void onLoaded(List<Vod> vods);

    void onError(String message);

    void onCompleted();
}
