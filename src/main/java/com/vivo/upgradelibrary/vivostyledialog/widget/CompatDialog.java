/*
 * Builder-style front for a dialog wrapper: CompatDialogWrapper when VivoRomUtils.isFuntouchOs13
 * or isVosVersion5OrAbove is true, and LegacyDialogWrapper otherwise. Title, message, view and
 * buttons are forwarded to the wrapper. A button set with only a text or id gets a
 * ButtonClickListener, which stores the pressed button in mClickBtnType and routes the click to
 * the set*ButtonClick listener for that button. Callers set content and buttons, call buildDialog,
 * then adjust cancel and key behavior and call show. With LegacyDialogWrapper, the post-build
 * setters do nothing before buildDialog runs.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import com.torviria.resmap.bridge.ContextBridge;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;

public class CompatDialog {
  private static final String TAG = "CompatDialog";
  /**
   * Button codes that are handed to ButtonClickListener and later reported by getClickBtnType.
   */
  private static final int OK_BTN = 1;
  private static final int CANCEL_BTN = 2;
  private static final int MIDDLE_BTN = 3;
  /**
   * Holds -1 until a ButtonClickListener click stores 1, 2 or 3. It is package-private so that
   * ButtonClickListener can write it.
   */
  int mClickBtnType = -1;
  DialogApi mDialogWrapper;
  /**
   * Read by ButtonClickListener at click time, after it dismisses. A null listener means nothing
   * more runs.
   */
  DialogInterface.OnClickListener mPositiveClickListener;
  DialogInterface.OnClickListener mNegativeClickListener;
  DialogInterface.OnClickListener mMiddleClickListener;
  /**
   * Used only by show, to decide whether the owning Activity is finishing.
   */
  private Context mContext;

  public CompatDialog(Context context) {
    mContext = context;
    if (VivoRomUtils.isFuntouchOs13() || VivoRomUtils.isVosVersion5OrAbove()) {
      mDialogWrapper = new CompatDialogWrapper(context);
    } else {
      mDialogWrapper = new LegacyDialogWrapper(context);
    }
  }

  /**
   * The middle button maps to the wrapper's neutral button.
   */
  public CompatDialog setMiddleButton(final String buttonText) {
    mDialogWrapper.setNeutralButton(buttonText, new ButtonClickListener(this, MIDDLE_BTN));
    return this;
  }

  public CompatDialog setNegativeButton(String buttonText) {
    mDialogWrapper.setNegativeButton(buttonText, new ButtonClickListener(this, CANCEL_BTN));
    return this;
  }

  public CompatDialog setPositiveButton(String buttonText) {
    mDialogWrapper.setPositiveButton(buttonText, new ButtonClickListener(this, OK_BTN));
    return this;
  }

  public CompatDialog setTitle(String title) {
    mDialogWrapper.setTitle(title);
    return this;
  }

  public CompatDialog setMessage(String message) {
    mDialogWrapper.setMessage(message);
    return this;
  }

  public CompatDialog setView(View view) {
    mDialogWrapper.setView(view);
    return this;
  }

  public CompatDialog setMiddleButton(int resid) {
    mDialogWrapper.setNeutralButton(resid, new ButtonClickListener(this, MIDDLE_BTN));
    return this;
  }

  public CompatDialog setNegativeButton(int resid) {
    mDialogWrapper.setNegativeButton(resid, new ButtonClickListener(this, CANCEL_BTN));
    return this;
  }

  public CompatDialog setPositiveButton(int resid) {
    mDialogWrapper.setPositiveButton(resid, new ButtonClickListener(this, OK_BTN));
    return this;
  }

  public CompatDialog setTitle(int resid) {
    mDialogWrapper.setTitle(resid);
    return this;
  }

  /**
   * Overloads that take a listener attach it directly and skip ButtonClickListener, so
   * mClickBtnType is not recorded and the set*ButtonClick listener is not called.
   */
  public CompatDialog setMiddleButton(final String buttonText, final DialogInterface.OnClickListener listener) {
    mDialogWrapper.setNeutralButton(buttonText, listener);
    return this;
  }

  public CompatDialog setNegativeButton(String buttonText, final DialogInterface.OnClickListener listener) {
    mDialogWrapper.setNegativeButton(buttonText, listener);
    return this;
  }

  public CompatDialog setPositiveButton(String buttonText, final DialogInterface.OnClickListener listener) {
    mDialogWrapper.setPositiveButton(buttonText, listener);
    return this;
  }

  public CompatDialog setMiddleButton(int resid, final DialogInterface.OnClickListener listener) {
    mDialogWrapper.setNeutralButton(resid, listener);
    return this;
  }

  public CompatDialog setNegativeButton(int resid, final DialogInterface.OnClickListener listener) {
    mDialogWrapper.setNegativeButton(resid, listener);
    return this;
  }

  public CompatDialog setPositiveButton(int resid, final DialogInterface.OnClickListener listener) {
    mDialogWrapper.setPositiveButton(resid, listener);
    return this;
  }

  /**
   * Affects only buttons set through the overloads without a listener. It may be called before or
   * after them, because the listener is read when the click happens.
   */
  public CompatDialog setMiddleButtonClick(DialogInterface.OnClickListener listener) {
    this.mMiddleClickListener = listener;
    return this;
  }

  public CompatDialog setNegativeButtonClick(DialogInterface.OnClickListener listener) {
    this.mNegativeClickListener = listener;
    return this;
  }

  public CompatDialog setPositiveButtonClick(DialogInterface.OnClickListener listener) {
    this.mPositiveClickListener = listener;
    return this;
  }

  /**
   * Must run after content and buttons are set, because LegacyDialogWrapper turns its builder into
   * the dialog here, and it must run before show.
   */
  public CompatDialog buildDialog() {
    mDialogWrapper.create();
    return this;
  }

  public boolean isShowing() {
    return mDialogWrapper.isShowing();
  }

  /**
   * For an AlertDialog, id is a constant such as DialogInterface.BUTTON_POSITIVE. Returns null
   * before the build with LegacyDialogWrapper.
   */
  public Button getButton(int id) {
    if (mDialogWrapper != null) {
      return mDialogWrapper.getButton(id);
    }
    return null;
  }

  public void setCanceledOnTouchOutside(boolean isTouch) {
    if (mDialogWrapper != null) {
      mDialogWrapper.setCanceledOnTouchOutside(isTouch);
    }
  }

  /**
   * Installs a BackKeyListener whatever the argument, so back presses are consumed.
   */
  public void setCanceledWhenKeyBack(boolean isCanceled) {
    if (mDialogWrapper != null) {
      mDialogWrapper.setOnKeyListener(new BackKeyListener());
    }
  }

  public void setCancelable(boolean cancelable) {
    if (mDialogWrapper != null) {
      mDialogWrapper.setCancelable(cancelable);
    }
  }

  public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
    if (mDialogWrapper != null) {
      mDialogWrapper.setOnKeyListener(listener);
    }
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    if (mDialogWrapper != null) {
      mDialogWrapper.setOnDismissListener(listener);
    }
  }

  /**
   * Skipped when the dialog is already showing or when the context does not lead to a live
   * Activity. Any exception thrown by show is swallowed, which leaves the dialog hidden.
   */
  public void show() {
    if (mDialogWrapper != null && !isShowing() && !isActivityFinish()) {
      try {
        mDialogWrapper.show();
      } catch (Exception ignored) {
      }
    }
  }

  public void dismiss() {
    mDialogWrapper.dismiss();
  }

  public int getClickBtnType() {
    return mClickBtnType;
  }

  /**
   * Returns true, which blocks show, for a null context, a finishing Activity, or a context that
   * is neither an Activity nor a ContextWrapper. Other wrappers are unwrapped by
   * isContextWrapperFinish.
   */
  private boolean isActivityFinish() {
    if (mContext == null) {
      UpgradeLog.debug(TAG, "isActivityFinish " + " mContext " + "== null");
      return true;
    }
    if (mContext instanceof Activity) {
      UpgradeLog.debug(TAG, "isActivityFinish " + " mContext " + "instanceof " + "Activity)");
      return ((Activity) mContext).isFinishing();
    } else if (mContext instanceof ContextWrapper) {
      return isContextWrapperFinish(mContext);
    }
    UpgradeLog.debug(TAG, "isActivityFinish " + " true");
    return true;
  }

  /**
   * Walks base contexts. An Activity base gives its isFinishing result, and a ContextBridge or
   * ContextThemeWrapper base is examined in turn. A null base, or a base of any other type, counts
   * as finished. For example, ContextThemeWrapper(ContextThemeWrapper(activity)) recurses once and
   * returns activity.isFinishing().
   */
  private boolean isContextWrapperFinish(Context context) {
    if (context == null) {
      UpgradeLog.debug(TAG, "isActivityFinish " + " isContextWrapperFinish context " + "== null");
      return true;
    }
    if (context instanceof ContextWrapper) {
      ContextWrapper contextThemeWrapperInner = (ContextWrapper) context;
      if (contextThemeWrapperInner.getBaseContext() == null) {

        UpgradeLog.debug(TAG,
            "isActivityFinish " + " isContextWrapperFinish context" + ".getBaseContext() == null");
        return true;
      }
      if (contextThemeWrapperInner.getBaseContext() instanceof Activity) {
        boolean isActivityFinish = ((Activity) contextThemeWrapperInner.getBaseContext()).isFinishing();

        UpgradeLog.debug(TAG,
            "isActivityFinish " + " contextThemeWrapperInnerInner.getBaseContext" + "() instanceof "
                + "Activity " + "isActivityFinish=" + isActivityFinish);
        return isActivityFinish;
      } else if (contextThemeWrapperInner.getBaseContext() instanceof ContextBridge) {
        ContextBridge contextThemeWrapperInnerInner = (ContextBridge) contextThemeWrapperInner.getBaseContext();
        UpgradeLog.debug(TAG,
            "isActivityFinish " + " contextThemeWrapperInner" + ".getBaseContext() " + "instanceof "
                + "ContextBridge)");
        return isContextWrapperFinish(contextThemeWrapperInnerInner);
      } else if (contextThemeWrapperInner.getBaseContext() instanceof ContextThemeWrapper) {
        ContextThemeWrapper contextThemeWrapperInnerInner =
            (ContextThemeWrapper) contextThemeWrapperInner.getBaseContext();
        UpgradeLog.debug(TAG,
            "isActivityFinish " + " contextThemeWrapperInner" + ".getBaseContext() " + "instanceof "
                + "ContextThemeWrapper)");
        return isContextWrapperFinish(contextThemeWrapperInnerInner);
      }
    }
    return true;
  }

  public Dialog getDialog() {
    // Null with LegacyDialogWrapper until buildDialog runs.
    return mDialogWrapper.getDialog();
  }
}
