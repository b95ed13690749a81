/*
 * Defines the contract between a search widget and its search implementation, with a default for
 * every method so implementers override only what they support. Without an override, getters
 * return null, state queries return false, getSysSearchState returns -1, and setters and lifecycle
 * hooks do nothing. Callers therefore have to handle null views, null text and the -1 state from
 * implementations that skip a feature. The nested SearchListener declares no methods and is only
 * the parameter type of setSearchListener.
 */
package com.torviria.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

import resources.Marker;

public interface SearchCallback {
    /**
     * 判断控件是否处于搜索模式下
     *
     * @return 搜索模式激活返回true, 否则返回false
     */
    default boolean isInSearchMode(){
        // Defaults to false, so an implementation that never overrides this always reads as
        // outside search mode.
        return false;
    };

    /**
     * No-op default; an implementation that draws nothing extra leaves the canvas untouched.
     */
    default void drawSearch(Canvas canvas){};

    default void onSearchStateChange(int stateCode){};

    default void onConfigChange(Configuration configuration){};

    default void onSearchReset(){};

    default boolean onSearchKeyEvent(KeyEvent event){
        // Defaults to false, so without an override the key event is reported as not consumed.
        return false;
    };

    /**
     * Receives the same bounds as a view's onLayout; the default ignores them.
     */
    default void onSearchLayout(boolean changed, int left, int top, int right, int bottom){};

    default void onSearchHide(){};

    default boolean handleBackPressed(){
        // False by default, so back presses are reported as not handled by the search.
        return false;
    };

    /**
     * 判断EditText中是否处于输入模式
     *
     * @return 处于输入状态返回true, 否则返回false
     */
    default boolean isEditing(){
        // Defaults to false even while text is present, since nothing here inspects the EditText.
        return false;
    }

    /**
     * The spinner width is passed in by the caller; the default lays out nothing.
     */
    default void layoutSearchViews(View searchEdit, View searchView, View searchIcon, View searchCancel, int spinnerWidth){};

    default Button getRightButton(){
        // Null default; callers must check before styling or wiring the button.
        return null;
    };

    default ImageView getSearchClear(){
        return null;
    };

    default EditText getSearchEdit(){
        // Null when not overridden, so callers cannot assume an edit field exists.
        return null;
    };

    default View getSearchList(){
        return null;
    };

    /**
     * 获取遮罩浮层View
     */
    default View getSearchListMask(){
        return null;
    }

    default String getSearchText(){
        // Returns null rather than an empty string when not overridden, so callers must tell the
        // two apart.
        return null;
    };

    /**
     * 获取系统控制器
     */
    default SearchControl getSysSearchControl(){
        // Null unless the implementation is backed by the system search control.
        return null;
    }

    default int getSysSearchState(){
        // -1 is the default state, distinct from any state an overriding implementation supplies.
        return -1;
    };

    /**
     * 获取系统搜索View
     */
    default SearchView getSysSearchView(){
        return null;
    }

    default void setBackgroundColorResId(int colorResId){};

    default void setBlurEnable(boolean blurEnabled){};

    default void setCardStyle(boolean isCardStyleEnable){};

    default void setClearIcon(Drawable drawable){};

    default void setCollapseDistance(int collapseDistance){};

    default void setContainerAttachedBottomView(View containerAttachedBottomView){};

    default void setDividerAlpha(float alpha){};

    default void setEnabledImpl(boolean enabled){};

    default void setFollowSystemColor(boolean followSystemColor){};

    default void setFontScaleLevel(int fontScaleLevel){};

    /**
     * 设置遮罩浮层的透明度渐变监听器
     *
     */
    default void setListMaskAlphaAnimUpdateListener(Marker listener){};

    default void setRightButtonBackground(Drawable background){};

    default void setRightButtonLineColor(int color){};

    default void setRightButtonOnClickListener(View.OnClickListener listener){};

    default void setRightButtonText(CharSequence text){};

    default void setRightButtonTextColor(ColorStateList color){};

    /**
     * Plain color overload next to the ColorStateList version above; both default to no-op.
     */
    default void setRightButtonTextColor(int color){};

    default void setSearchContentBackground(Drawable d){};

