/*
 * Most helpers here give views, text views and image views their icons by describing a symbol to
 * DrawableTintHelper through a DrawableBuilder: a symbol id, a size converted from sp to pixels, a
 * weight, a colour in slot 0 and, in some paths, a fallback drawable. The public entry points
 * mostly differ only in the fixed symbol id, size, weight, colour and dimension values they pass
 * down to three workers. applyViewIconStyle and applyViewStyle bind the drawable to a view, and
 * setCompoundIconText places it beside a text view's text. Several paths branch on
 * VRomVersionUtils.isDomesticStyle16, or on whether the symbol engine is enabled and knows the
 * symbol. The class keeps no state besides changeQuickRedirect.
 */
package com.vivo.wallet.resources.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.utils.VTextWeightUtils;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.DisplayUtils;

import app.tint.DrawableTintHelper;
import res.Colors;
import res.Dimens;
import res.Drawables;

public class ViewStyleUtils {
    /**
     * Passed to PatchProxy.proxy at the top of each method that calls it; when that call reports
     * isSupported, the method returns at once (with proxy.result where it returns a Drawable) and
     * its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The weight of a dialog's tip text: medium, on the system font's scale. */
    public static final int TIP_WEIGHT = 70;

    /**
     * Unlike the other helpers, this one has no proxy step and no null guard; the weight goes
     * straight to VTextWeightUtils.
     */
    public static void setTextWeight(TextView textView, int weight) {
        VTextWeightUtils.setTextWeightCustom(textView, weight);
    }

