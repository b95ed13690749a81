/*
 * A dialog using the person_dialog style, whose window gravity and width come from the
 * constructor. onCreate inflates and caches the message, icon, finger layout and content views
 * only when the layout resource is layout_person_scan_dialog. With any other layout, hideIcon,
 * setMessage and setFingerLayoutParams have nothing to act on. Every id in clickableIds gets this
 * dialog as its click listener. Any such tap dismisses the dialog and then reports the tapped view
 * to the optional DialogClickListener.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.AppLog;

import resources.Ids;
import resources.Layouts;
import resources.Strings;
import resources.Styles;

import app.ui.common.CommonDialog;

/**
 * 个人中心弹窗
 */
public class PersonCenterDialog extends CommonDialog implements View.OnClickListener {

    private TextView messageView2;
    private ImageView iconView2;
    private RelativeLayout fingerLayout;
    private int layoutRes;
    private DialogClickListener clickListener;
    /**
     * Must be non-null, and every id must exist in the dialog's content. onCreate iterates it and
     * calls findViewById(id).setOnClickListener with no null checks.
     */
    private int[] clickableIds;
    private View contentView2;
    private int gravity;
    /**
     * Written directly into the window's layout width, so it may be a pixel size or a
     * WindowManager.LayoutParams constant such as MATCH_PARENT.
     */
    private int dialogWidth;

    public PersonCenterDialog(@NonNull Context context, int layoutRes, int[] clickableIds, int gravity, int dialogWidth) {
        super(context, Styles.person_dialog);
        this.layoutRes = layoutRes;
        this.clickableIds = clickableIds;
        this.gravity = gravity;
        this.dialogWidth = dialogWidth;
    }

    private void setupAccessibility(TextView content) {
        // Spoken feedback that is already running is interrupted before focus is moved to the
        // content view.
        AccessibilityUtils.interruptAccessibilityFeedback(getContext());
        TalkbackUtils.resetPaneTitleAndFocus(content);

        ViewCompat.setAccessibilityDelegate(content, new AccessibilityDelegateCompat() {

            @Override
            public void onPopulateAccessibilityEvent(View v, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(v, event);
                if (event == null) {
                    return;
                }
                // The first accessibility-focus event sets accessibilityAnnounced and prefixes the
                // wallet_talk_has_refresh string to the description. Later hover-enter or focus
                // events reset the description to the plain text, so the prefix is spoken only
                // once.
                if ((event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER
                        || event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) && accessibilityAnnounced) {
                    content.setContentDescription(content.getText().toString());
                } else if (!accessibilityAnnounced
                        && event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    accessibilityAnnounced = true;
                    content.setContentDescription(BaseLib.getContext().getString(Strings.wallet_talk_has_refresh)
                            + "，" + content.getText().toString());
                }
            }
        });
    }

    /**
     * Does nothing before onCreate, or for a non-scan layout, because iconView2 is assigned only
     * in the scan-dialog branch; setMessage and setFingerLayoutParams behave the same way.
     */
    public void hideIcon() {
        if (iconView2 != null) {
            iconView2.setVisibility(View.GONE);
        }
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setFingerLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (fingerLayout != null) {
            AppLog.e("fpLayoutheight", "mFingerLayout");
            fingerLayout.setLayoutParams(layoutParams);
        }
    }


    public void setMessage(String message) {
        if (messageView2 != null) {
            messageView2.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener is called, and it dismisses even when no
        // listener is set.
        dismiss();
        if (clickListener != null) {
            clickListener.onDialogClick(this, v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Window settings are applied before the content view is set and are skipped entirely
            // if getWindow returns null.
            window.setGravity(gravity);
            window.setWindowAnimations(Styles.dialog_animation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dialogWidth;
            window.setAttributes(params);

        }

        // Only this layout is inflated here; for any other layoutRes, this class sets no content
        // view itself.
        if (layoutRes == Layouts.layout_person_scan_dialog) {
            contentView2 = getLayoutInflater().inflate(Layouts.layout_person_scan_dialog, null);
            setContentView(contentView2);
            messageView2 = contentView2.findViewById(Ids.dialog_message);
            iconView2 = contentView2.findViewById(Ids.dialog_icon);
            fingerLayout = contentView2.findViewById(Ids.finger_layout);
            TextView content = contentView2.findViewById(Ids.dialog_content);

            setupAccessibility(content);
            AppLog.e("fpLayoutheight", "RelativeLayout");
        }

        //此处外面点击不取消
        setCanceledOnTouchOutside(false);
        for (int id : clickableIds) {
            findViewById(id).setOnClickListener(this);
            AccessibilityUtils.setCustomClassName(findViewById(id), Button.class.getName());
        }
    }

    public interface DialogClickListener {
        void onDialogClick(PersonCenterDialog dialog, View clickableView);
    }
}
