/*
 * Consumes every back-key event, both press and release, so the dialog gets no default back
 * handling. Any other key returns false and keeps its normal handling.
 */
package com.vivo.upgradelibrary.vivostyledialog.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return false;
  }
}
