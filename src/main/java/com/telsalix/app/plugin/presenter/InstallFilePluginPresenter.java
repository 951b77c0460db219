/*
 * Connects a view to InstallFilePluginModel. install subscribes to the model's Observable, with
 * file reading and parsing on the IO scheduler and the callbacks on the Android main thread.
 * AutoDispose ties the subscription to the given LifecycleOwner, so it is dropped when that
 * lifecycle ends. Each outcome is forwarded to the IInstallFilePlugin passed to the constructor.
 */
package com.telsalix.app.plugin.presenter;

import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsalix.app.plugin.bean.Plugin;
import com.telsalix.app.plugin.iview.IInstallFilePlugin;
import com.telsalix.app.plugin.model.InstallFilePluginModel;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 安装插件
 */

public class InstallFilePluginPresenter {
    private IInstallFilePlugin iInstallFilePlugin;
    private InstallFilePluginModel installFilePluginModel;

    public InstallFilePluginPresenter(IInstallFilePlugin iInstallFilePlugin) {
        this.iInstallFilePlugin = iInstallFilePlugin;
        installFilePluginModel = new InstallFilePluginModel();
    }

    public void install(LifecycleOwner owner, Uri uri) {
        // Every call starts a new, independent read of the file. Callbacks that arrive after the
        // owner's lifecycle scope ends are not delivered.
        installFilePluginModel.install(uri).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner))).subscribe(new Observer<Plugin>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Plugin file) {
                iInstallFilePlugin.onSuccess(file);
            }

            @Override
            public void onError(Throwable e) {
                iInstallFilePlugin.onError((Exception) e);
                // onCompleted also follows onError, so the view gets onCompleted after a failure
                // as well as after a success.
                iInstallFilePlugin.onCompleted();
            }

            @Override
            public void onComplete() {
                iInstallFilePlugin.onCompleted();
            }
        });
    }
}
