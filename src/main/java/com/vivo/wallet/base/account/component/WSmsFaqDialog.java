/*
 * Dialog fragment showing a title, a message and one button, each falling back to a string
 * resource when unset or empty. Callers configure it through the chaining setters and a
 * FaqCallback before show. onAttach stores the context and resources that onCreateDialog and
 * buildMessageLayout later use, and onStart passes the built dialog to WidgetStyleUtils. Both the
 * button and a released back key report to the same onConfirm callback. Patchable methods return
 * the PatchProxy result instead of running when the call is reported as supported.
 */
package com.vivo.wallet.base.account.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.ColorIds;
import com.vivo.wallet.base.account.DrawableIds;
import com.vivo.wallet.base.account.AccountStringIds;
import com.vivo.wallet.base.account.AccountThemeIds;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;

import animation5.WidgetStyleUtils;

/**
 * 验证码常见问题弹窗
 */
public class WSmsFaqDialog extends SecurityDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Resources resources;
    private Context context;
    private String title;
    private String message;
    private String buttonText;
    /**
     * Read at click or key time, so it may be set before or after the dialog is built. When it is
     * null, neither path calls back.
     */
    private FaqCallback callback;
    /**
     * Kept so that onStart styles the same dialog that onCreateDialog built.
     */
    private VAlertDialog dialog;

    public void setCallback(FaqCallback callback) {
        this.callback = callback;
    }

    public interface FaqCallback {
        void onConfirm();
    }

    /**
     * These setters take effect only if called before onCreateDialog, which reads title, message
     * and button text once. Null and empty both select the default resource string.
     */
    public WSmsFaqDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public WSmsFaqDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2187, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before super.onAttach. onCreateDialog later reads resources for the default
        // texts, so the fragment must be attached before the dialog is built, which the fragment
        // lifecycle ensures.
        this.context = context;
        this.resources = context.getResources();
        super.onAttach(context);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2188, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        VAlertDialogBuilder builder = new VAlertDialogBuilder(getActivity(), AccountThemeIds.themeId03).setTitle(TextUtils.isEmpty(this.title) ? this.resources.getString(AccountStringIds.stringId25) : this.title);
        // A message such as "A\nB" takes the custom-view path below, while "A" is set directly as
        // the dialog message.
        String messageStr = TextUtils.isEmpty(this.message) ? this.resources.getString(AccountStringIds.stringId27) : this.message;
        // multi-line messages are shown as one TextView per line
        if (messageStr.contains("\n")) {
            builder.setView(buildMessageLayout(messageStr));
        } else {
            builder.setMessage(messageStr);
        }
        VAlertDialogBuilder positiveBuilder = builder.setCancelable(true);
        String buttonStr = TextUtils.isEmpty(this.buttonText) ? this.resources.getString(AccountStringIds.stringId05) : this.buttonText;
        // The single button is registered as the negative button, yet it still routes to
        // onPositiveClick, which forwards to the callback.
        this.dialog = positiveBuilder.setNegativeButton(buttonStr, (dialog, which) -> {
            onPositiveClick(dialog, which);
        }).create();
        // The dialog stays cancelable by the back key, while a touch outside it is ignored.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{dialog2, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2193, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy2.isSupported) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                // back key released
                if (keyCode != 4 || event.getAction() != 1) {
                    return false;
                }
                // The callback fires before cancel. Returning true consumes the event, so the
                // dialog's own key handling does not also act on it.
                if (WSmsFaqDialog.this.callback != null) {
                    WSmsFaqDialog.this.callback.onConfirm();
                }
                dialog2.cancel();
                return true;
            }
        });
        return this.dialog;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Runs after super.onStart, by which point onCreateDialog has set this.dialog.
        WidgetStyleUtils.applyButtonTextStyle(this.dialog);
    }

    public WSmsFaqDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 2191, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.show(manager, tag);
    }

    private View buildMessageLayout(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2189, new Class[]{String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        LinearLayout layout = new LinearLayout(this.context);
        // Each line is stacked under the previous one.
        layout.setOrientation(LinearLayout.VERTICAL);
        // Applies the same pixel padding on the left and right, and none on the top or bottom.
        layout.setPadding(getResources().getDimensionPixelSize(DrawableIds.drawableId2), 0, getResources().getDimensionPixelSize(DrawableIds.drawableId2), 0);
        // String.split drops trailing empty strings, so "A\nB\n" gives two lines. "A\n\nB" gives
        // three lines, with an empty TextView in the middle.
        String[] lines = message.split("\n");
        for (String line : lines) {
            TextView textView = new TextView(this.context);
            textView.setTextColor(ContextCompat.getColor(this.context, ColorIds.colorId2));
            textView.setTextSize(2, 14.0f);
            textView.setText(line);
            layout.addView(textView);
        }
        return layout;
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2192, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Copied to a local so the null check and the call see the same reference.
        FaqCallback callback = this.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
