/*
 * Shows an alert dialog whose message and two buttons depend on an error code and a count of
 * remaining tries. showError builds one VAlertDialog the first time it is needed and reuses it
 * afterwards, replacing the message and buttons on each call and showing the dialog if it is
 * hidden. Some buttons open the card-verification route through ARouter, going from verifyCard to
 * navigateToCardVerify; others only close the dialog. Tip strings are loaded from the application
 * context the first time they are needed and then kept in fields.
 */
package com.vivo.wallet.resources.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import animation5.WidgetStyleUtils;
import ids.StringIds;

public class PasswordErrorDialog {
    /**
     * Passed to PatchProxy.proxy in dismiss, showError and navigateToCardVerify; each anonymous
     * listener below declares its own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the button texts, one message, and the context the dialog is built with; most tip
     * messages come from the application context instead.
     */
    private Context context;
    /**
     * Used as a String.format pattern, with tryLeft as its only argument.
     */
    private String tipRemaining;
    private String tipOverLimit;
    private String tipWrongCode;
    /**
     * Null until the first showError call; dismiss checks for null, so it can be called before
     * that.
     */
    private VAlertDialog dialog;

    public PasswordErrorDialog(Context context) {
        this.context = context;
    }

    /**
     * Cancels the dialog only when it exists and is showing, so calling dismiss again or too early
     * does nothing.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Chooses content by code: "20008" shows the wrong-code tip, "20006" decides further by
     * tryLeft, and any other code only logs but still reaches the show step at the end.
     */
    public void showError(String code, int tryLeft) {
        if (PatchProxy.proxy(new Object[]{code, Integer.valueOf(tryLeft)}, this, changeQuickRedirect, false, 12117, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog == null) {
            // Built once per instance; later calls overwrite the message and buttons on this same
            // dialog.
            dialog = new VAlertDialogBuilder(context, -2).create();
        }

        if ("20008".equals(code)) {
            if (TextUtils.isEmpty(tipWrongCode)) {
                tipWrongCode = AppUtils.getInstance().getApplicationContext().getString(StringIds.wrongCodeTip);
            }
            dialog.setMessage(tipWrongCode);
            // -1 is DialogInterface.BUTTON_POSITIVE. Here that button opens card verification and
            // then closes the dialog.
            dialog.setButton(-1, context.getText(StringIds.verifyCardButton), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12120, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    verifyCard(PasswordErrorDialog.this);
                    dismiss();
                }
            });

            // -2 is DialogInterface.BUTTON_NEGATIVE. The value from getListener is discarded, so
            // in effect this button only closes the dialog.
            dialog.setButton(-2, context.getText(StringIds.cancelButton), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12121, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dismiss();
                    getListener(PasswordErrorDialog.this);
                }
            });
        } else if ("20006".equals(code)) {
            // For example, tryLeft 3 shows the over-limit tip, while exactly 2 or 1 shows the
            // remaining-tries tip filled with that count. Zero, negative values and any other
            // count fall through to the wrong-code layout.
            if (tryLeft > 2) {
                if (TextUtils.isEmpty(tipOverLimit)) {
                    tipOverLimit = AppUtils.getInstance().getApplicationContext().getString(StringIds.overLimitTip);
                }
                dialog.setMessage(tipOverLimit);
                // In this case the roles swap: the positive button retries by closing the dialog,
                // and the negative button leads to card verification.
                dialog.setButton(-1, context.getText(StringIds.retryButton), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12122, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismiss();
                        getListener(PasswordErrorDialog.this);
                    }
                });
                dialog.setButton(-2, context.getText(StringIds.forgetPasswordButton), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12123, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        verifyCard(PasswordErrorDialog.this);
                        dismiss();
                    }
                });
            } else {
                if (tryLeft == 2 || tryLeft == 1) {
                    if (TextUtils.isEmpty(tipRemaining)) {
                        tipRemaining = AppUtils.getInstance().getApplicationContext().getString(StringIds.remainingTip);
                    }
                    // The message is formatted again on every call from the cached pattern; for
                    // example, tryLeft 1 fills the pattern with 1.
                    String msg = String.format(tipRemaining, tryLeft);
                    dialog.setMessage(msg);
                    dialog.setButton(-1, context.getText(StringIds.retryButton), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12124, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dismiss();
                            getListener(PasswordErrorDialog.this);
                        }
                    });
                    dialog.setButton(-2, context.getText(StringIds.forgetPasswordButton), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12125, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            verifyCard(PasswordErrorDialog.this);
                            dismiss();
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(tipWrongCode)) {
                        tipWrongCode = AppUtils.getInstance().getApplicationContext().getString(StringIds.wrongCodeTip);
                    }
                    dialog.setMessage(context.getString(StringIds.wrongCodeTip));
                    dialog.setButton(-1, context.getString(StringIds.verifyCardButton), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12126, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            verifyCard(PasswordErrorDialog.this);
                            dismiss();
                        }
                    });

                    dialog.setButton(-2, context.getString(StringIds.cancelButton), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 12127, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dismiss();
                            getListener(PasswordErrorDialog.this);
                        }
                    });
                }
            }
        } else {
            LogUtils2.info("PasswordWrongDealer", "pass a wrong code");
        }
        // show is called only when the dialog is hidden, so a second error while it is visible
        // just replaces its content in place.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Button styling is applied on every call, after show, including when the dialog was
        // already visible.
        WidgetStyleUtils.applyPositiveButtonStyle(dialog);
    }

    // No listener is ever attached, so this always yields null.
    static Listener getListener(PasswordErrorDialog dialog) {
        return null;
    }

    /**
     * Static bridge used by the anonymous listeners; it forwards to the private
     * navigateToCardVerify on the given instance.
     */
    static void verifyCard(PasswordErrorDialog passwordErrorDialog) {
        passwordErrorDialog.navigateToCardVerify();
    }

    /**
     * Opens the card-info verification route with scene_external_use_pay_sdk set to "1", then
     * reports an event through TraceUtils. Neither step runs when the patch proxy handles the
     * call.
     */
    private void navigateToCardVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ARouter.getInstance().build("/bankcard/card_info_verify_activity")
                .withString("scene_external_use_pay_sdk", "1")
                .navigation();
        TraceUtils.reportEventCode("069|001|01|033", 2);
    }

    /**
     * Declares no methods; getListener is the only member shown that uses this type.
     */
    public interface Listener {
    }
}
