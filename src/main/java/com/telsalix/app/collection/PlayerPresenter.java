/*
 * Connects PlayerQuery to a PlayerCallback. Each loadPlayers call starts one query and routes its
 * lists, its error message and its completion to the callback. The presenter keeps no paging
 * state, so the caller must give the page on every call.
 */
package com.telsalix.app.collection;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsalix.app.database.callback.PlayerCallback;
import com.telsalix.app.database.query.PlayerQuery;
import com.telsalix.app.bean.Player;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * Pages the stored players. The query runs on Schedulers.io(), and results are delivered on the
 * main thread until the lifecycle owner ends.
 */
public class PlayerPresenter {

    private PlayerCallback view;
    private PlayerQuery model;

    public PlayerPresenter(PlayerCallback view) {
        this.view = view;
        this.model = new PlayerQuery();
    }

    /**
     * pn is decreased by one before the query, so passing 1 requests index 0. rn goes through
     * unchanged.
     */
    public void loadPlayers(LifecycleOwner lifecycleOwner, int pn, int rn) {
        model.queryPlayers(pn - 1, rn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new Observer<List<Player>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Player> players) {
                        // Each emitted list reaches the callback as it is, once for each emission.
                        view.onLoaded(players);
                    }

                    @Override
                    public void onError(Throwable t1) {
                        // Only the throwable's message is passed on, and it can be null.
                        // onCompleted follows because RxJava sends no onComplete after onError.
                        view.onError(t1.getMessage());
                        view.onCompleted();
                    }

                    @Override
                    public void onComplete() {
                        view.onCompleted();
                    }
                });
    }
}
