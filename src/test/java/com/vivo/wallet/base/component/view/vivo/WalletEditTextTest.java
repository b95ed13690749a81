package com.vivo.wallet.base.component.view.vivo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletEditTextTest {

    /** What the keyboard types through the field's input connection is its text, and the keyboard is given the field's hint. */
    @Test
    public void typedTextLandsInTheField() {
        // The field is attached and focused before the connection is asked for, the state a
        // keyboard finds it in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletEditText field = new WalletEditText(activity);
        field.setHint("Card number");
        activity.setContentView(field);
        field.requestFocus();

        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info while building the connection, so the hint check
        // below reads what the keyboard was handed.
        InputConnection connection = field.onCreateInputConnection(info);
        // A cursor position of 1 puts the cursor just after the committed text.
        connection.commitText("6222 0200", 1);

        assertEquals("6222 0200", field.getText().toString());
        assertEquals("Card number", info.hintText.toString());
    }
}
