package com.vivo.analytics.config;

/** The config that applies to every app id the tracker serves. */
public class GlobalConfig extends Config {
    GlobalConfig(Builder builder) {
        super(builder);
    }

    /**
     * Same fields as the app id builder; only the type built differs.
     */
    public static class Builder extends AbstractBuilder<Builder> {
        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
