/*
 * Holds the shared PackageInfoWrapper that PathManager reads for the package name and source
 * directory.
 */
package com.vivo.upgradelibrary.common.modulebridge;

public abstract class PackageInfoHolder {
    public static final PackageInfoWrapper info = new PackageInfoWrapper();
}
