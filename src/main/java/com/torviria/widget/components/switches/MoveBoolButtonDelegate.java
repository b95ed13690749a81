/*
 * Adapts a VMoveBoolButton to the SwitchControl interface, so callers can drive the switch through
 * one set of methods whatever concrete button was built. createButton must run before anything
 * else, because it creates the only button instance that the other methods forward to. Most
 * setters, along with getCheckedState and clickButton, do nothing or return false while no button
 * exists yet. Listener arguments typed as Object are installed only when they already have the
 * button's own listener type.
 */
package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

import ui.theme.OnViewStateListener;

// VMoveBoolButton 的 SwitchControl 实现类
// 把 VMoveBoolButton 用 SwitchControl 常见的方法包起来
public class MoveBoolButtonDelegate implements SwitchControl{

    /**
     * The wrapped switch, which stays null until createButton runs and is replaced by a new
     * instance on every later call; getView returns this same reference.
     */
    VMoveBoolButton button;

    @Override
    public boolean isChecked() {
        return button.isChecked();
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (button != null) {
            button.setChecked(isChecked);
        }
    }

    @Override
    public boolean getCheckedState() {
        if (button != null) {
            return button.getCheckedValue();
        }
        return false;
    }

    // 海外 ROM 6.0 以下使用 VOS5 样式
    @Override
    public void createButton(Context context) {
        // Example: an overseas build whose merged ROM version is 5.5 gets VOS5MoveBoolButton,
        // while version 6.0, or any build that is not overseas, gets VMoveBoolButton. Both are
        // held as VMoveBoolButton, so no later call needs to know which one was built.
        if (VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) < 6F) {
            button = new VOS5MoveBoolButton(context);
        } else {
            button = new VMoveBoolButton(context);
        }
    }

    @Override
    public boolean isEnabled() {
        return button.isEnabled();
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        if (button != null) {
            button.setEnabled(isEnabled);
        }
    }

    @Override
    public void toggle() {
        if (button != null) {
            button.toggle();
        }
    }

    @Override
    public boolean clickButton() {
        if (button != null) {
            // performClick runs the view's click handling and reports whether a click listener
            // handled it; with no button yet, this method reports false.
            return button.performClick();
        }
        return false;
    }

    @Override
    public void setLoadingStatus(boolean isLoading) {
        if (button != null) {
            button.setLoadingStatu(isLoading);
        }
    }

    /**
     * 设置是否开启漫射光
     *
     * @param isNeedOpen true为开启，false为关闭
     */
    @Override
    public void setOpenDiffuseLight(boolean isNeedOpen) {
        if (button != null) {
            button.setOpenDiffuseLight(isNeedOpen);
        }
    }

    @Override
    public void setSwitchColorStates(ColorStateList bgStartColors, ColorStateList bgEndColors, ColorStateList thumbStartColors, ColorStateList thumbEndColors, ColorStateList ringStartColors, ColorStateList ringEndColors) {
        if (button != null) {
            // All six lists are passed through unchanged; a VOS5MoveBoolButton ignores the two
            // ring arguments and copies the thumb lists into its ring lists.
            button.applySwitchColors(bgStartColors, bgEndColors, thumbStartColors, thumbEndColors, ringStartColors, ringEndColors);
        }
    }

    @Override
    public void setTouchIntercept(boolean isTouchIntercept) {
        if (button != null) {
            button.setTouchIntercept(isTouchIntercept);
        }
    }

    @Override
    public void setOpenBlurMaterial(boolean isOpen) {
        if (button != null) {
            button.setOpenBlurMaterial(isOpen);
        }
    }

    @Override
    public void setOnCheckedChangeCallback(final OnViewStateListener listener) {
        if (button != null) {
            // The adapter maps both button callbacks onto the OnViewStateListener: onStateChanged
            // goes to onStateChanged, and onCheckedChanged goes to onViewStateChanged together
            // with the button view. A null listener is still installed, and its callbacks then do
            // nothing.
            button.setOnBBKCheckedChangeListener(new VMoveBoolButton.CheckedChangeListener() {
                @Override
                public void onStateChanged(boolean z) {
                    if (listener != null) {
                        listener.onStateChanged(z);
                    }
                }

                @Override
                public void onCheckedChanged(VMoveBoolButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onViewStateChanged(buttonView, isChecked);
                    }
                }
            });
        }
    }

    @Override
    public void setSwitchColors(ColorStateList... colors) {
        if (button != null) {
            button.setSwitchColors(colors);
        }
    }

    @Override
    public void setAdaptNightMode(boolean isAdapt) {
        if (button != null) {
            button.setAdaptNightMode(isAdapt);
        }
    }

    @Override
    public void setAccessibilityImportance(int importantForAccessibility) {
        if (button != null) {
            button.setImportantForAccessibility(importantForAccessibility);
        }
    }

    @Override
    public void setAnnounceStatus(boolean isAnnounceStatus) {
        if (button != null) {
            button.setAnnounceStatusForAccessibility(isAnnounceStatus);
        }
    }

    @Override
    public void setFocusableInTouch(boolean focusableInTouchMode) {
        if (button != null) {
            button.setFocusableInTouchMode(focusableInTouchMode);
        }
    }

    @Override
    public void setFocusableView(boolean focusable) {
        if (button != null) {
            button.setFocusable(focusable);
        }
    }

    @Override
    public View getView() {
        // Returns null if createButton has not run yet.
        return button;
    }

    @Override
    public void setCallbackType(int callbackType) {
        if (button != null) {
            button.setCallbackType(callbackType);
        }
    }

    @Override
    public void setNoWait(boolean wait) {
        if (button != null) {
            button.setNotWait(wait);
        }
    }

    @Override
    public void setAnimationEnabled(boolean enable) {
        if (button != null) {
            button.setAnimationEnabled(enable);
        }
    }

    @Override
    public void setOnCheckedChangeListener(final Object onCheckedChangeListener) {
        // Anything that is not a VMoveBoolButton.CheckedChangeListener, null included, is ignored
        // without error. This uses the same button setter as setOnCheckedChangeCallback.
        if (button != null && onCheckedChangeListener instanceof VMoveBoolButton.CheckedChangeListener) {
            button.setOnBBKCheckedChangeListener((VMoveBoolButton.CheckedChangeListener) onCheckedChangeListener);
        }
    }

    @Override
    public void setOnWaitListener(final Object listener) {
        // A listener of any other type, or null, leaves the button's wait listener unchanged.
        if (button != null && listener instanceof VMoveBoolButton.WaitListener) {
            button.setOnWaitListener((VMoveBoolButton.WaitListener) listener);
        }
    }

    @Override
    public void setDirectchecked(boolean directChecked) {
        if (button != null) {
            button.setCheckedDirectly(directChecked);
        }
    }

    @Override
    public void setCheckedCallBack(boolean isCheckedCallBack) {
        if (button != null) {
            button.setCheckedCallBack(isCheckedCallBack);
        }
    }

    @Override
    public void setOnLoadingListener(final VLoadingMoveBoolButton.LoadingListener loadingListener) {
        setOnCheckedChangeListener(new VMoveBoolButton.CheckedChangeListener() {
            @Override
            public void onStateChanged(boolean z) {
                throw null;
            }

            @Override
            public void onCheckedChanged(VMoveBoolButton buttonView, boolean isChecked) {
                throw null;
            }
        });
    }

    @Override
    public void refreshState() {
        if (button != null) {
            button.refreshState();
        }
    }

}
