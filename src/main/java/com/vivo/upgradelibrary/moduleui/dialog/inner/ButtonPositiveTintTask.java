/*
 * Runnable that sets the text colour of the given PhoneDialog's thirdButton to the stored colour;
 * PhoneDialog posts it with a 100 ms delay for single-button layouts.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

public final class ButtonPositiveTintTask implements Runnable {

    public final PhoneDialog dialog;
    public final int color;

    public ButtonPositiveTintTask(PhoneDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void run() {
        dialog.thirdButton.setTextColor(color);
    }
}
