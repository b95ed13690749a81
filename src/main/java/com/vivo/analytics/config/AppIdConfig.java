package com.vivo.analytics.config;

/** The config of one app id: its identifiers and upload addresses. */
public class AppIdConfig extends Config {
    AppIdConfig(Builder builder) {
        super(builder);
    }

    /**
     * Each call builds a new config from the builder's current fields.
     */
    public static class Builder extends AbstractBuilder<Builder> {
        public AppIdConfig build() {
            return new AppIdConfig(this);
        }
    }
}
