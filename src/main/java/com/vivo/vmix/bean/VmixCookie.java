package com.vivo.vmix.bean;

import android.text.TextUtils;

import java.util.Objects;

/** A cookie that a vmix page set or reads; two cookies are one when name, domain and path match. */
public final class VmixCookie {
    private final String name;
    private final String value;
    private final String domain;
    private final String path;
    private final String expiresAt;
    private final long maxAge;
    private final boolean secure;
    private final boolean httpOnly;

    private VmixCookie(Builder builder) {
        name = builder.name;
        value = builder.value;
        domain = builder.domain;
        path = builder.path;
        expiresAt = builder.expiresAt;
        maxAge = builder.maxAge;
        secure = builder.secure;
        httpOnly = builder.httpOnly;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) is false.
        if (!(other instanceof VmixCookie)) {
            return false;
        }
        VmixCookie cookie = (VmixCookie) other;
        // Value, expiry and flags are left out, so an updated cookie replaces the old one in a
        // set. hashCode uses the same three fields.
        return Objects.equals(name, cookie.name) && Objects.equals(domain, cookie.domain)
                && Objects.equals(path, cookie.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, domain, path);
    }

    public static final class Builder {
        private String name;
        private String value;
        private String domain;
        private String path;
        private String expiresAt;
        /**
         * An unset max age reads -1, so 0 stays distinct from "not given".
         */
        private long maxAge = -1;
        private boolean secure;
        private boolean httpOnly;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder domain(String domain) {
            // Stored as given, unlike path: "" stays "" and differs from null in equals.
            this.domain = domain;
            return this;
        }

        /** The given domain, or the fallback when the given one is empty. */
        public Builder domain(String domain, String fallback) {
            // Empty covers null and ""; a null fallback leaves the domain null.
            this.domain = TextUtils.isEmpty(domain) ? fallback : domain;
            return this;
        }

        public Builder path(String path) {
            // Empty paths are stored as null, so "" and an unset path compare equal.
            this.path = TextUtils.isEmpty(path) ? null : path;
            return this;
        }

        public Builder expiresAt(String expiresAt) {
            this.expiresAt = expiresAt;
            return this;
        }

        public Builder maxAge(long maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public Builder secure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder httpOnly(boolean httpOnly) {
            this.httpOnly = httpOnly;
            return this;
        }

        public VmixCookie build() {
            return new VmixCookie(this);
        }
    }
}
