/*
 * Static helpers that show or hide the soft keyboard through the system InputMethodManager, using
 * either a given view's window token or the focused view of an activity. Each method first asks
 * PatchProxy whether changeQuickRedirect has a replacement for the call, and if so it returns
 * without running its own body.
 */
package com.vivo.wallet.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

/**
 * 键盘工具类
 */
public class InputMethodUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 隐藏键盘
     * @param ed
     * @param ctx
     */
    public static void hideKeyboard(EditText ed, Context ctx) {
        if (PatchProxy.proxy(new Object[]{ed, ctx}, null, changeQuickRedirect, true, 5500, new Class[]{EditText.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        //关闭系统软键盘
        InputMethodManager inputMethod = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for the keyboard to be hidden unconditionally, and the token ties the
        // request to the window that holds ed.
        inputMethod.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 5501, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a focused view there is no window token to hide against, so a null activity or
        // no focus leaves the keyboard as it is.
        if (null == activity || null == activity.getCurrentFocus()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // HIDE_NOT_ALWAYS keeps a keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     * @param ctx
     * @param editText
     */
    public static void showKeyboard(Context ctx, View editText) {
        if (PatchProxy.proxy(new Object[]{ctx, editText}, null, changeQuickRedirect, true, 5502, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput acts on the view that currently holds
            // input focus.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }
}
