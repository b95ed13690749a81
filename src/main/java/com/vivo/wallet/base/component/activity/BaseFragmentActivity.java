/*
 * Base activity that adjusts display density when its context is attached and manages two dialogs,
 * a message dialog and a loading dialog. The message dialog is built once, reused, and refreshed
 * with new text on each call until hideMessageDialog drops it. The loading dialog is rebuilt on
 * every show. Show and hide calls may come from any thread and are routed to the main thread,
 * where private handler methods do the work. onDestroy hides both dialogs. Each method first asks
 * PatchProxy; when it reports isSupported, the proxied result replaces the body.
 */
package com.vivo.wallet.base.component.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.compat.BaseAppCompatActivity;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;

import app.res3.ColorRes2;
import app.res3.ResIdsMain;
import ids.StyleIds;

import animation5.DensityUtils;
import animation5.WidgetStyleUtils;

import app.ui.DialogUtils;

public class BaseFragmentActivity extends BaseAppCompatActivity {
    private static final String TAG = "BaseFragmentActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    private VAlertDialog mLoadingDialog;
    private VAlertDialog mMessageDialog;

    public void attachBaseContext(Context newBase) {
        if (!PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 2418, new Class[]{Context.class}, Void.TYPE).isSupported) {
            super.attachBaseContext(newBase);
            // Density is applied after super.attachBaseContext and only for non-variant packages;
            // variant packages reset font scale in getResources instead.
            if (!AppVariant.isFengRongPackage()) {
                if (isNeedDisabledDisplayDpiChange()) {
                    DensityUtils.applyDensity(this, 0, isNeedForceResize());
                }
            }
        }
    }

    /**
     * Defaults to true, so density is applied unless a subclass overrides this to return false.
     */
    public boolean isNeedDisabledDisplayDpiChange() {
        return true;
    }

    /**
     * Passed as the last argument to DensityUtils.applyDensity; subclasses may override to change
     * it.
     */
    public boolean isNeedForceResize() {
        return true;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2417, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate on every creation of this class or any subclass.
            DialogUtils.setSplitScreenActive(true);
        }
    }

    public void showMessageDialog(String message, String positiveButton) {
        if (!PatchProxy.proxy(new Object[]{message, positiveButton}, this, changeQuickRedirect, false, 2419, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // The two- and three-argument overloads pass a null title and a null listener down to
            // the four-argument version.
            showMessageDialog((String) null, message, positiveButton);
        }
    }

    public void showMessageDialog(String message, String positiveButton, View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{message, positiveButton, listener}, this, changeQuickRedirect, false, 2421, new Class[]{String.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            showMessageDialog((String) null, message, positiveButton, listener);
        }
    }

    public void showMessageDialog(String title, String message, String positiveButton) {
        if (!PatchProxy.proxy(new Object[]{title, message, positiveButton}, this, changeQuickRedirect, false, 2420, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            showMessageDialog(title, message, positiveButton, (View.OnClickListener) null);
        }
    }

    public void showMessageDialog(String title, String message, String positiveButton, View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{title, message, positiveButton, listener}, this, changeQuickRedirect, false, 2422, new Class[]{String.class, String.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            // An empty or null message only logs, and no dialog is created or changed; a dead
            // activity is skipped silently.
            if (TextUtils.isEmpty(message)) {
                LogUtils2.log(TAG, "showMessageDialog() message is empty!");
            } else if (ActivityUtils.isActivityAlive(this)) {
                // Created lazily with builder style -2 and reused across calls until
                // hideMessageDialog nulls the field.
                if (this.mMessageDialog == null) {
                    this.mMessageDialog = new VAlertDialogBuilder(this, -2).create();
                }
                // An empty title keeps whatever title the reused dialog already has: a call titled
                // "A" followed by an untitled call still shows "A".
                if (!TextUtils.isEmpty(title)) {
                    this.mMessageDialog.setTitle(title);
                }
                this.mMessageDialog.setMessage(message);
                if (listener != null) {
                    // Adapts the View listener by handing it the dialog's button view for the
                    // clicked index.
                    DialogInterface.OnClickListener onClick = (dialogInterface, i) -> {
                        if (!PatchProxy.proxy(new Object[]{listener, dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 2433, new Class[]{View.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            listener.onClick(this.mMessageDialog.getButton(i));
                        }
                    };
                    // The text is placed on button index -2, which is
                    // DialogInterface.BUTTON_NEGATIVE.
                    this.mMessageDialog.setButton(-2, positiveButton, onClick);
                } else {
                    // Passing null clears any click handler left over from an earlier call on the
                    // reused dialog.
                    this.mMessageDialog.setButton(-2, positiveButton, (DialogInterface.OnClickListener) null);
                }
                // Shown only when not already visible, so repeated calls update the text in place.
                if (!this.mMessageDialog.isShowing()) {
                    this.mMessageDialog.show();
                }
                // Button text style is reapplied after show on every call.
                WidgetStyleUtils.applyButtonTextStyle(this.mMessageDialog);
            }
        }
    }

    public void hideMessageDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2423, new Class[0], Void.TYPE).isSupported) {
            VAlertDialog dialog = this.mMessageDialog;
            if (dialog != null) {
                // The field is nulled after cancel, so the next showMessageDialog builds a fresh
                // dialog.
                dialog.cancel();
                this.mMessageDialog = null;
            }
        }
    }

    public VAlertDialog showLoadingDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2424, new Class[0], VAlertDialog.class);
        if (result.isSupported) {
            return (VAlertDialog) result.result;
        }
        // The loading overloads default to a null message and to not cancelable.
        return showLoadingDialog((String) null);
    }

    public VAlertDialog showLoadingDialog(boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2425, new Class[]{Boolean.TYPE}, VAlertDialog.class);
        if (result.isSupported) {
            return (VAlertDialog) result.result;
        }
        return showLoadingDialog((String) null, cancelable);
    }

    public VAlertDialog showLoadingDialog(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2426, new Class[]{String.class}, VAlertDialog.class);
        if (result.isSupported) {
            return (VAlertDialog) result.result;
        }
        return showLoadingDialog(message, false);
    }

    public VAlertDialog showLoadingDialog(String message, boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2427, new Class[]{String.class, Boolean.TYPE}, VAlertDialog.class);
        if (result.isSupported) {
            return (VAlertDialog) result.result;
        }
        // On the main thread the dialog is built before returning. From another thread the build
        // is posted, and the returned field still holds the previous dialog, or null.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handlerBaseShowLoadingDialog(message, cancelable);
        } else {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2434, new Class[0], Void.TYPE).isSupported) {
                        BaseFragmentActivity.this.handlerBaseShowLoadingDialog(message, cancelable);
                    }
                }
            });
        }
        return this.mLoadingDialog;
    }

    private void handlerBaseShowLoadingDialog(String message, boolean cancelable) {
        if (!PatchProxy.proxy(new Object[]{message, new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2429, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            VAlertDialog dialog = this.mLoadingDialog;
            // Any visible previous loading dialog is cancelled first, even when the activity is no
            // longer alive.
            if (dialog != null && dialog.isShowing()) {
                this.mLoadingDialog.cancel();
            }
            // When the activity is not alive nothing new is built, and the field keeps the old,
            // cancelled dialog.
            if (ActivityUtils.isActivityAlive(this)) {
                VAlertDialogBuilder builder = new VAlertDialogBuilder(this, StyleIds.loadingDialogTheme);
                if (!TextUtils.isEmpty(message)) {
                    builder.setProgressMessage(message, StyleIds.loadingMessageStyle);
                } else {
                    // A null or empty message falls back to the default loading string resource.
                    builder.setProgressMessage(getString(ResIdsMain.defaultLoadingText), StyleIds.loadingMessageStyle);
                }
                WidgetStyleUtils.disableFollowSystemColor(builder);
                TextView title = builder.getBodyTextView();
                if (title != null) {
                    title.setTextColor(getResources().getColor(ColorRes2.loadingTitleColor));
                }
                this.mLoadingDialog = builder.create();
                // The cancelable flag controls both touch-outside dismissal and the back-key
                // listener below.
                this.mLoadingDialog.setCanceledOnTouchOutside(cancelable);
                this.mLoadingDialog.show();
                if (cancelable) {
                    this.mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2436, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            } else if (keyCode != 4) {
                                return false;
                            } else {
                                BaseFragmentActivity.this.hideLoadingDialog();
                                return true;
                            }
                        }
                    });
                } else {
                    // Clears any back-key listener so a non-cancelable dialog does not react to it
                    // here.
                    this.mLoadingDialog.setOnKeyListener((DialogInterface.OnKeyListener) null);
                }
            }
        }
    }

    public void hideLoadingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2428, new Class[0], Void.TYPE).isSupported) {
            // Same threading rule as showing: the hide runs now on the main thread, or is posted
            // otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handlerBaseHideLoadingDialog();
            } else {
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2435, new Class[0], Void.TYPE).isSupported) {
                            BaseFragmentActivity.this.handlerBaseHideLoadingDialog();
                        }
                    }
                });
            }
        }
    }

    private void handlerBaseHideLoadingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2430, new Class[0], Void.TYPE).isSupported) {
            VAlertDialog dialog = this.mLoadingDialog;
            // Only cancels; the field keeps the dialog, so it can be shown again or returned by a
            // later off-thread show.
            if (dialog != null && dialog.isShowing()) {
                this.mLoadingDialog.cancel();
            }
        }
    }

    /**
     * For variant packages every Resources lookup goes through DensityUtils.resetFontScale, on
     * each call.
     */
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2432, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        Resources res = super.getResources();
        if (AppVariant.isFengRongPackage()) {
            // The reset runs on every getResources call, including the color lookup in
            // handlerBaseShowLoadingDialog.
            DensityUtils.resetFontScale(res);
        }
        return res;
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2431, new Class[0], Void.TYPE).isSupported) {
            // Both dialogs are dismissed before super.onDestroy.
            hideLoadingDialog();
            hideMessageDialog();
            super.onDestroy();
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void uiModeSwitchUpdate() {
    }
}
