/*
 * Hooks a window-wide hover effect into FragmentActivity subclasses, used only when TitleBarHelper
 * reports a "tablet" device. onCreate reads the tablet flag once and builds the HoverEffect. On
 * tablets the effect is bound to the decor view with a helper from createHoverEventHelper; on
 * other devices it is unbound. Hover and touch events from pointer-class sources reach the effect
 * first and then the superclass, while the lifecycle callbacks forward changes on tablets only.
 */
package com.vivo.widget.hover.app;

import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.base.HoverEventHelper;
import com.vivo.widget.hover.core.MultiShadowHelper;

import cyvovan.TitleBarHelper;

/**
 * 使用HoverFragmentActivity，开启Activity上全局的Hover效果
 */

public abstract class HoverFragmentActivity extends FragmentActivity implements Window.Callback {
    protected HoverEffect hoverEffect;
    /**
     * Stays false before onCreate, which keeps the dispatch methods away from the not-yet-created
     * hoverEffect.
     */
    private boolean isTablet;

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (isTablet && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            // Hover enter, move and exit reach the effect; every other generic action, such as
            // scroll, is skipped.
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
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTablet && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            // Only primary down, move, up and cancel are forwarded; unmasked pointer-down and
            // pointer-up carry index bits and land in default.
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

    /**
     * Default helper built with this activity as context; onCreate is its only caller here, so an
     * override affects tablets only.
     */
    public HoverEventHelper createHoverEventHelper() {
        return new MultiShadowHelper(this);
    }
}
