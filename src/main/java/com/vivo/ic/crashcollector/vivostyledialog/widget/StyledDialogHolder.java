/*
 * Holds an AlertDialog.Builder themed with VivoThemeUtil's alert dialog style. If that style id is
 * 0, the builder uses the context's default alert dialog theme.
 */
package com.vivo.ic.crashcollector.vivostyledialog.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.vivo.ic.crashcollector.vivostyledialog.common.theme.VivoThemeUtil;

public final class StyledDialogHolder {

    public final AlertDialog.Builder builder;
    public AlertDialog dialog;

    public StyledDialogHolder(Context activity) {
        int themeId = VivoThemeUtil.getInstance(activity).getAlertDialogTheme();
        builder = new AlertDialog.Builder(activity, themeId);
    }

}
