package com.vivo.analytics.config;

/**
 * What an app id reports and how: whether reporting is on, on which networks, the identifier
 * masks and the upload address of each kind of event. A field left unset keeps the value that
 * the tracker already holds when the config is applied.
 */
public class Config {
    /**
     * Boxed types so that null can mean unset. Merge skips nulls, and the getters below supply the
     * defaults.
     */
    protected Boolean reportEnable;
    protected Boolean reportEnableWhenNetworkUnavailable;
    protected Boolean reportEnableWhenNetWorkChange;
    protected Boolean defaultIdentifiersEnable;
    protected Integer identifiers;
    protected Integer overseaIdentifiers;
    protected Integer h5IdentifiersStandardByMainAppId;
    protected String singleDelayUrl;
    protected String singleImdUrl;
    protected String traceDelayUrl;
    protected String traceImdUrl;

    /**
     * A field the builder never set stays null here.
     */
    protected Config(AbstractBuilder<?> builder) {
        reportEnable = builder.reportEnable;
        reportEnableWhenNetworkUnavailable = builder.reportEnableWhenNetworkUnavailable;
        reportEnableWhenNetWorkChange = builder.reportEnableWhenNetWorkChange;
        defaultIdentifiersEnable = builder.defaultIdentifiersEnable;
        identifiers = builder.identifiers;
        overseaIdentifiers = builder.overseaIdentifiers;
        h5IdentifiersStandardByMainAppId = builder.h5IdentifiersStandardByMainAppId;
        singleDelayUrl = builder.singleDelayUrl;
        singleImdUrl = builder.singleImdUrl;
        traceDelayUrl = builder.traceDelayUrl;
        traceImdUrl = builder.traceImdUrl;
    }

    /** Copies into this config every field that the other one sets. */
    public void merge(Config other) {
        // Merging a config that sets nothing changes nothing. Over several merges, the last one to
        // set a field wins.
        if (other.reportEnable != null) reportEnable = other.reportEnable;
        if (other.reportEnableWhenNetworkUnavailable != null) reportEnableWhenNetworkUnavailable = other.reportEnableWhenNetworkUnavailable;
        if (other.reportEnableWhenNetWorkChange != null) reportEnableWhenNetWorkChange = other.reportEnableWhenNetWorkChange;
        if (other.defaultIdentifiersEnable != null) defaultIdentifiersEnable = other.defaultIdentifiersEnable;
        if (other.identifiers != null) identifiers = other.identifiers;
        if (other.overseaIdentifiers != null) overseaIdentifiers = other.overseaIdentifiers;
        if (other.h5IdentifiersStandardByMainAppId != null) h5IdentifiersStandardByMainAppId = other.h5IdentifiersStandardByMainAppId;
        if (other.singleDelayUrl != null) singleDelayUrl = other.singleDelayUrl;
        if (other.singleImdUrl != null) singleImdUrl = other.singleImdUrl;
        if (other.traceDelayUrl != null) traceDelayUrl = other.traceDelayUrl;
        if (other.traceImdUrl != null) traceImdUrl = other.traceImdUrl;
    }

    /** Reporting is on unless a config turned it off. */
    public boolean isReportEnable() {
        // Null counts as on, so only an explicit false turns reporting off.
        return reportEnable == null || reportEnable;
    }

    public int getIdentifiers() {
        // An unset mask reads as 0, with no identifier bits.
        return identifiers == null ? 0 : identifiers;
    }

    public int getOverseaIdentifiers() {
        return overseaIdentifiers == null ? 0 : overseaIdentifiers;
    }

    public boolean isExternalIdentifierEnable() {
        // As with reporting, unset means enabled.
        return defaultIdentifiersEnable == null || defaultIdentifiersEnable;
    }

    /** The upload address of one kind of event: single or trace, immediate or delayed. */
    public String getUploadUrl(boolean trace, boolean immediate) {
        if (trace) {
            // Null when that address was never set. The four addresses never fall back on one
            // another.
            return immediate ? traceImdUrl : traceDelayUrl;
        }
        return immediate ? singleImdUrl : singleDelayUrl;
    }

    public static class Builder extends AbstractBuilder<Builder> {
        public Config build() {
            return new Config(this);
        }
    }

    /**
     * The casts to B are unchecked. They hold only for a builder declared as X extends
     * AbstractBuilder<X>, as the three builders here are.
     */
    @SuppressWarnings("unchecked")
    public abstract static class AbstractBuilder<B extends AbstractBuilder<B>> {
        Boolean reportEnable;
        Boolean reportEnableWhenNetworkUnavailable;
        Boolean reportEnableWhenNetWorkChange;
        Boolean defaultIdentifiersEnable;
        Integer identifiers;
        Integer overseaIdentifiers;
        Integer h5IdentifiersStandardByMainAppId;
        String singleDelayUrl;
        String singleImdUrl;
        String traceDelayUrl;
        String traceImdUrl;

        /**
         * The setters take primitives, so a builder cannot set a field back to null. Once set, a
         * field always overrides on merge.
         */
        public B setReportEnable(boolean enable) {
            reportEnable = enable;
            return (B) this;
        }

        public B setReportEnableWhenNetworkUnavailable(boolean enable) {
            reportEnableWhenNetworkUnavailable = enable;
            return (B) this;
        }

        public B setReportEnableWhenNetWorkChange(boolean enable) {
            reportEnableWhenNetWorkChange = enable;
            return (B) this;
        }

        public B setDefaultIdentifiersEnable(boolean enable) {
            defaultIdentifiersEnable = enable;
            return (B) this;
        }

        public B setIdentifiers(int mask) {
            identifiers = mask;
            return (B) this;
        }

        public B setOverseaIdentifiers(int mask) {
            overseaIdentifiers = mask;
            return (B) this;
        }

        public B setH5IdentifiersStandardByMainAppId(int standard) {
            h5IdentifiersStandardByMainAppId = standard;
            return (B) this;
        }

        public B setSingleDelayUrl(String url) {
            singleDelayUrl = url;
            return (B) this;
        }

        public B setSingleImdUrl(String url) {
            singleImdUrl = url;
            return (B) this;
        }

        public B setTraceDelayUrl(String url) {
            traceDelayUrl = url;
            return (B) this;
        }

        public B setTraceImdUrl(String url) {
            traceImdUrl = url;
            return (B) this;
        }
    }
}
