/*
 * Retrofit converter factory that wraps every requested response type in an XXConverter. One
 * shared INSTANCE is returned by create(), so repeated registration reuses it.
 */
package com.telsalix.app.network.converterFactory;

import com.telsalix.app.network.converter.XXConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换工厂
 */
public class XXConverterFactory extends Converter.Factory {

    public static final XXConverterFactory INSTANCE = new XXConverterFactory();

    public static XXConverterFactory create() {
        return INSTANCE;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new converter per call, chosen by type alone; the other two arguments are unused.
        return new XXConverter<>(type);
    }

}
