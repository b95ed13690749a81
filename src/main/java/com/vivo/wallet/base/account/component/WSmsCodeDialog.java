/*
 * Shows a dialog for entering an SMS verification code, as a SecurityDialogFragment that wraps a
 * VAlertDialog. onCreateDialog inflates the layout and builds the dialog, then calls initViews,
 * which wires the code and phone inputs and starts or resumes the countdown. The first onStart
 * attaches the SafeKeyboard helpers, fills in the masked phone sentence and sets up accessibility.
 * The submit button is also the resend control: it stays disabled while SmsCountDownTimer ticks,
 * and the dialog's negative button runs onConfirmClicked, which checks the input and passes it to
 * VerifyCallback. An SmsCodeObserver on the SMS content URI posts codes to SmsHandler, while the
 * restoredFromMemory and keepCountdown flags decide whether the timer outlives the dialog.
 */
package com.vivo.wallet.base.account.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.dialog.VCustomTextView;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.account.AccountLayoutIds;
import com.vivo.wallet.base.account.AccountStringIds;
import com.vivo.wallet.base.account.AccountThemeIds;
import com.vivo.wallet.base.account.ColorIds;
import com.vivo.wallet.base.account.DrawableIds;
import com.vivo.wallet.base.account.SmsCodeObserver;
import com.vivo.wallet.base.account.ViewIds;
import com.vivo.wallet.base.account.utils.SystemKeyboardUtils;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.InputMethodUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.ToastUtils;

import java.lang.ref.WeakReference;

import app.permission.PermissionManager;

import animation5.AnimUtils;
import animation5.AutoSeparateTextWatcher;
import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import thread2.ThreadUtils;

/**
 * 短信验证码弹窗对话框
 * <p>
 * 短信验证码弹窗控件，手机弹窗点击发送验证码，弹出该弹窗，用户输入验证码，点击验证按钮回调{@link VerifyCallback}进行验证码校验
 * <p>
 * 支持验证码倒计时，重发回调{@link VerifyCallback#onResendRequested()}、
 * 修改手机回调{@link SendCallback#onSend(String)}、
 * 验证码监听{@link SmsCodeObserver}、
 * 返回键取消回调{@link DismissCallback#onCancel()}、
 * 输入完成回调{@link OnCompleteListener#onComplete()}、输入验证码方式切换
 * <p>
 * 验证结果主动调用{@link #showErrorTip(String)}展示错误提示、{@link #cancelCountdown()}取消倒计时
 */
