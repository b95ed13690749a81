/*
 * Mutable bundle of install options, filled in by the caller and read by the install modes. Only
 * flag is fixed; it is computed once from whether the bridge context runs as the system uid.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;

/**
 * install参数
 *
 */
public final class InstallParams {
    public String apkPath;
    public int resultCode;
    public String pkgName;
    public boolean replaceExisting;
    public boolean enableReceiver;
    public String prefVersionKey;
    public String newVersionKey;
    public final boolean flag;

    /**
     * The module bridge manager must be set before construction, because its context is read here.
     */
    public InstallParams() {
        this.resultCode = -1;
        this.flag = SystemUtils2.isSystemUid(ModuleManagerHolder.manager.getContext());
    }
}
