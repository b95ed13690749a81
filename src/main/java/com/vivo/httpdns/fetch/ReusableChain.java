package com.vivo.httpdns.fetch;

import com.vivo.httpdns.context.RequestContext;

import java.util.List;

/**
 * The request that runs a list of sources in order (the cache, http, local and guaranteed stages
 * of a lookup): each source answers itself or proceeds to the next. A reusable chain moves itself
 * on to the next source; one that a source keeps for later (a refresh in the background) is made
 * not reusable first, and then proceeds on a copy, so that the two runs stay apart.
 */
public class ReusableChain<T> implements Fetcher.FetchRequest<T> {

    private final List<? extends Fetcher<T>> sources;

    private final RequestContext context;

    /**
     * Index of the source now running. Only this chain's own proceed moves it forward.
     */
    private int index;

    private boolean reusable = true;

    public ReusableChain(List<? extends Fetcher<T>> sources, RequestContext context) {
        this(sources, context, 0);
    }

    private ReusableChain(List<? extends Fetcher<T>> sources, RequestContext context, int index) {
        this.sources = sources;
        this.context = context;
        this.index = index;
    }

    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    /** Runs the first source, or answers null for an empty list. */
    public T start() {
        return index < sources.size() ? sources.get(index).fetch(this) : null;
    }

    @Override
    public RequestContext getContext() {
        return context;
    }

    /** The result goes back to the source that made it, through the source's own fetch answer. */
    @Override
    public void dispatch(Fetcher<T> callback, T result) {
    }

    @Override
    public Fetcher<T> next() {
        // Looks one source ahead without moving. Null at the last source.
        return index + 1 < sources.size() ? sources.get(index + 1) : null;
    }

    @Override
    public T proceed() {
        // At the last source proceed answers null, so a source checks next() before relying on it.
        if (next() == null) {
            return null;
        }
        // A reusable chain advances itself and reruns start, so the next source receives this same
        // object.
        if (reusable) {
            index++;
            return start();
        }
        // A kept chain stays on its source and the copy runs the rest, so the kept one can proceed
        // again later from the same point.
        return new ReusableChain<>(sources, context, index + 1).start();
    }
}
