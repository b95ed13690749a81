/*
 * Builds a settings row that inflates a fixed layout into itself, reads its styled XML attributes,
 * and then sets up its child views from them. The constructors all reach initView, which inflates
 * first, reads attributes second and binds views last, so the attribute fields are filled before
 * bindViews uses them to pick a switch or an arrow, show or hide the sub text, and set the inner
 * vertical padding. The card type then sets the outer padding, divider visibility and, unless
 * turned off, a rounded background; setCardType can apply this again later. Public setters change
 * the main text and the check-update and status area after construction.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import bankcardres.ColorIds;
import bankcardres.DimenIds;
import app.bankcard.resources.ViewResourceIds;
import bankcardres.StyleableIds;
import app.bankcard.resources.ResourceIds;

import app.ids2.ViewIds;

/**
 * @Description : 通用的可以显示开关的选项view
 **/
public class FingerSettingItemView extends RelativeLayout {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean showSwitch;
    private boolean hasSubText;
    private String mainTextContent;
    private String subTextContent;
    private TextView mainTextView;
    private TextView subText;
    private WalletMoveBoolButton switchButton;
    private Context context;
    private ImageView arrowImage;
    private WalletDivider divider;
    /**
     * Boxed, but readAttributes always fills it from getInt, which returns a primitive, so
     * unboxing it in bindViews cannot meet null.
     */
    private Integer cardType;
    private boolean showBackground;
    private LinearLayout checkUpdateContainer;
    private TextView checkUpdateText;
    private TextView statusText;

    public FingerSettingItemView(Context context) {
        this(context, null);
    }

    public FingerSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A null context falls back to the library-wide context, so obtainStyledAttributes and
        // inflation still have a Context to use.
        this.context = context != null ? context : BaseLib.getContext();
        // Centers the inflated children vertically inside this RelativeLayout.
        setGravity(Gravity.CENTER_VERTICAL);
        initView(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // When PatchProxy reports the call as supported, its replacement handles it and the body
        // below is skipped; the other guarded methods work the same way.
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1552, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attributes missing from XML, or a null attrs from the one-argument constructor, fall
        // back to the defaults given below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.STYLEABLE_FINGER_SETTING_ITEM_VIEW);
        showSwitch = typedArray.getBoolean(StyleableIds.ATTR_SHOW_SWITCH, false);
        hasSubText = typedArray.getBoolean(StyleableIds.ATTR_HAS_SUB_TEXT, false);
        mainTextContent = typedArray.getString(StyleableIds.ATTR_MAIN_TEXT);
        subTextContent = typedArray.getString(StyleableIds.ATTR_SUB_TEXT);
        // The default 2 matches none of the special branches in setViewPaddingAndClickEffect, so
        // an item without this attribute gets zero vertical padding, a visible divider and the
        // fourth background style.
        cardType = typedArray.getInt(StyleableIds.ATTR_CARD_TYPE, 2);
        // Defaults to true, so a background is set unless XML turns it off.
        showBackground = typedArray.getBoolean(StyleableIds.ATTR_SHOW_BACKGROUND, true);
        // The TypedArray is returned to the pool here and must not be read after this call.
        typedArray.recycle();
    }

    private void initView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1548, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this as root attaches the layout's children to this view, which has to happen
        // before bindViews can find them by id.
        LayoutInflater.from(context).inflate(ResourceIds.FINGER_SETTING_ITEM_VIEW, this);
        // Must run before bindViews, because bindViews reads showSwitch, hasSubText, the text
        // contents, cardType and showBackground.
        readAttributes(attrs);
        bindViews();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        divider = findViewById(ViewIds.DIVIDER);
        // The divider's height is refreshed as soon as the divider is found, before any visibility
        // change.
        divider.updateDividerHeight();
        switchButton = findViewById(ViewResourceIds.SWITCH_BUTTON);
        mainTextView = findViewById(ViewResourceIds.MAIN_TEXT_VIEW);
        // Both text views get the default night-mode text style when they are bound.
        DeviceInfo.setNightMode(mainTextView, DeviceInfo.defaultTextStyle);
        subText = findViewById(ViewResourceIds.SUB_TEXT_VIEW);
        DeviceInfo.setNightMode(subText, DeviceInfo.defaultTextStyle);
        arrowImage = findViewById(ViewResourceIds.ARROW_IMAGE);
        checkUpdateContainer = findViewById(ViewResourceIds.CHECK_UPDATE_CONTAINER);
        checkUpdateText = findViewById(ViewResourceIds.CHECK_UPDATE_TEXT);
        statusText = findViewById(ViewResourceIds.STATUS_TEXT);
        // Exactly one of switch and arrow stays visible; the switch is also made focusable so it
        // can take focus.
        if (showSwitch) {
            arrowImage.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            switchButton.setFocusable(true);
        } else {
            switchButton.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            ViewStyleUtils.setDefaultIcon(arrowImage);
        }
        mainTextView.setText(mainTextContent);
        // Only the top and bottom padding of the content container change; its left and right
        // padding are kept.
        View container = findViewById(ViewResourceIds.CONTENT_VIEW);
        if (hasSubText) {
            // With a sub text, the row uses the with-sub-text dimension for its vertical padding;
            // without one, the sub text is hidden and the other dimension is used.
            subText.setText(subTextContent);
            int padding = (int) getResources().getDimension(DimenIds.PADDING_WITH_SUB_TEXT);
            container.setPadding(container.getPaddingLeft(), padding, container.getPaddingRight(), padding);
        } else {
            subText.setVisibility(View.GONE);
            int padding = (int) getResources().getDimension(DimenIds.PADDING_WITHOUT_SUB_TEXT);
            container.setPadding(container.getPaddingLeft(), padding, container.getPaddingRight(), padding);
        }

