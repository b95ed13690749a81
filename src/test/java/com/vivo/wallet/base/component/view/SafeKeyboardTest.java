package com.vivo.wallet.base.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.databinding.CommonSafeKeyboardLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardTest {

    /**
     * First code of each key, in the keyboard's key order; a key with several codes counts by its
     * first.
     */
    private static int[] codes(Keyboard keyboard) {
        return keyboard.getKeys().stream().mapToInt(k -> k.codes[0]).toArray();
    }

    /**
     * Linear scan: true once any key has the code, false for an empty array.
     */
    private static boolean has(int[] codes, int code) {
        for (int c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void keysTypedOnTheSafeKeyboardEditTheAttachedField() throws Exception {
        // the app's start does this before any screen opens
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        CommonSafeKeyboardLayoutBinding binding = CommonSafeKeyboardLayoutBinding.inflate(activity.getLayoutInflater(), root, true);
        EditText field = new EditText(activity);
        root.addView(field);

        SafeKeyboard safeKeyboard = new SafeKeyboard(activity, binding.getRoot());
        // Mode 3 is the layout checked below to carry an X key; mode 4 later swaps in one without
        // it.
        safeKeyboard.attachWithOptions(field, 3, false, true);
        KeyboardView view = binding.keyboardView;
        int[] idKeys = codes(view.getKeyboard());
        assertTrue("the ID card keyboard has an X key", has(idKeys, 'X'));
        assertTrue(has(idKeys, Keyboard.KEYCODE_DELETE));

        // KeyboardView's getter for its action listener is not public, so reflection reaches it to
        // press keys without touch events.
        java.lang.reflect.Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(view);
        // Keys edit the focused field at its cursor, so focus and a cursor at 0 come first and
        // "42X" reads in typing order.
        field.requestFocus();
        field.setSelection(0);
        keys.onKey('4', null);
        keys.onKey('2', null);
        keys.onKey('X', null);
        assertEquals("42X", field.getText().toString());
        // Delete drops the character before the cursor, the X.
        keys.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("42", field.getText().toString());
        // the blank key of the password keyboard types nothing, the "00" key appends at the end
        keys.onKey(-10000, null);
        keys.onKey(-102, null);
        assertEquals("4200", field.getText().toString());

        // Reattaching the same field in mode 4 replaces the keyboard in the same view.
        safeKeyboard.attachWithOptions(field, 4, false, true);
        int[] passwordKeys = codes(view.getKeyboard());
        assertTrue("the password keyboard has no X key", !has(passwordKeys, 'X'));
        assertTrue(has(passwordKeys, '0'));
    }
}
