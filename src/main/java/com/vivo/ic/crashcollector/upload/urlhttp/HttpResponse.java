package com.vivo.ic.crashcollector.upload.urlhttp;

/**
 * The answer of an upload; a fresh one (no answer) holds -1.
 */
public class HttpResponse {
    /**
     * Every real HTTP status is positive, so -1 cannot be mistaken for an answer.
     */
    public int code = -1;
}
