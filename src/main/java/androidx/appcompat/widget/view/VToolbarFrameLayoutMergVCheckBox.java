/*
 * A toolbar slot that holds one child at a time and swaps it by UI mode. In mode 0 the child comes
 * from the subclass, in mode 1 it is a lazily built VToolbarCheckBox, and in mode 2 a lazily built
 * VProgressBar. setViewGroupUIMode records the mode, and ensureChild performs the swap, carrying
 * the stored click listener, enabled state, touch animation and saved custom checkbox colors onto
 * the new child. Views created for a mode are kept in fields and reused on later switches. The
 * theme color callbacks are empty here for subclasses to fill, and configuration or visibility
 * changes ask the toolbar utilities to reapply them.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarCheckBox;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.toolbar.annotation.VCheckboxSelectType;

/**
 * 包含了自生的一个 View+VCheckBox 的合并类
 *
 */
abstract public class VToolbarFrameLayoutMergVCheckBox<ChildView extends View> extends FrameLayout implements VThemeIconUtils.ISystemColorRom14 {
    private static final String TAG = "VToolbarFrameLayoutMergVCheckBox";
    protected ChildView mChildView;
    protected Context mContext;
    /** 当前引用的vtoolbar */
    protected final VToolbar mVToolbar;
    protected View mVCheckBox; // uimode=1 时使用的VToolbarCheckBox
    protected View mVProgressBar;
    protected int mViewGroupUIMode = 0;//0- 下面的mChildView用户自己添加; 1- 使用VToolbarCheckBox; 2- 使用VProgressBar
    private OnClickListener mOnClickListener;
    private VToolbarCheckBox.OnCheckTypeChangedListener mVCheckTypeChangedListener;
    /**
     * Night-mode bits of the configuration last seen, so onConfigurationChanged refreshes colors
     * only when day/night actually flips.
     */
    private int mCurrentUiMode;
    //自定义颜色需要保留
    private int mCustomCheckBackgroundColor = 0;
    private int mCustomCheckFrameColor = 0;

    public VToolbarFrameLayoutMergVCheckBox(Context context, VToolbar vToolbar, int defStyleAttr, int defStyleRes){
        super(context, null, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.mVToolbar = vToolbar;
        // Masking keeps only the night bits, such as UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO, and
        // drops the UI type bits.
        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // initAttr, and through it ensureChild, runs inside this constructor. A subclass's
        // createChildView and getChildViewLayoutPrams are therefore called before the subclass
        // field initializers and constructor body run, and must not rely on subclass state.
        initAttr();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this,"6.0.1.9");
    }

