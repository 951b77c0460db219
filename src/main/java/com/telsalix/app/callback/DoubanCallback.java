/*
 * Receives movie results, a completion signal, or an error from a load.
 */
package com.telsalix.app.callback;

import com.telsalix.app.douban.bean.DoubanData;

import java.util.List;

public interface DoubanCallback {
    void onResult(List<DoubanData> datas);

    void onCompleted();

    void onError(Exception e);
}
