package com.telsalix.app.douban.list;

import androidx.lifecycle.LifecycleOwner;

import com.telsalix.app.douban.bean.DoubanData;
import com.telsalix.app.callback.DoubanCallback;
import com.telsalix.app.repository.DoubanRepository;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads a page of Douban items and hands the outcome to one callback. Each loader creates its own
 * DoubanRepository.
 */
public class DoubanListLoader {

    private DoubanRepository api;
    private DoubanCallback callback;

    public DoubanListLoader(DoubanCallback callback) {
        this.callback = callback;
        api = new DoubanRepository();
    }

    /**
     * start and count go to getMovies unchanged. The request is bound to the owner's lifecycle, so
     * it is disposed when that lifecycle ends; disposal reports completion, so the caller's busy
     * flag does not stay set, and no other callback fires afterwards.
     */
    public void loadList(LifecycleOwner owner, int start, int count) {

        // Results are observed on the same scheduler used for subscribing, so the callback is not
        // moved onto any other thread here.
        api.getMovies(start, count)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnDispose(callback::onCompleted)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(new Observer<List<DoubanData>>() {
                    @Override
                    public void onNext(List<DoubanData> list) {
                        callback.onResult(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError((Exception) e);
                        // onCompleted also follows an error, so callers can treat it as the one
                        // end signal on both paths.
                        callback.onCompleted();
                    }

                    @Override
                    public void onComplete() {
                        callback.onCompleted();
                    }

                    // Left empty because AutoDispose handles disposal.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
