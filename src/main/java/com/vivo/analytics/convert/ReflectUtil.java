package com.vivo.analytics.convert;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** The type checks that the service container makes on a service's declared methods. */
final class ReflectUtil {
    private ReflectUtil() {
    }

    static Class<?> getRawType(Type type) {
        checkNotNull(type, "type == null");
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A generic array such as List<String>[] becomes List[], by making an empty array of
            // the component's raw class.
            return Array.newInstance(getRawType(componentType), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // A type variable is taken as Object, whatever its bounds.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // A wildcard such as ? extends Entity3 reads as its first upper bound, and a bare ?
            // reads as Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type " + type + " of " + type.getClass().getName());
    }

    static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(argument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        // A type variable or wildcard anywhere inside makes the type unresolvable. List<T> and
        // Call2<?> are, and List<String> is not.
        return true;
    }

    /** The type argument of a type with one, such as T of Call2<T>. */
    static Type getSingleParameter(Type type) {
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException(type + " must be parameterized, as " + getRawType(type).getSimpleName() + "<Foo>");
        }
        // Only the first argument is read, so Map<K, V> gives K.
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (argument instanceof WildcardType) {
            // Call2<? extends Foo> gives Foo.
            return ((WildcardType) argument).getUpperBounds()[0];
        }
        return argument;
    }

    static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** A result of a known operation kind can become any declared type but void. */
    static boolean isConvertible(int convertMode, Type type, Class<?> cls) {
        // Checks only the mode, that a type exists, and void. The class itself is not checked
        // against the result.
        return convertMode != ConvertMode.NONE && type != null && cls != void.class;
    }
}
