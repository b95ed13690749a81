package com.vivo.ic.crashcollector.config;

import com.vivo.ic.crashcollector.model.ConfigInfo;

public final class CrashConfig {
    public ConfigInfo settings;

    /**
     * Falls back to 50 while settings is null; otherwise returns maxBackTimes unchanged.
     */
    public final int getMaxCount() {
        return (this.settings != null) ? this.settings.maxBackTimes : 50;
    }

    /**
     * Falls back to 50 while settings is null; otherwise returns maxForegroundTimes.
     */
    public final int getMaxAge() {
        return (this.settings != null) ? this.settings.maxForegroundTimes : 50;
    }

    /**
     * How many times a day the ANR logs are read.
     */
    public final int getMaxReadAnrTimes() {
        return 10;
    }

    /**
     * Falls back to 50 while settings is null; otherwise the upload count limit.
     */
    public final int getMaxCrashFiles() {
        return (this.settings != null) ? this.settings.maxUploadCount : 50;
    }
}
