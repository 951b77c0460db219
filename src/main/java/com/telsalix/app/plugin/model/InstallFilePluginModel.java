/*
 * Reads a plugin definition from a local file and parses it into a Plugin, delivered through an
 * RxJava Observable. The work runs only when the Observable is subscribed, once per subscription.
 * The file is read line by line and rejoined with a decoded one-character separator. The full text
 * then goes to PluginJsonParser.parsePlugin. Any exception thrown while opening, reading or
 * parsing is routed to onError.
 */
package com.telsalix.app.plugin.model;

import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telsalix.app.pluginsync.PluginJsonParser;
import com.telsalix.app.plugin.bean.Plugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 从文件安装插件解析插件
 */

public class InstallFilePluginModel {
    public Observable<Plugin> install(final Uri uri) {
        return Observable.create(new ObservableOnSubscribe<Plugin>() {
            private final short[] ENCODED = {-10541};

            private String decode(int from, int to, int key) {
                char[] ret = new char[to - from];
                for(int i = 0; i < to - from; i++) {
                    ret[i] = (char)(ENCODED[from + i] ^ key);
                }
                return new String(ret);
            }

            @Override
            public void subscribe(ObservableEmitter<Plugin> emitter) {
                try {
                    // uri.getPath() is used as a file-system path, so a URI without a usable path,
                    // or a missing file, throws here and ends in onError.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(uri.getPath()))));
                    String line;
                    StringBuffer pluginJson = new StringBuffer("");
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line terminators, so the separator is appended after
                        // every line, including the last.
                        pluginJson.append(line).append(decode(0, 1, -10535));
                    }

                    reader.close();
                    // onNext and then onComplete fire only when parsing succeeds; a parse failure
                    // lands in the catch block instead.
                    emitter.onNext(PluginJsonParser.parsePlugin(pluginJson.toString()));
                    emitter.onComplete();
                } catch (Exception e) {
                    // No error is emitted once the subscriber has disposed.
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }
}
