/*
 * Adds a window-wide hover effect to any activity that extends this class, but only when
 * TitleBarHelper reports the device type "tablet". onCreate fixes that flag once. On tablets it
 * binds a HoverEffect to the decor view with a helper from createHoverEventHelper; on other
 * devices it builds an unbound HoverEffect. Pointer-class hover and touch events reach the effect
 * before normal dispatch, and the resume, focus and destroy callbacks keep its state current.
 */
package com.vivo.widget.hover.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import cyvovan.TitleBarHelper;

/**
 * 使用HoverActivity，开启Activity上全局的Hover效果
 */

public abstract class HoverActivity extends Activity implements Window.Callback {
    protected HoverEffect hoverEffect;
    /**
     * False until onCreate runs, so events dispatched earlier skip hoverEffect, which is still
     * null at that point.
     */
    private boolean isTablet;

    /**
     * Called once from onCreate, and only on tablets; a subclass overrides it to install a
     * different helper.
     */
    public HoverEventHelper createHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // The effect only sees events whose source includes the pointer class bit; other generic
        // motion, such as joystick input, passes through untouched.
        if (isTablet && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_MOVE:
                case MotionEvent.ACTION_HOVER_EXIT:
                    hoverEffect.dispatchHoverEvent(event);
                    break;
                default:
                    break;
            }
        }
        // The effect only observes the event, and the returned result always comes from the
        // superclass dispatch.
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTablet && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            // getAction is not masked, so secondary-pointer down and up actions carry index bits,
            // fall to the default branch and are not forwarded.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                    hoverEffect.dispatchTouchEvent(event);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = "tablet".equals(TitleBarHelper.getFtDeviceType());
        if (isTablet) {
            hoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            hoverEffect.setHoverEventHelper(createHoverEventHelper());
        } else {
            hoverEffect = new HoverEffect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTablet) return;
        hoverEffect.destroyEffect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isTablet) return;
        hoverEffect.updateEffectState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isTablet) return;
        hoverEffect.resetPointer(hasFocus);
    }

}