        // Runs last so the outer padding and divider depend on the card type, not on the inner
        // padding set above.
        setViewPaddingAndClickEffect(cardType);
    }

    // cardType：4 单独一项，1 首项，3 末项，其他为中间项
    private void setViewPaddingAndClickEffect(int cardType) {
        // Each branch replaces only the top and bottom padding and keeps the current left and
        // right, so calling this again through setCardType overwrites the earlier values rather
        // than adding to them.
        if (PatchProxy.proxy(new Object[]{cardType}, this, changeQuickRedirect, false, 1551, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (cardType == 4) {
            // A single item gets 4dp, converted to pixels, above and below, and no divider.
            setPadding(getPaddingLeft(), DisplayUtils.dpToPx(context, 4.0F), getPaddingRight(), DisplayUtils.dpToPx(context, 4.0F));
            divider.setVisibility(View.GONE);
            if (showBackground) {
                setBackground(WG2CornerUtil.createBeldeDexStyle1(context));
            }
        } else if (cardType == 1) {
            // A first item gets 4dp on top only and no divider.
            setPadding(getPaddingLeft(), DisplayUtils.dpToPx(context, 4.0F), getPaddingRight(), 0);
            divider.setVisibility(View.GONE);
            if (showBackground) {
                setBackground(WG2CornerUtil.createBeldeDexStyle2(context));
            }
        } else if (cardType == 3) {
            // A last item gets 4dp at the bottom only and shows its divider.
            setPadding(getPaddingLeft(), 0, getPaddingRight(), DisplayUtils.dpToPx(context, 4.0F));
            divider.setVisibility(View.VISIBLE);
            if (showBackground) {
                setBackground(WG2CornerUtil.createBeldeDexStyle3(context));
            }
        } else {
            // Any other value, such as the default 2, is treated as a middle item with no extra
            // vertical padding.
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            divider.setVisibility(View.VISIBLE);
            if (showBackground) {
                setBackground(WG2CornerUtil.createBeldeDexStyle4(context));
            }
        }
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Unless a replacement result is supplied, the layout params come from RelativeLayout's
        // own inflation of attrs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1558, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (RelativeLayout.LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        // Unless a replacement result is supplied, this returns the group overlay from the
        // superclass.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1559, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }

    public WalletMoveBoolButton getSwitchButton() {
        // Returns the bound switch even when showSwitch is false and the switch is hidden.
        return switchButton;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1557, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Text colors are read again from resources for the new configuration, so a theme change
        // such as night mode updates both text views; this relies on bindViews having run.
        mainTextView.setTextColor(ContextCompat.getColor(context, ColorIds.MAIN_TEXT_COLOR));
        subText.setTextColor(ContextCompat.getColor(context, ColorIds.SUB_TEXT_COLOR));
    }

    public void setCardType(int cardType){
        if (PatchProxy.proxy(new Object[]{cardType}, this, changeQuickRedirect, false, 1550, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shares the layout logic used during construction, so a list can reposition the item
        // after inflation.
        setViewPaddingAndClickEffect(cardType);
    }

    public void setCheckUpdateText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1554, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the text also makes the check-update container visible.
        checkUpdateText.setText(text);
        checkUpdateContainer.setVisibility(View.VISIBLE);
    }

    public void hideStatusText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the check-update container visible and removes only the status text from layout.
        checkUpdateContainer.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
    }

    public void showStatusText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows both the container and the status text.
        checkUpdateContainer.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
    }

    public void setMainText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1553, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overrides the text that bindViews took from the main-text attribute.
        mainTextView.setText(text);
    }
}