    /**
     * Supplies the default icon colour and forwards to setStyledIcon, so i is the symbol size in
     * sp and i2 the fallback drawable; setDefaultIcon calls it with 20.
     */
    public static void setIconWithColor(View view, int i, @DrawableRes int i2) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2)}, null, changeQuickRedirect, true, 12248, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setStyledIcon(view, i, Colors.defaultIconColor, i2);
    }

    /**
     * On the style-16 ROM the icon resource is registered with VToolbarSymbolIconUtils under a
     * fixed symbol id, colour token and slide type, then tinted with colour resource i2. On other
     * ROMs i2 is ignored, and z only decides whether any existing tint is cleared so the drawable
     * shows its own colours.
     */
    public static void setToolbarNavigationIcon(WalletToolBar walletToolBar, @DrawableRes int i, @ColorRes int i2, boolean z) {
        if (PatchProxy.proxy(new Object[]{walletToolBar, Integer.valueOf(i), Integer.valueOf(i2), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12238, new Class[]{WalletToolBar.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (walletToolBar == null || walletToolBar.getContext() == null) {
            return;
        }
        if (VRomVersionUtils.isDomesticStyle16(walletToolBar.getContext())) {
            // The lookup keeps a repeat call from registering the same resource a second time.
            if (VToolbarSymbolIconUtils.get().getSymbolIconInfo(i) == null) {
                VToolbarSymbolIconUtils.get().putSymbolIconInfos(1073247, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE, i);
            }
            walletToolBar.setNavigationIcon(i);
            walletToolBar.setNavigationIconTint(ColorStateList.valueOf(ContextCompat.getColor(walletToolBar.getContext(), i2)));
            return;
        }
        walletToolBar.setNavigationIcon(i);
        if (z) {
            walletToolBar.setNavigationIconTint(null);
        }
    }

    /**
     * Same symbol id, 16 sp size and weight 400 as setColoredIcon, but with the regular icon
     * colour; i becomes the builder's default resource.
     */
    public static void setSmallIcon(View view, int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12250, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewIconStyle(view, 1049896, 16, 400, Colors.regularIconColor, i);
    }

    public static void setCircleIcon(View view, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12256, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes -1 as the auto-size value and autoSizeIconSize before autoSizeSmallIconSize;
        // setSecondaryIcon passes the same two dimensions in the opposite order with another
        // symbol id.
        applyViewStyle(view, 1062186, 12, 400, -1, Dimens.autoSizeIconSize, Dimens.autoSizeSmallIconSize, Colors.smallIconColor, i);
    }

    /**
     * The caller picks the size in sp (i) and the colour (i2); symbol id, weight 400 and the
     * auto-size dimensions are fixed. With i = 20 from setDefaultIcon, applyViewStyle converts 20
     * sp to pixels for the symbol.
     */
    public static void setStyledIcon(View view, int i, @ColorRes int i2, @DrawableRes int i3) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)}, null, changeQuickRedirect, true, 12249, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewStyle(view, 1049896, i, 400, -1, Dimens.autoSizeIconSize, Dimens.autoSizeStyledIconSize, i2, i3);
    }

    /**
     * Parameters are symbol id, size in sp, weight, colour resource and fallback drawable
     * resource. Unlike applyViewStyle, no auto-size step follows, and the fallback is passed by
     * resource id instead of as a loaded Drawable.
     */
    public static void applyViewIconStyle(View view, int i, int i2, int i3, @ColorRes int i4, @DrawableRes int i5) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5)}, null, changeQuickRedirect, true, 12246, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Context.getColor and sp2px both need the view's context, so a missing view or context
        // returns before any lookup.
        if (view == null || view.getContext() == null) {
            return;
        }
        DrawableTintHelper.DrawableBuilder drawableBuilder = new DrawableTintHelper.DrawableBuilder();
        // Slot 0 holds the single tint. For example, setSmallIcon arrives here with 16 sp, weight
        // 400 and regularIconColor, so the symbol is built at sp2px(16) pixels in that colour.
        drawableBuilder.setSymbolId(i).putColor(0, view.getContext().getColor(i4)).setWeight(i3).setSymbolSize(VPixelUtils.sp2px(view.getContext(), i2)).setDefaultResId(i5);
        DrawableTintHelper.getInstance().bindToViewDefault(view, drawableBuilder);
    }

    /**
     * Puts a 20 sp symbol tinted with colour i at the end of the text (z is false), bounded by
     * compoundIconWidth by compoundIconHeight.
     */
    public static void setTextColorStyle(TextView textView, @ColorRes int i) {
        if (PatchProxy.proxy(new Object[]{textView, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12240, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView != null && textView.getContext() != null) {
            setCompoundIconText(textView, 1049896, 20, 400, false, i, Dimens.compoundIconWidth, Dimens.compoundIconHeight);
        }
    }

    /**
     * Same as setBoldText, but with a caller-chosen colour and bounds; the icon goes at the start
     * of the text.
     */
    public static void setTextStyleWithDims(TextView textView, @ColorRes int i, @DimenRes int i2, @DimenRes int i3) {
        if (PatchProxy.proxy(new Object[]{textView, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)}, null, changeQuickRedirect, true, 12243, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setCompoundIconText(textView, 1049357, 16, 400, true, i, i2, i3);
    }

    /**
     * Same size, weight, colour and -1 value as setCircleIcon, with a different symbol id and the
     * two auto-size dimensions in swapped order.
     */
    public static void setSecondaryIcon(View view, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12257, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewStyle(view, 1062185, 12, 400, -1, Dimens.autoSizeSmallIconSize, Dimens.autoSizeIconSize, Colors.smallIconColor, i);
    }

    /**
     * Weight 500 at 12 sp with smallIconColor; setHeavyIcon uses the same pairing with another
     * symbol id.
     */
    public static void setTrailingIcon(View view, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12254, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewIconStyle(view, 1073310, 12, 500, Colors.smallIconColor, i);
    }

    /**
     * Parameters are symbol id, size in sp, weight, start-or-end flag, colour resource, then width
     * and height dimension resources for the bounds. No fallback drawable is set, so when the
     * engine is off or the symbol is unknown, the text view's compound drawables stay as they
     * were.
     */
    public static void setCompoundIconText(TextView textView, int i, int i2, int i3, boolean z, @ColorRes int i4, @DimenRes int i5, @DimenRes int i6) {
        if (PatchProxy.proxy(new Object[]{textView, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Byte.valueOf(z ? (byte) 1 : (byte) 0), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6)}, null, changeQuickRedirect, true, 12239, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (textView == null || textView.getContext() == null) {
            return;
        }
        // Both checks must pass before any drawable is requested from the helper.
        if (!DrawableTintHelper.checkSymbolEngineEnabled() || !DrawableTintHelper.hasSymbol(i)) {
            return;
        }
        // createDrawable returns an Object, so the result is cast; the size comes from
        // DisplayUtils.spToPx, truncated to an int.
        Drawable drawable = (Drawable) DrawableTintHelper.getInstance().createDrawable(textView.getContext(), new DrawableTintHelper.DrawableBuilder().setSymbolId(i).setSymbolSize((int) DisplayUtils.spToPx(textView.getContext(), i2)).setWeight(i3).putColor(0, textView.getContext().getColor(i4)));
        if (drawable != null) {
            // setCompoundDrawables, unlike its IntrinsicBounds variant, relies on bounds already
            // set on the drawable, so they are set first from the two dimension resources,
            // truncated to whole pixels.
            drawable.setBounds(0, 0, (int) textView.getResources().getDimension(i5), (int) textView.getResources().getDimension(i6));
            // icon goes to the start when z is set, otherwise to the end
            textView.setCompoundDrawables(z ? drawable : null, null, z ? null : drawable, null);
        }
    }

    /**
     * Places the 16 sp symbol at the start of the text with compoundIconColor, bounded by
     * compoundIconSmallWidth by compoundIconHeight.
     */
    public static void setBoldText(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, null, changeQuickRedirect, true, 12242, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        setCompoundIconText(textView, 1049357, 16, 400, true, Colors.compoundIconColor, Dimens.compoundIconSmallWidth, Dimens.compoundIconHeight);
    }

    /**
     * Same as setSmallIcon, except that the caller chooses colour i.
     */
    public static void setColoredIcon(View view, @ColorRes int i, @DrawableRes int i2) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2)}, null, changeQuickRedirect, true, 12251, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewIconStyle(view, 1049896, 16, 400, i, i2);
    }

    /**
     * On the style-16 ROM it tries a fixed 12 sp, weight 500 symbol restyled with a monochrome
     * token. An older ROM, an invalid result or a non-Drawable object each fall through to
     * setImageResource(i).
     */
    public static void setMonochromeImage(ImageView imageView, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{imageView, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12255, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the later fallbacks, a null image view or context returns without setting even
        // the plain resource.
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (VRomVersionUtils.isDomesticStyle16(imageView.getContext())) {
            Object drawable = DrawableTintHelper.getInstance().createDrawable(imageView.getContext(), new DrawableTintHelper.DrawableBuilder().setSymbolId(1073182).setSymbolSize(VPixelUtils.sp2px(imageView.getContext(), 12.0f)).setWeight(500));
            // The token is applied only after isValid accepts the object; the colour comes from
            // the token, since no putColor is set on this builder.
            if (DrawableTintHelper.getInstance().isValid(drawable)) {
                DrawableTintHelper.getInstance().setSymbolParamsByToken(drawable, "monochrome/grey5#100%");
                if (drawable instanceof Drawable) {
                    imageView.setImageDrawable((Drawable) drawable);
                    // Returning here skips the fallback below, which would otherwise replace the
                    // symbol.
                    return;
                }
            }
        }
        // fall back to the plain resource
        imageView.setImageResource(i);
    }

    /**
     * Same symbol id as setLeadingIcon, but 12 sp at weight 500 with smallIconColor.
     */
    public static void setHeavyIcon(View view, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12259, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewIconStyle(view, 1060978, 12, 500, Colors.smallIconColor, i);
    }

    /**
     * 16 sp at weight 400 with boldIconColor, bound through applyViewIconStyle.
     */
    public static void setBoldIcon(View view, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12252, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewIconStyle(view, 1048680, 16, 400, Colors.boldIconColor, i);
    }

    /**
     * Same symbol id as setHeavyIcon, but 20 sp at weight 400 with regularIconColor.
     */
    public static void setLeadingIcon(View view, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12258, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewIconStyle(view, 1060978, 20, 400, Colors.regularIconColor, i);
    }

    /**
     * Parameters in order are symbol id, size in sp, weight, a value passed to
     * VViewUtils.viewAutoSize, two dimension resources, colour resource and fallback drawable
     * resource. The drawable is bound first; the auto-size step runs afterwards, and only when the
     * engine is enabled and knows the symbol.
     */
    public static void applyViewStyle(View view, int i, int i2, int i3, int i4, @DimenRes int i5, @DimenRes int i6, @ColorRes int i7, @DrawableRes int i8) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6), Integer.valueOf(i7), Integer.valueOf(i8)}, null, changeQuickRedirect, true, 12245, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || view.getContext() == null) {
            return;
        }
        // The fallback drawable is loaded from i8 here, before the helper chooses between it and
        // the symbol.
        DrawableTintHelper.getInstance().bindToViewDefault(view, new DrawableTintHelper.DrawableBuilder().setSymbolId(i).setSymbolSize((int) DisplayUtils.spToPx(view.getContext(), i2)).putColor(0, view.getContext().getColor(i7)).setWeight(i3).setDefaultDrawable(ContextCompat.getDrawable(view.getContext(), i8)));
        // auto-size only applies where the symbol type is supported
        if (DrawableTintHelper.checkSymbolEngineEnabled() && DrawableTintHelper.hasSymbol(i)) {
            // Dimensions are truncated to whole pixels; i4 is passed through unchanged, and every
            // caller in this class passes -1.
            VViewUtils.viewAutoSize(view, (int) view.getResources().getDimension(i5), (int) view.getResources().getDimension(i6), i4);
        }
    }

    /**
     * Goes through setIconWithColor with 20 sp and Drawables.defaultIcon, then setStyledIcon with
     * the default icon colour, then applyViewStyle.
     */
    public static void setDefaultIcon(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 12247, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setIconWithColor(view, 20, Drawables.defaultIcon);
    }

    /**
     * 16 sp at weight 400 with mediumIconColor and its own symbol id.
     */
    public static void setMediumIcon(View view, @DrawableRes int i) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12253, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyViewIconStyle(view, 1061044, 16, 400, Colors.mediumIconColor, i);
    }

    /**
     * Builds a 20 sp, weight 500 symbol tinted with iconDrawableTint, with resource i as the
     * builder's default drawable. It returns null when context is null or when the helper returns
     * null. createIconDrawableAlt builds the same thing with another symbol id.
     */
    public static Drawable createIconDrawable(Context context, @DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12262, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (context == null) {
            return null;
        }
        return (Drawable) DrawableTintHelper.getInstance().createDrawable(context, new DrawableTintHelper.DrawableBuilder().setSymbolId(1061179).setSymbolSize((int) DisplayUtils.spToPx(context, 20.0f)).setWeight(500).putColor(0, ContextCompat.getColor(context, Colors.iconDrawableTint)).setDefaultDrawable(ContextCompat.getDrawable(context, i)));
    }

    public static Drawable createIconDrawableAlt(Context context, @DrawableRes int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(i)}, null, changeQuickRedirect, true, 12263, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (context == null) {
            return null;
        }
        return (Drawable) DrawableTintHelper.getInstance().createDrawable(context, new DrawableTintHelper.DrawableBuilder().setSymbolId(1061178).setSymbolSize((int) DisplayUtils.spToPx(context, 20.0f)).setWeight(500).putColor(0, ContextCompat.getColor(context, Colors.iconDrawableTint)).setDefaultDrawable(ContextCompat.getDrawable(context, i)));
    }

    /**
     * Returns null unless the view has a context, the ROM is style 16 and isValid accepts the
     * created object; no fallback is built, so callers must handle null. The 14 sp, weight 400
     * symbol takes its colours from a hierarchical token.
     */
    public static Drawable createHierarchicalDrawable(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 12264, new Class[]{View.class}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        if (view != null && view.getContext() != null && VRomVersionUtils.isDomesticStyle16(view.getContext())) {
            Object drawable = DrawableTintHelper.getInstance().createDrawable(view.getContext(), new DrawableTintHelper.DrawableBuilder().setSymbolId(1061022).setSymbolSize(VPixelUtils.sp2px(view.getContext(), 14.0f)).setWeight(400));
            if (DrawableTintHelper.getInstance().isValid(drawable)) {
                DrawableTintHelper.getInstance().setSymbolParamsByToken(drawable, "hierarchical/grey5#100%");
                return (Drawable) drawable;
            }
        }
        return null;
    }

    /**
     * Builds the view's background again from the current resources, so a background drawn before
     * a night mode change takes the night colours.
     */
    public static void refreshNightBackground(Context context, View view) {
        // The context supplies the resources for the rebuilt drawable, so a null context, a null
        // view or a view with no background leaves everything as it is.
        if (context == null || view == null || view.getBackground() == null) {
            return;
        }
        Drawable.ConstantState state = view.getBackground().getConstantState();
        // Backgrounds that report no constant state cannot be rebuilt this way and are kept
        // unchanged.
        if (state != null) {
            view.setBackground(state.newDrawable(context.getResources()));
        }
    }
}
