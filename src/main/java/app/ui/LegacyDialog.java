/*
 * Wraps an AlertDialog.Builder. The constructor turns a non-positive style into danger or
 * emphasized flags and picks the theme, and each setter forwards to the builder while OR-ing a bit
 * into the inherited partFlags. Title, subtitle and icon share one lazily inflated custom title
 * view, which replaces the builder's plain title. create builds the dialog from the builder, runs
 * prepareDialog for padding and dim, and installs the inherited builderShowListener. onDialogShown
 * then colors the positive, negative and neutral buttons from the ROM version, the theme state and
 * the danger or emphasized flags, and sets the list choice mode from partFlags.
 */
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
import com.torviria.widget.dialog.VBaseDialogBuilder;

/**
 * Builder-backed dialog on top of VBaseDialogBuilder. Each setter records a bit in partFlags and forwards to
 * an AlertDialog.Builder, and onDialogShown/prepareDialog restyle the created dialog from those bits.
 */
public class LegacyDialog extends VBaseDialogBuilder {
    /**
     * Initial checked states for the multiple-choice list. onDialogShown copies the true entries
     * into the ListView, and the click listener writes each change back, so after clicks the array
     * holds the current selection.
     */
    private boolean[] checkedItems = null;
    private AlertDialog.Builder builder = null;
    /**
     * Custom title view, inflated on the first setIcon, setIconResource or setSubtitle call. Once
     * it exists, setTitle writes into it instead of the builder's plain title.
     */
    private View customView = null;
    /**
     * Kept so that a title set before the custom view exists can be re-applied to it after
     * inflation.
     */
    private CharSequence title = null;
    /**
     * Called from the ListView item click listener installed in onDialogShown, with the dialog,
     * the position and the new checked state.
     */
    private DialogInterface.OnMultiChoiceClickListener multiChoiceListener = null;
    /**
     * Both flags are set only from the constructor's style argument. onDialogShown uses them to
     * choose the positive button's color and background.
     */
    private boolean isDanger = false;
    private boolean isSpecialStyle = false;

    public LegacyDialog(Context context, int style) {
        super(context, style);
        builderType = 2;
        // Non-positive styles pick the button look: -3/-6 delete, -2/-5 emphasized
        if (style <= 0) {
            if (style == -3 || style == -6) {
                isDanger = true;
            }
            if (style == -2 || style == -5) {
                isSpecialStyle = true;
            }
            // Unless DialogUtils reports unsupported, the style is replaced by the id of a theme
            // looked up by name. getIdentifier yields 0 when no such resource exists, which falls
            // through to the default builder below. Example: style -3 sets isDanger; if
            // unsupported, style stays -3 and the default-theme builder is used.
            if (!DialogUtils.isUnsupported()) {
                style = this.context.getResources().getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
            }
        }
        // Only a positive id is passed to the builder and kept in theme. Zero or negative means
        // the context's default theme.
        if (style > 0) {
            this.theme = style;
            this.builder = new AlertDialog.Builder(this.context, style);
        } else {
            this.builder = new AlertDialog.Builder(this.context);
        }
    }

    private void inflateCustomView() {
        // Reads the title layout from the dialog style attributes. The TypedArray is recycled
        // before inflating because it is a pooled object.
        TypedArray typedArray = this.context.obtainStyledAttributes(null, StyleableAttrs.dialogAttrs, 0, StyleIds.dialogStyle);
        int defaultResId = typedArray.getResourceId(StyleableAttrs.titleLayout, DialogResIds.dialogDefaultId);
        typedArray.recycle();
        // The view is inflated with no parent, so the root's XML layout parameters are not applied
        // here.
        this.customView = LayoutInflater.from(this.context).inflate(defaultResId, null);
    }

