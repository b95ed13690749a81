/*
 * Lets a view expose indent, split-screen, card, grid and fold-margin settings by forwarding each
 * default method to the object returned by getIndentHelper. That object is null by default, so
 * each method does nothing or returns 0, false or null until an implementer overrides
 * getIndentHelper. createIndentHelper builds the helper, a VGridScrollbarDelegate, only when the
 * OS and ROM version checks call for indenting.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

public interface ScrollIndent {
    /**
     * A non-overseas build whose OS name equals the fixed name needs a merged ROM version above
     * 14.0, an overseas build needs one above 6.0, and any other build gets null. For example,
     * 14.0 on the first path returns null, while 14.5 returns a delegate.
     */
    static ScrollIndent createIndentHelper(View view, Context context) {
        boolean hasIndent = false;
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        boolean isFuntouch = "Funtouch".equals(VReflectionUtils.getOsName());
        boolean needIndent = false;
        if (isFuntouch && !VReflectionUtils.isOverSeas()){
            needIndent = romVersion > 14.0f;
        }else if (VReflectionUtils.isOverSeas()){
            needIndent = romVersion > 6.0f;
        }
        if (needIndent) hasIndent = true;

        if (VLogUtils.sIsDebugOn){
            VLogUtils.d("vscrollbar_6.0.1.1 romVersion="+romVersion+" isFunTouch="+isFuntouch);
        }
        return hasIndent ? new VGridScrollbarDelegate(view, context) : null;
    }

    default void setIndentType(int type) {
        if (getIndentHelper() != null) {
            getIndentHelper().setIndentType(type);
        }
    }

    /**
     * Returns 0 without a helper, which a caller cannot tell apart from a helper that reports type
     * 0.
     */
    default int getIndentType() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getIndentType();
        }
        return 0;
    }

    default void setSplitScreen(boolean isSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setSplitScreen(isSplitScreen);
        }
    }

    default void setLeftSplitScreen(boolean isLeftSplitScreen) {
        if (getIndentHelper() != null) {
            getIndentHelper().setLeftSplitScreen(isLeftSplitScreen);
        }
    }

    default void setCardStyle(boolean isCardStyle) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCardStyle(isCardStyle);
        }
    }

    default void setGridIndent(boolean isGridIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setGridIndent(isGridIndent);
        }
    }

    default void onConfigurationChanged2(Configuration newConfig) {
        if (getIndentHelper() != null) {
            getIndentHelper().onConfigurationChanged2(newConfig);
        }
    }

    default int getOffset() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getOffset();
        }
        return 0;
    }

    default void setOffset(int offset) {
        if (getIndentHelper() != null) {
            getIndentHelper().setOffset(offset);
        }
    }

    /**
     * Reports false without a helper, so a caller can use it to test whether a helper is present
     * and enabled.
     */
    default boolean isIndentEnabled() {
        if (getIndentHelper() != null) {
            return getIndentHelper().isIndentEnabled();
        }
        return false;
    }

    /**
     * Implementers return their helper here. Because every method calls this again on each access,
     * a helper created later, as VFastListView does in setIndentEnabled, takes effect at once.
     */
    default ScrollIndent getIndentHelper() {
        return null;
    }

    /**
     * Returns the helper's delegate object, or null without a helper, so callers must check for
     * null before using it.
     */
    default Object getVGridDelegate() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getVGridDelegate();
        }
        return null;
    }

    default int getFoldPageMargin() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getFoldPageMargin();
        }
        return 0;
    }

    default void setFoldPageMargin(int customMargin) {
        if (getIndentHelper() != null) {
            getIndentHelper().setFoldPageMargin(customMargin);
        }
    }

    default int getCustomDefaultIndent() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getCustomDefaultIndent();
        }
        return 0;
    }

    default int getGridIndent() {
        if (getIndentHelper() != null) {
            return getIndentHelper().getGridIndent();
        }
        return 0;
    }

    default void setCustomDefaultIndent(int customDefaultIndent) {
        if (getIndentHelper() != null) {
            getIndentHelper().setCustomDefaultIndent(customDefaultIndent);
        }
    }
}
