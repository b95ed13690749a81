package com.torviria.widget.components.switches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import ui.theme.OnViewStateListener;

/**
 * The switch that the app's list items and settings show: it holds the library's switch through a
 * SwitchControl, passes the checked state, colours, wait mode and loading state to it, and tells a
 * CompatCheckedChangedListener when the user changes it.
 */
public class VLoadingMoveBoolButton extends FrameLayout implements Checkable {

    public interface CompatCheckedChangedListener {
        void onCheckedChanged(VLoadingMoveBoolButton button, boolean isChecked);
    }

    public interface LoadingListener {
    }

    private final SwitchControl control = new MoveBoolButtonDelegate();
    private CompatCheckedChangedListener compatCheckedChangedListener;
    private boolean skipAnimation;

    public VLoadingMoveBoolButton(Context context) {
        this(context, null);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VLoadingMoveBoolButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        control.createButton(context);
        addView(control.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        control.setOnCheckedChangeCallback(new OnViewStateListener() {
            @Override
            public void onViewStateChanged(View view, boolean state) {
                if (compatCheckedChangedListener != null) {
                    compatCheckedChangedListener.onCheckedChanged(VLoadingMoveBoolButton.this, state);
                }
            }
        });
    }

    @Override
    public boolean isChecked() {
        return control.isChecked();
    }

    /** Slides to the state, or jumps there when OooOO0o was called just before. */
    @Override
    public void setChecked(boolean checked) {
        if (skipAnimation) {
            skipAnimation = false;
            control.setDirectchecked(checked);
        } else {
            control.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        control.toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        control.setEnabled(enabled);
    }

    @Override
    public boolean performClick() {
        return control.clickButton();
    }

    /** The next setChecked takes effect without the slide. */
    public void skipNextAnimation() {
        skipAnimation = true;
    }

    /** The track, thumb and ring colours, unchecked and checked. */
    public void setSwitchColorStates(ColorStateList bgStartColors, ColorStateList bgEndColors, ColorStateList thumbStartColors,
            ColorStateList thumbEndColors, ColorStateList ringStartColors, ColorStateList ringEndColors) {
        control.setSwitchColorStates(bgStartColors, bgEndColors, thumbStartColors, thumbEndColors, ringStartColors,
                ringEndColors);
    }

    public void setCompatCheckedChangedListener(CompatCheckedChangedListener listener) {
        compatCheckedChangedListener = listener;
    }

    /**
     * The app's listener, a VMoveBoolButton.OnBBKCheckedChangeListener, told of each change with the
     * inner switch and its new state; anything else clears it, as the delegate's setOnCheckedChangeListener drops it.
     */
    public void setOnBBKCheckedChangeListener(Object listener) {
        VMoveBoolButton.OnBBKCheckedChangeListener appListener = listener instanceof VMoveBoolButton.OnBBKCheckedChangeListener ? (VMoveBoolButton.OnBBKCheckedChangeListener) listener : null;
        setCompatCheckedChangedListener(appListener == null ? null
                : (button, checked) -> appListener.onCheckedChanged((VMoveBoolButton) getMoveBoolButton(), checked));
    }

    /** With true, the change listener also hears setChecked, not only the user's clicks. */
    public void setCheckedCallBack(boolean checkedCallBack) {
        control.setCheckedCallBack(checkedCallBack);
    }

    public void setLoadingStatus(boolean isLoading) {
        control.setLoadingStatus(isLoading);
    }

    /** With false, a click waits for the caller (setOnWaitListener) instead of toggling. */
    public void setNotWait(boolean notWait) {
        control.setNoWait(notWait);
    }

    public void setOnWaitListener(VMoveBoolButton.WaitListener listener) {
        control.setOnWaitListener(listener);
    }

    /** Ends the wait that a click started: the switch takes clicks again. */
    public void stopWaiting() {
        control.setLoadingStatus(false);
    }

    public View getMoveBoolButton() {
        return control.getView();
    }
}
