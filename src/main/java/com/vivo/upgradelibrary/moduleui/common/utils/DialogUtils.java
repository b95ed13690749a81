/*
 * Helpers for the upgrade dialog's look. setCustomPanelBackground finds the platform customPanel
 * view in a CompatDialog's window and makes it transparent when no nine-patch is wanted. It
 * returns early when no upgrade activity exists or any step yields null. getIdByName resolves a
 * view id by name, with 0 as its fallback. isMaterialYouOverlayEnabled reads a secure setting as
 * JSON to test whether a theme overlay flag is on.
 */
package com.vivo.upgradelibrary.moduleui.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;

import org.json.JSONObject;

public abstract class DialogUtils {

    /**
     * 设置弹窗的内容面板的背景，按照系统Dialog设置、宽高代码里都不设置
     */
    public static void setCustomPanelBackground(boolean draw9patch, CompatDialog colorDialog) {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null || colorDialog == null) {
            return;
        }
        Dialog dialog = colorDialog.getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // The id is resolved by name at run time against the module context, since the view
        // belongs to the framework layout.
        View customPanel = (ViewGroup)window.findViewById(getIdByName(ModuleManagerHolder.manager.getContext(), "android:id/customPanel"));
        if (customPanel == null) {
            return;
        }
        int paddingLeft = customPanel.getPaddingLeft();
        int paddingTop = customPanel.getPaddingTop();
        int paddingRight = customPanel.getPaddingRight();
        int paddingBottom = customPanel.getPaddingBottom();
        // With draw9patch true the panel keeps whatever background the system dialog gave it.
        if (!draw9patch) {
            customPanel.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns 0 when the context is null, resources are null or the lookup throws. getIdentifier
     * also returns 0 for an unknown name.
     */
    private static int getIdByName(Context context, String name) {
        if (context == null) {
            return 0;
        }
        try {
            if (context.getResources() != null) {
                return context.getResources().getIdentifier(name, "id", context.getPackageName());
            }
        } catch (Exception e) {
            UpgradeLog.error("DialogUtils", "getIdByName Exception:" + e);
        }
        return 0;
    }

    public static boolean isMaterialYouOverlayEnabled(VivoUpgradeActivityDialog context) {
        try {
            String settings = Settings.Secure.getString(context.getContentResolver(), "theme_customization_overlay_packages");
            // A missing setting is treated as an empty JSON object, so the flag lookup finds
            // nothing and the method returns false. Malformed JSON is logged and also gives false.
            JSONObject jsonObject = settings == null ? new JSONObject() : new JSONObject(settings);
            if ("1".equals(jsonObject.optString("material_you_overlay_enable"))) {
                return true;
            }
        } catch (Exception e) {
            UpgradeLog.errorWithThrowable( "DialogUtils", "Failed to parse THEME_CUSTOMIZATION_OVERLAY_PACKAGES.",e);
        }
        return false;
    }

}
