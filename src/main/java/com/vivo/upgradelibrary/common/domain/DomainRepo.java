/*
 * Base for a named domain config source: subclasses find where the file lives and read the upgrade
 * check key from it.
 */
package com.vivo.upgradelibrary.common.domain;

public abstract class DomainRepo {

    public final String fileName;

    public DomainRepo(String filename) {
        fileName = filename;
    }

    public abstract String getUpgradeCheckKey();

    public abstract boolean findLocalRepo();
}
