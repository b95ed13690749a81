package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import ui.theme.OnViewStateListener;

/**
 * The switch that a VLoadingMoveBoolButton shows, behind the calls that the button makes on it;
 * MoveBoolButtonDelegate implements it with a VMoveBoolButton.
 */
public interface SwitchControl {
    boolean isChecked();

    /**
     * Slides to the state; setDirectchecked is the call that jumps without the slide.
     */
    void setChecked(boolean isChecked);

    boolean getCheckedState();

    /**
     * Must run before getView, since VLoadingMoveBoolButton adds the view only after calling it.
     */
    void createButton(Context context);

    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    void toggle();

    boolean clickButton();

    /**
     * VLoadingMoveBoolButton also calls this with false to end a wait.
     */
    void setLoadingStatus(boolean isLoading);

    void setOpenDiffuseLight(boolean isNeedOpen);

    void setSwitchColorStates(ColorStateList bgStartColors, ColorStateList bgEndColors, ColorStateList thumbStartColors,
            ColorStateList thumbEndColors, ColorStateList ringStartColors, ColorStateList ringEndColors);

    void setTouchIntercept(boolean isTouchIntercept);

    void setOpenBlurMaterial(boolean isOpen);

    void setOnCheckedChangeCallback(OnViewStateListener listener);

    void setSwitchColors(ColorStateList... colors);

    void setAdaptNightMode(boolean isAdapt);

    void setAccessibilityImportance(int importantForAccessibility);

    void setAnnounceStatus(boolean isAnnounceStatus);

    void setFocusableInTouch(boolean focusableInTouchMode);

    void setFocusableView(boolean focusable);

    View getView();

    void setCallbackType(int callbackType);

    /**
     * Takes the value from VLoadingMoveBoolButton.setNotWait. With false, a click goes to the wait
     * listener instead of toggling.
     */
    void setNoWait(boolean wait);

    void setAnimationEnabled(boolean enable);

    void setOnCheckedChangeListener(Object onCheckedChangeListener);

    void setOnWaitListener(Object listener);

    void setDirectchecked(boolean directChecked);

    /**
     * With true, the change callback also fires for setChecked, not only for clicks.
     */
    void setCheckedCallBack(boolean isCheckedCallBack);

    void setOnLoadingListener(VLoadingMoveBoolButton.LoadingListener loadingListener);

    void refreshState();
}
