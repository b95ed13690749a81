/*
 * Carries the outcome of one resolution (code, message, success flag, timeout, retries, mode) with
 * the DnsInfo record it resolved to, and delivers itself to a Fetcher callback. Instances come
 * only from Builder: the constructor reuses the builder's task if present and unexpired, or else
 * asks the DnsInfoProvider to produce one from the dispatcher's request and config, then applies
 * the mode (when async) and any addresses to it. dispatchCallback or Builder.buildAndDispatch
 * hands the result to the dispatcher together with the callback.
 */
package com.vivo.httpdns.resolve;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.fetch.Fetcher;
import com.vivo.httpdns.cache.DnsInfo;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsRequest;
import com.vivo.httpdns.resolve.provider.DnsInfoProvider;

public class DnsResult2 {

    private Fetcher<DnsResult2> callback;

    private Fetcher.FetchRequest<DnsResult2> dispatcher;

    /**
     * May stay null when no unexpired task was given and no domain and resolver are set, hence
     * getDnsInfo is nullable.
     */
    DnsInfo task;

    private String hostName;

    private int retries;

    private int timeout;

    private int mode;

    private boolean async;

    private DnsInfoProvider resolver;

    private String domain;

    private int code;

    private String msg;

    private boolean success;

    private DnsResult2(Builder builder) {
        code = builder.code;
        success = builder.success;
        msg = builder.msg;
        dispatcher = builder.dispatcher;
        callback = builder.callback;
        retries = builder.retries;
        timeout = builder.timeout;
        domain = builder.domain;
        resolver = builder.resolver;
        hostName = builder.hostName;
        async = builder.async;
        mode = builder.mode;

        // An expired task is never kept: it is replaced by a provided one, or task stays null.
        if (builder.task != null && !builder.task.isExpired()) {
            task = builder.task;
        } else  if (!TextUtils.isEmpty(builder.domain) && builder.resolver != null) {
            // Reads the dispatcher's context, so a builder given a domain and resolver must have
            // been created with a dispatcher.
            DnsRequest request = dispatcher.getContext().getRequest();
            Config config = dispatcher.getContext().getConfig();
            // Passes this before the constructor finishes; the fields above are set, but task and
            // the addresses are not yet.
            task = builder.resolver.provide(this, request, config, builder.domain);
        }

        // Only async results push their mode into the task here; otherwise the task keeps its own
        // until setMode is called.
        if (async) {
            applyMode();
        }

        if (task != null) {
            // Null arrays leave the task's addresses as they are.
            if (builder.serverIps != null) {
                task.setServerIps(builder.serverIps);
            }
            if (builder.extraIps != null) {
                task.setExtraIps(builder.extraIps);
            }
        }
    }


    private void applyMode() {
        if (task != null) {
            task.setMode(mode);
        }
    }


    public DnsResult2 setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }


    public DnsResult2 setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }


    public DnsResult2 setRetries(int retries) {
        this.retries = retries;
        return this;
    }


    public DnsResult2 setAsync(boolean async) {
        this.async = async;
        return this;
    }


    public DnsResult2 setMode(int mode) {
        this.mode = mode;

        // Unlike the constructor, this pushes the mode into the task whether or not the result is
        // async.
        applyMode();
        return this;
    }


    public boolean isAsync() {
        return async;
    }


    public String getHostName() {
        return hostName;
    }


    public int getTimeout() {
        return timeout;
    }


    public int getRetries() {
        return retries;
    }


    @Nullable
    public DnsInfo getDnsInfo() {
        return task;
    }


    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }


    public int getMode() {
        return mode;
    }


    public void dispatchCallback() {
        if (callback != null) {
            // Runs only with a callback, which only the two-argument Builder sets along with the
            // dispatcher.
            dispatcher.dispatch(callback, this);
        }
    }


    public static final class Builder {

        private Fetcher<DnsResult2> callback;

        private Fetcher.FetchRequest<DnsResult2> dispatcher;

        DnsInfo task;

        private String hostName;

        private int timeout;

        private int retries;

        private int mode;

        private String[] serverIps;

        private String[] extraIps;

        private boolean success;

        private boolean async;

        private DnsInfoProvider resolver;

        private String domain;

        private int code;

        private String msg;

        /**
         * Leaves dispatcher and callback null, so it fits results that are neither dispatched nor
         * built from a domain and resolver.
         */
        public Builder() {
        }


        public Builder setCode(int code) {
            this.code = code;
            return this;
        }


        public Builder setMessage(String msg) {
            this.msg = msg;
            return this;
        }


        public Builder(Fetcher.FetchRequest<DnsResult2> dispatcher, Fetcher<DnsResult2> callback) {
            this.dispatcher = dispatcher;
            this.callback = callback;
        }


        public Builder setHostName(String hostName) {
            this.hostName = hostName;
            return this;
        }


        public Builder setTask(DnsInfo task) {
            this.task = task;
            return this;
        }


        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }


        public Builder setRetries(int retries) {
            this.retries = retries;
            return this;
        }


        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }


        public DnsResult2 build() {
            return new DnsResult2(this);
        }


        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }


        /**
         * Same reuse-or-provide rule as the constructor, but with no owning result; the task is
         * stored in the builder, so a later build() reuses it while it is unexpired.
         */
        public DnsInfo buildTask() {
            if (task == null || task.isExpired()) {
                if (!TextUtils.isEmpty(domain) && resolver != null) {
                    DnsRequest request = dispatcher.getContext().getRequest();
                    Config config = dispatcher.getContext().getConfig();
                    task = resolver.provide(null, request, config, domain);
                }
            }
            return task;
        }


        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }


        /** The new addresses of a retry, which the task carries beside its own. */
        public Builder setIps(String[] ips) {
            this.extraIps = ips;
            return this;
        }

        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder setServerIps(String[] ips) {
            this.serverIps = ips;
            return this;
        }


        public Builder setDomainAndResolver(String domain, DnsInfoProvider provider) {
            this.domain = domain;
            this.resolver = provider;
            return this;
        }


        /**
         * Same as build() followed by dispatchCallback on the new result.
         */
        public DnsResult2 buildAndDispatch() {
            DnsResult2 result = new DnsResult2(this);
            if (callback != null) {
                dispatcher.dispatch(callback, result);
            }
            return result;
        }
    }
}