    @Override
    public void onDialogShown(final Dialog currentDialog) {
        super.onDialogShown(currentDialog);
        // All restyling runs inside one try. Any exception thrown while looking up buttons,
        // resources or the list is logged at the catch and the remaining steps are skipped, so
        // showing the dialog is not interrupted.
        try {
            if (currentDialog instanceof AlertDialog) {
                final DialogInterface dialog = currentDialog;
                // This stays 0 unless a global theme is applied and supplies a button text color.
                // A non-zero id overrides the theme main color in the paths that use that color.
                int dialogBtnTextId = 0;
                if (DialogUtils.isGlobalThemeApplied(this.context)) {
                    dialogBtnTextId = VGlobalThemeUtils.getGlobalIdentifier(this.context, "dialog_btn_text_normal_light", "color", "vivo");
                }
                // Button ids -1, -2 and -3 are the platform's positive, negative and neutral
                // buttons. ROM 13 and above get styled backgrounds for danger or emphasized
                // dialogs; older ROMs only get text colors.
                if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 13.0f) {
                    // Fixed resource colors are used when no theme main color is set, when a
                    // global button color exists, or when the app follows an enabled system color
                    // mode. Otherwise the else branch tints with the theme main color. For a plain
                    // dialog, this branch changes only the positive button's text weight.
                    if (!VThemeIconUtils.themeMainColorSet || dialogBtnTextId != 0 || (VThemeIconUtils.getFollowSystemColor() && VThemeIconUtils.isSystemColorModeEnable())) {
                        if (this.isSpecialStyle || this.isDanger) {
                            if (this.isDanger) {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(-1).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_ok));
                                ((AlertDialog) dialog).getButton(-1).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok));
                            }
                            VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(-1));
                            ((AlertDialog) dialog).getButton(-2).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(-3).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(-1));
                        }
                    } else {
                        // Example: an emphasized dialog here gets themeColor text plus a 3 dp
                        // stroke of themeColor on the ok background. A plain dialog gets all three
                        // buttons in the global button color or, without one, in themeColor.
                        int themeColor = VThemeIconUtils.getThemeMainColor(this.context);
                        if (this.isSpecialStyle || this.isDanger) {
                            if (this.isDanger) {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                                ((AlertDialog) dialog).getButton(-1).setBackground(getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_del));
                            } else {
                                ((AlertDialog) dialog).getButton(-1).setTextColor(themeColor);
                                Drawable d = getContext().getResources().getDrawable(com.vivo.widget.theme.R.drawable.vigour_alert_dialog_btn_background_ok);
                                // The stroke is applied only when the resource loads as a
                                // GradientDrawable; any other drawable is used unchanged.
                                if (d instanceof GradientDrawable) {
                                    ((GradientDrawable) d).setStroke(VPixelUtils.dp2Px(3.0f), themeColor);
                                }
                                ((AlertDialog) dialog).getButton(-1).setBackground(d);
                            }
                            ((AlertDialog) dialog).getButton(-2).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                            ((AlertDialog) dialog).getButton(-3).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_cancel));
                        } else {
                            ((AlertDialog) dialog).getButton(-1).setTextColor(dialogBtnTextId != 0 ? this.context.getResources().getColor(dialogBtnTextId) : themeColor);
                            ((AlertDialog) dialog).getButton(-2).setTextColor(dialogBtnTextId != 0 ? this.context.getResources().getColor(dialogBtnTextId) : themeColor);
                            ((AlertDialog) dialog).getButton(-3).setTextColor(dialogBtnTextId != 0 ? this.context.getResources().getColor(dialogBtnTextId) : themeColor);
                        }
                    }
                } else {
                    // Below ROM 13, no backgrounds or weights change. The positive button gets the
                    // delete color for danger dialogs and the theme color otherwise, including for
                    // emphasized ones.
                    int themeColor2 = VThemeIconUtils.getThemeMainColor(this.context);
                    if (this.isDanger) {
                        ((AlertDialog) dialog).getButton(-1).setTextColor(getContext().getResources().getColor(com.vivo.widget.theme.R.color.vigour_alert_dialog_btn_del));
                    } else {
                        ((AlertDialog) dialog).getButton(-1).setTextColor(themeColor2);
                    }
                    ((AlertDialog) dialog).getButton(-2).setTextColor(dialogBtnTextId != 0 ? this.context.getResources().getColor(dialogBtnTextId) : themeColor2);
                    ((AlertDialog) dialog).getButton(-3).setTextColor(dialogBtnTextId != 0 ? this.context.getResources().getColor(dialogBtnTextId) : themeColor2);
                }
                // When bit 131072 is set, the list is put in multiple choice mode (2) and only the
                // true entries of checkedItems are applied, so other rows keep the list's existing
                // state.
                if ((this.partFlags & 131072) == 131072) {
                    final ListView listView = ((AlertDialog) dialog).getListView();
                    listView.setChoiceMode(2);
                    for (int i = 0; i < this.checkedItems.length; i++) {
                        if (this.checkedItems[i]) {
                            listView.setItemChecked(i, this.checkedItems[i]);
                        }
                    }
                    if (this.multiChoiceListener != null) {
                        // The listener updates checkedItems from the ListView before notifying
                        // multiChoiceListener, so the array and the callback agree on each row's
                        // state.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (LegacyDialog.this.checkedItems != null) {
                                    LegacyDialog.this.checkedItems[position] = listView.isItemChecked(position);
                                }
                                LegacyDialog.this.multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position));
                            }
                        });
                        // Both paths return, so bit 262144 below is never acted on when bit 131072
                        // is also set. For example, partFlags 393216 yields only multiple choice
                        // mode.
                        return;
                    }
                    return;
                }
                // Single choice mode (1) is applied only when bit 131072 is clear.
                if ((this.partFlags & 262144) == 262144) {
                    ((AlertDialog) dialog).getListView().setChoiceMode(1);
                }
            }
        } catch (Throwable t) {
            VLogUtils.e("error = " + t.toString());
        }
    }

    /**
     * Pads the content view and sets a default dim. This runs from create before the dialog is
     * shown.
     */
    @Override
    public void prepareDialog(Dialog d) {
        super.prepareDialog(d);
        // Padding is applied only to the base class's contentView, and is skipped when
        // hasCustomView reports a custom view.
        if (this.contentView != null && !hasCustomView()) {
            int paddingTop;
            int paddingBottom;
            TypedArray typedArray = this.context.obtainStyledAttributes(null, StyleableAttrs.dialogAttrs, 0, StyleIds.dialogStyle);
            // Bit 8192 selects the alternate top and bottom padding attributes. Each falls back to
            // its DimenIds value when the style does not define it.
            if ((this.partFlags & 8192) == 8192) {
                paddingTop = typedArray.getResourceId(StyleableAttrs.paddingTopAlt, DimenIds.paddingTopAlt);
                paddingBottom = typedArray.getResourceId(StyleableAttrs.paddingBottomAlt, DimenIds.paddingBottomAlt);
            } else {
                paddingTop = typedArray.getResourceId(StyleableAttrs.paddingTop, DimenIds.paddingTop);
                paddingBottom = typedArray.getResourceId(StyleableAttrs.paddingBottom, DimenIds.paddingBottom);
            }
            typedArray.recycle();
            // When hasNoTitle() is true, the top padding uses the horizontal value in place of the
            // styled top padding.
            ParserUtil.setViewPadding(this.contentView, DimenIds.paddingHorizontal, hasNoTitle() ? DimenIds.paddingHorizontal : paddingTop, DimenIds.paddingHorizontal, paddingBottom);
        }
        // A dim of exactly 0 is treated as unset and replaced by 0.6 in night mode or 0.3
        // otherwise. Any non-zero dim from the theme is left alone.
        if (d.getWindow().getAttributes().dimAmount == 0.0f) {
            d.getWindow().setDimAmount(VThemeIconUtils.isNightMode(getContext()) ? 0.6f : 0.3f);
        }
    }

    @Override
    public AlertDialog create() {
        // Each call builds a new AlertDialog from the builder's current settings. prepareDialog
        // runs before the show listener is installed, so padding and dim are in place before the
        // first show.
        AlertDialog dialog = this.builder.create();
        prepareDialog(dialog);
        dialog.setOnShowListener(this.builderShowListener);
        ConfigMonitor.get().onDialogCreate(dialog);
        return dialog;
    }

    @Override
    public LegacyDialog setCancelable(boolean cancelable) {
        // AlertDialog.Builder setters return the same builder, so reassigning builder keeps one
        // instance. Every forwarding setter below follows this pattern.
        this.builder = this.builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public LegacyDialog setIconResource(int iconId) {
        this.partFlags |= 2;
        // Lazily creates the custom title and re-applies any stored title, because setCustomTitle
        // replaces the builder's plain title. Example: setTitle("A") then setIcon(d) first sets a
        // plain title, then inflates the view here, and setTitle writes "A" into it. In the
        // reverse order, setTitle finds the view already present.
        if (this.customView == null) {
            inflateCustomView();
            if (this.title != null) {
                setTitle(this.title);
            }
        }
        ((ImageView) this.customView.findViewById(16908294)).setImageResource(iconId);
        // The icon view is shown only once an icon is set, and setCustomTitle is called again so
        // the builder holds the updated view.
        this.customView.findViewById(16908294).setVisibility(View.VISIBLE);
        this.builder = this.builder.setCustomTitle(this.customView);
        return this;
    }

    @Override
    public LegacyDialog setIcon(Drawable icon) {
        this.partFlags |= 2;
        // Uses the same lazy title setup as setIconResource, but takes a Drawable instead of a
        // resource id.
        if (this.customView == null) {
            inflateCustomView();
            if (this.title != null) {
                setTitle(this.title);
            }
        }
        ((ImageView) this.customView.findViewById(16908294)).setImageDrawable(icon);
        this.customView.findViewById(16908294).setVisibility(View.VISIBLE);
        this.builder = this.builder.setCustomTitle(this.customView);
        return this;
    }

    @Override
    public LegacyDialog setMessage(CharSequence message) {
        // Each setter ORs its own bit into partFlags: 16 for message, 1048576 for positive,
        // 2097152 for negative and 4194304 for neutral. The bits accumulate and are never cleared
        // in this class.
        this.partFlags |= 16;
        this.builder = this.builder.setMessage(message);
        return this;
    }

    @Override
    public LegacyDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.partFlags |= 2097152;
        this.builder = this.builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public LegacyDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.partFlags |= 2097152;
        this.builder = this.builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public LegacyDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        this.partFlags |= 4194304;
        this.builder = this.builder.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public LegacyDialog setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.partFlags |= 4194304;
        this.builder = this.builder.setNeutralButton(text, listener);
        return this;
    }

    @Override
    public LegacyDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.builder = this.builder.setOnKeyListener(listener);
        return this;
    }

    @Override
    public LegacyDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.partFlags |= 1048576;
        this.builder = this.builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public LegacyDialog setSubtitle(CharSequence subtitle) {
        // The subtitle shares the custom title view with the icon and title, so setting it also
        // moves any stored title into the custom view.
        this.partFlags |= 4;
        if (this.customView == null) {
            inflateCustomView();
            if (this.title != null) {
                setTitle(this.title);
            }
        }
        ((TextView) this.customView.findViewById(ViewIds.subtitle)).setText(subtitle);
        // Text weights in this class are 55 for the subtitle and 75 for the title.
        VTextWeightUtils.setTextWeight55((TextView) this.customView.findViewById(ViewIds.subtitle));
        this.customView.findViewById(ViewIds.subtitle).setVisibility(View.VISIBLE);
        this.builder = this.builder.setCustomTitle(this.customView);
        return this;
    }

    @Override
    public LegacyDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.partFlags |= 1048576;
        this.builder = this.builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public LegacyDialog setTitle(int textId) {
        // The CharSequence overload sets this flag again, and OR-ing it twice has no further
        // effect.
        this.partFlags |= 1;
        return setTitle(this.context.getText(textId));
    }

    @Override
    public LegacyDialog setTitle(CharSequence title2) {
        this.partFlags |= 1;
        // Stored before either branch, so a later setIcon, setIconResource or setSubtitle can copy
        // it into the custom view.
        this.title = title2;
        if (this.customView != null) {
            ((TextView) this.customView.findViewById(ViewIds.title)).setText(this.title);
            this.customView.findViewById(ViewIds.title).setVisibility(View.VISIBLE);
            VTextWeightUtils.setTextWeight75((TextView) this.customView.findViewById(ViewIds.title));
            this.builder = this.builder.setCustomTitle(this.customView);
        } else {
            this.builder = this.builder.setTitle(title2);
        }
        return this;
    }

    @Override
    public LegacyDialog setSummary(CharSequence text) {
        // These overrides call the base class and cast its result, keeping chained calls typed as
        // LegacyDialog. The cast holds only if the base returns this object.
        return (LegacyDialog) super.setSummary(text);
    }

    @Override
    public LegacyDialog setHint(CharSequence text) {
        return (LegacyDialog) super.setHint(text);
    }

    @Override
    public LegacyDialog setExtraText(CharSequence text) {
        return (LegacyDialog) super.setExtraText(text);
    }

    @Override
    public LegacyDialog setProgressBar() {
        return (LegacyDialog) super.setProgressBar();
    }

    @Override
    public LegacyDialog setFooter(CharSequence text) {
        return (LegacyDialog) super.setFooter(text);
    }

    @Override
    public LegacyDialog setView(View view) {
        // Bit 524288 marks a view, and each call replaces the builder's previous view.
        this.partFlags |= 524288;
        // Any view other than contentView is wrapped in a vertical, full-width LinearLayout with
        // standard padding. contentView itself is used as is, because prepareDialog pads it.
        if (this.contentView != view) {
            LinearLayout ll = new LinearLayout(this.context);
            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. The wrapper gets the
            // horizontal padding on the left, top and right, and a separate bottom padding.
            ll.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            ll.setOrientation(LinearLayout.VERTICAL);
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
    public LegacyDialog setButtonLabel(CharSequence text) {
        return (LegacyDialog) super.setButtonLabel(text);
    }
}
