/*
 * Callbacks a view implements to hear how a file-based plugin install ended: success with the
 * parsed plugin, failure, or completion.
 */
package com.telsalix.app.plugin.iview;

import com.telsalix.app.plugin.bean.Plugin;

/**
 * 安装插件 View接口
 */

public interface IInstallFilePlugin {
    void onSuccess(Plugin file);

    void onError(Exception e);

    void onCompleted();
}
