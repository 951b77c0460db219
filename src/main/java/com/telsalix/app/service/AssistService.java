/*
 * Bound Android service with no work of its own. Binding returns a LocalBinder whose getService
 * hands the client this service instance directly, for in-process callers.
 */
package com.telsalix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AssistService extends Service {

    public AssistService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
       return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }
}
