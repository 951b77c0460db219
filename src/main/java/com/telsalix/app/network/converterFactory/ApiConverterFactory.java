/*
 * Retrofit converter factory that sends every response body to an ApiConverter built for the
 * requested type. create() always returns the one shared INSTANCE, so registering it more than
 * once reuses a single object.
 */
package com.telsalix.app.network.converterFactory;

import com.telsalix.app.network.converter.ApiConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 转换工厂
 */
public class ApiConverterFactory extends Converter.Factory {

    public static final ApiConverterFactory INSTANCE = new ApiConverterFactory();

    public static ApiConverterFactory create() {
        return INSTANCE;
    }

    /**
     * 重写该方法，接入自己的网络转换器
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new converter is made on each call, keyed only by the target type; the annotations and
        // the Retrofit instance are ignored.
        return new ApiConverter<>(type);
    }

}