    default void setSearchContentBackgroundColor(int color){};

    default void setSearchContentLineColor(int lineColor){};

    default void setSearchEditTextCursor(Drawable cursorDrawable){};

    /**
     * @hide
     */
    @Deprecated
    default void setSearchFirstIcon(Drawable drawable){};

    /**
     * Resource-id form of the first-icon setter; the Drawable overload above is deprecated and
     * hidden.
     */
    default void setSearchFirstIcon(int drawableId){};

    default void setSearchFirstIconContentDescription(String contentDescription){};

    default void setSearchFirstIconOnClickListener(View.OnClickListener listener){};

    default void setSearchFirstIconVisible(boolean visible){};

    default void setSearchHint(String hint){};

    default void setSearchHintTextColor(int color){};

    default void setSearchIcon(Drawable icon){};

    default void setSearchInputType(int type){};

    /**
     * 设置搜索列表View
     *
     */
    default void setSearchList(View list){};

    /**
     * 设置遮罩浮层View
     */
    default void setSearchListMask(View listMask){};

    default void setSearchListener(SearchListener listener){};

    default void setSearchResultBackground(Drawable background){};

    default void setSearchResultShadowAlpha(int alpha){};

    /**
     * @hide
     */
    @Deprecated
    default void setSearchSecondIcon(Drawable drawable){};

    /**
     * Resource-id form of the second-icon setter, alongside the deprecated Drawable overload.
     */
    default void setSearchSecondIcon(int drawableId){};

    default void setSearchSecondIconContentDescription(String contentDescription){};

    default void setSearchSecondIconOnClickListener(View.OnClickListener listener){};

    default void setSearchSecondIconVisible(boolean visible){};

    default void setSearchStateMarginTop(int statePinMarginTop){};

    default void setSearchText(CharSequence text){};

    default void setSearchTextColor(int color){};

    /**
     * No-op default, so visibility stays as the implementation sets it elsewhere.
     */
    default void setShowSearchView(boolean show){};

    default void setSwitchWithAnimator(boolean enabled){};

    /**
     * 设置系统搜索动画监听
     *
     * @param listener
     */
    default void setSysAnimationListener(SearchControl.AnimationListener listener){};

    /**
     * 设置系统控件取消搜索是滚动视图禁用阴影比例
     *
     * @param shadowProgess 阴影比例
     */
    default void setSysDisableShadowProgess(float shadowProgess){};

    /**
     * 设置系统控件搜索状态下按钮事件是否消费
     */
    default void setSysEnableInnerButtonClickProcess(boolean enable){};

    /**
     * 设置系统控件滚动锁的实现
     *
     */
    default void setSysScrollLockImp(SearchView.IScrollLock imp){};

    /**
     * 设置系统控件切换动画时长
     */
    default void setSysSearchAnimatorDuration(int duration){};

    /**
     * 设置阴影
     *
     * @param disableShadow
     */
    default void setSysSearchDisableShadow(Drawable disableShadow){};

    /**
     * 设置系统控件分割线是否显示
     *
     */
    default void setSysSearchDivider(boolean visable){};

    /**
     * 设置Session监听回调
     *
     */
    default void setSysSearchListener(SearchView.SearchLinstener listener){};

    /**
     * 设置系统控件左边距
     */
    default void setSysSearchMarginLeft(int searchMarginLeft){};

    /**
     * 设置系统控件右边距
     */
    default void setSysSearchMarginRight(int searchMarginRight){};

    /**
     * 设置系统控件的搜索类型
     */
    default void setSysSearchType(int type){};

    default void setTopBlurViewContainerBackgroundAlpha(float alpha){};

    default void setTopEnter(boolean isTopEnter){};

    default void setTopSearchLayout(View topSearchLayout){};

    /**
     * 设置指定的背景色
     *
     * @param color
     */
    default void setWindowBackgroundColor(int color){};

    /**
     * 设置指定的背景资源
     */
    default void setWindowBackgroundResId(int resId){};

    /**
     * 设置窗口背景是否过渡
     *
     */
    default void setWindowBackgroundTransition(boolean isTransition){};

    /**
     * Empty marker type: it adds no callbacks of its own.
     */
    public interface SearchListener{
    }
}
