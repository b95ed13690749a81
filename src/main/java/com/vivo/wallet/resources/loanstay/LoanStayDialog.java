/*
 * A dialog fragment that asks the user to continue or quit, fills its texts from the
 * LoanStayHelper singleton, and reports exposure and click events through TraceUtils. A caller may
 * set a PopupClickListener and then calls showDialog. showDialog shows the fragment, records the
 * show time, scene and vendor, and reports an exposure event. onCreateDialog builds a centered,
 * non-cancelable window, and initViews then bindPopupContent wire the views and set their text. A
 * click on either button runs its handler, which calls the listener and reports the button type
 * and time since showing. onClick then dismisses the dialog.
 */
package com.vivo.wallet.resources.loanstay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import app.res3.AdapterResourceUtils;

import ids.LayoutIds;
import app.ids2.ViewIds;
import ids.StyleIds;

public class LoanStayDialog extends SecurityDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView continueButton;
    private TextView quitButton;
    private TextView titleText;
    private PopupClickListener listener;
    /**
     * Scene and vendor start empty and are replaced in showDialog. A click report sent before
     * showDialog would carry the empty strings.
     */
    private String sceneName = "";
    private String vendorName = "";
    /**
     * Stays 0 until showDialog sets it, so a report made before that would send the whole current
     * epoch time as the duration.
     */
    private long showTime;

    /**
     * Must run after initViews, because the three TextView fields are null until the views are
     * found.
     */
    private void bindPopupContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        quitButton.setText(LoanStayHelper.getInstance().getTitle());
        continueButton.setText(LoanStayHelper.getInstance().getJumpUrl());
        titleText.setText(LoanStayHelper.getInstance().getIcon());
    }

    private void initViews(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11525, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText = dialog.findViewById(ViewIds.stay_title);
        continueButton = dialog.findViewById(ViewIds.continue_button);
        // Only the continue button receives the big-button adaptation; the quit button keeps its
        // layout styling.
        AdapterResourceUtils.setBigBtnView(continueButton);
        quitButton = dialog.findViewById(ViewIds.quit_button);
        // The fragment itself listens to both buttons, and onClick routes each click by view id.
        continueButton.setOnClickListener(LoanStayDialog.this);
        quitButton.setOnClickListener(LoanStayDialog.this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11524, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        final Dialog dialog = new Dialog(getActivity(), StyleIds.common_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.layout_loan_stay_frequency_control_dialog);
        // With cancel and outside-touch dismissal both off, back presses and taps outside do not
        // close the dialog; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        // getWindow can return null, and then the centered full-width layout is skipped.
        if (win != null) {
            win.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = win.getAttributes();
            // Full width and content height, so the dialog spans the screen width and sizes its
            // height to the layout.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        // Views are looked up before their text is set, since bindPopupContent writes to the
        // fields that initViews assigns.
        initViews(dialog);
        bindPopupContent();
        return dialog;
    }

    public void setClickListener(PopupClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11527, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids other than the two buttons run no handler but still reach dismiss below.
        int id = v.getId();
        if (id == ViewIds.continue_button) {
            handleContinueClick(v);
        } else if (id == ViewIds.quit_button) {
            handleQuitClick(v);
        }
        // The dialog is dismissed after either handler runs, even when no listener is set.
        dismiss();
    }

    private void handleQuitClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11528, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a listener, quitting finishes the host activity. continue has no such fallback
        // and only closes the dialog.
        if (listener != null) {
            listener.onQuitClick(view);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
        // pop_button_type is 2 for quit and 1 for continue, and both go out under the same event
        // code. duration is the time since showDialog; for example, shown at 1000 and clicked at
        // 4500 gives "3500".
        Map<String, String> props = new HashMap<>();
        props.put("pop_button_type", "2");
        props.put("flowid", TraceUtils.getTraceId());
        props.put("click_time", TimeUtils.getCurrentTimeMillisText());
        props.put("scene_name", sceneName);
        props.put("vendor_name", vendorName);
        props.put("pop_id", LoanStayHelper.getInstance().getDesc());
        props.put("duration", String.valueOf(System.currentTimeMillis() - showTime));
        TraceUtils.reportEvent("296|002|01|033", props, 1);
    }

    private void handleContinueClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11529, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is optional here; without one, continue only reports the event and the
        // dialog is dismissed.
        if (listener != null) {
            listener.onContinueClick(view);
        }
        Map<String, String> props = new HashMap<>();
        props.put("pop_button_type", "1");
        props.put("click_time", TimeUtils.getCurrentTimeMillisText());
        props.put("scene_name", sceneName);
        props.put("vendor_name", vendorName);
        props.put("pop_id", LoanStayHelper.getInstance().getDesc());
        props.put("duration", String.valueOf(System.currentTimeMillis() - showTime));
        props.put("flowid", TraceUtils.getTraceId());
        TraceUtils.reportEvent("296|002|01|033", props, 1);
    }


    public void showDialog(FragmentManager fm, String sceneName, String vendorName) {
        if (PatchProxy.proxy(new Object[]{fm, sceneName, vendorName}, this, changeQuickRedirect, false, 11530, new Class[]{FragmentManager.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scene name doubles as the fragment tag. show commits the transaction, and the fields
        // below are set in the same call, before the user can click.
        super.show(fm, sceneName);
        // The start point for the duration reported by both click handlers.
        showTime = System.currentTimeMillis();
        this.sceneName = sceneName;
        this.vendorName = vendorName;
        // 页面曝光
        Map<String, String> props = new HashMap<>();
        props.put("scene_name", sceneName);
        props.put("vendor_name", vendorName);
        // The exposure report sends the raw epoch milliseconds of showing, while clicks send a
        // formatted time from TimeUtils.
        props.put("page_show_time", String.valueOf(showTime));
        props.put("flowid", TraceUtils.getTraceId());
        props.put("pop_id", LoanStayHelper.getInstance().getDesc());
        TraceUtils.reportEvent("296|001|02|033", props, 1);
    }

    /**
     * Lets the caller replace the default quit behavior and react to continue; each callback runs
     * before the click report and before dismissal.
     */
    public interface PopupClickListener {
        void onQuitClick(View view);

        void onContinueClick(View view);
    }
}
