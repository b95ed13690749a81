/*
 * CompatDialog attaches this handler to buttons that are set by text or resource id only. It
 * records which button was pressed, dismisses the wrapped dialog if it is showing, and then
 * forwards the click to the listener the caller stored for that button.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
  public final CompatDialog dialog;
  public final int buttonType;

  public ButtonClickListener(CompatDialog dialog, int buttonType) {
    this.dialog = dialog;
    this.buttonType = buttonType;
  }

  @Override
  public void onClick(DialogInterface dialogTemp, int which) {
    // Set before dismissing, so an OnDismissListener that reads getClickBtnType sees this button.
    dialog.mClickBtnType = buttonType;
    if (dialog.mDialogWrapper != null && dialog.mDialogWrapper.isShowing()) {
      dialog.mDialogWrapper.dismiss();
    }
    // button types as passed by CompatDialog: 1 positive, 2 negative, 3 middle
    switch (buttonType) {
      case 1:
        if (dialog.mPositiveClickListener != null) {
          // The stored listener receives the framework DialogInterface, not the CompatDialog.
          dialog.mPositiveClickListener.onClick(dialogTemp, which);
        }
        break;
      case 2:
        if (dialog.mNegativeClickListener != null) {
          dialog.mNegativeClickListener.onClick(dialogTemp, which);
        }
        break;
      case 3:
        if (dialog.mMiddleClickListener != null) {
          dialog.mMiddleClickListener.onClick(dialogTemp, which);
        }
        break;
    }
  }
}
