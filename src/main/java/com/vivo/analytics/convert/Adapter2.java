/*
 * Defines an adapter that turns a Call2 into the type a caller receives, and a factory that picks
 * an adapter from a return type, its annotations and a configuration.
 */
package com.vivo.analytics.convert;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Adapter2<R, T> {

  T adapt(Call2<R> call);

  Type getResponseType();

  abstract class AdapterFactory {

    @Nullable
    public abstract Adapter2<?, ?> get(Type returnType, Annotation[] annotations,
        Configuration2 configuration2);

    protected static Class<?> getRawType(Type type) {
      return ReflectUtil.getRawType(type);
    }

  }
}
