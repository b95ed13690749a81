/*
 * Builds a bottom-anchored dialog that cannot be cancelled and shows a front or back card image,
 * chosen by the boolean flag. onCreate reads the image URLs, merchant and business type from the
 * fragment arguments. onCreateDialog then sets up the window, and bindDialogViews finds the image
 * view and installs the accessibility and back-key handling before loadImage hands that view to
 * Glide. onResume sends a report through reportSubmit, and dismiss sends one through
 * reportPopButton with the same flag, business type and merchant plus the description chosen in
 * loadImage. Every method first defers to the patch proxy and returns early when it reports the
 * call as supported.
 */
package com.vivo.wallet.service.ocr.tencent.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.utils.TalkbackUtils;

import app.res5.DrawableRes2;
import res.IdRes;
import app.res5.StyleRes2;
import res.StringRes;
import app.res5.LayoutRes2;

import app.ocr.report2.IdCardOcrReport;

/**
 * For 超时弹窗
 */
@Deprecated
public class FacePlusTimeOutDialog extends SecurityDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView imageView;// 证件图片
    private boolean flag;//改flag用于区分是证件正面，反面超时
    /**
     * Set by the first hover-enter on the image and cleared in dismiss, so a later showing
     * announces the longer description again.
     */
    private boolean announced = false;

    private int placeholderRes;//正面占位图
    private int fallbackRes;//反面占位图

    private String frontUrl;//正面图片链接
    private String backUrl;// 反面图片链接
    private String merchant;//调起商户
    private int businessType;//业务线值

    private String frontDescription;//正面辅助描述
    private String backDescription;//反面辅助描述
    private String currentDescription;//当前显示图片辅助描述


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14126,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        frontUrl = getArguments().getString("time_out_front_url");
        backUrl = getArguments().getString("time_out_back_url");
        merchant = getArguments().getString("merchant");
        // A missing business type defaults to 999. The value is only forwarded to the two reports.
        businessType = getArguments().getInt("KEY_BUSINESS_TYPE", 999);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                14125, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Touching outside or pressing back does not cancel the dialog; the back key is handled by
        // the key listener installed in bindDialogViews.
        Dialog dialog = new Dialog(getActivity(), StyleRes2.time_out_dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes2.face_plus_time_out_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Pins the window to the bottom of the screen, at full width and content height.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Order matters: bindDialogViews assigns imageView, and loadImage then passes that view to
        // Glide.
        bindDialogViews(dialog);
        loadImage();
        return dialog;
    }

    /**
     * 添加内容无障碍
     */
    private void setupAccessibility(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14128, new Class[]{Dialog.class},
                void.class).isSupported) {
            return;
        }
        // Without the image view there is nothing to describe, so the title and delegate are not
        // set.
        if (imageView == null) {
            return;
        }

        dialog.setTitle(",");
        TalkbackUtils.resetPaneTitleAndFocus(imageView);
        imageView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                if (PatchProxy.proxy(new Object[]{host, event}, this, changeQuickRedirect, false, 14134,
                        new Class[]{View.class, AccessibilityEvent.class}, void.class).isSupported) {
                    return;
                }
                super.onPopulateAccessibilityEvent(host, event);
                // On each hover-enter the description is rewritten. The first one while announced
                // is false gets readings_tip followed by ocr_bottom_tip and sets announced; later
                // ones get only ocr_bottom_tip.
                if (event != null
                        && event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER
                        && announced) {
                    imageView.setContentDescription(
                            BaseLib.getContext().getString(StringRes.ocr_bottom_tip));
                } else if (event != null
                        && !announced
                        && event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                    announced = true;
                    imageView.setContentDescription(
                            BaseLib.getContext().getString(StringRes.readings_tip)
                                    + BaseLib.getContext().getString(StringRes.ocr_bottom_tip));
                }
            }
        });
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14130, new Class[0], void.class).isSupported) {
            return;
        }

        // Both descriptions and both drawables are resolved here, and flag picks one set. For
        // example, flag false selects backUrl, the back drawable and backDescription.
        frontDescription = getString(StringRes.data_utils_month);
        backDescription = getString(StringRes.data_utils_year);
        placeholderRes = DrawableRes2.time_out_front_default;
        fallbackRes = DrawableRes2.time_out_back_default;
        currentDescription = flag ?  frontDescription: backDescription;
        int imageRes = flag ? placeholderRes : fallbackRes;
        String imageUrl = flag ?frontUrl :backUrl;
        // The chosen drawable is shown while loading, and it stays in place when the URL is null.
        Glide.with(this).load(imageUrl).fallback(imageRes).placeholder(imageRes).into(imageView);
    }

    /**
     * 绑定对话框视图
     */
    private void bindDialogViews(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14127, new Class[]{Dialog.class},
                void.class).isSupported) {
            return;
        }
        if (dialog == null) {
            return;
        }
        // Must run before loadImage, which targets this view.
        imageView = dialog.findViewById(IdRes.time_out_image);

        // 设置无障碍
        setupAccessibility(dialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 14133,
                        new Class[]{DialogInterface.class, int.class, KeyEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Back dismisses the dialog, which also sends the dismiss report. Returning false
                // leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FacePlusTimeOutDialog.this.dismiss();
                }
                return false;
            }
        });

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14132, new Class[0], void.class).isSupported) {
            return;
        }
        // Reports after dismissing, using the currentDescription stored by loadImage, then resets
        // the announcement.
        super.dismiss();
        IdCardOcrReport.reportPopButton(flag, businessType,merchant, currentDescription);
        announced = false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14129, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        // Reports on every resume, not only the first time the dialog is shown.
        IdCardOcrReport.reportSubmit(flag, businessType,merchant);
    }
}
