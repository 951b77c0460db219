/*
 * Loads one page of stored downloads through MovieDownQuery and passes it to the
 * MovieDownCallback. The query is subscribed on the IO scheduler and its results arrive on the
 * main thread. AutoDispose ends the subscription with the lifecycle owner. The callback gets
 * onCompleted whether the load succeeds or fails.
 */
package com.telsalix.app.collection;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsalix.app.database.callback.MovieDownCallback;
import com.telsalix.app.database.query.MovieDownQuery;
import com.telsalix.app.download.bean.MovieDown;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class MovieDownPresenter {

    private MovieDownCallback view;
    private MovieDownQuery model;

    public MovieDownPresenter(MovieDownCallback view) {
        this.view = view;
        this.model = new MovieDownQuery();
    }

    /**
     * pn is decreased by one before the query, so a caller passing 1 asks for index 0. rn is
     * passed through unchanged.
     */
    public void loadMovieDowns(LifecycleOwner lifecycleOwner, int pn, int rn) {
        model.queryMovieDowns(pn - 1, rn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new Observer<List<MovieDown>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<MovieDown> movieDowns) {
                        // Each list the query emits is passed on as it is. If the query emits
                        // several lists, onLoaded runs once for each.
                        view.onLoaded(movieDowns);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // RxJava delivers no onComplete after onError, so onCompleted is called
                        // here as well.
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
