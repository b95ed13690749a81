/*
 * Holds the one shared TaskFactory whose collectorInfo feeds config requests.
 */
package com.vivo.ic.crashcollector.task;

public abstract class TaskConstants {
    public static final TaskFactory collectorInfoHolder = new TaskFactory();
}
