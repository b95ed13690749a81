package com.evmerel.account.base.securityevent;

/**
 * A security event that the app reports to the account app through BBKAccountManager.onSecurityEvent.
 * The app subclasses it for each kind of event; eventType names the kind and getEventType gives
 * its number.
 */
public abstract class BaseSecurityEvent {
    public String eventId;
    public String eventType;
    public String content;
    /**
     * Taken when the object is built, in milliseconds since the epoch, not when the event is sent.
     */
    public long eventTime = System.currentTimeMillis();
    public String pkgName;

    /**
     * The eventType field is a separate string and is not derived from this number.
     */
    public abstract int getEventType();

    public boolean isImportant() {
        return false;
    }

    /**
     * Checked just before the event is sent; true drops it.
     */
    public boolean shouldSkip() {
        return false;
    }

    /**
     * Called when the event is handed to the account app.
     */
    public void onSubmit() {
    }

    /**
     * content and pkgName are left out of the log line.
     */
    public String getLogInfo() {
        return "eventId=" + eventId + ", eventType=" + eventType + ", eventTime=" + eventTime;
    }
}
