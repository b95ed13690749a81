/*
 * Holds the upgrade library's pluggable bridge and callback objects in public fields that other
 * code assigns directly. The dialog bridge is the only one with a getter, and that getter falls
 * back to an empty implementation when nothing was set.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.interfaces.OnActivityMultiWindowChangedCallback;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.InstallBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.upmode.InstallOptimal;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;

public final class BridgeRegistry {
    public ActionMap configBean;
    public DialogBridge downloadBridge;
    public InstallBridge installBridge;
    public ModuleBridge fileBridge;
    public InstallOptimal installOptimal;
    public OnActivityMultiWindowChangedCallback multiWindowCallback;
    public UpgradeStateCallBack upgradeStateCallback;

    /**
     * Returns the assigned bridge when there is one; otherwise it builds a new EmptyDialogBridge
     * on every call and never stores it, so successive calls get distinct fallback objects.
     */
    public final DialogBridge getDownloadBridge() {
        DialogBridge ib = downloadBridge;
        return (ib != null) ? ib : new EmptyDialogBridge();
    }
}
