/*
 * Mutable counters and lists for upload results. The lists start null, so failedInfos must be
 * assigned before UploadStatsCallback reports a failure.
 */
package com.vivo.ic.crashcollector.utils;

import java.util.ArrayList;

public final class UploadStats {
    public ArrayList pendingAnrs;
    public ArrayList pendingCrashes;
    public ArrayList pendingJavaErrors;
    public ArrayList pendingNativeErrors;
    public ArrayList failedInfos;
    public ArrayList uploadedInfos;
    public int sentCount = 0;
    public int savedCount = 0;
    public int resultCount = 0;
    public int retryCount = 0;
    public long lastTime = 0;
}
