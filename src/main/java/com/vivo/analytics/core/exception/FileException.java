package com.vivo.analytics.core.exception;

/** A preferences file of the analytics engine could not be opened. */
public class FileException extends Exception {
    /**
     * The message is the name of the file that failed to open.
     */
    public FileException(String fileName) {
        super(fileName);
    }
}
