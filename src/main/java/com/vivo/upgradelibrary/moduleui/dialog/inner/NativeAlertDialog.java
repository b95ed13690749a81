/*
 * Themed upgrade dialog that uses the CompatDialog's own positive, middle and negative buttons
 * instead of the button row in the inflated layout. onActivityRecovery builds the dialog, captures
 * the three buttons and styles them with applyButtonStyle. setButtonText, setButtonClickListener
 * and clearViews then address those buttons by the ids 11, 12 and 13. Until onActivityRecovery has
 * run with a live activity, the three button fields stay null.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.moduleui.common.utils.DialogUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BackKeyListener;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;

public final class NativeAlertDialog extends ThemedUpgradeDialog {
    /**
     * Filled from compatDialog.getButton in onActivityRecovery; null before that, or when no
     * activity was available.
     */
    public Button mPositiveButton;
    public Button mNegativeButton;
    public Button mMiddleButton;

    @Override
    public final void setButtonText(Integer whichButton, String text) {
        // Id 11 targets the positive button, 12 the middle one and 13 the negative one; any other
        // id is ignored. Setting text also makes the button visible, which undoes clearViews.
        switch (whichButton) {
            case 11:
                announceText(mPositiveButton, text);
                BaseDialog.setViewVisibility(mPositiveButton, View.VISIBLE);
                break;
            case 12:
                announceText(mMiddleButton, text);
                BaseDialog.setViewVisibility(mMiddleButton, View.VISIBLE);
                break;
            case 13:
                announceText(mNegativeButton, text);
                BaseDialog.setViewVisibility(mNegativeButton, View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @Override
    public final void onActivityRecovery() {
        // Themes the activity before any view is inflated, as the base version does.
        super.initStyle();
        sEnabled = UpgradeModleBuilder.getNightMode() == NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE && SystemUtils2.isNightMode(ModuleManagerHolder.manager.getContext());
        UpgradeLog.info("DialogUtils", "isSupportSystemNight " + sEnabled);
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        // Unlike the base version, this returns at once when there is no activity, so views from
        // an earlier build are never reused here.
        if (activity == null) {
            UpgradeLog.error("NativeAlertDialog", "activityDialog is null!");
            return;
        }
        rootView = View.inflate(activity, R.layout.vivo_upgrade_new_dialog_message, null);
        compatDialog = new CompatDialog(VivoUpgradeActivityDialog.getActivity());
        compatDialog.setView(rootView);
        // All three buttons are declared before buildDialog, so the getButton calls below can read
        // them back.
        compatDialog.setPositiveButton("1").setNegativeButton("2").setMiddleButton("3");
        compatDialog.buildDialog();
        compatDialog.show();
        // The custom panel background is applied right after show, before the buttons are fetched
        // and styled.
        DialogUtils.setCustomPanelBackground(sEnabled, compatDialog);
        compatDialog.setCanceledOnTouchOutside(false);
        compatDialog.setOnKeyListener(new BackKeyListener(this));
        mPositiveButton = compatDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        mNegativeButton = compatDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // DialogInterface.BUTTON_NEUTRAL is the button stored as the middle button, matching id
        // 12.
        mMiddleButton = compatDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        applyButtonStyle(mPositiveButton);
        applyButtonStyle(mMiddleButton);
        applyButtonStyle(mNegativeButton);
        // Hides the layout's ly_btn view, leaving only the CompatDialog buttons.
        rootView.findViewById(R.id.ly_btn).setVisibility(View.GONE);
        initViews();
        // The FuntouchOS 13 background clearing and the dismiss listener from the base build are
        // not applied here.
        applyNightModeBackground(rootView);
    }

    @Override
    public final void clearViews() {
        super.clearViews();
        // Buttons hidden here become visible again only through setButtonText.
        BaseDialog.setViewVisibility(mPositiveButton, View.GONE);
        BaseDialog.setViewVisibility(mNegativeButton, View.GONE);
        BaseDialog.setViewVisibility(mMiddleButton, View.GONE);
    }

    @Override
    public final void initStyle() {
        super.initStyle();
    }

    /**
     * Colors the button and its grandparent view by night mode. CUSTOM_NIGHT_MODE uses the
     * day_night color, NIGHT_MODE the night color, and auto-reverse, day and unsupported modes the
     * day color. A null button is skipped entirely.
     */
    public static void applyButtonStyle(Button button) {
        if (button == null) {
            return;
        }
        Context context = ModuleManagerHolder.manager.getContext();
        int btnHeight = 0;
        if (context != null) {
            Resources res = context.getResources();
            if (res != null) {
                // Converts 54 dp to pixels and rounds. At density 3.0 this gives 162 + 0.5 =
                // 162.5, which truncates to 162. With no context or no resources the height stays
                // 0.
                btnHeight = (int) (54 * res.getDisplayMetrics().density + 0.5f);
            }
        }
        ViewParent viewParent = button.getParent();
        switch (UpgradeModleBuilder.getNightMode()) {
            case CUSTOM_NIGHT_MODE:
                // The grandparent is recolored only when it exists and is a ViewGroup.
                if (viewParent != null && viewParent.getParent() != null) {
                    if (viewParent.getParent() instanceof ViewGroup) {
                        ((ViewGroup) viewParent.getParent()).setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_day_night);
                    }
                }
                button.setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_day_night);
                break;
            case NIGHT_MODE:
                if (viewParent != null && viewParent.getParent() != null) {
                    if (viewParent.getParent() instanceof ViewGroup) {
                        ((ViewGroup) viewParent.getParent()).setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_night);
                    }
                }
                button.setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_night);
                break;
            case SYSTEM_AUTO_REVERSE_NIGHT_MODE:
            case DAY_MODE:
            case NOT_SUPPORT_NIGHT_MODE:
                if (viewParent != null && viewParent.getParent() != null) {
                    if (viewParent.getParent() instanceof ViewGroup) {
                        ((ViewGroup) viewParent.getParent()).setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_day);
                    }
                }
                button.setBackgroundResource(R.color.vivo_upgrade_dialog_bg_color_day);
                break;
            default:
                break;
        }
        // Theme color, bold type and height are set only while the activity exists. If the height
        // lookup above failed, setHeight receives 0.
        if (VivoUpgradeActivityDialog.getActivity() != null) {
            button.setTextColor(BaseDialog.getThemeColor());
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setHeight(btnHeight);
        }
    }

    @Override
    public final void setVisible(boolean isVisibale) {
        String TAGS = "NativeAlertDialog";
        UpgradeLog.info(TAGS, "onDestroy");
        // The visibility flag and the positive button are handed to
        // BaseDialog.performClickOnDestroy; the middle and negative buttons are not passed.
        BaseDialog.performClickOnDestroy(mPositiveButton, isVisibale);
    }

    @Override
    public final void setButtonClickListener(Integer whichButton, View.OnClickListener cb) {
        // The superclass gets every id first. Ids 11, 12 and 13 then also attach the listener to
        // the positive, middle and negative button; other ids go no further.
        super.setButtonClickListener(whichButton, cb);

        switch (whichButton) {
            case 11:
                BaseDialog.setClickListener(mPositiveButton, cb);
                break;
            case 12:
                BaseDialog.setClickListener(mMiddleButton, cb);
                break;
            case 13:
                BaseDialog.setClickListener(mNegativeButton, cb);
                break;
            default:
                break;
        }
    }


}
