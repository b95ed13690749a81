package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.ConfigMonitor;
import com.torviria.resmap.attr.ParserUtil;
import com.torviria.widget.dialog.OooO00o_2;

/**
 * Builder-backed dialog on top of OooO00o_2. Each setter records a bit in OooO0O0 and forwards to
 * an AlertDialog.Builder, and OoooO0/OoooO00 restyle the created dialog from those bits.
 */
public class LegacyDialog extends OooO00o_2 {
    private boolean[] checkedItems = null;
    private AlertDialog.Builder builder = null;
    private View customView = null;
    private CharSequence title = null;
    private DialogInterface.OnMultiChoiceClickListener multiChoiceListener = null;
    private boolean isDanger = false;
    private boolean isSpecialStyle = false;

    public LegacyDialog(Context context, int style) {
        super(context, style);
        // Set before any builder exists, so the superclass sees this value for every later call.
        OooO00o = 2;
        // Non-positive styles pick the button look: -3/-6 delete, -2/-5 emphasized
        if (style <= 0) {
            if (style == -3 || style == -6) {
                isDanger = true;
            }
            if (style == -2 || style == -5) {
                isSpecialStyle = true;
            }
            // When the check passes, a non-positive style is swapped for the platform alert theme
            // looked up by name. getIdentifier returns 0 if that name is absent, which falls
            // through to the builder without a theme.
            if (!DialogUtils.isUnsupported()) {
                style = this.OooO0Oo.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            }
        }
        // Only a positive id is passed to the builder and kept in OooO0o0. Zero or negative means
        // the context's default theme.
        if (style > 0) {
            this.OooO0o0 = style;
            this.builder = new AlertDialog.Builder(this.OooO0Oo, style);
        } else {
            this.builder = new AlertDialog.Builder(this.OooO0Oo);
        }
    }

    /**
     * Builds the shared custom title view. It uses the styled layout if the theme sets one, else
     * DialogResIds.dialogDefaultId. The TypedArray is recycled before inflating.
     */
    private void inflateCustomView() {
        TypedArray typedArray = this.OooO0Oo.obtainStyledAttributes(null, StyleableAttrs.dialogAttrs, 0, StyleIds.dialogStyle);
        int defaultResId = typedArray.getResourceId(StyleableAttrs.titleLayout, DialogResIds.dialogDefaultId);
        typedArray.recycle();
        this.customView = LayoutInflater.from(this.OooO0Oo).inflate(defaultResId, null);
    }

