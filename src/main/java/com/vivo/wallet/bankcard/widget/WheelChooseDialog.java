/*
 * Shows a bottom-sheet dialog with a two-column wheel picker, a title, and cancel and confirm
 * buttons. onCreateDialog builds the window at full width with a fixed height at the bottom of the
 * screen. initViews then finds the views and enlarges the picker area for large font levels, and
 * initData gives both item lists and their defaults to the picker. Confirm copies the picker's
 * current left and right names into the selected fields before closing, while cancel only closes.
 * The item lists, defaults and title are read only while the dialog is being created.
 */
package com.vivo.wallet.bankcard.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;

import resources.DimenResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StyleResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 描述 滑轮选择弹窗
 */
public class WheelChooseDialog extends SecurityDialogFragment implements View.OnClickListener {

    /**
     * Passed to each PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This container's height is raised in initViews for large font levels.
     */
    private RelativeLayout pickerContainer;

    /**
     * 滑动选择器
     **/
    private WheelChoosePicker picker;

    /**
     * 默认选中 左边
     **/
    private String defaultLeft;

    /**
     * 默认选中 右边
     **/
    private String defaultRight;

    /**
     * 滑轮左边展示的数据
     **/
    private ArrayList<String> leftItems = new ArrayList<>();

    /**
     * 滑轮右边展示的数据
     **/
    private ArrayList<String> rightItems = new ArrayList<>();

    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * 当前选中的 左边
     **/
    private String selectedLeft;

    /**
     * 当前选中的 右边
     **/
    private String selectedRight;

    /**
     * Applied to the title view only when non-empty; otherwise the layout's own title text stays.
     */
    private String title;

    /**
     * Nothing is set up when either list is null or empty, so the picker gets no data and both
     * selections stay null. Otherwise the selections start at the first item of each list,
     * whatever defaults go to the picker. Example: left items [a, b] with defaultLeft b still give
     * selectedLeft a until confirm.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (leftItems == null || leftItems.isEmpty() || rightItems == null || rightItems.isEmpty()) {
            LogUtils2.i("WheelChooseDialog", "initDatas() datas is empty");
            return;
        }
        picker.setDatas2(leftItems, rightItems, defaultLeft, defaultRight);
        selectedLeft = leftItems.get(0);
        selectedRight = rightItems.get(0);
    }

    private void initViews(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1844, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        pickerContainer = dialog.findViewById(ViewResourceIds.wheelContainer);
        picker = dialog.findViewById(ViewResourceIds.wheelPicker);
        titleView = dialog.findViewById(ViewResourceIds.wheelTitle);
        cancelView = dialog.findViewById(ViewResourceIds.wheelCancel);
        // The dialog itself handles both button clicks in onClick, switching on the view id.
        cancelView.setOnClickListener(this);
        confirmView = dialog.findViewById(ViewResourceIds.wheelConfirm);
        confirmView.setOnClickListener(this);

        //大字体下dialog高度调整
        ViewGroup.LayoutParams layoutParams = pickerContainer.getLayoutParams();
        // Example: the largest font level gets the large height, levels above 3 get the medium
        // one, and level 3 or below keeps the layout's height.
        if (FontSizeUtils.isLargestFontLevel()) {
            layoutParams.height = getResources().getDimensionPixelOffset(DimenResourceIds.wheelContainerHeightLarge);
        } else if (FontSizeUtils.getFontLevel() > 3) {
            layoutParams.height = getResources().getDimensionPixelOffset(DimenResourceIds.wheelContainerHeightMedium);
        }
        pickerContainer.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

    }


    /**
     * Only forwards to the superclass once the PatchProxy check declines the call.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1841, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1846, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancel leaves the selected fields unchanged; confirm reads the picker's names before
        // dismiss closes the dialog.
        int id = v.getId();
        if (id == ViewResourceIds.wheelCancel) {
            dismiss();
        } else if (id == ViewResourceIds.wheelConfirm) {
            selectedLeft = picker.getCurrentLeftName();
            selectedRight = picker.getCurrentRightName();
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1842, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1843, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        // The dialog is built on the host activity, so this method depends on the fragment being
        // attached.
        Dialog bottomSheetDialog = new Dialog(getActivity(), StyleResourceIds.bottomDialogStyle);
        // The title feature must be removed before setContentView, because Android rejects
        // requestWindowFeature once content is set.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        bottomSheetDialog.setContentView(ResourceIds.wheelChooseDialogLayout);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Window window = bottomSheetDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(StyleResourceIds.bottomDialogAnimation);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity, full width and a fixed dimension height make the window sit as a
            // sheet along the screen's bottom edge.
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = getResources().getDimensionPixelSize(DimenResourceIds.wheelDialogHeight);
                window.setAttributes(lp);
            }
        }
        // Views are looked up after setContentView and before initData, because initData calls the
        // picker found there.
        initViews(bottomSheetDialog);
        initData();
        return bottomSheetDialog;
    }

}
