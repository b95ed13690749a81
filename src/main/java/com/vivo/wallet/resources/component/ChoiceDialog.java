/*
 * Shows a choice dialog whose window gravity and width come from the constructor, and which closes
 * and reports back when one of the caller-listed views is tapped. onCreate inflates the layout,
 * caches the message text, head image and container, and registers this dialog as the click
 * handler for each listed id. setMessage, hideImage and setContainerLayoutParams act only on those
 * cached views, so they do nothing until onCreate has run.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.TalkbackUtils;

import app.ui.common.CommonDialog;
import app.ids2.MenuIds;
import app.ids2.ViewIds;
import app.ids2.StringIdsB;

/**
 * 选择弹窗，点击指定控件后关闭并通知监听器
 */
public class ChoiceDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Hook checked by PatchProxy at the top of most methods; when the proxy reports a call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int gravity;
    private int width;
    private OnDialogClickListener mListener;
    private int[] mClickableIds;
    private View contentView;
    private TextView tvMessage;
    private ImageView ivHead;
    private RelativeLayout relativeLayout;

    /**
     * width is written straight into the window's layout params in onCreate, so it takes pixels or
     * a WindowManager.LayoutParams constant such as MATCH_PARENT; gravity is applied to the window
     * as a Gravity value.
     */
    public ChoiceDialog(@NonNull Context context, int[] clickableIds, int gravity, int width) {
        super(context, StringIdsB.wallet_bio_metrics_in_dialog_style);
        this.mClickableIds = clickableIds;
        this.gravity = gravity;
        this.width = width;
    }

    public void setMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10438, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // tvMessage stays null until onCreate runs, so a message set before then is dropped rather
        // than kept for later.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void hideImage(){
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false,10441, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        if (ivHead != null) {
            ivHead.setVisibility(View.GONE);
        }
    }

    public void setContainerLayoutParams(RelativeLayout.LayoutParams layoutParams) {
         if (PatchProxy.proxy(new Object[]{layoutParams},this, changeQuickRedirect,false,10442, new Class[]{RelativeLayout.LayoutParams.class}, Void.TYPE).isSupported){
            return;
         }
        if (relativeLayout != null) {
            relativeLayout.setLayoutParams(layoutParams);
        }
    }

    public void setListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,10445, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        // The dialog closes before the listener runs, so a tap on a listed view closes it even
        // with no listener set; one listener serves every listed id and can tell them apart by
        // v.getId().
        this.dismiss();
        if (mListener != null) {
            mListener.onDialogClick(this, v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,10437, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getWindow can return null, in which case gravity, animation and width are left
        // unchanged.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setWindowAnimations(StringIdsB.app_ui_DialogFadeInOut);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = width;
            window.setAttributes(wlp);
        }
        contentView = getLayoutInflater().inflate(MenuIds.resources_biometrics_choice_dialog, null);
        setContentView(contentView);

        setTitle(",");
        tvMessage = contentView.findViewById(ViewIds.tv_message);
        ivHead = contentView.findViewById(ViewIds.iv_head);
        relativeLayout = (RelativeLayout)contentView.findViewById(ViewIds.container);
        ImageView noBtn = contentView.findViewById(ViewIds.no_btn);
        TextView yesBtn = contentView.findViewById(ViewIds.yes_btn);
        TalkbackUtils.setCustomClassName(noBtn, Button.class.getName());
        TalkbackUtils.sendFocusEventDelayed(yesBtn);
        setCanceledOnTouchOutside(false);

        // Runs after setContentView so the ids resolve against the inflated layout; a null array,
        // or an id not present in it, throws NullPointerException.
        for (int i : mClickableIds) {
            this.findViewById(i).setOnClickListener(this);
        }
    }

    public interface OnDialogClickListener {
        void onDialogClick(ChoiceDialog dialog, View v);
    }

}
