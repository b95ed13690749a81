/*
 * Shows a cancelable bottom dialog whose body is a share view built by a ShareHelper. The
 * constructor runs initView, which inflates the layout, stores the content container, wires the
 * close image to dismiss, and adjusts window background, offset, gravity and width by two device
 * checks. setShareContent later swaps the container's children for the helper's view, so the
 * container field is the state both methods depend on.
 */
package com.vivo.wallet.service.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import app.dialog.BottomSecurityDialog;

public class ShareDialog extends BottomSecurityDialog {
    /**
     * Each guarded method passes its arguments and this field to PatchProxy.proxy; when the result
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Set in initView and filled by setShareContent; while it is null, setShareContent leaves the
     * dialog unchanged.
     */
    private LinearLayout contentContainer;

    public ShareDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // If the proxy takes this call, none of the setup below runs, contentContainer stays null
        // and every later setShareContent call does nothing.
        if (PatchProxy.proxy(new Object[]{
                                context
                        }, this, changeQuickRedirect, false, 14231,
                new Class[]{
                        Context.class
                }, Void.TYPE).isSupported) return;

        this.context = context;
        setContentView(ShareLayoutIds.shareDialogLayout);
        setCanceledOnTouchOutside(true);
        contentContainer = findViewById(ShareViewIds.shareContainer);
        // The layout must contain this id: the listener is attached without a null check, so a
        // missing close image throws here.
        ImageView closeImage = findViewById(ShareViewIds.closeButton);
        closeImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{
                                        v
                                }, this, changeQuickRedirect, false, 14235,
                        new Class[]{
                                View.class
                        }, Void.TYPE).isSupported) return;

                dismiss();
            }
        });
        // In a free-form context the container gets its own background and the window is shifted
        // by lp.y pixels from where its gravity places it.
        if (DeviceInfo.isVivoFreeFormContext(this.context)) {
            contentContainer.setBackground(this.context.getResources().getDrawable(ShareDrawableIds.dialogBackground));
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.y = context.getResources().getDimensionPixelSize(ShareDimenIds.dialogOffsetY);
                    window.setAttributes(lp);
                }
            }
        }
        // This block can also run after the free-form one; it edits the window's current
        // attributes, so the y offset set above is kept while gravity and width are added.
        if (LegacyAppUtils.isAppInstalled(this.context)) {
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.width = this.context.getResources().getDimensionPixelSize(ShareDimenIds.dialogWidth);
                    window.setAttributes(lp);
                }
            }
        }
    }

    /**
     * 使用分享传递的数据对分享View进行UI层的数据填充
     *
     */
    public void setShareContent(ShareHelper shareHelper, String title, String desc, String shareImageUrl, String shareUrl,
                                String packageName, int shareType) {
        if (PatchProxy.proxy(new Object[]{
                                shareHelper,
                                title,
                                desc,
                                shareImageUrl,
                                shareUrl,
                                packageName,
                                Integer.valueOf(shareType)
                        }, this, changeQuickRedirect, false, 14232,
                new Class[]{
                        ShareHelper.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        Integer.TYPE
                }, Void.TYPE).isSupported) return;

        // Without a helper, or if initView never found the container, the call is a no-op and
        // earlier content stays.
        if (shareHelper != null && contentContainer != null) {
            if (contentContainer.getChildCount() > 0) {
                // Clearing first makes repeated calls replace the share view rather than stack
                // another one under it.
                contentContainer.removeAllViews();
            }
            View shareView = shareHelper.getShareView(title, desc, shareImageUrl, shareUrl, packageName, shareType);
            if (shareView != null) {
                // A view can have only one parent and addView throws IllegalStateException for a
                // view still attached elsewhere, so a view the helper returns again is detached
                // first.
                if (shareView.getParent() != null && shareView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) shareView.getParent()).removeView(shareView);
                }
                contentContainer.addView(shareView);
            }
        }
    }
}
