package com.vivo.ic.crashcollector.utils;

/**
 * The device identifiers that the app hands to the crash collector; none by default.
 */
public class Identifer {
    /**
     * Each getter gives an empty string unless a subclass overrides it.
     */
    public String getImei() {
        return "";
    }

    public String getVaid() {
        return "";
    }

    public String getGuid() {
        return "";
    }

    public String getGaid() {
        return "";
    }

    public boolean getIdLimited() {
        return false;
    }

    public String getSn() {
        return "";
    }
}
