/*
 * Defines a styling contract for a list row: text, icon, arrow, switch, badge, custom widget,
 * margins, card style and summary style. Every method has a default body: each setter does nothing
 * and each view getter returns null, so an implementer overrides only the parts it supports. A
 * caller cannot assume that a setter had any effect, or that a getter returns a view, unless the
 * concrete class overrides that method.
 */
package com.torviria.widget.listitem;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ListItemStyler {

    default void setTitle(CharSequence charSequence) {
    }

    default void setSubtitle(CharSequence charSequence) {
    }

    default void setSummary(CharSequence charSequence) {
    }

    default void setIcon(Drawable drawable) {
    }

    default void setArrowBlueWidgetColor(ColorStateList colorStateList) {
    }

    default void setTextWidgetColor(ColorStateList colorStateList) {
    }

    default void setWidgetType(int i) {
    }

    default void setCardMargins(int i, int i2) {
    }

    default void refreshLayout() {
    }

    default View getSwitchView() {
        // Every view getter in this interface returns null by default, so callers must null-check
        // before using the returned view.
        return null;
    }

    default TextView getTitleView() {
        return null;
    }

    default TextView getSubtitleView() {
        return null;
    }

    default TextView getSummaryView() {
        return null;
    }

    default ImageView getIconView() {
        return null;
    }

    default ImageView getArrowView() {
        return null;
    }

    default void setSwitchState(boolean z, boolean z2) {
    }

    default void setTextWidgetStr(String str) {
    }

    default void setCustomWidgetAt(int i, View view) {
    }

    /**
     * Stays null by default even after setCustomWidgetAt, because that setter also does nothing
     * unless it is overridden.
     */
    default View getCustomWidget() {
        return null;
    }

    default void setPaddingSize(int i, int i2) {
    }

    default void setTitleMaxLines(int i) {
    }

    default void setMarginStartAndEnd(int i) {
    }

    default void setMarginStart(int i) {
    }

    default void setMarginEnd(int i) {
    }

    default void setLoadingVisible(boolean z) {
    }

    default void setFollowFillet(boolean z) {
    }

    default void setCardStyle(int i) {
    }

    default void setCardMode(int i) {
    }

    default void setDividerLineColor(int i) {
    }

    default void setCustomIconView(ImageView imageView) {
    }

    default void resetStyle() {
    }

    default void setIconSize(int i) {
    }

    default ImageView getBadgeView() {
        // Like the other getters, this returns null regardless of setBadgeVisible unless an
        // implementation overrides both.
        return null;
    }

    default void setBadgeVisible(boolean z) {
    }

    default void setTitleViewEllipsize(TextUtils.TruncateAt truncateAt) {
    }

    default void setFollowSystemColor(boolean z) {
    }

    default void setSummaryStyle(int i, int i2, boolean z) {
    }
}
