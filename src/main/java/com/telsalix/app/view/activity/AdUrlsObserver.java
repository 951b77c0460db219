package com.telsalix.app.view.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.telsalix.app.MyApplication;

import java.util.List;

/**
 * Receives the ad URL list for MainActivity and keeps it in MyApplication.urlList.
 */
class AdUrlsObserver implements Observer<List<String>> {
    final MainActivity activity;

    AdUrlsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<String> urls) {
        if (urls == null) {
            return;
        }
        MyApplication.urlList.clear();
        MyApplication.urlList.addAll(urls);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }
}
