package com.telsalix.app.tool;

import b.a.a.v;
import b.a.a.w;
import b.a.a.z.a_2;

public class StringAdapterFactory<T> implements w{
    @Override
    public <T> v<T> a(b.a.a.f_2 gson, a_2<T> type) {
        // Only the raw type String is matched. Every other type gets null.
        Class<? super T> rawType = type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return (v<T>) new StringTypeAdapter();
    }
}
