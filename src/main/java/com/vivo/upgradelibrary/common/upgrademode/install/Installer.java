/*
 * Contract for one install mode: install returns whether the install was carried out.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

public interface Installer {

    /**
     * 执行安装操作
     * @return true:已执行安装，false:未执行安装
     */
    boolean install(InstallParams params);
}
