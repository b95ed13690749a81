/*
 * Gives AppCompatActivity subclasses the same window-wide hover effect, enabled only on devices
 * whose TitleBarHelper type equals "tablet". onCreate decides this once. On tablets it attaches a
 * HoverEffect to the decor view and installs the helper returned by createHoverEventHelper;
 * otherwise it creates a HoverEffect with no view. Pointer hover and touch events are forwarded to
 * the effect and then dispatched normally.
 */
package com.vivo.widget.hover.app;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import cyvovan.TitleBarHelper;

/**
 * 使用HoverAppCompatActivity，开启Activity上全局的Hover效果
 */

public abstract class HoverAppCompatActivity extends AppCompatActivity implements Window.Callback {
    /**
     * Assigned in onCreate on every device type, but on non-tablets this class never calls it.
     */
    protected HoverEffect hoverEffect;
    private boolean isTablet;

    public HoverEventHelper createHoverEventHelper() {
        return new MultiShadowHelper(this);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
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
        // Forwarding does not consume the event; the superclass result is returned unchanged.
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTablet && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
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
        // Putting the literal first gives false rather than an exception when the device type is
        // null.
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
        // Guarded by the flag because only the tablet effect is bound to the decor view.
        hoverEffect.destroyEffect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isTablet) return;
        // Refreshes the effect on every resume, after the superclass has resumed.
        hoverEffect.updateEffectState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isTablet) return;
        hoverEffect.resetPointer(hasFocus);
    }
}
