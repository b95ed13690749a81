/*
 * Supplies a pass-through adapter for return types whose raw type is Call2 itself: the call comes
 * back unchanged, and its single type argument is reported as the response type.
 */
package com.vivo.analytics.convert;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class CallFactory extends Adapter2.AdapterFactory {
  CallFactory(){

  }
  @Override
  public Adapter2<?, ?> get(Type type, Annotation[] annotations, Configuration2 configuration2) {
    if (getRawType(type) != Call2.class) {
      // Returning null declines every raw type other than Call2.
      return null;
    }
    final Type responseType = ReflectUtil.getSingleParameter(type);
    return new Adapter2<Object, Call2<?>>() {
      @Override
      public Type getResponseType() {
        return responseType;
      }

      @Override
      public Call2<Object> adapt(Call2<Object> call) {
        return call;
      }
    };
  }
}
