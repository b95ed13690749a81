/*
 * A settings-list row built from an inflated layout: a left icon, a main or alternate title, an
 * optional subtitle and one right-hand widget, which is a switch, radio button, arrow or message
 * text. The constructor runs init, which inflates the layout, reads XML attributes into fields,
 * binds and configures the child views from those fields, then wires accessibility. The card type
 * controls vertical padding, divider visibility and the rounded background. Public setters change
 * text or icons after construction, and the text setters re-run updateAccessibility so the spoken
 * description built by getTalkText stays current.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import ids.DimenIds;
import ids.LayoutIds;
import app.ids2.ViewIds;
import app.ids2.ColorIds;
import app.ids2.ResourceIds;
import app.ids2.StringIdsA;

public class SettingItemView extends RelativeLayout {
    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns at once (or returns proxy.result) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row shown in place of the main title only when the main text is empty and the alt text is
     * not; see bindViews.
     */
    private View altContainer;
    private TextView altTextView;
    private Context context;
    private WalletDivider divider;
    private ImageView extraIcon;
    private Drawable leftIconDrawable;
    private ImageView leftIcon;
    private int leftIconMarginEnd;
    private TextView mainTitleTv;
    private ImageView rightArrowIcon;
    private TextView rightArrowMsgTv;
    /**
     * Right-hand widget selector read from attributes, default -1. It is 0 for no arrow, radio or
     * message, 1 for the arrow, 2 for the radio (switch also hidden) and 3 for the message text;
     * any other value keeps what switchMode chose.
     */
    private int rightType;
    private WalletRadioButton rightRadioButton;
    private WalletMoveBoolButton switchButton;
    private TextView subTitleTv;
    private String subText;
    /**
     * True shows the switch instead of the arrow; rightType is applied afterwards and can override
     * this.
     */
    private boolean switchMode;
    private boolean subTextEnabled;
    private boolean cornerEnabled;
    private LinearLayout textLayout;
    private String altText;
    private String rightArrowMsg;
    private String mainText;
    // The first checked-state change after binding is not announced.
    private boolean radioAnnounce = true;
    /**
     * Counterpart flag for the switch listener; like radioAnnounce it starts true and this class
     * only ever clears it.
     */
    private boolean switchAnnounce = true;
    /**
     * Defaults to 2, which setViewPaddingAndClickEffect handles in its final else branch.
     */
    private Integer cardType;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }


    public SettingItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // A null context falls back to the application-wide context from BaseLib, so the later
        // inflate and resource lookups still have one.
        if (context == null) {
            this.context = BaseLib.getContext();
        } else {
            this.context = context;
        }
        // The rows are centred vertically inside this RelativeLayout.
        setGravity(Gravity.CENTER_VERTICAL);
        init(attributeSet);
    }

    /**
     * Picks one accessibility mode by priority: a visible switch first, then a visible radio
     * button, otherwise a plain content description from getTalkText. Each call installs a new
     * checked-change listener, replacing any listener set earlier on the same button.
     */
    private void updateAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10590, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View view = this.switchButton;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            View view2 = this.rightRadioButton;
            if (view2 == null || view2.getVisibility() != View.VISIBLE) {
                setContentDescription(getTalkText());
                return;
            }
            // The radio path describes the whole row as a radio-group item, using the talk text
            // and the button's checked state.
            AccessibilityUtils.setRadioGroupItemAccessibility(this, getTalkText(), this.rightRadioButton, false);
            this.rightRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    if (PatchProxy.proxy(new Object[]{compoundButton, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10612, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Refreshes the description on every change so the spoken state matches the
                    // new checked value.
                    AccessibilityUtils.setRadioGroupItemAccessibility(SettingItemView.this, SettingItemView.this.getTalkText(), SettingItemView.this.rightRadioButton, false);
                    if (SettingItemView.this.radioAnnounce) {
                        SettingItemView.this.radioAnnounce = false;
                    } else if (z) {
                        AccessibilityUtils.announceDelayed(SettingItemView.this, SettingItemView.this.getResources().getString(StringIdsA.stringIdA04));
                    }
                }
            });
            return;
        }
        AccessibilityUtils.setSwitchDescription(this, getTalkText(), this.switchButton);
        this.switchButton.setOnBBKCheckedChangeListener(new WalletMoveBoolButton.OnBBKCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(WalletMoveBoolButton walletMoveBoolButton, boolean z) {
                if (PatchProxy.proxy(new Object[]{walletMoveBoolButton, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10611, new Class[]{WalletMoveBoolButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                AccessibilityUtils.setSwitchDescription(SettingItemView.this, SettingItemView.this.getTalkText(), SettingItemView.this.switchButton);
                if (SettingItemView.this.switchAnnounce) {
                    SettingItemView.this.switchAnnounce = false;
                } else {
                    // Unlike the radio path, the switch announces both on and off.
                    AccessibilityUtils.announceSwitchState(SettingItemView.this, z);
                }
            }
        });
    }

    /**
     * Fills the configuration fields from XML. Defaults: both booleans false, cardType 2, no left
     * icon, margin 0, rightType -1 and corners enabled.
     */
    private void readAttributes(AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{attributeSet}, this, changeQuickRedirect, false, 10595, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(attributeSet, ResourceIds.attrSet166);
        this.switchMode = obtainStyledAttributes.getBoolean(ResourceIds.sharedIndex095, false);
        this.subTextEnabled = obtainStyledAttributes.getBoolean(ResourceIds.sharedIndex093, false);
        this.mainText = obtainStyledAttributes.getString(ResourceIds.sharedIndex100);
        this.subText = obtainStyledAttributes.getString(ResourceIds.sharedIndex102);
        this.altText = obtainStyledAttributes.getString(ResourceIds.sharedIndex098);
        this.rightArrowMsg = obtainStyledAttributes.getString(ResourceIds.sharedIndex101);
        this.cardType = Integer.valueOf(obtainStyledAttributes.getInt(ResourceIds.sharedIndex091, 2));
        this.leftIconDrawable = obtainStyledAttributes.getDrawable(ResourceIds.sharedIndex094);
        this.leftIconMarginEnd = obtainStyledAttributes.getDimensionPixelSize(ResourceIds.sharedIndex097, 0);
        this.rightType = obtainStyledAttributes.getInt(ResourceIds.sharedIndex099, -1);
        this.cornerEnabled = obtainStyledAttributes.getBoolean(ResourceIds.sharedIndex092, true);
        // The TypedArray must be recycled once read; none of its values are used after this point.
        obtainStyledAttributes.recycle();
    }

    /**
     * Order matters: the layout must be inflated before findViewById can work, the attributes must
     * be read before bindViews uses the fields, and accessibility needs the visibilities that
     * bindViews sets.
     */
    private void init(AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{attributeSet}, this, changeQuickRedirect, false, 10589, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflating with this as root attaches the children directly to this RelativeLayout.
        LayoutInflater.from(this.context).inflate(LayoutIds.menuId19, this);
        readAttributes(attributeSet);
        bindViews();
        updateAccessibility();
    }

    /**
     * Looks up every child view and applies the configuration read from attributes. Steps that
     * come later override earlier ones, so the rightType block can undo the switchMode choice.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WalletDivider walletDivider = (WalletDivider) findViewById(ViewIds.viewId34);
        this.divider = walletDivider;
        // Refreshes the divider height as soon as the view is found.
        walletDivider.updateDividerHeight();
        this.leftIcon = (ImageView) findViewById(ViewIds.viewId83);
        this.switchButton = (WalletMoveBoolButton) findViewById(ViewIds.viewId93);
        this.textLayout = (LinearLayout) findViewById(ViewIds.viewId88);
        this.rightRadioButton = (WalletRadioButton) findViewById(ViewIds.viewId91);
        this.mainTitleTv = (TextView) findViewById(ViewIds.viewId53);
        this.subTitleTv = (TextView) findViewById(ViewIds.viewId92);
        ImageView imageView = (ImageView) findViewById(ViewIds.viewId85);
        this.rightArrowIcon = imageView;
        DeviceInfo.setNightMode(imageView, DeviceInfo.featureFlagA);
        this.altContainer = findViewById(ViewIds.viewId52);
        TextView textView = (TextView) findViewById(ViewIds.viewId82);
        this.rightArrowMsgTv = textView;
        DeviceInfo.setNightMode(textView, DeviceInfo.featureFlagA);
        this.altTextView = (TextView) findViewById(ViewIds.viewId51);
        this.extraIcon = (ImageView) findViewById(ViewIds.viewId50);
        // First pass at the right side: the switch and the arrow are mutually exclusive here.
        if (this.switchMode) {
            this.rightArrowIcon.setVisibility(View.GONE);
            this.switchButton.setVisibility(View.VISIBLE);
        } else {
            this.switchButton.setVisibility(View.GONE);
            this.rightArrowIcon.setVisibility(View.VISIBLE);
            ViewStyleUtils.setDefaultIcon(this.rightArrowIcon);
        }
        this.mainTitleTv.setText(this.mainText);
        this.mainTitleTv.setContentDescription(this.mainText);
        this.rightArrowMsgTv.setText(this.rightArrowMsg);
        // Styles the message text even if it is empty, so later visibility changes show it already
        // styled.
        applyRightArrowMsgStyle();

        // Example: mainText null and altText "Bank" hides the title and shows the alt row with
        // "Bank". If both are set, the alt row keeps whatever visibility the layout gives it.
        if (TextUtils.isEmpty(this.mainText) && !TextUtils.isEmpty(this.altText)) {
            this.altContainer.setVisibility(View.VISIBLE);
            this.mainTitleTv.setVisibility(View.GONE);
            this.altTextView.setText(this.altText);
        }
        // When disabled, the subtitle is hidden and subText is ignored; later setSubText calls set
        // text but do not make it visible.
        if (this.subTextEnabled) {
            this.subTitleTv.setText(this.subText);
        } else {
            this.subTitleTv.setVisibility(View.GONE);
        }
        // A taller minimum height is taken from resources when a subtitle is shown, so rows with
        // and without subtitles keep consistent heights.
        this.textLayout.setMinimumHeight(this.context.getResources().getDimensionPixelSize(this.subTextEnabled ? DimenIds.dimenId06 : DimenIds.dimenId07));
        if (this.leftIconDrawable != null) {
            this.leftIcon.setImageDrawable(this.leftIconDrawable);
            this.leftIcon.setVisibility(View.VISIBLE);
            // A margin of 0 (the default) leaves the layout's own margin in place; only positive
            // values replace it.
            if (this.leftIconMarginEnd > 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.leftIcon.getLayoutParams();
                marginLayoutParams.rightMargin = this.leftIconMarginEnd;
                this.leftIcon.setLayoutParams(marginLayoutParams);
            }
        } else {
            this.leftIcon.setVisibility(View.GONE);
        }
        int i = this.rightType;
        // Type 2 is the only branch that hides the switch. Types 0, 1 and 3 leave it as switchMode
        // set it, so switchMode true with type 1 shows both the switch and the arrow.
        if (i == 2) {
            this.rightRadioButton.setVisibility(View.VISIBLE);
            this.switchButton.setVisibility(View.GONE);
            this.rightArrowIcon.setVisibility(View.GONE);
            this.rightArrowMsgTv.setVisibility(View.GONE);
        } else if (i == 1) {
            this.rightRadioButton.setVisibility(View.GONE);
            this.rightArrowIcon.setVisibility(View.VISIBLE);
            ViewStyleUtils.setDefaultIcon(this.rightArrowIcon);
            this.rightArrowMsgTv.setVisibility(View.GONE);
        } else if (i == 0) {
            this.rightRadioButton.setVisibility(View.GONE);
            this.rightArrowIcon.setVisibility(View.GONE);
            this.rightArrowMsgTv.setVisibility(View.GONE);
        } else if (i == 3) {
            this.rightArrowIcon.setVisibility(View.GONE);
            this.rightRadioButton.setVisibility(View.GONE);
            this.rightArrowMsgTv.setVisibility(View.VISIBLE);
            // The text was already styled above; this re-applies the style when type 3 makes the
            // message visible.
            if (this.rightArrowMsgTv.getText() != null) {
                applyRightArrowMsgStyle();
            }
        }
        // Applies the attribute card type last, once all child views are resolved, because it
        // needs the divider.
        setViewPaddingAndClickEffect(this.cardType.intValue());
    }

    /**
     * Applies the compound icon, text size, weight, color and spacing to the message text; it is
     * called whenever the message text is set.
     */
    private void applyRightArrowMsgStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewStyleUtils.setCompoundIconText(this.rightArrowMsgTv, 1049896, 20, 400, false, ColorIds.colorId26, DimenIds.dimenId08, DimenIds.dimenId01);
    }

    /**
     * Sets top and bottom padding (left and right stay as they are), divider visibility and, when
     * corners are enabled, one of four rounded backgrounds. With corners disabled the existing
     * background is kept.
     */
    private void setViewPaddingAndClickEffect(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10594, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Type 4 pads 4dp top and bottom with no divider. Type 1 pads 4dp top only and keeps the
        // divider. Type 3 pads 4dp bottom only with no divider.
        if (i == 4) {
            setPadding(getPaddingLeft(), DisplayUtils.dpToPx(this.context, 4.0f), getPaddingRight(), DisplayUtils.dpToPx(this.context, 4.0f));
            this.divider.setVisibility(View.GONE);
            if (this.cornerEnabled) {
                setBackground(WG2CornerUtil.createBeldeDexStyle1(this.context));
            }
        } else if (i == 1) {
            setPadding(getPaddingLeft(), DisplayUtils.dpToPx(this.context, 4.0f), getPaddingRight(), 0);
            this.divider.setVisibility(View.VISIBLE);
            if (this.cornerEnabled) {
                setBackground(WG2CornerUtil.createBeldeDexStyle2(this.context));
            }
        } else if (i == 3) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), DisplayUtils.dpToPx(this.context, 4.0f));
            this.divider.setVisibility(View.GONE);
            if (this.cornerEnabled) {
                setBackground(WG2CornerUtil.createBeldeDexStyle3(this.context));
            }
        } else {
            // Every other value, including the default 2, removes the vertical padding and shows
            // the divider.
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            this.divider.setVisibility(View.VISIBLE);
            if (this.cornerEnabled) {
                setBackground(WG2CornerUtil.createBeldeDexStyle4(this.context));
            }
        }
    }

    /**
     * Forwards to RelativeLayout unless the patch proxy supplies a result.
     */
    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attributeSet}, this, changeQuickRedirect, false, 10609, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        return proxy.isSupported ? (RelativeLayout.LayoutParams) proxy.result : super.generateLayoutParams(attributeSet);
    }

    public String getMainText() {
        return this.mainText;
    }

    public TextView getMainTitleTv() {
        return this.mainTitleTv;
    }


    /**
     * Same forwarding pattern as generateLayoutParams, for the overlay.
     */
    @Override
    public android.view.ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10610, new Class[0], ViewOverlay.class);
        return proxy.isSupported ? (android.view.ViewGroupOverlay) proxy.result : super.getOverlay();
    }

    public WalletRadioButton getRightRadioButton() {
        return this.rightRadioButton;
    }

    public TextView getSubTitleTv() {
        return this.subTitleTv;
    }

    public WalletMoveBoolButton getSwitchButton() {
        return this.switchButton;
    }

    /**
     * Joins the visible, non-empty texts in a fixed order (main title, alt text, subtitle, right
     * message), each followed by a comma. For example, main "Pay" with a visible subtitle "On"
     * gives "Pay,On,". If nothing qualifies, the result is an empty string. Null views are
     * skipped, so the method can run before bindViews.
     */
    public String getTalkText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10591, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        TextView textView = this.mainTitleTv;
        if (textView != null && textView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(this.mainTitleTv.getText())) {
            stringBuffer.append(this.mainTitleTv.getText());
            stringBuffer.append(",");
        }
        View view = this.altContainer;
        // The alt text is checked only for emptiness; its own visibility is not tested, only that
        // of its container.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            TextView textView2 = this.altTextView;
            if (textView2 != null && !TextUtils.isEmpty(textView2.getText())) {
                stringBuffer.append(this.altTextView.getText());
                stringBuffer.append(",");
            }
        }
        TextView textView3 = this.subTitleTv;
        if (textView3 != null && textView3.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(this.subTitleTv.getText())) {
            stringBuffer.append(this.subTitleTv.getText());
            stringBuffer.append(",");
        }
        TextView textView4 = this.rightArrowMsgTv;
        if (textView4 != null && textView4.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(this.rightArrowMsgTv.getText())) {
            stringBuffer.append(this.rightArrowMsgTv.getText());
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }

    public LinearLayout getTextLayout() {
        return this.textLayout;
    }

    /**
     * Reapplies padding, divider and background for the given type. The cardType field keeps its
     * attribute value.
     */
    public void setCardType(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10593, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setViewPaddingAndClickEffect(i);
    }

    /**
     * A null drawable hides the icon. The stored leftIconDrawable field and the icon margin are
     * left unchanged.
     */
    public void setLeftIconDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 10604, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (drawable != null) {
            this.leftIcon.setImageDrawable(drawable);
            this.leftIcon.setVisibility(View.VISIBLE);
            return;
        }
        this.leftIcon.setVisibility(View.GONE);
    }

    public void setLeftIconMarginEnd(@Dimension int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10607, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The icon's layout params must be MarginLayoutParams or this cast throws; unlike
        // bindViews, any value including 0 is applied.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.leftIcon.getLayoutParams();
        marginLayoutParams.rightMargin = i;
        this.leftIcon.setLayoutParams(marginLayoutParams);
    }

    /**
     * Null is ignored, but an empty sequence is accepted. The title and alt-row visibilities are
     * left as bindViews set them, so a title hidden in favour of alt text stays hidden and out of
     * the talk text.
     */
    public void setMainText(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 10596, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        if (charSequence != null) {
            this.mainText = charSequence.toString();
            this.mainTitleTv.setText(charSequence);
            this.mainTitleTv.setContentDescription(charSequence);
            // Rebuilds the description and reinstalls the listener so the new title is spoken.
            updateAccessibility();
        }
    }

    /**
     * Ignored unless the radio button is visible, i.e. when rightType was 2. Changing the checked
     * state triggers the listener that updateAccessibility installed.
     */
    public void setRadioButtonChecked(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10608, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.rightRadioButton.getVisibility() == View.VISIBLE) {
            this.rightRadioButton.setChecked(z);
        }
    }

    /**
     * Null is ignored. Visibility is unchanged, so the text is seen and spoken only when rightType
     * was 3.
     */
    public void setRightArrowMsgText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10599, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (str == null) {
            return;
        }

        this.rightArrowMsgTv.setText(str);
        applyRightArrowMsgStyle();
        updateAccessibility();
    }

    /**
     * Null or empty strings are ignored, so this overload cannot clear the subtitle.
     */
    public void setSubText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10597, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            this.subText = str;
            this.subTitleTv.setText(str);
            this.subTitleTv.setContentDescription(str);
            updateAccessibility();
        }
    }

    /**
     * Keeps the spans on screen, while the stored subText and the content description use the
     * plain string form.
     */
    public void setSubText(SpannableString spannableString) {
        if (PatchProxy.proxy(new Object[]{spannableString}, this, changeQuickRedirect, false, 10598, new Class[]{SpannableString.class}, Void.TYPE).isSupported) {
            return;
        }

        if (spannableString != null) {
            this.subText = spannableString.toString();
            this.subTitleTv.setText(spannableString);
            this.subTitleTv.setContentDescription(this.subText);
            updateAccessibility();
        }
    }
}
