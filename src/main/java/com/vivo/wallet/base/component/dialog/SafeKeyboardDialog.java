/*
 * Shows a bottom-anchored dialog holding an on-screen key grid that types straight into a caller's
 * EditText, in place of the system input method. The caller first passes the target field and a
 * layout number through setEditText and then shows the fragment. onAttach stores the context, and
 * onCreateDialog builds and sizes the window, then calls setupKeyboard. setupKeyboard loads the
 * chosen key layout, turns off the system keyboard for the field and wires the listener, which
 * edits the field's text at its cursor on each key.
 */
package com.vivo.wallet.base.component.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Method;

import app.res3.IdRes2;
import app.res3.LayoutRes2;
import app.res3.ResIdsAux;
import app.res3.StyleResIds;

public class SafeKeyboardDialog extends SecurityDialogFragment implements View.OnClickListener {
    /**
     * Each method passes this to PatchProxy.proxy; when the returned result reports isSupported,
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored in onAttach, which the fragment lifecycle runs before onCreateDialog, so it is set
     * when setupKeyboard builds the Keyboard and looks up the input method service.
     */
    private Context context;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    private EditText editText;
    /**
     * Stays 0 unless setEditText sets another value, so the primary layout is the default.
     */
    private int keyboardType = 0;

    /**
     *
     * 隐藏系统键盘
     * @param context   context
     * @param editText  输入框
     */
    @SuppressLint("SecDev_Quality_DR_34")
    public static void hideSystemKeyboard(Context context, EditText editText) {
        if (PatchProxy.proxy(new Object[]{context, editText}, null, changeQuickRedirect, true, 2660, new Class[]{Context.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info("SafeKeyboardDialog", "hideSystemKeyboard");
        try {
            // Looks up the public setShowSoftInputOnFocus by reflection and calls it with false,
            // so that focusing the field does not bring up the system keyboard; any failure is
            // only logged and the method goes on to hide the keyboard.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (SecurityException e) {
            LogUtils2.error("SafeKeyboardDialog", "hideSystemKeyboard SecurityException e:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtils2.error("SafeKeyboardDialog", "hideSystemKeyboard NoSuchMethodException e:" + e.getMessage());
        } catch (Exception e) {
            LogUtils2.error("SafeKeyboardDialog", "hideSystemKeyboard Exception e:" + e.getMessage());
        }

        // Closes a system keyboard already open for the field's window, which the reflective call
        // above does not do.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Only onKey acts; the press, release, swipe and text callbacks are left empty.
     */
    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (PatchProxy.proxy(new Object[]{primaryCode, keyCodes}, this, changeQuickRedirect, false, 2661, new Class[]{int.class, int[].class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils2.debug("SafeKeyboardDialog", "onKey()");
            // Edits go into the field's Editable at the selection start, so the cursor decides
            // where text goes.
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // Delete removes the one character before the cursor: with "123" and the cursor at 3
            // it removes the range 2 to 3, leaving "12"; at cursor 0 or on empty text nothing
            // happens.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {  // delete
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else {
                // The key code is cast to a char and inserted, so the layout XML must use
                // character codes as key codes: code 52 inserts "4" at the cursor.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeUp() {

        }


    };

    /**
     * 初始化键盘风格
     * @param dialog Dialog
     */
    private void setupKeyboard(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2658, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        // editText and keyboardType must be set through setEditText before the dialog is created;
        // editText is used here and in every key press.
        keyboardView = dialog.findViewById(IdRes2.keyboardViewId);
        // keyboardType selects the keyboard layout
        if (keyboardType == 0) {
            keyboard = new Keyboard(context, StyleResIds.primaryKeyboardXml);
        } else if (keyboardType == 1) {
            keyboard = new Keyboard(context, StyleResIds.secondaryKeyboardXml);
        } else if (keyboardType == 2) {
            keyboard = new Keyboard(context, StyleResIds.tertiaryKeyboardXml);
        }
        // Runs after the layout is chosen and before the view is shown, so the system keyboard is
        // suppressed before this one appears.
        SafeKeyboardDialog.hideSystemKeyboard(context, editText);
        initKeyboardView();
    }

    /**
     * 自定义软键盘
     */
    private void initKeyboardView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2659, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is attached before the listener, and key previews are turned off, so
        // presses show no pop-up.
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setVisibility(View.VISIBLE);

        keyboardView.setOnKeyboardActionListener(keyboardActionListener);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2655, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept before calling super so later lifecycle steps can use it.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sets the field the keys type into and the keyboard layout (0, 1 or 2); call it before the
     * dialog is shown.
     */
    public void setEditText(EditText editText, int keyboardType) {
        // Both values are read only when the dialog is created, so calling this after show does
        // not affect the keyboard already built.
        this.editText = editText;
        this.keyboardType = keyboardType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2656, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2657, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        // Uses getActivity(), so the fragment must be attached when the dialog is created.
        Dialog dialog = new Dialog(getActivity(), ResIdsAux.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes2.keyboardDialogLayout);
        // the rule is GRAVITY_BOTTOM, window is MATCH_PARENT, height is 1/3 of Screen
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // set the animation style
            dialogWindow.setWindowAnimations(ResIdsAux.windowAnimStyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            // With a display 2400 pixels tall, the window is 800 pixels high.
            lp.height = defaultDisplay.getHeight() / 3;
            dialogWindow.setAttributes(lp);
        }

        // Runs after setContentView because setupKeyboard finds the keyboard view in that layout.
        setupKeyboard(dialog);

        // Touching outside the window does not close it, so the dialog closes only through dismiss
        // or back handling.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


}
