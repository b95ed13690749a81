package com.vivo.warnsdk.debug;

/**
 * One saved event that the debug history keeps: the task that saved it, its content, and when.
 */
public class HistoryInfo {

    /**
     * All three fields are public and stay null until set.
     */
    public String type;
    public String info;
    public String time;
}
