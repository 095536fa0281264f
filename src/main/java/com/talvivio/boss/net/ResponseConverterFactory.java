/*
 * Retrofit converter factory that answers every response body type with a
 * GsonResponseBodyConverter sharing one Gson; create is the only way to build it.
 */
package com.talvivio.boss.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * describe：响应转换工厂，每个响应都交给 GsonResponseBodyConverter 包装成 ResultData
 */
public class ResponseConverterFactory extends Converter.Factory {

    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // No type is declined, so converter factories added after this one never see response
        // bodies.
        return new GsonResponseBodyConverter<>(gson, type);
    }
}
