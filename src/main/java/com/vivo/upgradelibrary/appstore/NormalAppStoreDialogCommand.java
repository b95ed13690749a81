/*
 * Command for the normal app store guide dialog. execute() asks AppStoreGuide.shouldShowGuide
 * whether the guide applies. onResult() takes a Boolean, and when it is true and the guide has a
 * dialog, it builds an ActionMap of view entries and listeners. It then installs that map as the
 * registry's configBean, reports a show event and shows the dialog.
 */
package com.vivo.upgradelibrary.appstore;

import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.ProxyReportOnClickListener;
import com.vivo.upgradelibrary.common.upgrademode.DialogAcceptHandler;
import com.vivo.upgradelibrary.common.upgrademode.DialogCancelHandler;
import com.vivo.upgradelibrary.common.upgrademode.DialogRemindHandler;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeDialog;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.utils.ContentProviderAppStoreCommand;

import java.util.HashMap;

public final class NormalAppStoreDialogCommand extends ContentProviderAppStoreCommand {
    public final AppStoreGuide guide;

    public NormalAppStoreDialogCommand(AppStoreGuide appStoreGuide) {
        this.guide = appStoreGuide;
    }

    @Override
    public final void onResult(Object obj) {
        UpgradeDialog upgradeDialog;
        // The cast and unboxing need a non-null Boolean; a false value or a missing dialog leaves
        // everything untouched.
        if (((Boolean) obj).booleanValue() && (upgradeDialog = this.guide.dialog) != null) {
            UpgradeLog.debug("UpgradeDialogHelper", "showNormalAppStoreDialog");
            // The dialog is switched to mode 0 before its action map is built.
            upgradeDialog.dialogMode = 0;
            ActionMap actionMap = new ActionMap();
            actionMap.enabled = true;
            actionMap.put(5, 52);
            actionMap.put(11, 54);
            // Entries 11 and 13 get click listeners that wrap the accept and cancel handlers with
            // report codes 7 and 8; each listener also receives the map's viewListenerMap.
            ProxyReportOnClickListener proxyReportOnClickListener = new ProxyReportOnClickListener(new DialogAcceptHandler(upgradeDialog), upgradeDialog.controller, 7, actionMap.viewListenerMap);
            actionMap.viewListenerMap.put(11, proxyReportOnClickListener);
            actionMap.put(13, 55);
            ProxyReportOnClickListener cancelClickListener = new ProxyReportOnClickListener(new DialogCancelHandler(upgradeDialog), upgradeDialog.controller, 8, actionMap.viewListenerMap);
            actionMap.viewListenerMap.put(13, cancelClickListener);
            actionMap.put(7, 53);
            DialogRemindHandler dialogRemindHandler = new DialogRemindHandler(upgradeDialog);
            // The checked-change map is created on demand before the remind handler is attached to
            // entry 7.
            if (actionMap.checkedChangeListenerMap == null) {
                actionMap.checkedChangeListenerMap = new HashMap();
            }
            actionMap.checkedChangeListenerMap.put(7, dialogRemindHandler);
            // The map is placed in the shared registry before showDialog() is called, replacing
            // any earlier config there.
            BridgeRegistryHolder.registry.configBean = actionMap;
            ExtendUtils.reportAppUpdateEvent("00023|165", upgradeDialog.controller, null);
            UpgradeDialog.showDialog();
        }
    }

    @Override
    public final Boolean execute() {
        return AppStoreGuide.shouldShowGuide(this.guide);
    }
}
