/*
 * Builds display styles for a card. The private constructor means instances come only from
 * Builder.build, which copies the builder's six values into a new CardStyle through
 * package-private static setters. Builder defaults are clickable and visible true, highlighted
 * false, colorRes ColorIds.defaultCardColor, a fixed colorInt and a null theme. Each build call
 * yields a fresh object, so one builder can produce several styles, and later builder changes
 * leave earlier results untouched.
 */
package com.vivo.wallet.resources.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.NavigationBarListener;

import app.ids2.ColorIds;

public class CardStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a packed colour value, while colorRes holds a colour resource id. Both are stored
     * separately, and nothing here decides which one is used.
     */
    @ColorInt
    private int colorInt;
    @ColorRes
    private int colorRes;
    private NavigationBarListener theme;
    private boolean clickable;
    private boolean visible;
    private boolean highlighted;

    public NavigationBarListener getTheme() {
        return theme;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getColorInt() {
        return colorInt;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getHighlighted() {
        return highlighted;
    }

    public boolean getClickable() {
        return clickable;
    }

    /**
     * Private, so outside code cannot call new CardStyle(); the nested Builder can.
     */
    private CardStyle() {
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean clickable = true;
        private boolean visible = true;
        private boolean highlighted = false;
        private int colorRes = ColorIds.defaultCardColor;
        @ColorInt
        private int colorInt = 2147483646;
        private NavigationBarListener theme;

        /**
         * Reads the builder's fields at call time, so every setter call must come before build to
         * take effect.
         */
        public CardStyle build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10063, new Class[]{}, CardStyle.class);
            if (proxy.isSupported) {
                return (CardStyle) proxy.result;
            } else {
                CardStyle cardStyle = new CardStyle();

                CardStyle.setClickable(cardStyle, clickable);
                CardStyle.setVisible(cardStyle, visible);
                CardStyle.setHighlighted(cardStyle, highlighted);
                CardStyle.setColorRes(cardStyle, colorRes);
                CardStyle.setColorInt(cardStyle, colorInt);
                CardStyle.setTheme(cardStyle, theme);
                return cardStyle;
            }
        }

        /**
         * Each setter returns this, which allows chained calls such as new
         * Builder().setVisible(false).setClickable(false).build().
         */
        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setColorInt(@ColorInt int colorInt) {
            this.colorInt = colorInt;
            return this;
        }

        public Builder setColorRes(@ColorRes int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder setTheme(NavigationBarListener theme) {
            this.theme = theme;
            return this;
        }
    }

    /**
     * These static helpers are package-private, so any class in this package, not only Builder,
     * can change a built style's fields.
     */
    static void setColorInt(CardStyle cardStyle, int colorInt) {
        cardStyle.colorInt = colorInt;
    }

    static void setColorRes(CardStyle cardStyle, int colorRes) {
        cardStyle.colorRes = colorRes;
    }

    static void setClickable(CardStyle cardStyle, boolean clickable) {
        cardStyle.clickable = clickable;
    }

    static void setTheme(CardStyle cardStyle, NavigationBarListener theme) {
        cardStyle.theme = theme;
    }

    static void setVisible(CardStyle cardStyle, boolean visible) {
        cardStyle.visible = visible;
    }

    static void setHighlighted(CardStyle cardStyle, boolean highlighted) {
        cardStyle.highlighted = highlighted;
    }
}
