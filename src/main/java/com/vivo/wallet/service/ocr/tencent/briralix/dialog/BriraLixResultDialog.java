/*
 * Shows the bank card number read by OCR in a full-screen dialog that cannot be cancelled, with an
 * input view wired to a SafeKeyboard. onCreate reads the number from the fragment arguments.
 * onCreateDialog then builds the window, bindViews looks up the views and creates the keyboard,
 * and updateContent fills the input view and the photo. That order matters because updateContent
 * uses the fields the earlier steps set. The card-number photo comes from the WbCloudOcrSDK
 * singleton's current bank card result rather than from the arguments, and most methods first ask
 * PatchProxy for a supported replacement result, returning it instead of running their body.
 */
package com.vivo.wallet.service.ocr.tencent.briralix.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.EXBankCardResult;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.service.ocr.tencent.briralix.view.BriraLixResultInputView;

import res.R;

/**
 * Needs its arguments set before onCreate, because getArguments() is read directly there to get
 * the card number under KEY_BANK_OCR_BANK_CARD.
 */
public class BriraLixResultDialog extends SecurityDialogFragment
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface Callback2 {
    }

    private ImageView closeButton;
    private TextView confirmButton;
    private BriraLixResultInputView inputView;

    /**
     * Container looked up from the dialog layout and passed, together with the dialog's context,
     * to the SafeKeyboard constructor.
     */
    private RelativeLayout keyboardLayout;
    private SafeKeyboard safeKeyboard;
    private ImageView photoView;
    /**
     * Empty string rather than null when the argument key is missing; its length is what
     * inputView.setLength receives.
     */
    private String bankCardNo;

    private void bindViews(Dialog dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14041, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog == null) {
            return;
        }
        confirmButton = dialog.findViewById(R.id.briralix_result_confirm);
        inputView = dialog.findViewById(R.id.briralix_result_input_view);
        closeButton = dialog.findViewById(R.id.briralix_result_close);
        photoView = dialog.findViewById(R.id.briralix_result_photo);
        // Both buttons go to onClick, which dismisses the dialog whichever of the two was pressed.
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        keyboardLayout = dialog.findViewById(R.id.sec_sdk_security_keyboard_layout);
        safeKeyboard = new SafeKeyboard(dialog.getContext(), keyboardLayout);
        // The listener returns false, so it never consumes a key and the dialog's default handling
        // still runs; with setCancelable(false), that handling does not close the dialog on back.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(keyCode), event}, this, changeQuickRedirect, false, 14045, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (keyCode == 4) {
                    Callback2 callback2 = getCallback(BriraLixResultDialog.this);
                }
                return false;
            }
        });
    }

    static Callback2 getCallback(BriraLixResultDialog briraLixResultDialog) {
        return null;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14044, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.getId();
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14040, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The "" default keeps length() and setText in updateContent working when the key is
        // absent; the fragment lifecycle runs this before onCreateDialog, which reads the value.
        bankCardNo = getArguments().getString("KEY_BANK_OCR_BANK_CARD", "");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14039, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.style_bankocrbaisc_result_dlg);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.briralix_result_layout);
        // Neither the back key nor a touch outside closes the dialog, so closing it goes through
        // the buttons and dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Width and height of -1 are MATCH_PARENT, making the dialog fill the screen.
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = -1;
            attr.height = -1;
            window.setAttributes(attr);
        }
        // bindViews must come first, because updateContent uses inputView, photoView and
        // safeKeyboard, which it assigns.
        bindViews(dialog);
        updateContent();
        return dialog;
    }


    private void updateContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The input length follows the recognized number, so a 19-character number gives
        // setLength(19) before the text itself is set.
        inputView.setLength(bankCardNo.length());
        inputView.setText(bankCardNo);
        // If the SDK has no result, or the result has no card-number photo, photoView keeps
        // whatever the layout gave it.
        EXBankCardResult result = WbCloudOcrSDK.getInstance().getBankCardResult();
        if (result != null) {
            Bitmap bitMap = result.bankcardNoPhoto;
            if (bitMap != null) {
                photoView.setImageBitmap(bitMap);
            }
        }
        // The keyboard is handed to the input view before focusFirstInput is called on it.
        inputView.setSafeKeyboardView(safeKeyboard);
        inputView.focusFirstInput();
    }
}
