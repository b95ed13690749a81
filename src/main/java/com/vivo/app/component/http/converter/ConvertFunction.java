/*
 * Adapts a Converter from a Retrofit string response into the ResponseMapper interface, so apply
 * hands each response to the converter given at construction.
 */
package com.vivo.app.component.http.converter;

import java.io.IOException;

import function.ResponseMapper;

public class ConvertFunction<T> implements ResponseMapper<retrofit2.Response<String>, T> {
    private Converter<T, retrofit2.Response<String>> converter;

    public ConvertFunction(Converter<T, retrofit2.Response<String>> converter) {
        this.converter = converter;
    }

    @Override
    public T apply(retrofit2.Response<String> originData) throws IOException {
        // With no converter, apply yields null instead of throwing.
        if (converter == null) {
            return null;
        }
        return converter.convert(originData);
    }
}
