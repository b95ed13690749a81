/*
 * Single-method contract that turns an input of type V into a T and may fail with IOException.
 */
package com.vivo.app.component.http.converter;

import java.io.IOException;

public interface Converter<T, V> {
    T convert(V originData) throws IOException;
}
