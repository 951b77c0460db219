/*
 * Receives a loaded list of MovieDown records, an error message, or completion.
 */
package com.telsalix.app.database.callback;

import com.telsalix.app.download.bean.MovieDown;

import java.util.List;

public interface MovieDownCallback {
    void onLoaded(List<MovieDown> movieDowns);

    void onError(String message);

    void onCompleted();
}