    @Override
    public void OoooO0(final Dialog currentDialog) {
        super.OoooO0(currentDialog);
        try {
            if (currentDialog instanceof AlertDialog) {
                final DialogInterface dialog = currentDialog;
                int dialogBtnTextId = 0;
                if (DialogUtils.isGlobalThemeApplied(this.OooO0Oo)) {
                    dialogBtnTextId = VGlobalThemeUtils.getGlobalIdentifier(this.OooO0Oo, "dialog_btn_text_normal_light", "color", "vivo");
                }
                // On ROM 13 and later, a theme color is applied only when a main color is set, no
                // global button color was found, and the system color mode is not taking over.
                // Otherwise fixed palette colors are used.
                if (VRomVersionUtils.getMergedRomVersion(OooO0Oo()) >= 13.0f) {
                    if (!VThemeIconUtils.themeMainColorSet || dialogBtnTextId != 0 || (VThemeIconUtils.getFollowSystemColor() && VThemeIconUtils.isSystemColorModeEnable())) {
                        if (this.isSpecialStyle || this.isDanger) {
                            if (this.isDanger) {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(-1).setBackground(OooO0Oo().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_ok));
                                ((AlertDialog) dialog).getButton(-1).setBackground(OooO0Oo().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok));
                            }
                            // Positive button text weight 70 is for the danger and emphasized
                            // styles. Plain dialogs get 60.
                            VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(-1));
                            ((AlertDialog) dialog).getButton(-2).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(-3).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(-1));
                        }
                    } else {
                        int themeColor = VThemeIconUtils.getThemeMainColor(this.OooO0Oo);
                        if (this.isSpecialStyle || this.isDanger) {
                            if (this.isDanger) {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(-1).setBackground(OooO0Oo().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(themeColor);
                                // The stroke is added only if the drawable is a GradientDrawable.
                                // For example, dp2Px(3.0f) on a 3x density screen gives a 9 px
                                // border.
                                Drawable d = OooO0Oo().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok);
                                if (d instanceof GradientDrawable) {
                                    ((GradientDrawable) d).setStroke(VPixelUtils.dp2Px(3.0f), themeColor);
                                }
                                ((AlertDialog) dialog).getButton(-1).setBackground(d);
                            }
                            ((AlertDialog) dialog).getButton(-2).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(-3).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            ((AlertDialog) dialog).getButton(-1).setTextColor(dialogBtnTextId != 0 ? this.OooO0Oo.getResources().getColor(dialogBtnTextId) : themeColor);
                            ((AlertDialog) dialog).getButton(-2).setTextColor(dialogBtnTextId != 0 ? this.OooO0Oo.getResources().getColor(dialogBtnTextId) : themeColor);
                            ((AlertDialog) dialog).getButton(-3).setTextColor(dialogBtnTextId != 0 ? this.OooO0Oo.getResources().getColor(dialogBtnTextId) : themeColor);
                        }
                    }
                } else {
                    // Before ROM 13 only text colors change. A global button color, when found,
                    // beats the theme color for the negative and neutral buttons.
                    int themeColor2 = VThemeIconUtils.getThemeMainColor(this.OooO0Oo);
                    if (this.isDanger) {
                        ((AlertDialog) dialog).getButton(-1).setTextColor(OooO0Oo().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                    } else {
                        ((AlertDialog) dialog).getButton(-1).setTextColor(themeColor2);
                    }
                    ((AlertDialog) dialog).getButton(-2).setTextColor(dialogBtnTextId != 0 ? this.OooO0Oo.getResources().getColor(dialogBtnTextId) : themeColor2);
                    ((AlertDialog) dialog).getButton(-3).setTextColor(dialogBtnTextId != 0 ? this.OooO0Oo.getResources().getColor(dialogBtnTextId) : themeColor2);
                }
                // Bit 131072 marks multi-choice. It assumes checkedItems is non-null here: a null
                // array throws, and the catch only logs it.
                if ((this.OooO0O0 & 131072) == 131072) {
                    final ListView listView = ((AlertDialog) dialog).getListView();
                    listView.setChoiceMode(2);
                    // Only true entries are pushed, so a new ListView's default of unchecked
                    // covers the rest.
                    for (int i = 0; i < this.checkedItems.length; i++) {
                        if (this.checkedItems[i]) {
                            listView.setItemChecked(i, this.checkedItems[i]);
                        }
                    }
                    if (this.multiChoiceListener != null) {
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Keeps checkedItems in step with the list so a later read shows
                                // what the user picked.
                                if (LegacyDialog.this.checkedItems != null) {
                                    LegacyDialog.this.checkedItems[position] = listView.isItemChecked(position);
                                }
                                LegacyDialog.this.multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position));
                            }
                        });
                        // Both branches return, so single-choice (262144) is skipped when the
                        // multi-choice bit is also set.
                        return;
                    }
                    return;
                }
                if ((this.OooO0O0 & 262144) == 262144) {
                    ((AlertDialog) dialog).getListView().setChoiceMode(1);
                }
            }
        } catch (Throwable t) {
            VLogUtils.e("error = " + t.toString());
        }
    }

    /**
     * Pads the content view and sets a default dim. This runs from OooO0OO before the dialog is
     * shown.
     */
    @Override
    public void OoooO00(Dialog d) {
        super.OoooO00(d);
        if (this.OooO0o != null && !OooOOo0()) {
            int paddingTop;
            int paddingBottom;
            TypedArray typedArray = this.OooO0Oo.obtainStyledAttributes(null, StyleableAttrs.dialogAttrs, 0, StyleIds.dialogStyle);
            // Bit 8192 picks the other top and bottom padding attributes.
            if ((this.OooO0O0 & 8192) == 8192) {
                paddingTop = typedArray.getResourceId(StyleableAttrs.paddingTopAlt, DimenIds.paddingTopAlt);
                paddingBottom = typedArray.getResourceId(StyleableAttrs.paddingBottomAlt, DimenIds.paddingBottomAlt);
            } else {
                paddingTop = typedArray.getResourceId(StyleableAttrs.paddingTop, DimenIds.paddingTop);
                paddingBottom = typedArray.getResourceId(StyleableAttrs.paddingBottom, DimenIds.paddingBottom);
            }
            typedArray.recycle();
            // When OooOOo() is true, the top padding uses the horizontal value in place of the
            // styled top padding.
            ParserUtil.setViewPadding(this.OooO0o, DimenIds.paddingHorizontal, OooOOo() ? DimenIds.paddingHorizontal : paddingTop, DimenIds.paddingHorizontal, paddingBottom);
        }
        // Only a dim of exactly 0 is replaced: 0.6 at night, 0.3 by day. Any other nonzero dim is
        // kept.
        if (d.getWindow().getAttributes().dimAmount == 0.0f) {
            d.getWindow().setDimAmount(VThemeIconUtils.isNightMode(OooO0Oo()) ? 0.6f : 0.3f);
        }
    }

    @Override
    public AlertDialog OooO0OO() {
        // Styling happens here, once per create. Builder calls made later do not reach this
        // dialog.
        AlertDialog dialog = this.builder.create();
        OoooO00(dialog);
        dialog.setOnShowListener(this.OooOoo0);
        ConfigMonitor.get().onDialogCreate(dialog);
        return dialog;
    }

    @Override
    public LegacyDialog OooOOoo(boolean cancelable) {
        this.builder = this.builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public LegacyDialog OooOo00(int iconId) {
        this.OooO0O0 |= 2;
        // The custom title is made on first use. A title set earlier is copied in, because until
        // now it went to setTitle on the builder and not to this view.
        if (this.customView == null) {
            inflateCustomView();
            if (this.title != null) {
                Oooo00O(this.title);
            }
        }
        ((ImageView) this.customView.findViewById(16908294)).setImageResource(iconId);
        this.customView.findViewById(16908294).setVisibility(0);
        this.builder = this.builder.setCustomTitle(this.customView);
        return this;
    }

    @Override
    public LegacyDialog OooOo0(Drawable icon) {
        this.OooO0O0 |= 2;
        if (this.customView == null) {
            inflateCustomView();
            if (this.title != null) {
                Oooo00O(this.title);
            }
        }
        ((ImageView) this.customView.findViewById(16908294)).setImageDrawable(icon);
        this.customView.findViewById(16908294).setVisibility(0);
        this.builder = this.builder.setCustomTitle(this.customView);
        return this;
    }

    @Override
    public LegacyDialog OooOo0O(CharSequence message) {
        // Bit 16 records that a message was set.
        this.OooO0O0 |= 16;
        this.builder = this.builder.setMessage(message);
        return this;
    }

    @Override
    public LegacyDialog OooOo0o(int textId, DialogInterface.OnClickListener listener) {
        // Bits 1048576, 2097152 and 4194304 mark positive, negative and neutral buttons.
        this.OooO0O0 |= 2097152;
        this.builder = this.builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public LegacyDialog OooOo(CharSequence text, DialogInterface.OnClickListener listener) {
        this.OooO0O0 |= 2097152;
        this.builder = this.builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public LegacyDialog OooOoO0(int textId, DialogInterface.OnClickListener listener) {
        this.OooO0O0 |= 4194304;
        this.builder = this.builder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public LegacyDialog OooOoO(CharSequence text, DialogInterface.OnClickListener listener) {
        this.OooO0O0 |= 4194304;
        this.builder = this.builder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public LegacyDialog OooOoo0(DialogInterface.OnKeyListener listener) {
        this.builder = this.builder.setOnKeyListener(listener);
        return this;
    }

    @Override
    public LegacyDialog OooOoo(int textId, DialogInterface.OnClickListener listener) {
        this.OooO0O0 |= 1048576;
        this.builder = this.builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public LegacyDialog OooOooo(CharSequence subtitle) {
        // Bit 4 records that a subtitle was set. A subtitle always forces the custom title view.
        this.OooO0O0 |= 4;
        if (this.customView == null) {
            inflateCustomView();
            if (this.title != null) {
                Oooo00O(this.title);
            }
        }
        ((TextView) this.customView.findViewById(ViewIds.subtitle)).setText(subtitle);
        VTextWeightUtils.setTextWeight55((TextView) this.customView.findViewById(ViewIds.subtitle));
        this.customView.findViewById(ViewIds.subtitle).setVisibility(0);
        this.builder = this.builder.setCustomTitle(this.customView);
        return this;
    }

    @Override
    public LegacyDialog OooOooO(CharSequence text, DialogInterface.OnClickListener listener) {
        this.OooO0O0 |= 1048576;
        this.builder = this.builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public LegacyDialog Oooo000(int textId) {
        // Sets bit 1 and then defers to the CharSequence overload.
        this.OooO0O0 |= 1;
        return Oooo00O(this.OooO0Oo.getText(textId));
    }

    @Override
    public LegacyDialog Oooo00O(CharSequence title2) {
        this.OooO0O0 |= 1;
        this.title = title2;
        // Once a custom title view exists, the title has to go into it. Otherwise setCustomTitle
        // replaces any plain title.
        if (this.customView != null) {
            ((TextView) this.customView.findViewById(ViewIds.title)).setText(this.title);
            this.customView.findViewById(ViewIds.title).setVisibility(0);
            VTextWeightUtils.setTextWeight75((TextView) this.customView.findViewById(ViewIds.title));
            this.builder = this.builder.setCustomTitle(this.customView);
        } else {
            this.builder = this.builder.setTitle(title2);
        }
        return this;
    }

    @Override
    public LegacyDialog Oooo0O0(CharSequence text) {
        return (LegacyDialog) super.Oooo0O0(text);
    }

    @Override
    public LegacyDialog Oooo0o(CharSequence text) {
        return (LegacyDialog) super.Oooo0o(text);
    }

    @Override
    public LegacyDialog Oooo0oO(CharSequence text) {
        return (LegacyDialog) super.Oooo0oO(text);
    }

    @Override
    public LegacyDialog Oooo0oo() {
        return (LegacyDialog) super.Oooo0oo();
    }

    @Override
    public LegacyDialog Oooo(CharSequence text) {
        return (LegacyDialog) super.Oooo(text);
    }

    @Override
    public LegacyDialog Oooo00o(View view) {
        this.OooO0O0 |= 524288;
        // Any view other than OooO0o is wrapped in a vertical, full-width LinearLayout with
        // standard padding. OooO0o itself is used as is, because OoooO00 pads it.
        if (this.OooO0o != view) {
            LinearLayout ll = new LinearLayout(this.OooO0Oo);
            ll.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            ll.setOrientation(1);
            int paddingView = DimenIds.paddingHorizontal;
            ParserUtil.setViewPadding(ll, paddingView, paddingView, paddingView, DimenIds.customViewPaddingBottom);
            ll.addView(view);
            this.builder = this.builder.setView(ll);
        } else {
            this.builder = this.builder.setView(view);
        }
        return this;
    }

    @Override
    public LegacyDialog Oooo0(CharSequence text) {
        return (LegacyDialog) super.Oooo0(text);
    }
}
