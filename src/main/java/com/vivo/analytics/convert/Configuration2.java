package com.vivo.analytics.convert;

import android.content.Context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The service container of the analytics databases: register gives an interface whose annotated
 * methods (EventDao's) each become a DbCall on the helper given, described once per method by a
 * RequestSpec2 that the container's call adapter and converter factories complete.
 */
public final class Configuration2 {
    private final String appId;
    private final Adapter2.AdapterFactory callFactory = new CallFactory();
    private final Converter.ConverterFactory converterFactory = new QueryConvertFactory();
    private ExecutorProvider executors;

    private Configuration2(ServiceContainerBuilder builder) {
        appId = builder.appId;
    }

    /** Starts the executor that enqueued calls run on. */
    public Configuration2 finish() {
        final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "analytics-db-" + appId);
            thread.setDaemon(true);
            return thread;
        });
        executors = () -> executor;
        return this;
    }

    Adapter2<?, ?> getCallAdapter(Type returnType, Annotation[] annotations) {
        Adapter2<?, ?> adapter = callFactory.get(returnType, annotations, this);
        if (adapter == null) {
            throw new IllegalArgumentException("No call adapter for " + returnType);
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    <T> Converter<DbResult, T> getConverter(int kind, Type type, Class<?> cls, EntityFactory options) {
        Converter<DbResult, ?> converter = converterFactory.getConverter(kind, type, cls, options);
        if (converter == null) {
            throw new IllegalArgumentException("No converter for " + type + " of operation " + kind);
        }
        return (Converter<DbResult, T>) converter;
    }

    /** The service's methods run against the helper's database; a null factory reads rows by their class. */
    @SuppressWarnings("unchecked")
    public <T> T register(Class<T> service, DbHelper helper, EntityFactory factory) {
        final Map<Method, RequestSpec2<?, ?>> serviceSpecs = new ConcurrentHashMap<>();
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    RequestSpec2 spec = serviceSpecs.get(method);
                    if (spec == null) {
                        spec = new RequestSpec2.Builder(this, method).setOptions(factory).build();
                        serviceSpecs.put(method, spec);
                    }
                    return spec.invoke(new DbCall(helper, executors, false, null, spec, args));
                });
    }

    public static final class ServiceContainerBuilder {
        private String appId;

        /** The helpers given to register open their own files: the context is not kept. */
        public ServiceContainerBuilder(Context context) {
        }

        public ServiceContainerBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Configuration2 build() {
            return new Configuration2(this);
        }
    }
}
