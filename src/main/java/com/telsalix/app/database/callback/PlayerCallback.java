/*
 * Receives a loaded list of Player records, an error message, or completion.
 */
package com.telsalix.app.database.callback;

import com.telsalix.app.bean.Player;

import java.util.List;

public interface PlayerCallback {
    void onLoaded(List<Player> players);

    void onError(String message);

    void onCompleted();
}
