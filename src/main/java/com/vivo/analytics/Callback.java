package com.vivo.analytics;

/**
 * What an app registers for an appId to hear back from the tracker; its kinds (such as
 * {@link com.vivo.analytics.transmit.GBC}) add their own callback method.
 */
public interface Callback {
}
