/*
 * Full-screen dialog that shows a frame animation and an optional message. onCreate inflates the
 * layout and stretches the window to full width and screen height with no decor padding. It also
 * turns off dismissal by outside touch, keeps the message TextView and starts the image's
 * AnimationDrawable. setMessage writes into that TextView, so it has an effect only after onCreate
 * has run.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.DisplayUtils;

import app.ui.common.CommonDialog;
import app.ids2.MenuIds;
import app.ids2.ViewIds;
import app.ids2.StringIdsB;

public class LoadingDialog extends CommonDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView messageView3;

    public LoadingDialog(Context context) {
        super(context, StringIdsB.FullScreenDialogStyle);
    }

    public void setMessage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10447, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Null or empty text is ignored, so any earlier message stays on screen.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // This stays null until onCreate runs; messages set before then are dropped, not queued.
        if (messageView3 != null) {
            messageView3.setText(str);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10446,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        View loadingView = getLayoutInflater().inflate(MenuIds.ww_common_ui_loading_dialog, null);
        setContentView(loadingView);

        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding lets the content reach the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is taken from the screen rather than MATCH_PARENT.
            lp.height = DisplayUtils.getScreenHeight(getContext());
            window.setAttributes(lp);
        }

        setCanceledOnTouchOutside(false);
        ImageView loadingImageView = (ImageView) loadingView.findViewById(ViewIds.animation);
        messageView3 = (TextView) loadingView.findViewById(ViewIds.message);
        // The image's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingImageView.getBackground();
        if (loadingAnim != null) {
            // A running animation is left alone; otherwise it is started here.
            if (loadingAnim.isRunning()) {
                return;
            }
            loadingAnim.start();
        }
    }
}
