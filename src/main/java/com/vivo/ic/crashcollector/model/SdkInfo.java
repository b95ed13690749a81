/*
 * Plain record of an SDK name, type and package-name list, printed on one line by toString.
 */
package com.vivo.ic.crashcollector.model;

import java.util.List;

public final class SdkInfo {
    public String sdkName;
    public String sdkType;
    public List pkgNameList;

    public final String toString() {
        return "SDKInfo{SDKName='" + this.sdkName + "', SDKType='" + this.sdkType + "', pkgNameList=" + this.pkgNameList + '}';
    }
}
