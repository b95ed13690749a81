/*
 * Converts a value to another type with a logger to hand; the base factory's getConverter declines
 * every request by returning null.
 */
package com.vivo.analytics.convert;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;

public interface Converter<F, T> {
  T convert2(F value, Logger logger);

  abstract class ConverterFactory {
    @Nullable
    public Converter<DbResult, ?> getConverter(
        int convertMode, Type type, Class<?> cls, EntityFactory entity) {
      return null;
    }
  }
}
