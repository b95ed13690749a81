/*
 * Holds the settings of one BiometricPrompt: host, texts and authenticator mask. It is built only
 * through Builder, since the constructor is private, and all fields are final. Builder.build
 * derives allowDeviceCredential from the 0x8000 bit of the mask. buildPromptInfo then turns the
 * config into an androidx PromptInfo. getHost returns the host as a plain Object, so callers must
 * cast it back to FragmentActivity or Fragment.
 */
package com.vivo.wallet.base.biometric;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class BiometricPromptConfig {
    private final String title;
    private final String description;
    private final String negativeButtonText;
    /**
     * Set only by the Builder constructors, so it always holds either a FragmentActivity or a
     * Fragment.
     */
    private final Object host;
    private final String subtitle;
    private final boolean confirmationRequired;
    /**
     * Not chosen by callers; Builder.build computes it from authenticators.
     */
    private final boolean allowDeviceCredential;
    private final int authenticators;
    public static ChangeQuickRedirect changeQuickRedirect;

    private BiometricPromptConfig(Builder builder) {
        this.host = builder.host;
        this.title = builder.title;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
        this.subtitle = builder.subtitle;
        this.confirmationRequired = builder.confirmationRequired;
        this.allowDeviceCredential = builder.allowDeviceCredential;
        this.authenticators = builder.authenticators;
    }

    /**
     * androidx rejects a negative button when device credential is allowed and requires one
     * otherwise, so the text is set only when device credential is not allowed, and build() throws
     * if it is missing then.
     */
    BiometricPrompt.PromptInfo buildPromptInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2356, new Class[0], BiometricPrompt.PromptInfo.class);
        if (result.isSupported) {
            return (BiometricPrompt.PromptInfo)result.result;
        } else {
            BiometricPrompt.PromptInfo.Builder builder = (new BiometricPrompt.PromptInfo.Builder()).setTitle(this.title).setSubtitle(this.subtitle).setDescription(this.description);
            // The mask is passed on unchanged. Example: the default 255 has no 0x8000 bit (255 &
            // 32768 = 0), so allowDeviceCredential is false and the negative button text is
            // applied.
            builder.setAllowedAuthenticators(this.authenticators);
            if (!this.allowDeviceCredential) {
                builder.setNegativeButtonText(this.negativeButtonText);
            }
            // Builder has no setter for confirmationRequired, so it stays at its default of false.
            return builder.setConfirmationRequired(this.confirmationRequired).build();
        }
    }

    public Object getHost() {
        return this.host;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used when setAuthenticators is never called; it has no device-credential bit.
         */
        private int authenticators = 255;
        private String description;
        private String negativeButtonText;
        private String subtitle;
        private String title;
        private boolean confirmationRequired;
        private Object host;
        private boolean allowDeviceCredential;

        public Builder(FragmentActivity activity) {
            this.host = activity;
        }

        public Builder(Fragment fragment) {
            this.host = fragment;
        }

        public BiometricPromptConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2357, new Class[0], BiometricPromptConfig.class);
            if (result.isSupported) {
                return (BiometricPromptConfig)result.result;
            } else {
                // 0x8000 is the DEVICE_CREDENTIAL authenticator bit
                boolean deviceCredential = (32768 & this.authenticators) != 0;
                // Written back into the builder so the private constructor can copy it. It is
                // worked out again on every build, so a builder reused after changing
                // authenticators stays consistent.
                this.allowDeviceCredential = deviceCredential;
                return new BiometricPromptConfig(this);
            }
        }

        public Builder setAuthenticators(int authenticators) {
            this.authenticators = authenticators;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
    }
}
