/*
 * Checkbox for the toolbar menu, extending VCheckBox. Its frame colour comes from a tint resource
 * id shared by all instances unless a custom colour is set, and it registers itself as its own
 * status listener so it can pass multi-status changes to an optional OnCheckTypeChangedListener.
 * Plain requestLayout calls are swallowed; layout happens only through requestLayoutInternal.
 * preLoadCheckFrameColor must run before construction so the shared tint id is set.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.annotation.RestrictTo;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.selection.OnStatusChangedListener;
import com.torviria.widget.selection.VCheckBox;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

/**
 * VToolbarCheckBox
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VToolbarCheckBox extends VCheckBox implements OnStatusChangedListener {
    private static final String TAG = "VToolbarCheckBox";

    private Context mContext;
    protected VToolbar mVToolbar;
    private OnCheckTypeChangedListener mOnCheckedMultiStatusChangeListener;
    /**
     * 0 means no custom colour is set, so a custom colour equal to 0 is treated as unset by
     * getCurrentCheckFrameColor.
     */
    private int mCustomCheckFrameColor = 0;
    private int mCustomCheckBackgroundColor = 0;

    /**
     * Static, so every instance uses the value from the most recent preLoadCheckFrameColor call.
     */
    private static int menuIconTintResId;

    public static void preLoadCheckFrameColor(VToolbar vToolbar) {
         // First picks the ROM-dependent menu icon colour id, then lets the global-theme lookup
         // replace it when the toolbar applies a global theme.
         menuIconTintResId = VToolbarUtils.romMergeNavigationIcon_Menuicon_colorResId(vToolbar, R.color.torviria_vtoolbar_menu_icon_color_rom13_5);
         menuIconTintResId = VGlobalThemeUtils.getGlobalIdentifier(vToolbar.getContext(), menuIconTintResId, vToolbar.isApplyGlobalTheme(), "window_Title_Color_light", "color", "vivo");
    }
    @Override
    protected int getCurrentCheckFrameColor(int checkMultiStatus) {
        // A custom frame colour overrides the shared tint for every status value.
        if (mCustomCheckFrameColor != 0) return mCustomCheckFrameColor;
        return VResUtils.getColor(getContext(), menuIconTintResId);
    }

    public VToolbarCheckBox(Context context, VToolbar vToolbar) {
        super(context);
        init(context, vToolbar);
        setFontLimit(VRomVersionUtils.isOverSeas() ? 3 : 4);
    }

    public void init(Context context, VToolbar vToolbar) {
        mContext = context;
        mVToolbar = vToolbar;

        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);

        int frameColor = VResUtils.getColor(getContext(), menuIconTintResId);
        setCheckFrameColor(frameColor); //VCheckbox框颜色
        // Listening to itself lets onStatusChanged pass changes on to whichever listener is
        // currently stored.
        setCheckMultiStatusChangeListener(this);

        // 添加默认点击效果
        VViewUtils.setClickAnimByTouchListener(this);
        // The checkbox itself is kept out of focus and out of the accessibility tree.
        VViewUtils.setFocusable(this, false);
        VViewUtils.setImportantForAccessibility(this, IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    public void setCustomCheckFrameColor(int color) {
        // Both custom-colour setters turn off following the system colour before storing and
        // applying the colour.
        setFollowSystemColor(false);
        mCustomCheckFrameColor = color;
        setCheckFrameColor(mCustomCheckFrameColor);
    }

    public void setCustomCheckBackgroundColor(int color) {
        setFollowSystemColor(false);
        mCustomCheckBackgroundColor = color;
        setCheckBackgroundColor(mCustomCheckBackgroundColor);
    }

    public int getVCheckBoxSelectType() {
        return getCurrentCheckMultiStatus();
    }

    public void setVCheckBoxSelectType(@VCheckboxSelectType int selectType, OnCheckTypeChangedListener listener) {
        // An unchanged type returns before the listener is stored, so the listener passed with it
        // is dropped.
        if (selectType == getCurrentCheckMultiStatus()) {
            return;
        }
        // Stored before setCheckMultiStatus, so any callback raised by that change reaches the new
        // listener.
        setCheckTypeChangedListener(listener);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setVCheckBoxSelectType: selectType: " + selectType);
        }
        setCheckMultiStatus(selectType);
    }

    /**
     * Swallows every layout request, including ones the parent class makes itself; use
     * requestLayoutInternal when a new layout pass is needed.
     */
    @Override
    public void requestLayout() {
        // 忽略布局请求，需要时调用 requestLayoutInternal
    }

    public void requestLayoutInternal() {
        super.requestLayout();
    }

    @Override
    public void onStatusChanged(CompoundButton buttonView, int value) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onStatusChanged: status: " + value);
        }
        // With no listener set, status changes are only logged.
        if (mOnCheckedMultiStatusChangeListener != null) {
            mOnCheckedMultiStatusChangeListener.onStatusChanged(buttonView, value);
        }
    }

    public void setCheckTypeChangedListener(OnCheckTypeChangedListener onCheckedMultiStatusChangeListener) {
        this.mOnCheckedMultiStatusChangeListener = onCheckedMultiStatusChangeListener;
    }

    public interface OnCheckTypeChangedListener {
        /**
         * Both methods have defaults: the callback does nothing, and the delay is 150.
         */
        default void onStatusChanged(CompoundButton buttonView, int value) {

        }

        /**
         * 动画延迟时间，默认150ms
         */
        default long getCheckBoxAnimDelay() {
            return 150;
        }
    }
}
