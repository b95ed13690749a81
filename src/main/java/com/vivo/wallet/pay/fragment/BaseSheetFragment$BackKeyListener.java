/*
 * Key listener that turns the back key on a dialog into cancelDialog on the owning
 * BaseSheetFragment and consumes it, while every other key returns false and passes on.
 */
package com.vivo.wallet.pay.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BaseSheetFragment$BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseSheetFragment sheetFragment;

    BaseSheetFragment$BackKeyListener(BaseSheetFragment sheetFragment) {
        this.sheetFragment = sheetFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            sheetFragment.cancelDialog();
            return true;
        }
    }
}
