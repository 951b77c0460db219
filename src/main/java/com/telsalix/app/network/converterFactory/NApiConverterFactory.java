/*
 * Retrofit converter factory that turns each response body into the requested type through an
 * NApiConverter. create() hands back the single shared INSTANCE instead of building a new factory.
 */
package com.telsalix.app.network.converterFactory;

import com.telsalix.app.network.converter.NApiConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NApiConverterFactory extends Converter.Factory {

    public static final NApiConverterFactory INSTANCE = new NApiConverterFactory();

    public static NApiConverterFactory create() {
        return INSTANCE;
    }

    /**
     * 重写该方法，接入自己的网络转换器
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each call builds a fresh converter for the given type; annotations and the Retrofit
        // instance play no part.
        return new NApiConverter<>(type);
    }
}
