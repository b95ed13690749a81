/*
 * Wraps the platform AlertDialog.Builder, themed with the style id that VivoThemeUtil resolves,
 * behind DialogApi. Title, message, view and button setters only change the builder, so they must
 * come before create. The cancel, key and dismiss setters, getButton and isShowing act on the
 * created dialog and do nothing, or return null or false, until it exists. The builder is kept, so
 * calling create again builds a fresh dialog from the same settings.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.vivostyledialog.common.theme.VivoThemeUtil;

public final class LegacyDialogWrapper implements DialogApi {
  public final AlertDialog.Builder builder;
  /**
   * Null until create, and replaced on each create.
   */
  public AlertDialog dialog;

  public LegacyDialogWrapper(Context context) {
    // VivoThemeUtil caches the resolver, so every wrapper uses the same style.
    int theme = VivoThemeUtil.getTheme(context).getStyleId();
    builder = new AlertDialog.Builder(context, theme);
  }

  @Override
  public DialogApi setTitle(String title) {
    builder.setTitle(title);
    return this;
  }

  @Override
  public DialogApi setTitle(int resid) {
    builder.setTitle(resid);
    return this;
  }

  @Override
  public DialogApi setPositiveButton(String buttonText, DialogInterface.OnClickListener listener) {
    builder.setPositiveButton(buttonText, listener);
    return this;
  }

  @Override
  public DialogApi create() {
    // A later create replaces this dialog, and cancel, key and dismiss settings made on the old
    // dialog are not carried over.
    dialog = builder.create();
    return this;
  }

  @Override
  public void dismiss() {
    // Skips a dialog that was never created or is already hidden. An exception from dismiss is
    // logged under the CompatDialog tag instead of thrown.
    if (dialog != null && dialog.isShowing()) {
      try {
        dialog.dismiss();
      } catch (Exception e) {
        UpgradeLog.info("CompatDialog", "Exception:" + e);
      }
    }
  }

  @Override
  public DialogApi setPositiveButton(int resid, DialogInterface.OnClickListener listener) {
    builder.setPositiveButton(resid, listener);
    return this;
  }

  @Override
  public DialogApi setMessage(String message) {
    builder.setMessage(message);
    return this;
  }

  @Override
  public DialogApi setNeutralButton(int resid, DialogInterface.OnClickListener listener) {
    builder.setNeutralButton(resid, listener);
    return this;
  }

  @Override
  public DialogApi setNegativeButton(String buttonText, DialogInterface.OnClickListener listener) {
    builder.setNegativeButton(buttonText, listener);
    return this;
  }

  @Override
  public DialogApi setNegativeButton(int resid, DialogInterface.OnClickListener listener) {
    builder.setNegativeButton(resid, listener);
    return this;
  }

  @Override
  public void show() {
    try {
      // Exceptions are swallowed, including the one raised when create has not run and dialog is
      // null, so a failed show leaves nothing on screen.
      dialog.show();
    } catch (Exception ignore) {
    }
  }

  @Override
  public DialogApi setView(View view) {
    builder.setView(view);
    return this;
  }

  @Override
  public DialogApi setNeutralButton(String buttonText, DialogInterface.OnClickListener listener) {
    builder.setNeutralButton(buttonText, listener);
    return this;
  }

  @Override
  public Dialog getDialog() {
    return dialog;
  }

  @Override
  public boolean isShowing() {
    if (dialog != null) {
      return dialog.isShowing();
    }
    return false;
  }

  @Override
  public Button getButton(int which) {
    if (dialog != null) {
      // which is a DialogInterface button constant such as BUTTON_POSITIVE. AlertDialog returns
      // null for a button that was never set.
      return dialog.getButton(which);
    }
    return null;
  }

  /**
   * Like the other post-create setters, this is ignored before create and is not remembered for a
   * later create.
   */
  @Override
  public void setCanceledOnTouchOutside(boolean isTouch) {
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(isTouch);
    }
  }

  @Override
  public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
    if (dialog != null) {
      dialog.setOnDismissListener(onDismissListener);
    }
  }

  @Override public void setCancelable(boolean cancelable) {
    if (dialog != null) {
      dialog.setCancelable(cancelable);
    }
  }

  @Override public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
    if (dialog != null) {
      dialog.setOnKeyListener(onKeyListener);
    }
  }
}
