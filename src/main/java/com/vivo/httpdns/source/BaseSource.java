/*
 * Base for named data sources: fetch delegates to the subclass's load and keeps the latest result
 * in a field before returning it.
 */
package com.vivo.httpdns.source;

import com.vivo.httpdns.fetch.Fetcher;

/**
 * 数据源的基类
 *
 */
public abstract class BaseSource<T> implements Fetcher<T> {

    
    /**
     * Name constants for the source kinds; subclasses pass their own name to the constructor.
     */
    public static final String CACHE = "cache";
    
    public static final String LOCAL = "local";
    
    public static final String HTTP = "http";
    
    public static final String GUARANTEED = "guaranteed";

    private T result;

    private final String name;


    public BaseSource(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public T fetch(FetchRequest<T> request) {
        result = load(request);
        return result;
    }

    protected abstract T load(FetchRequest<T> request);
}
