/*
 * Builds and shows alert dialogs on top of VAlertDialog, with a static path for an account prompt
 * and an instance path for two-button confirmation dialogs. The static showAccountDialog overloads
 * build a one-button dialog that posts an AccountDialogEvent on the default EventBus when it is
 * clicked or cancelled. The instance methods turn id or string arrays into calls to
 * showButtonDialog or showStringDialog, which replace the single mFirstDialog slot; the shared
 * click handlers pass the clicked button to the caller's View listener and hand
 * mFirstDialogCanceled to WidgetStyleUtils. setDismissListener and cancelDialogs act only on
 * dialogs the instance already holds, so they belong after a show call. Every method except
 * getDialog and onDestroy first offers the call to PatchProxy and returns early when the redirect
 * reports it as supported.
 */
package com.vivo.wallet.resources.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.StringRes;

import event.AccountDialogEvent;
import ids.StringIds;
import app.ui.common.CommonDialog;
import analytics.DataReporter;
import animation5.WidgetStyleUtils;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;

import org.greenrobot.eventbus.EventBus;

public class DialogUtil {
    /**
     * Redirect shared by the static and instance methods; each proxied call passes it along with
     * its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single slot for the dialog this instance manages. Each show method cancels and overwrites
     * it, and the click handlers look up buttons through it when the click happens, not when the
     * dialog is built.
     */
    private VAlertDialog mFirstDialog;
    private VAlertDialog mSecondDialog;
    /**
     * Set only by cancelDialogs and never cleared here. Once true, it is passed to
     * WidgetStyleUtils.setDialogShowing by every later button click on this instance.
     */
    private boolean mFirstDialogCanceled = false;
    private boolean mSecondDialogCanceled = false;

