/*
 * Shows a WebPlugin's page in a VideoWeb view inside a swipe-back fragment. newInstance stores the
 * plugin in the arguments Bundle, onCreate reads it back, and the URL is loaded only when the
 * enter animation ends. onDestroyView destroys the web view, unbinds the views and drops the
 * cached root, so the next onCreateView inflates afresh.
 */
package com.telsalix.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsalix.app.R;
import com.telsalix.app.bean.WebPlugin;
import com.telsalix.app.view.view.VideoWeb;

public class WebPluginFragment extends BaseFragment{
    private static short[] encoded = {8738, 8766, 8743, 8757, 8763, 8764, 24941, 24945, 24936, 24954, 24948, 24947};

    private View rootView;

    @BindView(R.id.video_web)
    VideoWeb videoWeb;

    Unbinder unbinder;

    private WebPlugin plugin;

    // Decodes an XOR-obfuscated string from the table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public static WebPluginFragment newInstance(WebPlugin plugin){
        WebPluginFragment fragment = new WebPluginFragment();

        Bundle bundle = new Bundle();
        // The plugin travels as a Serializable in the arguments, so it can be restored from the
        // Bundle when the fragment is recreated.
        bundle.putSerializable(decode(0, 6, 8818), plugin);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadPluginUrl() {
        // Needs plugin from onCreate and videoWeb from the binding; it runs from
        // onEnterAnimationEnd, after onCreate and onCreateView.
        videoWeb.loadUrl(plugin.getUrl());
    }

    @Override
    protected String getPageName() {
        return WebPluginFragment.class.getCanonicalName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key read here must equal the one newInstance writes; otherwise plugin stays null
            // and getUrl in loadPluginUrl throws NullPointerException.
            plugin = (WebPlugin) getArguments().getSerializable(decode(6, 12, 24893));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept until onDestroyView. A reused view is detached from its old
        // parent first, since a view can have only one parent, and is returned without another
        // attachToSwipeBack.
        if (rootView!= null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_web_plugin, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions from destroying or unbinding are only logged, so teardown continues and
        // rootView is still cleared.
        try {
            if (videoWeb != null) {
                videoWeb.destroy();
            }
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The web view inside this root was just destroyed, so dropping the reference keeps
        // onCreateView from returning it again.
        rootView = null;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        loadPluginUrl();
    }
}
