/*
 * Hands Gson a StringTypeAdapter for String types only, so JSON nulls become ""; returning null
 * lets Gson use its usual adapters for all other types.
 */
package com.telsalix.app.tool;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class StringAdapterFactory<T> implements TypeAdapterFactory{
    @Override
    public <T> TypeAdapter<T> create(com.google.gson.Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringTypeAdapter();
    }
}
