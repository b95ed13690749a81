/*
 * Base for a send-domain source tied to one file: locate finds it, getSendDomain reads it.
 */
package com.vivo.ic.crashcollector.utils;

public abstract class DomainRepo {
    public final String fileName;

    public DomainRepo(String fileName) {
        this.fileName = fileName;
    }

    public abstract String getSendDomain();

    public abstract boolean locate();
}
