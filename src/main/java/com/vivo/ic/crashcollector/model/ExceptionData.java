/*
 * Reduces a Throwable to a crash signature: the type and the top stack frame (class, method, line)
 * of the deepest cause that has a stack trace, plus a crash count, crash time, day limit and the
 * printed trace. equals compares only the frame location, so repeat crashes at the same spot
 * match, and the count and day limit can be updated through setters. createDefault builds a
 * placeholder with empty location and type NE.
 */
package com.vivo.ic.crashcollector.model;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public final class ExceptionData implements Serializable {
    private String mClassName;
    /**
     * Crash count: 1 for a record built from a throwable with a stack, 0 when that stack is empty.
     */
    private int mCrashumber;
    private long mCrashTime;
    /**
     * Starts at 0 in every constructor path and changes only through setDayLimit.
     */
    private int mDayLimit;
    private int mLineNumber;
    private String mMethodName;
    private String mType;
    private Throwable mThrowable;
    /**
     * Full printed stack trace. It is set only when the chosen throwable has stack frames, and is
     * null otherwise.
     */
    private String errorLog;

    public ExceptionData() {
    }

    /**
     * Empty strings, not null, for class and method names let this record be compared with equals
     * without a NullPointerException.
     */
    public static ExceptionData createDefault() {
        ExceptionData exceptionData = new ExceptionData();
        exceptionData.mClassName = "";
        exceptionData.mMethodName = "";
        exceptionData.mLineNumber = 0;
        exceptionData.mCrashumber = 1;
        exceptionData.mCrashTime = System.currentTimeMillis();
        exceptionData.mDayLimit = 0;
        exceptionData.mType = "NE";
        return exceptionData;
    }

    public final String getClassName() {
        return this.mClassName;
    }

    public final long getCrashTime() {
        return this.mCrashTime;
    }

    public final int getCrashCount() {
        return this.mCrashumber;
    }

    public final int getDayLimit() {
        return this.mDayLimit;
    }

    public final void setCrashCount(int crashCount) {
        this.mCrashumber = crashCount;
    }

    public final void setDayLimit(int dayLimit) {
        this.mDayLimit = dayLimit;
    }

    public final String getErrorLog() {
        return this.errorLog;
    }

    /**
     * Type, time, count and day limit are ignored. mClassName and mMethodName must be non-null on
     * this object, which holds for createDefault and both throwable paths but not for the no-arg
     * constructor.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof ExceptionData)) {
            return false;
        }
        ExceptionData data = (ExceptionData) obj;
        if (!this.mClassName.equals(data.mClassName) || this.mLineNumber != data.mLineNumber || !this.mMethodName.equals(data.mMethodName)) {
            return false;
        }
        return true;
    }

    public final Throwable getThrowable() {
        return this.mThrowable;
    }

    public final String getType() {
        return this.mType;
    }

    public final String toString() {
        return "ExceptionData{mClassName='" + this.mClassName + "', mType='" + this.mType + "', mMethodName='" + this.mMethodName + "', mLineNumber=" + this.mLineNumber + ", mCrashumber=" + this.mCrashumber + ", mDayLimit=" + this.mDayLimit + '}';
    }

    /**
     * Example: a RuntimeException whose cause is an IOException with stack frames gives mType of
     * java.io.IOException and the location of that IOException's first frame.
     */
    public ExceptionData(Throwable throwable) {
        Throwable source = throwable;
        Throwable cause = throwable;
        // The walk starts from the given throwable, so with no cause the source stays the
        // throwable itself.
        while (cause.getCause() != null) {
            cause = cause.getCause();
            // keep the deepest cause that still carries a stack trace
            if (cause.getStackTrace() != null && cause.getStackTrace().length > 0) {
                source = cause;
            }
        }
        this.mType = source.getClass().getName();
        // Frame 0 is the innermost call, where the exception was thrown.
        if (source.getStackTrace().length > 0) {
            StackTraceElement stackTraceElement = source.getStackTrace()[0];
            this.mClassName = stackTraceElement.getClassName();
            this.mMethodName = stackTraceElement.getMethodName();
            this.mLineNumber = stackTraceElement.getLineNumber();
            this.mCrashumber = 1;
            this.mCrashTime = System.currentTimeMillis();
            this.mDayLimit = 0;
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                // The trace is printed from the last link of the cause chain, which the loop
                // leaves in cause and which can differ from source.
                cause.printStackTrace(printWriter);
                this.errorLog = stringWriter.toString();
            } finally {
                // The writer is closed even if printing throws.
                printWriter.close();
            }
        } else {
            // An empty stack gives an unknown location and a count of 0, and leaves errorLog null.
            this.mClassName = "unknown";
            this.mMethodName = "unknown";
            this.mLineNumber = 0;
            this.mCrashumber = 0;
            this.mCrashTime = System.currentTimeMillis();
            this.mDayLimit = 0;
        }
    }
}
