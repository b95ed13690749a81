/*
 * Provides a sheet drag handle that presents itself to accessibility services as a scrollable
 * SeekBar and maps scroll actions to VBottomSheetBehavior states. setState records the sheet state
 * passed to it and announces changes. The node info and performAccessibilityAction read that
 * recorded state. performAccessibilityAction calls the behavior given to setBehavior, so one must
 * be set before a scroll action arrives in state 3, 4 or 6. Backgrounds are redirected to the
 * inflated handle icon, using the same pending-background handling before inflation.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.torviria.core.utils.VReflectionUtils;

public class VSheetHandleBar extends RelativeLayout {

    private Context context;
    private VBottomSheetBehavior behavior;
    // 状态值: 1 拖动, 2 惯性滑动, 3 展开, 4 折叠, 5 隐藏, 6 半展开
    private int state = 5;

    private ImageView handleBarIcon;

    /**
     * Has no initialiser, so a background set while the superclass constructor runs survives until
     * initView applies it.
     */
    private Drawable pendingBackground;
    public VSheetHandleBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public VSheetHandleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context)
                .inflate(SheetLayoutRes.HANDLE_BAR, this);
        handleBarIcon = (ImageView) view.findViewById(SheetIdRes.HANDLE_BAR_ICON);
        if (pendingBackground != null) {
            handleBarIcon.setBackground(pendingBackground);
        }
        VReflectionUtils.setNightMode(handleBarIcon, 0);
        // Keeps the handle icon out of the platform's automatic force-dark conversion.
        handleBarIcon.setForceDarkAllowed(false);
    }

    public ImageView getHandleBarIcon() {
        return handleBarIcon;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // A custom role description goes through the node's extras, alongside the SeekBar class
        // name and both scroll actions.
        info.getExtras().putCharSequence(
                "AccessibilityNodeInfo.roleDescription",
                getResources().getString(SheetStringRes.ROLE_DESCRIPTION));
        info.setScrollable(true);
        info.setClassName(SeekBar.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
        // State descriptions need API 30 (R); the dragging, settling and hidden states get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            switch (state){
                case 3:
                    info.setStateDescription(getResources().getString(SheetStringRes.STATE_EXPANDED_DESCRIPTION));
                    break;
                case 4:
                    info.setStateDescription(getResources().getString(SheetStringRes.STATE_COLLAPSED_DESCRIPTION));
                    break;
                case 6:
                    info.setStateDescription(getResources().getString(SheetStringRes.STATE_HALF_EXPANDED_DESCRIPTION));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Both scroll actions are consumed even when the recorded state allows no move, such as
        // backward from collapsed. The recorded state is not changed here; it moves only on the
        // next setState call.
        if(action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD){
            switch (state){
                case 3:
                    // Mirrors the forward step: with fitToContents, expanded goes straight to
                    // collapsed without stopping at half-expanded.
                    if(behavior.isFitToContents()){
                        behavior.setState(4);
                    }else {
                        behavior.setState(6);
                    }
                    break;
                case 6:
                    behavior.setState(4);
                    break;
                default:
                    break;
            }
            return true;
        }else if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD){
            switch (state){
                case 6:
                    behavior.setState(3);
                    break;
                case 4:
                    // With fitToContents the half-expanded state is skipped, so step to expanded.
                    if(behavior.isFitToContents()){
                        behavior.setState(3);
                    }else {
                        behavior.setState(6);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public void setBackground(Drawable background) {
        if (handleBarIcon == null) {
            pendingBackground = background;
            return;
        }
        handleBarIcon.setBackground(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        handleBarIcon.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        handleBarIcon.setBackgroundResource(resid);
    }

    public void setBehavior(VBottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Calls are ignored while the handle is not visible, and for dragging (1) and settling (2).
     * Coming from hidden (5), the first settled state is recorded silently; each later change is
     * announced once. Example: 5 then 4 records silently, then 3 announces expanded, and a
     * repeated 3 records without an announcement.
     */
    public void setState(int _state) {
        //默认隐藏手柄不参与与状态
        if (getVisibility() == View.VISIBLE) {
            if (_state != 1 && _state != 2) {
                //首次出现不进行状态播报
                if (state != 5 && state != _state) {
                    // State is updated before the switch, so later node info reports the new
                    // state.
                    state = _state;
                    Resources resources = getResources();
                    switch (state) {
                        case 3:
                            announceForAccessibility(resources.getString(SheetStringRes.ANNOUNCE_EXPANDED));
                            break;
                        case 4:
                            announceForAccessibility(
                                    resources.getString(SheetStringRes.ANNOUNCE_COLLAPSED));
                            break;
                        case 6:
                            announceForAccessibility(resources.getString(SheetStringRes.ANNOUNCE_HALF_EXPANDED));
                            break;
                        default:
                            break;
                    }
                } else {
                    // Covers both the silent first state after hidden and a repeat of the current
                    // state.
                    state = _state;
                }
            }
        }
    }
}
