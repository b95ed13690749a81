/*
 * Runnable that sets the text colour of the given PhoneDialog's firstButton to the stored colour;
 * PhoneDialog posts it with a 100 ms delay.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

public final class ButtonLeftTintTask implements Runnable {

    public final PhoneDialog dialog;
    public final int color;

    public ButtonLeftTintTask(PhoneDialog dialog, int color) {
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public void run() {
        dialog.firstButton.setTextColor(color);
    }
}
