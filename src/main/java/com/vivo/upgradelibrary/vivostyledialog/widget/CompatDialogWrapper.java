/*
 * Adapts a VDialogBuilder to the DialogApi interface so upgrade dialogs can be built with chained
 * calls and then shown with a background that matches the current night mode. The title, message,
 * button and view setters pass to the builder and return this. create() builds the Dialog, and
 * show(), dismiss() and the listener and cancel setters then act on that Dialog. So call the
 * builder setters before create() and the dialog setters after it, because the dialog setters do
 * nothing while no dialog exists.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.torviria.widget.dialog.TorviRiaDialog;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;

import app.ui.VDialogBuilder;

public final class CompatDialogWrapper implements DialogApi{
    /**
     * Collects all content until create(); later builder calls only affect dialogs created after
     * them.
     */
    public final VDialogBuilder builder;

    /**
     * Null until create(), and each create() call replaces it with a new dialog.
     */
    public Dialog dialog;

    public CompatDialogWrapper(Context context) {
        // The builder theme is fixed here from the ROM version: a custom style on VOS 5.0 and
        // above, the default VDialog theme otherwise.
        if (VivoRomUtils.isVosVersion5OrAbove()) {
            //VOS5.0及以上，使用定制弹窗样式
            this.builder = new VDialogBuilder(context,R.style.vivo_upgrade_dialog_custom_vos50);
        }else{
            this.builder = new VDialogBuilder(context,R.style.vivo_upgrade_VDialog_Theme);
        }
    }

    @Override
    public DialogApi setTitle(int resid) {
        builder.setTitle(resid);
        return this;
    }

    @Override
    public DialogApi setTitle(String text) {
        builder.setTitle(text);
        return this;
    }

    @Override
    public DialogApi setMessage(String text) {
        // The message is shown as the builder's subtitle.
        builder.setSubtitle(text);
        return this;
    }

    @Override
    public DialogApi setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveText(text,listener);
        return this;
    }

    @Override
    public DialogApi setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text,listener);
        return this;
    }

    @Override
    public DialogApi setNeutralButton(int text, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text,listener);
        return this;
    }

    @Override
    public DialogApi setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNeutralText(text,listener);
        return this;
    }

    @Override
    public DialogApi setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeText(text,listener);
        return this;
    }

    @Override
    public DialogApi setNegativeButton(int text, DialogInterface.OnClickListener listener) {

        builder.setNegativeButton(text,listener);
        return this;
    }

    @Override
    public DialogApi create() {
        dialog =  builder.create();
        return this;
    }

    @Override
    public void show() {
        try {
            dialog.show();
            // Only a TorviRiaDialog gets its root view restyled; any other dialog is just shown.
            if(dialog instanceof TorviRiaDialog){
                ((TorviRiaDialog)dialog).setAutoStyleEnabled(false);

                // On Funtouch OS 15 the root layout's blur mode is switched instead of setting a
                // color. NIGHT_MODE turns blur night mode on, DAY_MODE and NOT_SUPPORT_NIGHT_MODE
                // turn it off, and any other mode returns early.
                if (VivoRomUtils.isFuntouchOs15()) {
                    final NightMode nightMode2 = UpgradeModleBuilder.getNightMode();
                    boolean isNightMode = false;
                    if (nightMode2 == NightMode.NIGHT_MODE) {
                        isNightMode = true;
                    } else if (nightMode2 != NightMode.NOT_SUPPORT_NIGHT_MODE && nightMode2 != NightMode.DAY_MODE) {
                        // other night modes keep the layout's own colors
                        return;
                    }

                    View view = ((TorviRiaDialog)dialog).getDialogRootView();
                    // A root view of any other type is left unchanged.
                    if (view instanceof VCustomRoundRectLayout) {
                        ((VCustomRoundRectLayout) view).setBlurNightMode(isNightMode);
                        return;
                    }

                }else{
                    View view = ((TorviRiaDialog)dialog).getDialogRootView();
                    // Maps the night mode to a background color; SYSTEM_AUTO_REVERSE_NIGHT_MODE
                    // uses the same day color as DAY_MODE.
                    switch (UpgradeModleBuilder.getNightMode()) {
                        case DAY_MODE:
                        case NOT_SUPPORT_NIGHT_MODE:
                            view.setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_day);
                            break;
                        case NIGHT_MODE:
                            view.setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_night);
                            break;
                        case CUSTOM_NIGHT_MODE:
                            view.setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_day_night);
                            break;
                        case SYSTEM_AUTO_REVERSE_NIGHT_MODE:
                            view.setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_day);
                    }
                }
            }
        }catch(Exception e){
            // Failures while showing or styling are only logged, so callers see no exception from
            // show().
            UpgradeLog.debug("dialog show error ","Exception:"+e);
        }

    }

    @Override
    public void dismiss() {
        // Only a dialog that is showing is dismissed, and errors from dismiss are logged at info
        // level.
        if(dialog!=null && dialog.isShowing()){
            try{
                dialog.dismiss();
            }catch (Exception e){
                UpgradeLog.info("CompatDialog","Exception:"+e);
            }
        }
    }

    @Override
    public boolean isShowing() {
        if(dialog != null){
            // Reports false until create() has run.
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public Button getButton(int whichButton) {
        return null;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if(dialog != null){
            // Before create() this call is dropped, not queued.
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if(dialog != null){
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void setCancelable(boolean cancel) {
        if(dialog != null){
            dialog.setCancelable(cancel);
        }
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if(dialog != null){
            dialog.setOnKeyListener(listener);
        }
    }

    @Override
    public DialogApi setView(View view) {
        // Goes to the builder, so it takes effect only for a dialog created after this call.
        builder.setCustomView(view);
        return this;
    }
}