    private void initAttr(){
        VReflectionUtils.setNightMode(this, 0);
        setFocusable(true);
        setLayoutParams(new VToolbarInternal.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        VViewUtils.setClickAnimByTouchListener(this);
        /*CheckBox需要重复使用*/
        ensureChild();
    }

    private VProgressBar getVProgressBar() {
        if (!(mVProgressBar instanceof VProgressBar)) {
            return null;
        }
        return (VProgressBar) mVProgressBar;
    }

    /**
     *预览模式/多选模式下：隐藏返回按钮，显示图片选中框；（图片选中框控件为VCheckBox）。
     * 0- 下面的mChildView ,1-uimode=1 的VCheckBox 2-uimode=2 的VProgressBar
     */
    public void setViewGroupUIMode(int viewGroupUIMode){
        // Same-mode calls return early, so repeating a mode neither resets the checkbox select
        // type nor rebuilds the child.
        if(mViewGroupUIMode==viewGroupUIMode){
            return;
        }
        mViewGroupUIMode = viewGroupUIMode;
        // Applies select type 30 with no animation delay to whichever checkbox already exists;
        // before the first switch to mode 1, getVCheckBox returns null and this does nothing.
        setVCheckBoxSelectType(30, new VToolbarCheckBox.OnCheckTypeChangedListener() {
            @Override
            public long getCheckBoxAnimDelay() {
                return 0;
            }
        });
        ensureChild();
    }

    public int getViewGroupUIMode() {
        return mViewGroupUIMode;
    }

    public int getVCheckBoxSelectType() {
        if (getVCheckBox() == null) {
            // -1 signals that no checkbox has been built yet.
            return -1;
        }
        return getVCheckBox().getVCheckBoxSelectType();
    }

    /**
     * 根据uimode切换混合控件的
     */
    private void ensureChild(){
        View child;
        // The container keeps a single child, so index 0 is the one being replaced, or null when
        // the container is empty.
        View oldChildView = getChildAt(0);
        if(mViewGroupUIMode == 1){
            // The checkbox is built at most once and survives switches to other modes, so
            // returning to mode 1 reuses it with its state.
            if(!(mVCheckBox instanceof VToolbarCheckBox)){
                VToolbarCheckBox.preLoadCheckFrameColor(mVToolbar);
                mVCheckBox = new VToolbarCheckBox(getContext(),mVToolbar);
                mVCheckBox.setId(R.id.torviria_vtoolbar_viewgroup_vcheckbox_rom14_0);
                ((VToolbarCheckBox)mVCheckBox).setCheckTypeChangedListener(new VToolbarCheckBox.OnCheckTypeChangedListener() {
                    @Override
                    public void onStatusChanged(CompoundButton buttonView,int checkType) {
                        // Events are forwarded only while mode 1 is active, so a checkbox kept
                        // from an earlier mode-1 session stays silent after switching away.
                        if(mVCheckTypeChangedListener!= null && mVCheckBox!=null && mViewGroupUIMode == 1){
                            mVCheckTypeChangedListener.onStatusChanged(buttonView,checkType);
                        }
                    }
                });
            }
            child = mVCheckBox;
            //设置checkbox布局
            VToolbarCheckBox vCheckBox = (VToolbarCheckBox)child;
            vCheckBox.setGravity(Gravity.CENTER);
            vCheckBox.requestLayoutInternal(); //强制重新布局
            // Reapplies colors saved by the setters; because 0 means unset, a zero color is never
            // reapplied.
            if (mCustomCheckFrameColor != 0) {
                vCheckBox.setCustomCheckFrameColor(mCustomCheckFrameColor);
            }
            if (mCustomCheckBackgroundColor != 0) {
                vCheckBox.setCustomCheckBackgroundColor(mCustomCheckBackgroundColor);
            }
        }else if(mViewGroupUIMode == 2){
            if(!(mVProgressBar instanceof VProgressBar)){
                // The progress bar is built once and kept; later switches back to mode 2 reuse it.
                mVProgressBar = new VProgressBar(getContext());
                mVProgressBar.setId(R.id.torviria_vtoolbar_viewgroup_vprogressbar_rom14_0);
            }
            child = mVProgressBar;
        }else{
            // Created once, so switching back to mode 0 reinstalls the same instance.
            if(mChildView==null){
                mChildView = createChildView();
            }
            child = mChildView;
        }

        //需要主动的去移除掉原来的View，服务便于addView,避免view已经有parent的异常
        VToolbarUtils.replaceChild(this, oldChildView,child, getChildViewLayoutPrams(child));
        // Mirrors the container's state onto whichever child is now installed, using the listener
        // captured by setOnClickListener.
        VViewUtils.setOnClickListener(child, mOnClickListener);
        VViewUtils.setEnabled(child, isEnabled());
        VViewUtils.setClickAnimByTouchListener(child);
        VViewUtils.setFocusable(child, false);
        // The container stays focusable but is hidden from accessibility, so screen readers land
        // on the child and read its description.
        VViewUtils.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        VViewUtils.setImportantForAccessibility(child, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Called during construction and on every child swap, including for the checkbox and progress
     * bar.
     */
    public abstract FrameLayout.LayoutParams getChildViewLayoutPrams(View view);

    public abstract ChildView createChildView();

    public ChildView getChildView() {
        return mChildView;
    }

    public VToolbarCheckBox getVCheckBox() {
        if (!(mVCheckBox instanceof VToolbarCheckBox)) {
            return null;
        }
        return (VToolbarCheckBox) mVCheckBox;
    }

    public void setVCheckBoxSelectType(@VCheckboxSelectType int selectType, final VToolbarCheckBox.OnCheckTypeChangedListener onCheckTypeChangedListener) {
        if (getVCheckBox() == null) {
            return;
        }
        getVCheckBox().setVCheckBoxSelectType(selectType,onCheckTypeChangedListener);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        this.mOnClickListener = onClickListener;
        // Only the checkbox and the mode-0 child are updated now; the progress bar gets the
        // listener the next time ensureChild installs it.
        VViewUtils.setOnClickListener(mVCheckBox, mOnClickListener);
        VViewUtils.setOnClickListener(mChildView, mOnClickListener);
    }

    public void setChildViewContentDes(CharSequence desc){
        VViewUtils.setContentDescription(mChildView, desc);
    }

    public CharSequence getChildViewContentDescription(){
        // Dereferences mChildView directly, relying on mode 0 having built it during construction.
        return mChildView.getContentDescription();
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        // Redirected to the mode-0 child and never stored on the container, which is excluded from
        // accessibility.
        VViewUtils.setContentDescription(mChildView, contentDescription);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The progress bar is not updated here; ensureChild copies isEnabled() onto it when
        // installing it.
        VViewUtils.setEnabled(mVCheckBox, enabled);
        VViewUtils.setEnabled(mChildView, enabled);
    }

    public void setVCheckTypeChangedListener(
            VToolbarCheckBox.OnCheckTypeChangedListener VCheckTypeChangedListener) {
        mVCheckTypeChangedListener = VCheckTypeChangedListener;
    }

    /**
     * 设置全面屏专用 自定义 复选框 背景颜色，默认无，自动根据系统主题色自动适配（setCustomCheckBackgroundColor使用前提，需要设置ui模式setViewGroupUIMode(1)）
     * @param customCheckBackgroundColor int 透明度+rgb颜色，比如0x990000ff。
     */
    public void setCustomCheckBackgroundColor(int customCheckBackgroundColor) {
        // With no checkbox built, this returns before storing the color, so a call made before
        // setViewGroupUIMode(1) is not remembered.
        if (!(mVCheckBox instanceof VToolbarCheckBox)) {
            return;
        }
        VToolbarCheckBox vCheckBox = (VToolbarCheckBox) mVCheckBox;
        this.mCustomCheckBackgroundColor = customCheckBackgroundColor;
        vCheckBox.setCustomCheckBackgroundColor(customCheckBackgroundColor);
    }

    /**
     * 设置全面屏专用 自定义 复选框 框模颜色，默认无，自动根据系统主题色自动适配（setCustomCheckFrameColor使用前提，需要设置ui模式setViewGroupUIMode(1)）
     */
    public void setCustomCheckFrameColor(int customCheckFrameColor) {
        if (!(mVCheckBox instanceof VToolbarCheckBox)) {
            return;
        }
        VToolbarCheckBox vCheckBox = (VToolbarCheckBox) mVCheckBox;
        this.mCustomCheckFrameColor = customCheckFrameColor;
        vCheckBox.setCustomCheckFrameColor(customCheckFrameColor);
    }
    /**
     * Empty base implementations of the theme callbacks; subclasses override them with their own
     * tinting.
     */
    @Override
    public void setMyDynamicColor() {

    }

    @Override
    public void setMyDynamicColorNightMode() {

    }

    @Override
    public void setSystemColorRom13AndLess(float alphaPercent) {

    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colorArray) {

    }

    @Override
    public void setSystemColorNightModeRom14(int[] colorArray) {

    }

    @Override
    public void setViewDefaultColor() {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if(mCurrentUiMode!=uiMode){
            mCurrentUiMode = uiMode;
            // A day/night flip refreshes colors only for toolbars that follow configuration
            // changes, but the stored mode is updated either way.
            if(mVToolbar.isNightModeFollowwConfigurationChange()) {
                VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
            }
        }
    }

    /**
     * 当前view可见性变化的时候的调用
     **/
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Colors are resolved again on every visibility change of this view or an ancestor.
        if (mVToolbar != null) {
            VToolbarUtils.refreshSystemColor(mContext, mVToolbar, this);
        }
    }
}