    /**
     * Shows the account dialog with the default message and button text ids from StringIds.
     */
    public static void showAccountDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11892, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        showAccountDialog(context, StringIds.return_margin_need_display, StringIds.return_margin_need_display_desc);
    }

    /**
     * i is the message resource and i2 is the neutral button label. Nothing is built when context
     * is null or when ChildAccountManager reports its flag as set; each case is only logged.
     */
    public static void showAccountDialog(Context context, @StringRes int i, @StringRes int i2) {
        Object[] objArr = {context, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class[] clsArr = {Context.class, cls, cls};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 11893, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            LogUtils2.logError("DialogUtil", "context is null");
            return;
        }
        if (ChildAccountManager.getInstance().getChildAccountFlag()) {
            LogUtils2.logInfo("DialogUtil", "system account already verified");
            return;
        }
        // The click and the cancel both post AccountDialogEvent, so subscribers are notified
        // whichever way the user leaves the dialog. Only the click also reports a trace event.
        VAlertDialog create = new VAlertDialogBuilder(context, -1).setMessage(i).setNeutralButton(i2, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(DialogInterface dialogInterface, int i3) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i3)}, this, changeQuickRedirect, false, 11906, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                EventBus.getDefault().post(new AccountDialogEvent());
                DataReporter.trackTraceEvent("603|001|01|033", 2);
                // The click dismisses the dialog itself only for the FengRong package on a
                // non-vivo device; in other cases this listener leaves the dialog open.
                if (AppVariant.isFengRongPackage() && !DeviceInfo.isVivoDevice()) {
                    dialogInterface.dismiss();
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 11905, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventBus.getDefault().post(new AccountDialogEvent());
            }
        }).create();
        // Only touches outside the dialog are blocked here; cancelling by other means still
        // reaches the cancel listener above.
        create.setCanceledOnTouchOutside(false);
        // The dialog is built even for a context that is no longer alive, but it is shown only
        // when ActivityUtils reports the context as alive. The display trace below is reported in
        // both cases. The button text style is applied after show.
        if (ActivityUtils.isContextAlive(context)) {
            create.show();
            WidgetStyleUtils.applyButtonTextStyle(create);
        }
        DataReporter.trackTraceEvent("603|001|02|033", 1);
    }

    /**
     * Returns the dialog created by the last show call, or null if no show method has run on this
     * instance.
     */
    public VAlertDialog getDialog() {
        return this.mFirstDialog;
    }

    /**
     * Each flag is set before cancel() so that it is already true while the cancellation runs. A
     * dialog that is null or not showing is left alone, and its flag stays unchanged.
     */
    public void cancelDialogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog torviRiaDialog = this.mFirstDialog;
        if (torviRiaDialog != null && torviRiaDialog.isShowing()) {
            this.mFirstDialogCanceled = true;
            this.mFirstDialog.cancel();
        }
        Dialog torviRiaDialog2 = this.mSecondDialog;
        if (torviRiaDialog2 != null && torviRiaDialog2.isShowing()) {
            this.mSecondDialogCanceled = true;
            this.mSecondDialog.cancel();
        }
    }

    public void onDestroy() {
    }

    /**
     * Attaches the listener only to dialogs that already exist, so it must be called after a show
     * method. A later show call replaces mFirstDialog, and the new dialog does not carry this
     * listener.
     */
    public void setDismissListener(final CommonDialog.OnDismissListener onDismissListener) {
        if (PatchProxy.proxy(new Object[]{onDismissListener}, this, changeQuickRedirect, false, 11894, new Class[]{CommonDialog.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        VAlertDialog torviRiaDialog = this.mSecondDialog;
        if (torviRiaDialog != null) {
            torviRiaDialog.setOnDismissListener(dialogInterface -> dispatchSecondDismiss(onDismissListener, dialogInterface));
        }
        VAlertDialog torviRiaDialog2 = this.mFirstDialog;
        if (torviRiaDialog2 != null) {
            torviRiaDialog2.setOnDismissListener(dialogInterface -> dispatchFirstDismiss(onDismissListener, dialogInterface));
        }
    }

    /**
     * A null listener is ignored, so the dismissal then does nothing here.
     */
    private static void dispatchSecondDismiss(CommonDialog.OnDismissListener onDismissListener, DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{onDismissListener, dialogInterface}, null, changeQuickRedirect, true, 11898, new Class[]{CommonDialog.OnDismissListener.class, DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    private static void dispatchFirstDismiss(CommonDialog.OnDismissListener onDismissListener, DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{onDismissListener, dialogInterface}, null, changeQuickRedirect, true, 11897, new Class[]{CommonDialog.OnDismissListener.class, DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Expects exactly three string ids: message, positive label and negative label, in that order.
     * An array of any other length shows nothing. No title is set because -1 is passed as the
     * title id.
     */
    public void showIdsDialogAlt(Context context, int[] iArr, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (PatchProxy.proxy(new Object[]{context, iArr, onClickListener, onClickListener2}, this, changeQuickRedirect, false, 11882, new Class[]{Context.class, int[].class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iArr.length == 3) {
            showButtonDialog(context, -1, iArr[0], iArr[1], iArr[2], 2, onClickListener, onClickListener2);
        }
    }

    /**
     * Uses the same three-slot layout as showIdsDialogAlt but with literal strings. For example,
     * an array of length 2 or 4 is ignored and no dialog appears.
     */
    public void showStringArrayDialog(Context context, String[] strArr, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (PatchProxy.proxy(new Object[]{context, strArr, onClickListener, onClickListener2}, this, changeQuickRedirect, false, 11881, new Class[]{Context.class, String[].class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (strArr.length == 3) {
            showStringDialog(context, "", strArr[0], strArr[1], strArr[2], 2, onClickListener, onClickListener2);
        }
    }

    public void showIdsDialog(Context context, int[] iArr, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        if (PatchProxy.proxy(new Object[]{context, iArr, onClickListener, onClickListener2}, this, changeQuickRedirect, false, 11884, new Class[]{Context.class, int[].class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iArr.length == 3) {
            showButtonDialog(context, -1, iArr[0], iArr[1], iArr[2], 1, onClickListener, onClickListener2);
        }
    }

    /**
     * Works like showIdsDialogAlt, except that i is passed through as the title resource id.
     */
    public void showTitledIdsDialog(Context context, int i, int[] iArr, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        View.OnClickListener onClickListener3 = onClickListener2;
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(i), iArr, onClickListener, onClickListener2}, this, changeQuickRedirect, false, 11883, new Class[]{Context.class, Integer.TYPE, int[].class, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (iArr.length == 3) {
            showButtonDialog(context, i, iArr[0], iArr[1], iArr[2], 2, onClickListener, onClickListener3);
        }
    }

    /**
     * str is the title and str2 the message; str3 labels the positive button (-1) and str4 the
     * negative button (-2).
     */
    public void showStringDialog(Context context, String str, String str2, String str3, String str4, int i, View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        Context context2 = context;
        if (PatchProxy.proxy(new Object[]{context2, str, str2, str3, str4, Integer.valueOf(i), onClickListener, onClickListener2}, this, changeQuickRedirect, false, 11887, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A dialog from an earlier call that is still showing is cancelled before the field is
        // overwritten. Without this, it would stay on screen with no reference left to close it.
        Dialog torviRiaDialog = this.mFirstDialog;
        if (torviRiaDialog != null && torviRiaDialog.isShowing()) {
            this.mFirstDialog.cancel();
        }
        this.mFirstDialog = new VAlertDialogBuilder(context2, -2).create();
        this.mFirstDialog.setTitle(str);
        this.mFirstDialog.setMessage(str2);
        final View.OnClickListener onClickListener4 = onClickListener;
        // The caller's listener gets the Button view that mFirstDialog returns for the clicked
        // index, not the DialogInterface.
        this.mFirstDialog.setButton(-1, str3, (dialogInterface, which) -> onTextButtonClick(onClickListener4, dialogInterface, which));
        this.mFirstDialog.setButton(-2, str4, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11904, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (onClickListener2 != null) {
                    onClickListener2.onClick(DialogUtil.this.mFirstDialog.getButton(i));
                }
                WidgetStyleUtils.setDialogShowing(dialogInterface, DialogUtil.this.mFirstDialogCanceled);
            }
        });
        this.mFirstDialog.setCanceledOnTouchOutside(false);
        // The dialog was just created, so this check passes in the normal flow. The positive
        // button style is applied only after show.
        if (!this.mFirstDialog.isShowing()) {
            this.mFirstDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(this.mFirstDialog);
    }

    /**
     * i is the title resource id, with -1 meaning no title. i2 is the message id, and i3 and i4
     * are the positive and negative labels; each is resolved with context.getString. For example,
     * showTitledIdsDialog(ctx, T, {M, P, N}, a, b) arrives here as i=T, i2=M, i3=P, i4=N, and
     * clicks on P go to a and clicks on N go to b.
     */
    public void showButtonDialog(Context context, int i, int i2, int i3, int i4, int i5, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        Context context2 = context;
        int i6 = i;
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), onClickListener, onClickListener2}, this, changeQuickRedirect, false, 11886, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Dialog torviRiaDialog = this.mFirstDialog;
        if (torviRiaDialog != null && torviRiaDialog.isShowing()) {
            this.mFirstDialog.cancel();
        }
        this.mFirstDialog = new VAlertDialogBuilder(context2, -2).create();
        if (i6 != -1) {
            this.mFirstDialog.setTitle(context2.getString(i6));
        }
        this.mFirstDialog.setMessage(context2.getString(i2));
        this.mFirstDialog.setButton(-1, context2.getString(i3), (dialogInterface, which) -> onButtonClick(onClickListener, dialogInterface, which));
        this.mFirstDialog.setButton(-2, context2.getString(i4), (dialogInterface, which) -> onNegativeButtonClick(onClickListener2, dialogInterface, which));
        this.mFirstDialog.setCanceledOnTouchOutside(false);
        // Unlike showStringDialog, this shows the new dialog without first checking isShowing.
        this.mFirstDialog.show();
        WidgetStyleUtils.applyPositiveButtonStyle(this.mFirstDialog);
    }

    /**
     * Passes the positive button view, fetched from mFirstDialog by the clicked index, to the
     * listener. It then passes the canceled flag to setDialogShowing. A null listener only skips
     * the forwarding; the style call still runs.
     */
    private void onButtonClick(View.OnClickListener onClickListener, DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{onClickListener, dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11903, new Class[]{View.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onClick(this.mFirstDialog.getButton(i));
        }
        WidgetStyleUtils.setDialogShowing(dialogInterface, this.mFirstDialogCanceled);
    }

    /**
     * Positive-button handler for showStringDialog; it follows the same steps as onButtonClick.
     */
    private void onTextButtonClick(View.OnClickListener onClickListener, DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{onClickListener, dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11901, new Class[]{View.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onClick(this.mFirstDialog.getButton(i));
        }
        WidgetStyleUtils.setDialogShowing(dialogInterface, this.mFirstDialogCanceled);
    }

    /**
     * Negative-button counterpart of onButtonClick. It reads mFirstDialog at click time, so it
     * relies on that field still holding the dialog that was clicked.
     */
    private void onNegativeButtonClick(View.OnClickListener onClickListener, DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{onClickListener, dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 11902, new Class[]{View.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onClick(this.mFirstDialog.getButton(i));
        }
        WidgetStyleUtils.setDialogShowing(dialogInterface, this.mFirstDialogCanceled);
    }
}