public class WSmsCodeDialog extends SecurityDialogFragment implements View.OnClickListener,
        TextWatcher, DialogInterface.OnKeyListener {

    /**
     * Log tag for every LogUtils2 call in this class.
     */
    private static final String TAG = "WSmsCodeDialog";

    /**
     * Built in onCreateDialog and returned to the fragment; it is null before that, which is why
     * setCodeInputLocked and dismiss check it.
     */
    private VAlertDialog smsDialog;

    /**
     * 初始化视图时展示的短信验证码错误提示
     */
    private String pendingErrorTip;

    /**
     * Captured in onAttach before super, so it is set before onCreateDialog reads colors and
     * strings through it and before onStart builds the SafeKeyboard helpers.
     */
    private Context dialogContext;
    /**
     * Root container looked up by viewId5 in the first onStart; ModifyPhoneSpan reads its height
     * to tell whether the dialog has been laid out yet.
     */
    private RelativeLayout dialogContainer;
    /**
     * Holds the phone keyboard; showDialogSafely makes it visible again when the phone field was
     * active.
     */
    private RelativeLayout phoneContainer;
    private RelativeLayout codeContainer;
    private WalletButton submitButton;
    private SmsCodeEditText codeEdit;
    private SmsCodeEditText phoneEdit;
    private String title;
    private String phoneNo;
    private TextView errorTipText;
    private TextView tipText;
    private View codeDivider;
    private View dividerView;
    private View contentSpacer;
    /**
     * Created in the first onStart, so keyboard calls that go through it must not run before then.
     */
    private SafeKeyboard codeKeyboardHelper;
    private TextView codeHintText;
    private LinearLayout phoneHintLayout;
    private View errorTipLayout;

    private PermissionManager permissionChecker;
    private SmsCodeObserver smsObserver;
    private WSmsFaqDialog faqDialog;
    private LinearLayout phoneLayout;
    private SafeKeyboard phoneKeyboardHelper;
    /**
     * True while the phone field is the active input; showDialogSafely uses it to choose which
     * keyboard container to reveal and which field to focus when the FAQ dialog returns.
     */
    private boolean phoneFocused = false;
    private LinearLayout tipLayout;
    private ImageView tipCloseIcon;
    private TextView suggestedCodeText;
    private TextView tipActionText;

    /**
     * When true, updateContentText adds a clickable ModifyPhoneSpan, and the submit button sends
     * to the typed phone number instead of restarting the countdown.
     */
    private boolean showModifyLink = false;
    /**
     * Chooses between the in-app WSmsFaqDialog and the web page route when the tip text is
     * clicked.
     */
    private boolean useFaqDialog = false;
    private String faqTitle = null;
    private String faqSubtitle = null;
    private String faqContent = null;

    /**
     * Receives the id of the clicked control: viewId35 for the tip text, viewId30 for using the
     * suggested code, and viewId31 from the modify-phone span.
     */
    public interface ActionCallback {
        /**
         * 提示文字、建议验证码填入、修改手机号的点击回调
         */
        void onActionClick(int type);
    }
    private ActionCallback clickCallback;
    /**
     * Set on each tick and cleared on finish or when the modify span is clicked; the phone text
     * watcher reads it so that typing a valid number does not enable submit mid-countdown.
     */
    private boolean isCounting = false;

    // 记录验证码输入的开始与结束时间
    private long writeEndTime = -1;
    /**
     * Stamped in initViews and replaced at submit by codeEdit's own start time when that is
     * positive; getWriteDuration subtracts it from writeEndTime.
     */
    private long writeStartTime = -1;


    /**
     * Holds the dialog only through a WeakReference, so a queued message does not keep a destroyed
     * fragment reachable; a cleared reference drops the message.
     */
    public static class SmsHandler extends Handler {
        private WeakReference<WSmsCodeDialog> dialogRef;

        private SmsHandler(WSmsCodeDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what equal to 1 are handled; the obj is turned into text with
            // String.valueOf, and both paths below check its length before using it.
            if (msg.what == 1) {
                WSmsCodeDialog dialog = dialogRef.get();
                if (dialog != null) {
                    // With auto-fill on, the code goes straight into the field; otherwise it is
                    // offered in the bubble and the user must tap to use it.
                    if (dialog.isAutoFillEnabled()) { //自动填入验证码
                        dialog.fillSmsCode(String.valueOf(msg.obj));
                    } else { //展示到底部tip区域的气泡中
                        dialog.showTipBubble(String.valueOf(msg.obj));
                    }
                }
            }
        }
    }

    /**
     * Inner class rather than static, because each tick writes the fragment's countdown fields and
     * button; the interval is always 1000 ms where it is created here.
     */
    public class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Records remaining whole seconds before any early return, so updateCountdownState can
            // later resume from it; 37 500 ms left gives 37.
            countdownSeconds = millisUntilFinished / 1000;
            // A dialog restored from memory may be detached while its timer keeps running; the
            // tick still records the time but leaves the views alone.
            if (restoredFromMemory && isDetached()) {
                return;
            }
            isCounting = true;
            // Shows the remaining time as the label, e.g. "37s".
            submitButton.setText(countdownSeconds + "s");
            setSubmitEnabled(false); // 倒计时期间确保按钮始终禁用
        }

        @Override
        public void onFinish() {
            // 从内存恢复的弹窗已脱离时不再更新界面
            if (restoredFromMemory && isDetached()) {
                return;
            }
            // Cleared before the label resets so the phone text watcher may enable submit again.
            isCounting = false;
            resetSubmitText();

            // Check if phone input is valid
            if (phoneLayout.getVisibility() == View.VISIBLE) {
                String phone = phoneEdit.getText().toString().replace(" ", "").trim();
                setSubmitEnabled(!TextUtils.isEmpty(phone)
                        && phone.startsWith("1")
                        && phone.length() >= 11);
            } else {
                // No phone input visible, enable submit button
                setSubmitEnabled(true);
            }
        }
    }

    /**
     * Accepts 4 to 8 characters inclusive with no digit check: "123" fails, "12345678" passes,
     * null or empty fails.
     */
    private boolean isCodeLengthValid(String code) {
        return !TextUtils.isEmpty(code) && code.length() >= 4 && code.length() <= 8;
    }

    /**
     * Null-safe wrapper used by onConfirmClicked; false when the views do not exist yet.
     */
    private boolean isCodeInputValid() {
        return codeEdit != null && codeEdit.getText() != null
                && isCodeLengthValid(codeEdit.getText().toString());
    }

    /**
     * Runs from the dialog's negative button. Dismissible is turned off first, and dismiss() turns
     * it back on. Both checks run before returning, so a bad code and a bad phone number are shown
     * together, and only when both pass is the code submitted.
     */
    private void onConfirmClicked(DialogInterface dialog, int which) {
        smsDialog.setDismissible(false);
        boolean hasError = false;

        if (!isCodeInputValid()) {
            hasError = true;
            showErrorTip(dialogContext.getString(AccountStringIds.stringId26));
        }
        if (!isPhoneValid()) {
            // An invalid phone number reveals codeHintText under the phone field, with no error
            // text.
            setCodeHintVisible(View.VISIBLE);
            hasError = true;
        }
        if (hasError) {
            return;
        }
        submitVerifyCode();
    }

    private SystemKeyboardUtils keyboardUtils;
    private boolean keyboardVisible = false;
    private boolean useSystemInput = false;
    /**
     * On foldable devices the request is ignored and the SafeKeyboard path is kept. setupSoftInput
     * reads the flag in onCreateDialog, so it must be set before the dialog is created.
     */
    public void setUseSystemInput(boolean use){
        boolean isFolder = com.vivo.wallet.base.utils.DeviceTypeHelper.isFoldableDevice();
        if (use && !isFolder) {
            useSystemInput = true;
        } else {
            useSystemInput = false;
        }
    }

    /**
     * Listener target for SystemKeyboardUtils. It pads the bottom of the viewId5 container by the
     * keyboard height so the content stays above the IME. A height of 0 removes the padding and
     * marks the keyboard hidden, which updateEditAccessibility reads.
     */
    private void onKeyboardHeightChanged(Window window, int height) {
        keyboardVisible = height != 0;
        View decorView = window.findViewById(ViewIds.viewId5);
        if (decorView != null) {
            decorView.setPadding(
                    decorView.getPaddingLeft(),
                    decorView.getPaddingTop(),
                    decorView.getPaddingRight(),
                    height
            );
        }
    }

    /**
     * Lets the dialog draw behind a raised navigation bar or restores a white bar.
     * setFitInsetsTypes exists only from Android 11, hence the version gate. Any exception, such
     * as a missing dialog or window, is caught and logged.
     */
    private void setNavigationBarTranslucent(boolean isNavigationBarRaised) {
        // 仅在 Android 11+ 上启用此逻辑
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        try {
            Window window = getDialog().getWindow();
            if (isNavigationBarRaised) {
                // 取消导航栏占用 inset（沉浸式）
                window.getAttributes().setFitInsetsTypes(
                        window.getAttributes().getFitInsetsTypes() & ~WindowInsetsCompat.Type.navigationBars()
                );
                // 设置系统 UI 标志，使内容绘制到导航栏区域，并使用浅色导航栏样式
                int flags = window.getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                window.getDecorView().setSystemUiVisibility(flags);
                // 设置导航栏为透明
                window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
                // 禁用对比度增强
                window.setNavigationBarContrastEnforced(false);
            } else {
                // 恢复默认行为
                int flags = window.getDecorView().getSystemUiVisibility();
                flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.getDecorView().setSystemUiVisibility(flags);
                window.setNavigationBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
    }

    /**
     * The insets argument is unused; posting defers the window change until after the view's
     * current message, so it runs after the inset dispatch.
     */
    private void onWindowInsetsChanged(boolean isNavigationBarRaised, View view, WindowInsets insets) {
        // 投递到视图消息队列后再设置导航栏
        view.post(() -> setNavigationBarTranslucent(isNavigationBarRaised));
    }
    /**
     * Re-reads color resources after a configuration change, for example a night-mode switch, so
     * the views pick up values for the new configuration. It does nothing when night mode is not
     * supported. It needs contentText, which is set only in the first onStart.
     */
    private void applyThemeColors() {
        if (!DeviceInfo.isNightModeSupported()) {
            return;
        }

        contentText.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId1));
        phoneEdit.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId4));
        phoneEdit.setHintTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId3));
        dividerView.setBackgroundColor(ContextCompat.getColor(dialogContext, ColorIds.colorId10));
        codeHintText.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId8));
        codeEdit.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId4));
        codeEdit.setHintTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId3));
        submitButton.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId9));
        errorTipText.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId8));
        codeDivider.setBackgroundColor(ContextCompat.getColor(dialogContext, ColorIds.colorId10));
        tipText.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId1));
    }

    /**
     * Builds the sentence showing the masked phone number; with no phone number the content text
     * is left unchanged.
     */
    private void updateContentText() {
        LogUtils2.d(TAG, "setContentString() mTitle=" + title);
        if (!TextUtils.isEmpty(title))
            smsDialog.setTitle(title);
        LogUtils2.d(TAG, "setContentString() mPhoneNo=" + phoneNo);
        if (!TextUtils.isEmpty(phoneNo)) {
            // Passes the range from index 3 up to two before the end to CommonUtils.maskRange; an
            // 11-character number gives 3 to 9.
            String middleNum = CommonUtils.maskRange(phoneNo, 3, phoneNo.length() - 2);
            String string;
            // The modify-link sentence has a separate large-font string; the plain sentence has
            // only one.
            if (showModifyLink) {
                string = getString(AccountStringIds.stringId39);
                if(FontSizeUtils.isLargeFont()){
                    string = getString(AccountStringIds.stringId10);
                }
            } else {
                string = getString(AccountStringIds.stringId40);
            }
            String contentStr = String.format(string, middleNum);
            if (showModifyLink) {
                // The span covers exactly the last two characters of the formatted text, so the
                // modify-link string resources must end with the link text of that length.
                int pos = contentStr.length() - 2;
                SpannableStringBuilder ssb = new SpannableStringBuilder(contentStr);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.colorId1)),
                        0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ModifyPhoneSpan(), pos, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
                contentText.setText(ssb);
            } else {
                contentText.setText(contentStr);
            }
            String contentDes = contentText.getText().toString();
            // The spoken description is built from the plain text, so the span's styling does not
            // affect it.
            contentText.setContentDescription(CommonUtils.toChineseNumberReading(contentDes, getString(AccountStringIds.stringId06)));
        }
    }
    /**
     * Switches the dialog from showing the number to editing it. The span cancels the countdown,
     * disables submit with the stringId35 label and clears any error. After 200 ms it focuses the
     * phone field and opens its keyboard.
     */
    public class ModifyPhoneSpan extends ClickableSpan {
        private ModifyPhoneSpan() {
        }

        @Override
        public void onClick(View widget) {
            LogUtils2.d(TAG, "textModify onClick");
            contentText.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phoneHintLayout.getLayoutParams();
            layoutParams.topMargin = dialogContext.getResources().getDimensionPixelSize(DrawableIds.drawableId2);
            phoneHintLayout.setLayoutParams(layoutParams);
            cancelCountdown();
            isCounting = false;
            submitButton.setText(getString(AccountStringIds.stringId35));
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.3f);
            showErrorTip(null);
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    phoneEdit.requestFocus();
                    phoneFocused = true;
                    // When the dialog has already been laid out, the next keyboard show skips its
                    // animation.
                    if (dialogContainer.getHeight() > 0) {
                        phoneKeyboardHelper.setSkipNextAnimation(true);
                    }
                    showPhoneKeyboardNow();
                }
            }, 200);

            if (clickCallback != null) {
                // Reports the span click as type viewId31.
                clickCallback.onActionClick(ViewIds.viewId31);
            }

        }

        //设置span文字颜色并去掉下划线
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(dialogContext, ColorIds.colorId7));
            ds.setUnderlineText(false);

        }
    }

    /**
     * Disabled buttons are drawn at 0.7 alpha and enabled ones at full alpha; a null button is
     * ignored.
     */
    private void setButtonEnabledAlpha(VButton button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1.0f : 0.7f); // 添加透明度变化
        }
    }
    public void setSendCallback(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    /**
     * Locking removes both enabled state and focusability from the code field, and unlocking takes
     * focus back. The button fetched with id -2 is dimmed and its text swaps between stringId28
     * and stringId32. The button part runs only once the dialog exists and the fragment has a
     * context.
     */
    public void setCodeInputLocked(boolean locked) {// 锁定输入框
        if (codeEdit != null) {
            codeEdit.setEnabled(!locked);
            codeEdit.setFocusable(!locked);
            codeEdit.setFocusableInTouchMode(!locked);

            // 焦点管理
            if (!locked) {
                codeEdit.requestFocus();
            }
        }
        // 更新取消按钮状态
        if (smsDialog != null && getContext() != null) {
            final int cancelButtonId = -2;
            VButton cancelButton = smsDialog.getButton(cancelButtonId);
            setButtonEnabledAlpha(cancelButton, !locked);
            if (locked) {
                cancelButton.setText(getString(AccountStringIds.stringId28)); // 锁定提示
            } else {
                cancelButton.setText(getString(AccountStringIds.stringId32));
            }
        }
    }

    public interface SendCallback {
        void onSend(String phoneNum);
    }
    private SendCallback sendCallback;
    /**
     * Shows the received code in the bubble only when it is 4 to 8 characters long. The observer
     * is then unregistered, so no later SMS replaces it. An invalid code hides the bubble and
     * leaves the observer registered.
     */
    private void showTipBubble(String suggestCode) {
        if (tipLayout == null) {
            return;
        }

        if (!TextUtils.isEmpty(suggestCode) && isCodeLengthValid(suggestCode)) {
            suggestedCodeText.setText(suggestCode);
            tipLayout.setVisibility(View.VISIBLE);
            unregisterSmsObserver();
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the text fires onTextChanged, which clears any error tip. The observer is then
     * released and the completion listener told; a code outside 4 to 8 characters changes nothing.
     */
    private void fillSmsCode(String smsCode) {
        if (!TextUtils.isEmpty(smsCode) && isCodeLengthValid(smsCode)) {
            codeEdit.setText(smsCode);
            unregisterSmsObserver();
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
        }
    }

    /** Empties the code field, so that the user types the code again. */
    public void clearCode() {
        if (codeEdit != null) {
            codeEdit.setText("");
        }
    }

    /**
     * The system IME is used only in system-input mode with a live context; otherwise the
     * SafeKeyboard is attached with second argument 0, while the code field uses 3.
     */
    private void showPhoneKeyboardNow() {
        if (useSystemInput &&  getContext()!= null) {
            InputMethodUtils.showKeyboard(getContext(), phoneEdit);
        } else {
            phoneKeyboardHelper.attachTo2(phoneEdit, 0);
        }
    }

    private void showCodeKeyboardNow() {
        if (useSystemInput &&  getContext()!= null) {
            InputMethodUtils.showKeyboard(getContext(), codeEdit);
        } else {
            codeKeyboardHelper.attachTo2(codeEdit, 3);
        }
    }

    /**
     * Applies only in large-font mode. It moves tipText below errorTipText instead of beside it,
     * when both use RelativeLayout params. It also widens the submit button to drawableId6, drops
     * its padding and removes the code field's right margin.
     */
    private void adjustLayoutForLargeScreen() {
        if (FontSizeUtils.isLargeFont()) {

            ViewGroup.LayoutParams errorText = errorTipText.getLayoutParams();
            ViewGroup.LayoutParams tipsText = tipText.getLayoutParams();
            if(tipsText instanceof  RelativeLayout.LayoutParams &&
                    errorText instanceof  RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)errorText).removeRule(RelativeLayout.START_OF);
                ((RelativeLayout.LayoutParams)errorText).rightMargin =
                        getResources().getDimensionPixelSize(DrawableIds.drawableId5);
                errorTipText.setLayoutParams(errorText);

                ((RelativeLayout.LayoutParams)tipsText).addRule(RelativeLayout.BELOW, errorTipText.getId());
                tipText.setLayoutParams(tipsText);
            }

            // 动态增宽
            ViewGroup.LayoutParams params = submitButton.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(DrawableIds.drawableId6);
            submitButton.setLayoutParams(params);

            submitButton.setPadding(0, 0, 0, 0);

            ViewGroup.LayoutParams editParams = codeEdit.getLayoutParams();
            if (editParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) editParams).rightMargin = 0;
                codeEdit.setLayoutParams(editParams);
            }
        }
    }
    /**
     * Builds what TalkBack reads for an input. Typed text clears the hint. An empty field uses its
     * hint as both the hint and the spoken text. When a keyboard is up, "正在编辑，" is prefixed: an
     * empty code field with hint H and a visible keyboard reads "正在编辑，H".
     */
    private void updateEditAccessibility(AccessibilityNodeInfoCompat info, EditText edit, SafeKeyboard keyboard, boolean isPhoneInput) {
        if (info == null || edit == null || keyboard == null) return;
        String text = edit.getText() != null ? edit.getText().toString() : "";
        if (!TextUtils.isEmpty(text)) {
            info.setHintText("");
        } else if (TextUtils.isEmpty(text)) {
            if (edit.getHint() != null) {
                // 输入为空时朗读提示文字
                text = edit.getHint().toString();
                if (!TextUtils.isEmpty(text)) {
                    info.setHintText(text);
                }
            }
        }
        // The phone field also needs focus, because its keyboard state alone does not show which
        // field is being edited.
        boolean shouldAnnounce = isPhoneInput
                ? (edit.hasFocus() && (keyboard.isShowing() || keyboard.isVisible() || keyboardVisible))
                : (keyboard.isShowing() || keyboard.isVisible() || keyboardVisible);
        String speechText = shouldAnnounce ? "正在编辑，" + text : text;
        info.setText(CommonUtils.toChineseNumberReading(speechText, "星号"));
    }

    /**
     * Only for system-input mode. It sets adjust-pan with an always-visible IME and replaces any
     * earlier keyboard-height listener, so one listener at most is active. It runs in
     * onCreateDialog after smsDialog is built.
     */
    private void setupSoftInput() {
        if (!useSystemInput) return;

        Dialog dialog = smsDialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) return;
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            if (keyboardUtils != null) {
                keyboardUtils.stopListening();
            }
            keyboardUtils = new SystemKeyboardUtils();
            keyboardUtils.startListening(window, height -> this.onKeyboardHeightChanged(window, height));
        }
    }
    /**
     * A fresh dialog starts a full countdown. A restored one with 0 seconds left enables submit at
     * once. Otherwise it resumes from the stored seconds with a new timer: 37 gives "37s" and a 37
     * 000 ms timer.
     */
    private void updateCountdownState() {
        if (!restoredFromMemory) {
            startCountdown();
            return;
        }

        if (countdownSeconds <= 0) {
            setSubmitEnabled(true);
            resetSubmitText();
        } else {
            setSubmitEnabled(false);
            submitButton.setText(countdownSeconds + "s");
            resetCountdown();
            startCountdown();
        }
    }

    /**
     * Replaces the timer with one lasting the current countdownSeconds but does not start it.
     */
    public void resetCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SmsCountDownTimer(1000 * countdownSeconds, 1000);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
    private OnCompleteListener completeCallback;

    public void setCompleteCallback(OnCompleteListener callback) {
        this.completeCallback = callback;
    }

    /**
     * Starts at 60 and is overwritten on every tick, so it holds the remaining time for a later
     * resume.
     */
    private long countdownSeconds = 60;
    private CountDownTimer countDownTimer;
    /**
     * When true, onDestroy and onDismiss leave the timer running.
     */
    private boolean keepCountdown;
    /**
     * Set through setCodeHintVisibleFlag; a restored dialog resumes its countdown instead of
     * restarting it and skips UI updates while detached.
     */
    private boolean restoredFromMemory;
    /**
     * Read by SmsHandler to choose between filling the field and showing the bubble.
     */
    private boolean autoFillEnabled;
    // constructor without params is required for system serialization
    public WSmsCodeDialog() {
        countDownTimer = new SmsCountDownTimer(countdownSeconds * 1000, 1000);
    }


    /**
     * A hidden phone field always passes. A shown one needs exactly 11 characters starting with 1
     * after spaces are removed.
     */
    private boolean isPhoneValid() {
        if (phoneLayout.getVisibility() != View.VISIBLE) {
            return true;
        }
        String phone = phoneEdit.getText() == null ? ""
                : phoneEdit.getText().toString().replace(" ", "").trim();
        return !TextUtils.isEmpty(phone)
                && phone.startsWith("1")
                && phone.length() == 11;
    }

    /**
     * Callback from the FAQ dialog that re-shows the hidden SMS dialog. Exceptions from show are
     * logged. The keyboard container of whichever field was last active is revealed and that field
     * focused.
     */
    private void showDialogSafely() {
        try {
            if (getDialog() != null) {
                getDialog().show();
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "dialog show:" + e.getMessage());
        }
        if (phoneFocused) {
            phoneContainer.setVisibility(View.VISIBLE);
            phoneEdit.requestFocus();
        } else {
            codeContainer.setVisibility(View.VISIBLE);
            codeEdit.requestFocus();
        }
    }

    /**
     * The FAQ dialog is built once with the FAQ fields current at that time, so later setFaqInfo
     * calls do not reach it. The SMS dialog is only hidden, not dismissed, so its timer and input
     * survive.
     */
    private void showFaqDialog() {
        if (faqDialog == null) {
            faqDialog = new WSmsFaqDialog();
            faqDialog.setTitle(faqTitle)
                    .setMessage(faqSubtitle)
                    .setButtonText(faqContent)
                    .setCallback(() -> showDialogSafely());
        }
        if (getDialog() != null) {
            getDialog().hide();
        }
        if (getActivity() != null) {
            faqDialog.show(getActivity().getSupportFragmentManager(), "smsFaqDialog");
        }
    }

    /**
     * Without the in-app FAQ dialog, opens the web page route through ARouter with the help URL
     * and the stringId29 title.
     */
    private void onFaqClicked() {
        if (useFaqDialog) {
            showFaqDialog();
        } else {
            ARouter.getInstance().build("/common/web_activity")
                    .withString("web_url", "https://help.example/sms/index.html")
                    .withString("title", getString(AccountStringIds.stringId29))
                    .greenChannel()
                    .navigation();
        }
    }

    /**
     * Always stamps the end time. The start time is taken from codeEdit only when it recorded one
     * above zero. The code and current phoneNo go to VerifyCallback only when the code is
     * non-empty and a callback is set.
     */
    public void submitVerifyCode() {
        writeEndTime = System.currentTimeMillis();
        if (codeEdit != null) {
            Editable codeText = codeEdit.getText();
            if (codeEdit.getWriteStartTime() > 0){
                writeStartTime = codeEdit.getWriteStartTime();
            }
            LogUtils2.i(TAG, "submitVerifyCode mWriteEndTime:" + writeEndTime + " mWriteStartTime:" + writeStartTime);
            if (!TextUtils.isEmpty(codeText) && verifyCallback != null) {
                verifyCallback.onVerifyCode(codeText.toString(), phoneNo);
            }
        }
    }

    /**
     * Measured after the first layout and reused, so later fade animations need not wait for
     * layout.
     */
    private int codeHintHeight;
    private int errorTipHeight;

    /**
     * Reset to true in onCreateDialog so each new dialog repeats the one-time setup in onStart.
     */
    private boolean firstStart = true;

    private VerifyCallback verifyCallback;
    private DismissCallback dismissCallback;

    // 验证码重发与校验回调
    public interface VerifyCallback {
        void onResendRequested();
        void onVerifyCode(String code, String phoneNo);
    }
    public interface DismissCallback {
        void onCancel();
    }
    /**
     * Called from the back-key handler before the dialog is cancelled.
     */
    private void notifyCancelled() {
        if (dismissCallback != null) {
            dismissCallback.onCancel();
        }
    }

    /**
     * On finger lift, skips the opening animation when the code keyboard is already up, then marks
     * the phone field active. It returns false so the EditText still handles the touch.
     */
    private boolean onEditTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(codeKeyboardHelper.isVisible()){
                phoneKeyboardHelper.setSkipNextAnimation(true);
            }
            showPhoneKeyboardNow();
            phoneFocused = true;
        }
        return false;
    }

    /**
     * In system-input mode, a configuration change hides the IME and removes the bottom padding
     * that onKeyboardHeightChanged added.
     */
    private void restoreWindowInsets() {
        if (useSystemInput) {
            InputMethodUtils.hideKeyboard(getActivity());
            if (smsDialog != null) {
                View decorView = smsDialog.findViewById(ViewIds.viewId5);
                if (decorView != null) {
                    decorView.setPadding(
                            decorView.getPaddingLeft(),
                            decorView.getPaddingTop(),
                            decorView.getPaddingRight(),
                            0
                    );
                }
            }
        }
    }

    public void registerSmsObserver() {
        if(permissionChecker == null || !permissionChecker.hasPermission("android.permission.READ_SMS")) {
            LogUtils2.e(TAG, "no read_sms permission");
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (smsObserver != null) {
            return;
        }
        Handler smsHandler = new SmsHandler(this);
        smsObserver = new SmsCodeObserver(smsHandler);
        BaseLib.getContext().getContentResolver()
                .registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        LogUtils2.d(TAG, "registerSmsCodeObserver");
    }

    /**
     * Runs whatever the activity state, so the observer is released during teardown; a second call
     * does nothing because the field is nulled.
     */
    public void unregisterSmsObserver() {
        Activity activity = getActivity();
        // The observer is released even with no activity or a finishing activity. onDestroy and
        // onDismiss also call this.
        if (activity == null || activity.isFinishing()) {
            LogUtils2.d(TAG, "unRegisterSmsCodeObserver without active activity");
        }
        if (smsObserver != null) {
            BaseLib.getContext().getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
            LogUtils2.d(TAG, "unRegisterSmsCodeObserver");
        }
    }

    public long getCountdownSeconds() {
        return countdownSeconds;
    }

    /**
     * Disables submit before starting; does nothing if no timer exists.
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            setSubmitEnabled(false); // 立即禁用按钮
            countDownTimer.start();
        }
    }
    /**
     * A non-empty tip is shown and faded in. The first time, it waits for a layout pass to measure
     * the height the animation needs. An empty or null tip fades the text out unless it is already
     * gone. onTextChanged calls this on every edit, so typing clears the error.
     */
    public void showErrorTip(String errorTip) {
        LogUtils2.i(TAG, "updateErrorTip tipsHeight:" + errorTipHeight);
        if (!TextUtils.isEmpty(errorTip)) {
            errorTipText.setText(errorTip);
            errorTipText.setVisibility(View.VISIBLE);
            if (errorTipHeight <= 0) {
                errorTipText.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                errorTipText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // 布局完成后取得高度，再播放显示动画
                                errorTipHeight = errorTipText.getHeight();
                                LogUtils2.i(TAG, "onGlobalLayout tipsHeight:" + errorTipHeight);
                                AnimUtils.animateTextFade(dialogContext, errorTipText, true, errorTipHeight);
                            }
                        });
            } else {
                AnimUtils.animateTextFade(dialogContext, errorTipText, true, errorTipHeight);
            }
            // 让 TalkBack 播报错误提示
            AccessibilityUtils.setDescriptionFromText(getContext(), errorTipLayout, errorTipText);
        } else {
            if (View.GONE != errorTipText.getVisibility()) {
                AnimUtils.animateTextFade(dialogContext, errorTipText, false, errorTipHeight);
            }
        }
    }

    /**
     * Enabled uses colorId5. Disabled uses colorId1 at full alpha, which overrides the 0.3 alpha
     * set elsewhere. Enabling leaves alpha untouched.
     */
    public void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
            if (enabled) {
                submitButton.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId5)); // 激活颜色
            } else {
                submitButton.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId1));// 禁用颜色
                submitButton.setAlpha(1.0f); // 确保禁用时完全可见
            }
        }
    }

    /**
     * Must be called before the first FAQ click, because showFaqDialog keeps the first dialog it
     * builds.
     */
    public void setFaqInfo(boolean useFaqDialog, String faqTitle, String faqSubtitle, String faqContent) {
        this.faqTitle = faqTitle;
        this.faqSubtitle = faqSubtitle;
        this.faqContent = faqContent;
        this.useFaqDialog = useFaqDialog;
    }

    /**
     * Turns dismissible back on, because onConfirmClicked turned it off.
     */
    @Override
    public void dismiss() {
        if (smsDialog != null) {
            smsDialog.setDismissible(true);
        }
        super.dismiss();
    }

    /**
     * Only a restored dialog gets a fresh, unstarted 60-second timer.
     */
    public void resetCountdownState() {
        if (restoredFromMemory) {
            countdownSeconds = 60;
            countDownTimer = new SmsCountDownTimer(countdownSeconds * 1000, 1000);
        }
    }

    public boolean isAutoFillEnabled() {
        return autoFillEnabled;
    }

    // 记录验证码输入次数和输入时长
    public int getCodeEditCount(){
        return codeEdit != null?codeEdit.getEditCount():0;
    }
    /**
     * End minus start in milliseconds, e.g. start 1000 and end 7500 give 6500. Either value stays
     * -1 until stamped.
     */
    public long getWriteDuration(){
        LogUtils2.i(TAG, "getWriteDurTime mWriteEndTime:" + writeEndTime + " mWriteStartTime:" + writeStartTime);
        return writeEndTime - writeStartTime;
    }

    public boolean isCountingDown() {
        return isCounting;
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Takes seconds. It replaces the timer without starting it and without changing
     * countdownSeconds.
     */
    public void setCountdownDuration(long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SmsCountDownTimer(duration * 1000, 1000);
    }

    /**
     * Stops the timer. When the views exist, it re-enables submit with its normal label;
     * isCounting is not changed here.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (submitButton != null) {
                setSubmitEnabled(true);
                resetSubmitText();
            }
        }
    }

    /**
     * Shown once by initViews, which then cancels the countdown and empties this field.
     */
    public void setPendingErrorTip(String pendingErrorTip) {
        this.pendingErrorTip = pendingErrorTip;
    }

    /**
     * Acts only when the requested visibility differs. Going from GONE fades in after a layout
     * pass has measured the height; any other change fades out with the cached height. Showing the
     * hint also updates phoneLayout's description for TalkBack.
     */
    private void setCodeHintVisible(int visibility) {
        if (visibility != codeHintText.getVisibility()) {
            if (View.GONE == codeHintText.getVisibility()) {
                codeHintText.setVisibility(View.VISIBLE);
                codeHintText.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                codeHintText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // 布局完成后取得高度，再播放显示动画
                                codeHintHeight = codeHintText.getHeight();
                                AnimUtils.animateTextFade(dialogContext, codeHintText, true, codeHintHeight);
                            }
                        });
            } else {
                AnimUtils.animateTextFade(dialogContext, codeHintText, false, codeHintHeight);
            }
            if (visibility == View.VISIBLE) {
                AccessibilityUtils.setDescriptionFromText(getContext(), phoneLayout, codeHintText);
            }
        }
    }

    /**
     * Vertical split screen uses drawableId3, free-form windows drawableId1, and everything else
     * drawableId7; the same margin goes on top and bottom.
     */
    private void updateMarginForScreen() {
        if(contentSpacer == null) return;
        ViewGroup.LayoutParams params = contentSpacer.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        boolean isVerticalSplit = MultiWindowUtils.isVerticalSplitScreenMode(getActivity());
        boolean isVivoFreeForm = DeviceInfo.isVivoFreeFormContext(dialogContext);
        int margin = getResources().getDimensionPixelSize(DrawableIds.drawableId7);
        if (isVerticalSplit) {
            margin = getResources().getDimensionPixelSize(DrawableIds.drawableId3);
        } else if (isVivoFreeForm) {
            margin = getResources().getDimensionPixelSize(DrawableIds.drawableId1);
        }
        marginParams.bottomMargin = margin;
        marginParams.topMargin = margin;
        contentSpacer.setLayoutParams(marginParams);
    }
    /**
     * Runs from onCreateDialog before the dialog is shown, binding the views in the inflated
     * layout and starting the countdown.
     */
    private void initViews(View rootView) {
        // 修改手机号
        phoneLayout = rootView.findViewById(ViewIds.viewId14);
        phoneEdit = (SmsCodeEditText) rootView.findViewById(ViewIds.viewId12);
        DeviceInfo.setNightMode(phoneEdit, DeviceInfo.featureFlagA);
        if(FontSizeUtils.isLargeFont()){
            phoneEdit.setHint(AccountStringIds.stringId12);
        }
        phoneEdit.setEnabled(true);
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.addTextChangedListener(new AutoSeparateTextWatcher(phoneEdit, new AutoSeparateTextWatcher.SeparatorListener() {
            @Override
            public void onBeforeTextChanged(CharSequence charSequence, int start) {
            }
            @Override
            public void afterTextChanged(Editable mobileStr) {
                // The hint appears only for non-empty input that does not start with 1.
                int visibility = (TextUtils.isEmpty(mobileStr) || mobileStr.toString().startsWith("1")) ? View.GONE
                        : View.VISIBLE;
                    setCodeHintVisible(visibility);
                    // Submit follows phone validity only while no countdown runs. phoneNo is
                    // updated only for input of at least 11 digits starting with 1, so an invalid
                    // edit keeps the previous number.
                    if (TextUtils.isEmpty(mobileStr) || mobileStr.toString().replace(" ", "").length() < 11
                            || !mobileStr.toString().startsWith("1")) {
                        if (!isCounting) {
                            submitButton.setEnabled(false);
                            submitButton.setAlpha(0.3f);
                        }
                    } else {
                        if (!isCounting) {
                            submitButton.setEnabled(true);
                            submitButton.setAlpha(1.0f);
                        }
                        phoneNo = mobileStr.toString().replace(" ", "").trim();
                    }
            }
        }));

        dividerView = rootView.findViewById(ViewIds.viewId13);
        DeviceInfo.setNightMode(dividerView, DeviceInfo.featureFlagA);

        codeHintText = (TextView) rootView.findViewById(ViewIds.viewId11);
        DeviceInfo.setNightMode(codeHintText, DeviceInfo.featureFlagA);

        phoneHintLayout = rootView.findViewById(ViewIds.viewId25);


        // 输入短信验证码
        codeDivider = rootView.findViewById(ViewIds.viewId27);
        DeviceInfo.setNightMode(codeDivider, DeviceInfo.featureFlagA);

        codeEdit = (SmsCodeEditText) rootView.findViewById(ViewIds.viewId26);
        DeviceInfo.setNightMode(codeEdit, DeviceInfo.featureFlagA);

        // The fragment itself is the watcher, so each code edit clears the error tip through
        // onTextChanged.
        codeEdit.addTextChangedListener(this);
        codeEdit.setEnabled(true);
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);

        submitButton = (WalletButton) rootView.findViewById(ViewIds.viewId28);
        DeviceInfo.setNightMode(submitButton, DeviceInfo.featureFlagA);

        submitButton.setOnClickListener(this);

        errorTipLayout = rootView.findViewById(ViewIds.viewId20);
        errorTipText = (TextView) rootView.findViewById(ViewIds.viewId18);
        DeviceInfo.setNightMode(errorTipText, DeviceInfo.featureFlagA);

        tipText = (TextView) rootView.findViewById(ViewIds.viewId35);
        ViewPressUtils.enablePressEffect(tipText, 1);
        DeviceInfo.setNightMode(tipText, DeviceInfo.featureFlagA);
        tipText.setOnClickListener(this);
        tipLayout = rootView.findViewById(ViewIds.viewId6);
        tipCloseIcon = rootView.findViewById(ViewIds.viewId1);
        suggestedCodeText = rootView.findViewById(ViewIds.viewId34);
        tipActionText = rootView.findViewById(ViewIds.viewId30);

        tipCloseIcon.setOnClickListener(this);
        tipActionText.setOnClickListener(this);
        // Runs before the pending error check, so a pending error cancels the countdown just
        // started.
        updateCountdownState();
        if (!TextUtils.isEmpty(pendingErrorTip)) {
            showErrorTip(pendingErrorTip);
            cancelCountdown();
            pendingErrorTip = "";
        }
        adjustLayoutForLargeScreen();
        // The default start of typing time, used when codeEdit never records its own.
        writeStartTime = System.currentTimeMillis();
        // After 100 ms, TalkBack users get focus on the title, so the dialog is announced from the
        // top. Others get the code field.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TalkbackUtils.isTalkbackEnabled()) {
                    AccessibilityUtils.sendFocusEvent(smsDialog.getTitleView());
                } else {
                    codeEdit.requestFocus();
                }
                phoneFocused = false;
            }
        }, 100);
    }

    /**
     * Stores the context before super and builds the permission checker before registering. The
     * observer is registered here, so codes arriving while the dialog is built are caught.
     */
    @Override
    public void onAttach(Context context) {
        dialogContext = context;
        super.onAttach(context);
        permissionChecker = new PermissionManager(context);
        registerSmsObserver();
    }


    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same id are ignored.
        int viewId = v.getId();
        if (DoubleClickHelper.isFastDoubleClickWithId(viewId)) {
            return;
        }
        if (viewId == ViewIds.viewId28) {
            if (verifyCallback != null) {
                // In phone-edit mode, the typed number replaces phoneNo and goes to SendCallback,
                // and submit waits with the stringId30 label. Otherwise a new 60-second countdown
                // starts. Both paths then request a resend and re-register the observer, but only
                // when a VerifyCallback is set.
                if (sendCallback != null && showModifyLink && phoneLayout.getVisibility() == View.VISIBLE) {
                    String phone = phoneEdit.getText().toString().replace(" ", "").trim();
                    this.phoneNo = phone;
                    sendCallback.onSend(phone);
                    submitButton.setText(getString(AccountStringIds.stringId30));
                    setSubmitEnabled(false);
                } else {
                    // Always a full 60 seconds, regardless of countdownSeconds or
                    // setCountdownDuration.
                    countDownTimer = new SmsCountDownTimer(60000, 1000);
                    startCountdown();
                }
                verifyCallback.onResendRequested();
                registerSmsObserver();
            }
        } else if (viewId == ViewIds.viewId35) {
            onFaqClicked();
            if (clickCallback != null) {
                clickCallback.onActionClick(viewId);
            }
        } else if (viewId == ViewIds.viewId1) {
            // Closes the suggested-code bubble without using the code.
            tipLayout.setVisibility(View.GONE);
        } else if (viewId == ViewIds.viewId30) {
            tipLayout.setVisibility(View.GONE);
            // Copies the suggested code into the field and stamps the typing start, so the
            // duration covers only this fill.
            codeEdit.setText(suggestedCodeText.getText());
            codeEdit.setWriteStartTime(System.currentTimeMillis());
            if (clickCallback != null) {
                clickCallback.onActionClick(viewId);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showErrorTip(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Returns false, leaving every key to other handlers; the back key is handled by the listener
     * set in onCreateDialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The timer is cancelled unless it is kept or the dialog was restored from memory. The SMS
     * observer and keyboard listener are always released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!keepCountdown && !restoredFromMemory && countDownTimer != null) {
            countDownTimer.cancel();
        }
        unregisterSmsObserver();
        if (keyboardUtils != null) {
            keyboardUtils.stopListening();
        }
    }

    /**
     * Same cleanup as onDestroy, run before super so it happens before the fragment finishes
     * dismissing.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (!keepCountdown && !restoredFromMemory) {
            countDownTimer.cancel();
        }
        unregisterSmsObserver();
        if (keyboardUtils != null) {
            keyboardUtils.stopListening();
        }
        super.onDismiss(dialog);
    }

    /**
     * Clearing the restored flag first makes onDestroy cancel the timer unless keepCountdown is
     * set.
     */
    public void forceDestroy() {
        restoredFromMemory = false;
        onDestroy();
    }


    /**
     * The block guarded by firstStart runs once per dialog. It sets full width, builds both
     * keyboards, binds the content text and sets up accessibility. The split-screen toast and
     * button styling run on every start.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            Window window = smsDialog.getWindow();
            if (window != null) {
                final WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
            }
            firstStart = false;
            dialogContainer = (RelativeLayout) getDialog().getWindow().findViewById(ViewIds.viewId5);

            codeContainer = dialogContainer.findViewById(ViewIds.viewId7);
            // The code keyboard lives in codeContainer and is opened at once, so the code field
            // starts with a keyboard.
            codeKeyboardHelper = new SafeKeyboard(dialogContext, codeContainer, true);
            codeKeyboardHelper.setHideVisibility(View.GONE);
            showCodeKeyboardNow();
            codeEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Switching from the phone keyboard skips the opening animation.
                        if(phoneKeyboardHelper.isVisible()){
                            codeKeyboardHelper.setSkipNextAnimation(true);
                        }
                        showCodeKeyboardNow();
                        phoneFocused = false;
                    }
                    return false;
                }
            });

            phoneContainer = dialogContainer.findViewById(ViewIds.viewId8);

            phoneKeyboardHelper = new SafeKeyboard(dialogContext, phoneContainer, true);
            // The phone keyboard is attached only so it can measure itself: once its height is
            // ready it is hidden and its container collapsed.
            showPhoneKeyboardNow();
            phoneKeyboardHelper.setStateListener(new SafeKeyboard.KeyboardStateListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onKeyboardHeightReady() {
                    //隐藏键盘
                    phoneKeyboardHelper.hideSafeKeyboard(false);
                    phoneContainer.setVisibility(View.GONE);
                }

                @Override
                public void onHide() {

                }
            });
            phoneKeyboardHelper.setHideVisibility(View.GONE);
            phoneEdit.setOnTouchListener(this::onEditTouched);

            //为了调整不同分辨率下按钮位置
            contentSpacer = getDialog().getWindow().findViewById(ViewIds.viewId9);
            // contentText is first assigned here, so updateContentText and applyThemeColors need
            // the first onStart to have run.
            contentText = (VCustomTextView) smsDialog.findViewById(ViewIds.viewId3);
            DeviceInfo.setNightMode(contentText, DeviceInfo.featureFlagA);
            contentText.setVisibility(View.VISIBLE);
            contentText.setTextColor(ContextCompat.getColor(dialogContext, ColorIds.colorId1));

            updateContentText();
            setupAccessibility();
            updateMarginForScreen();
        }
        // Foldables shown as tablets get no toast; other devices in horizontal split screen get
        // the stringId31 toast.
        if (!DeviceTypeHelper.isFoldAndScreenAsPad()) {
            if(MultiWindowUtils.isHorizontalSplitScreen(getActivity())) {
                ToastUtils.showToast(AccountStringIds.stringId31);
            }
        }
        WidgetStyleUtils.applyButtonTextStyle(smsDialog);
    }

    /**
     * Sets how TalkBack reads both inputs. A TalkBack click opens the matching keyboard and moves
     * focus, so its default handling is skipped.
     */
    private void setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(phoneEdit, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                updateEditAccessibility(info, phoneEdit, phoneKeyboardHelper, true);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    showPhoneKeyboardNow();
                    phoneEdit.requestFocus();
                    phoneFocused = true;
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });

        ViewCompat.setAccessibilityDelegate(codeEdit, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // A field holding 8 or more characters reports a maximum of 4; otherwise the
                // maximum is 100.
                info.setMaxTextLength(codeEdit != null
                        && codeEdit.getText() != null
                        && codeEdit.getText().length() >= 8 ? 4 : 100);
                updateEditAccessibility(info, codeEdit, codeKeyboardHelper, false);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    showCodeKeyboardNow();
                    codeEdit.requestFocus();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    /**
     * Registers the navigation-bar listener on the window's decor view. A DialogFragment creates
     * its dialog before onCreateView, so the dialog normally exists here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // 设置 WindowInsets 变化监听器
            NavigationUtils.setNavigationBarRaisedListener(getActivity(), getDialog().getWindow().getDecorView(),
                    (isNavigationBarRaised, view, insets) -> onWindowInsetsChanged(isNavigationBarRaised, view, insets));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the alert with the inflated layout. Its negative button is wired to onConfirmClicked
     * and outside touches do not cancel it. The order matters: setupSoftInput needs smsDialog,
     * initViews needs the inflated view, and firstStart is reset last so onStart repeats its
     * setup.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final View view = getLayoutInflater().inflate(AccountLayoutIds.layoutQuaternary, null, false);
        smsDialog = new VAlertDialogBuilder(getActivity(), AccountThemeIds.themeId01)
                .setTitle(getResources().getString(AccountStringIds.stringId34))
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(AccountStringIds.stringId45, WSmsCodeDialog.this::onConfirmClicked)
                .create();
        smsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on key release. Dismissible is restored so cancel can close the
                // dialog, and listeners hear of it first. The key is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    smsDialog.setDismissible(true);
                    notifyCancelled();
                    dialog.cancel();
                    return true;
                }
                return false;
            }
        });
        smsDialog.setCanceledOnTouchOutside(false);
        setupSoftInput();
        initViews(view);
        firstStart = true;
        return smsDialog;
    }

    /**
     * For a memory-backed show, a restored dialog whose countdown reached 0 is set back to 60. A
     * resend is requested unless a restored dialog is still mid-countdown: restored with 37
     * seconds left sends nothing, while restored with 0 becomes 60 and sends. The observer is
     * registered only when a VerifyCallback exists.
     */
    public void showWithCountdown(FragmentManager fragmentManager, String tag, boolean fromMemory) {
        if(fromMemory){
            //发送正在请求中
            LogUtils2.i(TAG, "mIsMemory:"+restoredFromMemory+" mCountTime is :" + countdownSeconds);
            if (restoredFromMemory && countdownSeconds == 0) {
                countdownSeconds = 60;
            }
            if(verifyCallback!=null) {
                // 从内存恢复且倒计时仍在进行中时不再重发
                if (!restoredFromMemory || countdownSeconds <= 0 || countdownSeconds >= 60) {
                    verifyCallback.onResendRequested();
                }
                registerSmsObserver();
            }
        }
        show(fragmentManager, tag);
    }

    /**
     * Chooses the large-font label stringId33 or the normal stringId36; it needs submitButton and
     * dialogContext.
     */
    public void resetSubmitText() {
        submitButton.setText(FontSizeUtils.isLargeFont() ? dialogContext.getString(AccountStringIds.stringId33) : dialogContext.getString(AccountStringIds.stringId36));
    }


    public void setKeepCountdown(boolean keepCountdown) {
        this.keepCountdown = keepCountdown;
    }

    public void setClickCallback(ActionCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setAutoFillEnabled(boolean autoFillEnabled) {
        this.autoFillEnabled = autoFillEnabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhoneNoText(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setShowModifyLink(boolean showModifyLink) {
        this.showModifyLink = showModifyLink;
    }


    /**
     * Set in the first onStart from viewId3 of the alert dialog.
     */
    private VCustomTextView contentText;

    /**
     * This setter writes restoredFromMemory. When the value changes it cancels the countdown.
     * resetCountdownState runs before the field is updated and so sees the old value: going from
     * true to false rebuilds a 60-second timer, while going from false to true only cancels.
     */
    public void setCodeHintVisibleFlag(boolean memory) {
        if(restoredFromMemory != memory){
            cancelCountdown();
            resetCountdownState();
        }
        restoredFromMemory = memory;
    }

    public void setUseFaqDialog(boolean useFaqDialog) {
        this.useFaqDialog = useFaqDialog;
    }

    /**
     * Does nothing before initViews has bound tipText.
     */
    public void showTip(String tip, int color) {
        if (tipText != null) {
            tipText.setText(tip);
            tipText.setTextColor(color);
        }
    }
    /**
     * Recomputes the margins for the new window mode, re-reads theme colors and drops the
     * system-IME padding.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateMarginForScreen();
        applyThemeColors();
        restoreWindowInsets();
    }
}
