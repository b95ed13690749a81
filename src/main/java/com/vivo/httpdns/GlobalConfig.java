/*
 * Global configuration that adds nothing to PrivacyOptions beyond its own Builder type.
 */
package com.vivo.httpdns;

import com.vivo.httpdns.dispatch.PrivacyOptions;

/**
 * 全局配置
 */

@ConfigFlag
public class GlobalConfig extends PrivacyOptions {

    public GlobalConfig(Builder builder) {
        super(builder);
    }

    @ConfigFlag
    public static final class Builder extends PrivacyOptions.Builder {

        /**
         * 设置用户是否同意隐私协议
         *
         * @param privacyAgreed 是否同意
         */
        @Override
        public Builder setPrivacyAgreed(boolean privacyAgreed) {
            // Re-declared so that the covariant return keeps chained calls typed as this Builder,
            // which lets build return a GlobalConfig.
            return (Builder) super.setPrivacyAgreed(privacyAgreed);
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
