/*
 * Loads one page of stored Vod records through VodQuery for a VodCallback. The query runs on the
 * IO scheduler and its results are delivered on the main thread. AutoDispose stops delivery once
 * the lifecycle owner ends. Success and failure both finish with onCompleted.
 */
package com.telsalix.app.collection;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsalix.app.database.callback.VodCallback;
import com.telsalix.app.database.query.VodQuery;
import com.telsalix.app.bean.Vod;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class VodPresenter {

    private VodCallback view;
    private VodQuery model;

    public VodPresenter(VodCallback view) {
        this.view = view;
        this.model = new VodQuery();
    }

    /**
     * pn is decreased by one before reaching the query, so passing 1 asks for index 0. rn goes
     * through unchanged.
     */
    public void loadVods(LifecycleOwner lifecycleOwner, int pn, int rn) {
        model.queryVods(pn - 1, rn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new Observer<List<Vod>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Vod> vods) {
                        view.onLoaded(vods);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // onCompleted is called after the error too, because RxJava ends the
                        // stream without onComplete once onError fires.
                        view.onError(t.getMessage());
                        view.onCompleted();
                    }

                    @Override
                    public void onComplete() {
                        view.onCompleted();
                    }
                });
    }
}
