package com.vivo.analytics.convert;

/** The debug log that a service container writes its calls to, when it is given one. */
public interface Logger {
    void debug(String tag, String msg);

    /**
     * For failures that come with no exception.
     */
    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);

    void d(String tag, String msg, Throwable t);
}
