/*
 * Holds the package name, version name, download path and thread count for one task.
 */
package com.vivo.upgradelibrary.common.bean;

public final class TaskConfig {
    public String  packageName;
    public String  versionName;
    public String downloadPath;
    /**
     * Fixed when the object is created, as the processor count capped at six: 8 cores give 6, 4
     * cores give 4.
     */
    public final int    threadCount = Math.min(Runtime.getRuntime().availableProcessors(), 6);
}
