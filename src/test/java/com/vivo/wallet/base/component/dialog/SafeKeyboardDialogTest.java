package com.vivo.wallet.base.component.dialog;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.BaseLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import app.res3.IdRes2;

@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardDialogTest {

    @Test
    public void keysTypedOnTheDialogsKeyboardEditTheFieldItWasGiven() throws Exception {
        // the app's start does this before any screen opens
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);

        SafeKeyboardDialog dialog = new SafeKeyboardDialog();
        dialog.setEditText(field, 0);
        dialog.show(activity.getSupportFragmentManager(), "keyboard");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        KeyboardView view = dialog.getDialog().findViewById(IdRes2.keyboardViewId);
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(view);
        keys.onKey('1', null);
        keys.onKey('2', null);
        keys.onKey('3', null);
        assertEquals("123", field.getText().toString());
        keys.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("12", field.getText().toString());
    }
}
