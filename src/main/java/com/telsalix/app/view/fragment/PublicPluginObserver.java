package com.telsalix.app.view.fragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.telsalix.app.plugin.bean.Plugin;

/**
 * Handles the result of a request for the plugin at position, kept as its list entry. A non-null
 * result marks that entry with status 1 and refreshes only its row.
 */
class PublicPluginObserver implements Observer<Plugin> {
    private static short[] encoded = {18376, 27372, 31512, 31266, -4357, 15799, -10592, -1148, -5520, -5302};
    final PublicPluginsFragment fragment;
    final Object entry;

    // Decodes an XOR-obfuscated string from the table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    PublicPluginObserver(PublicPluginsFragment fragment, int position) {
        this.fragment = fragment;
        this.entry = fragment.pluginDataList.get(position);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Plugin plugin) {
        // The snackbar needs a null plugin and a live activity. A null plugin after the activity
        // is gone falls through to the else branch.
        if (plugin == null && fragment.getActivity() != null) {
            com.google.android.material.snackbar.Snackbar snackbar = com.google.android.material.snackbar.Snackbar.make(
                    fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    decode(0, 4, 9242), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            // The entry is looked up again, since pluginDataList may have been refreshed since
            // the request started.
            int index = fragment.pluginDataList.indexOf(entry);
            if (index >= 0) {
                fragment.pluginDataList.get(index).getPublicPlugin().setStatus(1);

                if (fragment.pluginAdapter != null) {
                    fragment.pluginAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only show a snackbar while the activity exists; the entry's status is left
        // unchanged.
        if (fragment.getActivity() != null) {
            com.google.android.material.snackbar.Snackbar snackbar = com.google.android.material.snackbar.Snackbar.make(
                    fragment.getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                    decode(4, 10, -19086), com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    @Override
    public void onComplete() {

    }
}
