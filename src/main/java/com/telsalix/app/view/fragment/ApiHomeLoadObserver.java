/*
 * Receives pages of VodData for ApiHomeFragment, appends them to the fragment's vodList and
 * refreshes its adapter. It shows the empty layout when nothing has been loaded. It shares the
 * fragment's isLoading and isLoadingMore flags and sets both when the stream ends, whether by
 * completion or by error.
 */
package com.telsalix.app.view.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.telsalix.app.R;
import com.telsalix.app.bean.VodData;

import java.util.List;

class ApiHomeLoadObserver implements Observer<List<VodData>> {
    final ApiHomeFragment fragment;

    ApiHomeLoadObserver(ApiHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<VodData> vodDataList) {
        if (vodDataList == null) {
            return;
        }
        // Appends rather than replaces, so each page adds to the earlier ones. A page of 0 items
        // on an empty list leaves size 0, which triggers the empty view below.
        fragment.vodList.addAll(vodDataList);

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.loadMoreComplete();

            if (fragment.vodList.size() == 0 && fragment.homeReyclerView != null) {
                fragment.adapter.setEmptyView(R.layout.empty_view, fragment.homeReyclerView);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.isLoading = false;
        fragment.isLoadingMore = true;

        // Reached before any page arrives, the list is still empty, so the empty layout replaces
        // the blank list.
        if (fragment.adapter != null && fragment.vodList.size() == 0 && fragment.homeReyclerView != null) {
            fragment.adapter.setEmptyView(R.layout.empty_view, fragment.homeReyclerView);
        }
        if (fragment.adapter != null) {
            fragment.adapter.loadMoreFail();
        }
    }

    @Override
    public void onComplete() {
        fragment.isLoading = false;
        fragment.isLoadingMore = true;
    }
}
