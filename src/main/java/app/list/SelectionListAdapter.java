/*
 * Binds string rows in one of several display modes: a title always, plus either a subtitle from
 * secondaryItems (mode 2, the default) or a radio button, check box, image or no indicator.
 * bindItem sets the title from the item list and then branches on mode to bindTextMode or
 * bindCheckable. Selection state lives in selectedPosition (radio modes) and checkedPositions
 * (check-box mode), and the setters only store values, so they show up the next time rows are
 * bound.
 */
package app.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;

import java.util.List;

import resource.ColorIds;
import resource.ViewIds;

public class SelectionListAdapter extends ItemListAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 0 and 4: radio button, 1: check box, 2: subtitle text, 3: image, 5: no indicator
     */
    private int mode = 2;

    /**
     * Positions shown as checked in mode 1; null means no row is checked.
     */
    private int[] checkedPositions;

    /**
     * -1 matches no position, since positions start at 0, so no radio button starts checked.
     */
    private int selectedPosition = -1;
    private Context adapterContext;

    public SelectionListAdapter(List<String> items, List<String> secondaryItems, Context context, int layoutRes) {
        super(items, secondaryItems, context, layoutRes);
        adapterContext = context;
    }
    public SelectionListAdapter(List<String> items, Context context, int layoutRes) {
        super(items, context, layoutRes);
        adapterContext = context;
    }

    /**
     * Linear scan over the array; a null array yields false, and duplicate entries simply match as
     * well.
     */
    private boolean containsPosition(int[] checkedPositions, int position) {

        if (checkedPositions == null){
            return false;
        }
        for (int checkedPosition : checkedPositions) {
            if (checkedPosition == position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindItem(ViewHolder holder, int position, List<String> strings) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), strings}, this, changeQuickRedirect, false,
                2451, new Class[]{ViewHolder.class, int.class, List.class}, void.class).isSupported) {
            return;
        }
        TextView titleView = (TextView) holder.findView(ViewIds.title);
        DeviceInfo.setNightMode(titleView, DeviceInfo.nightModeFlag);
        titleView.setTextColor(ContextCompat.getColor(adapterContext, ColorIds.colorSecondaryText));
        // A new holder starts dirty, so the large-font resize of the title runs once per inflated
        // row rather than on every rebind of a recycled view.
        if (FontSizeUtils.isLargeFont() && holder.isDirty()) {
            holder.setDirty(false);
            FontSizeUtils.resetFontSizeForView(adapterContext, titleView, 5);
        }
        titleView.setText(strings.get(position));

        // Only mode 2 goes to the subtitle path; every other value goes to bindCheckable, where
        // values outside 0, 1, 3, 4 and 5 leave the indicator views as they are.
        switch (mode){
            case 2:
                bindTextMode(titleView, holder, position);
                break;
            default:
                bindCheckable(holder, position);
                break;

        }
    }

    /**
     * Handles the radio, check box, image and no-indicator modes.
     *
     * @param holder   the view holder
     * @param position item position
     */
    private void bindCheckable(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2453,
                new Class[]{ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (holder == null){
            return;
        }
        WalletRadioButton radioButton = (WalletRadioButton) holder.findView(ViewIds.radioButton);
        WalletCheckBox checkBox = (WalletCheckBox) holder.findView(ViewIds.checkBox);

        DeviceInfo.setNightMode(radioButton, DeviceInfo.nightModeFlag);
        DeviceInfo.setNightMode(checkBox, DeviceInfo.nightModeFlag);

        ImageView choice = (ImageView) holder.findView(ViewIds.imageView);
        WalletDivider divider = (WalletDivider) holder.findView(ViewIds.divider);

        switch (mode) {
            case 0:
            case 4:
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setRadioBackgroundAndFrameColor(
                        ContextCompat.getColor(adapterContext, ColorIds.colorAccent),
                        ContextCompat.getColor(adapterContext, ColorIds.colorUnchecked));
                radioButton.setChecked(this.selectedPosition == position);
                checkBox.setVisibility(View.GONE);
                choice.setVisibility(View.GONE);
                // The first row has no divider above it; for example position 0 hides it and
                // position 3 shows it.
                divider.setVisibility(position == 0? View.GONE : View.VISIBLE);

                AccessibilityUtils.setRadioAccessibility(radioButton);
                // Uses this adapter's own item list rather than the list passed to bindItem, and
                // gives the title view, item text and radio button to the accessibility helper.
                AccessibilityUtils.setRadioButtonDescription(holder.findView(ViewIds.title), items.get(position), radioButton);
                break;
            case 1:
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setCheckBackgroundColor(ContextCompat.getColor(adapterContext, ColorIds.colorAccent));
                checkBox.setChecked(containsPosition(this.checkedPositions, position));
                choice.setVisibility(View.GONE);
                radioButton.setVisibility(View.GONE);
                break;
            case 3:
                checkBox.setVisibility(View.GONE);
                radioButton.setVisibility(View.GONE);
                choice.setVisibility(View.VISIBLE);
                break;
            case 5:
                checkBox.setVisibility(View.GONE);
                radioButton.setVisibility(View.GONE);
                choice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Handle mode TEXT
     *
     * @param titleView main title
     * @param holder    the view holder
     * @param position  item position
     */
    private void bindTextMode(TextView titleView, ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{titleView, holder, new Integer(position)}, this, changeQuickRedirect, false,
                2452, new Class[]{TextView.class, ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (titleView == null || holder == null) {
            return;
        }
        TextView subtitleView = (TextView) holder.findView(ViewIds.textView);
        DeviceInfo.setNightMode(subtitleView, DeviceInfo.nightModeFlag);
        subtitleView.setTextColor(ContextCompat.getColor(adapterContext, ColorIds.colorText));
        // A subtitle is shown only when secondaryItems has an entry at this position; for example
        // with 3 items and 2 subtitles, position 2 falls to the else branch and its subtitle is
        // hidden.
        if (secondaryItems != null && !secondaryItems.isEmpty() &&
                position >= 0 && position < secondaryItems.size()) {
            titleView.setGravity(Gravity.START);
            subtitleView.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty is true for both null and empty strings, so a null subtitle is
            // shown as empty text.
            subtitleView.setText(TextUtils.isEmpty(secondaryItems.get(position)) ? "" :
                    secondaryItems.get(position));

            if (FontSizeUtils.isLargeFont()){
                FontSizeUtils.resetFontSizeForView(adapterContext, subtitleView, 5);
            }
        } else {
            titleView.setGravity(Gravity.START);
            // Without a subtitle the title is recoloured with the same colour bindItem already
            // set.
            titleView.setTextColor(ContextCompat.getColor(adapterContext, ColorIds.colorSecondaryText));
            subtitleView.setVisibility(View.GONE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows already on screen keep their old look until they are bound
     * again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setCheckedPositions(int[] checkedPositions) {
        this.checkedPositions = checkedPositions;
    }
}
