package com.telsalix.app.tool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.n.a_2;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpAppGlideModule extends a_2 {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull com.bumptech.glide.h_2 registry) {
        // Every request whose model is g_2 is fetched as an InputStream through this single
        // OkHttpClient, created once when Glide registers its components.
        OkHttpClient okHttpClient = new OkHttpClient();
        registry.b(com.bumptech.glide.load.q.g_2.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.c_2.a_2(okHttpClient));
    }
}
