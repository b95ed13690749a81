/*
 * Turns one reflected Method into an immutable description of a database request. The nested
 * Builder reads the method's annotations and generic parameter types, and lets an Insert, Query,
 * Modify or LastError annotation set the operation kind and its strings. It then asks the
 * Configuration2 for a call adapter keyed on the return type, and for a converter keyed on the
 * kind and the adapter's response type. build() must run these steps in that order, because the
 * converter needs both the parsed kind and the adapter. The finished RequestSpec2 exposes the
 * parsed values, turns a DbResult into the response through convert, and wraps a Call2 through
 * invoke.
 */
package com.vivo.analytics.convert;

import com.vivo.analytics.convert.annotation.Insert;
import com.vivo.analytics.convert.annotation.LastError;
import com.vivo.analytics.convert.annotation.Modify;
import com.vivo.analytics.convert.annotation.Query;

import java.lang.annotation.Annotation;
import java.lang.annotation.IncompleteAnnotationException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class RequestSpec2<R, T> {
    public static final class Builder<T, R> {
        /**
         * Passed unchanged to the factory when the converter is created; it stays null unless
         * setOptions is called before build.
         */
        private EntityFactory options;

        private final Configuration2 factory;
        private final Method method;
        private final Annotation[] methodAnnotations;
        private final Annotation[][] parameterAnnotations;
        private final Type[] parameterTypes;
        private final Class<?>[] parameterClasses;

        private Type responseType;
        private Adapter2<T, R> callAdapter;
        private Converter<DbResult, T> responseConverter;

        /**
         * Stays -1 when none of the four known annotations is on the method; Insert sets 2, Query
         * 1, Modify 3 and LastError 6.
         */
        private int kind = -1;

        private String value;
        private String tableName;
        private String whereClause;
        private String idColumnName;

        public Builder(Configuration2 factory, Method method) {
            this.factory = factory;
            this.method = method;
            methodAnnotations = method.getAnnotations();
            parameterAnnotations = method.getParameterAnnotations();
            parameterTypes = method.getGenericParameterTypes();
            // Filled index by index from parameterTypes, so the two arrays can be read side by
            // side.
            parameterClasses = new Class<?>[parameterTypes.length];
            for (int i = 0; i < parameterTypes.length; i++) {
                parameterClasses[i] = ReflectUtil.getRawType(parameterTypes[i]);
            }
        }

        private Adapter2<T, R> createCallAdapter() {
            Type returnType = method.getGenericReturnType();
            // Type variables and wildcards are rejected here, before the factory is asked, so the
            // failure names this method.
            if (ReflectUtil.hasUnresolvableType(returnType)) {
                throw methodError(
                        "Method return type must not include a type variable or wildcard: %s",
                        returnType);
            }
            if (returnType == void.class) {
                throw methodError("Service methods cannot return void.");
            }
            Annotation[] annotations = method.getAnnotations();
            try {
                return (Adapter2<T, R>) factory.getCallAdapter(returnType, annotations);
            } catch (RuntimeException e) {
                throw methodError(e, "Unable to create call adapter for %s", returnType);
            }
        }

        private Converter<DbResult, T> createResponseConverter() {
            try {
                // Reads kind from parseAnnotation and responseType from the call adapter, so it
                // may only run after build() has set both.
                return factory.getConverter(kind, responseType, ReflectUtil.getRawType(responseType), options);
            } catch (RuntimeException e) {
                throw methodError(e, "Unable to create converter for %s", responseType);
            }
        }

        public Builder<T, R> setOptions(EntityFactory options) {
            this.options = options;
            return this;
        }

        public RequestSpec2 build() {
            for (Annotation annotation : methodAnnotations) {
                parseAnnotation(annotation);
            }

            // Only the parameter types are validated; parameter annotations are kept for callers
            // but not interpreted here.
            for (int p = 0, length = parameterAnnotations.length; p < length; p++) {
                Type type = parameterTypes[p];
                if (ReflectUtil.hasUnresolvableType(type)) {
                    throw parameterError(p,
                            "Parameter type must not include a type variable or wildcard: %s", type);
                }
            }

            // Order matters: the adapter supplies responseType, and the converter lookup on the
            // next lines needs it.
            callAdapter = createCallAdapter();
            responseType = callAdapter.getResponseType();
            responseConverter = createResponseConverter();

            return new RequestSpec2(this);
        }

        /**
         * Each known annotation overwrites kind, value, tableName and whereClause. When several
         * are present, the last one read wins. Only Modify sets idColumnName.
         */
        private void parseAnnotation(Annotation annotation) {
            // Declared outside the try so the catch still knows which operation was being read
            // when the annotation turned out incomplete.
            int operation = -1;
            try {
                if (annotation instanceof Insert) {
                    operation = 2;
                    Insert insert = (Insert) annotation;
                    setOperation(2, null, insert.tableName(), null);
                } else if (annotation instanceof Query) {
                    operation = 1;
                    Query query = (Query) annotation;
                    setOperation(1, query.value(), null, null);
                } else if (annotation instanceof Modify) {
                    operation = 3;
                    Modify modify = (Modify) annotation;
                    String value = modify.value(),
                            tableName = modify.tableName(),
                            where = modify.whereClause(),
                            idColumnName = modify.idColumnName();
                    setOperation(3, value, tableName, where)
                            .setIdColumnName(idColumnName);
                } else if (annotation instanceof LastError) {
                    operation = 6;
                    setOperation(6, null, null, null);
                }
            } catch (IncompleteAnnotationException e) {
                // Only the three strings fall back; kind takes whatever operation held before the
                // failing member read, and for Modify idColumnName keeps its earlier value.
                setOperation(operation, "", "", ""); //set operation to default value: ""
            }
        }

        private Builder<T, R> setOperation(int kind, String value, String tableName,
                String whereClause) {
            this.kind = kind;
            this.value = value;
            this.tableName = tableName;
            this.whereClause = whereClause;
            return this;
        }

        private Builder<T, R> setIdColumnName(String idColumnName) {
            this.idColumnName = idColumnName;
            return this;
        }

        private RuntimeException parameterError(
                int p, String message, Object... args) {
            // Appends a one-based position, so p = 0 reads "(parameter #1)", before handing off to
            // the formatting overload.
            return methodError(message + " (parameter #" + (p + 1) + ")", args);
        }

        private RuntimeException methodError(String message, Object... args) {
            return methodError(null, message, args);
        }

        private RuntimeException methodError(Throwable cause, String message, Object... args) {
            // The suffix is added after formatting, so "Service methods cannot return void." for
            // method Foo.load becomes that text, a newline, four spaces and "for method Foo.load".
            message = String.format(message, args);
            return new IllegalArgumentException(message
                    + "\n    for method "
                    + method.getDeclaringClass().getSimpleName()
                    + "."
                    + method.getName(), cause);
        }
    }

    /**
     * Delegates straight to the call adapter chosen in build(), which decides what form the caller
     * receives.
     */
    public T invoke(Call2<R> call) {
        return callAdapter.adapt(call);
    }

    public String getIdColumnName() {
        return idColumnName;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it are seen by every later
     * reader of this spec.
     */
    public Annotation[] getMethodAnnotations() {
        return methodAnnotations;
    }

    public Annotation[][] getParameterAnnotations() {
        return parameterAnnotations;
    }

    public Class<?>[] getParameterClasses() {
        return parameterClasses;
    }

    public Type[] getParameterTypes() {
        return parameterTypes;
    }

    public String getValue() {
        return value;
    }

    public String getTableName() {
        return tableName;
    }

    public String getWhereClause() {
        return whereClause;
    }

    /**
     * Assigned only in the constructor from the builder, like the final fields below.
     */
    private Adapter2<R, T> callAdapter;
    private Converter<DbResult, R> responseConverter;

    private final Annotation[] methodAnnotations;
    private final Annotation[][] parameterAnnotations;
    private final Type[] parameterTypes;
    private final Class<?>[] parameterClasses;

    private final int kind;

    private final String value;
    private final String tableName;
    private final String whereClause;

    private final String idColumnName;

    private RequestSpec2(Builder<R, T> builder) {
        callAdapter = builder.callAdapter;
        responseConverter = builder.responseConverter;
        methodAnnotations = builder.methodAnnotations;
        parameterAnnotations = builder.parameterAnnotations;
        parameterTypes = builder.parameterTypes;
        parameterClasses = builder.parameterClasses;
        kind = builder.kind;
        tableName = builder.tableName;
        value = builder.value;
        whereClause = builder.whereClause;
        idColumnName = builder.idColumnName;
    }

    /**
     * Delegates to the converter chosen for this method's kind and response type, and passes the
     * logger through unchanged.
     */
    public R convert(DbResult body, Logger logger) {
        return responseConverter.convert2(body, logger);
    }

    public int getKind() {
        return kind;
    }
}
