/*
 * Runs a numeric password verification screen: it reads verification parameters from the fragment
 * arguments, inflates the layout, attaches a secure on-screen keyboard to the password field and
 * lays out one of two title bars depending on canBackFp. When the field reports encrypted input,
 * the encoded string is stored and passed to actionListener.startVerify, and an analytics event is
 * sent. Lifecycle callbacks share hasStopped and inputEnabled to decide whether to clear the field
 * on resume. Each method first asks PatchProxy whether a redirect handles the call and, if so,
 * returns without running its own body.
 */
package com.vivo.wallet.service.verifypwd.fragment;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.CommonTitleView;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.resources.component.PwdEditText;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.util.Map;

import app.ocr.res.ResColorIds;
import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResMipmapIds;
import app.ocr.res.ResStringIds;
import app.ocr.res.ResViewIds;

import app.pwd.view.PwdVerifyView;

import app.analytics.AnalyticsReporter;

public class NumericPwdFragment extends BaseVerifyFragment implements PwdEditText.InputEncryptListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PwdEditText pwdEditText;
    private CommonTitleView titleBar;
    /**
     * Set in onStop and cleared at the end of onResume, so onResume can tell a return from the
     * stopped state apart from the first resume.
     */
    private boolean hasStopped;
    /**
     * Only changed through setInputEnabled; while false, a resume after a stop clears the typed
     * digits.
     */
    private boolean inputEnabled;
    private RelativeLayout keyboardContainer;
    private SafeKeyboard safeKeyboard;
    private RelativeLayout parentLayout;
    private RelativeLayout fakeTitleBar;
    private TextView fakeTitleText;
    private ImageView fakeCancelButton;
    /**
     * Wall-clock time taken in onCreateView before inflation and passed to the presenter's
     * countdown.
     */
    public long createTime;
    /**
     * Last encoded password sent for verification; written only in onEncryptedInput.
     */
    public String encryptedPassword;
    private View contentLayout;
    private VerifyParams verifyParams;
    /**
     * Chooses the title bar layout and the back behaviour; false unless the arguments or
     * setCanBackFp set it.
     */
    private boolean canBackFp = false;

    /**
     * The inherited isPad flag is passed as the last known state to isDarkModeChanged and is
     * flipped when a change is reported, so the next call compares against the new state. The two
     * password colors are reapplied only in that case.
     */
    private void updateDarkModeColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DarkModeUtils.isDarkModeChanged(getActivity(), this.isPad)) {
            this.isPad = !this.isPad;
            this.pwdEditText.setColors(ContextCompat.getColor(getActivity(), ResColorIds.pwdPrimaryColor), ContextCompat.getColor(getActivity(), ResColorIds.pwdSecondaryColor));
        }
    }

    /**
     * Does nothing when the activity or titleBar is null, for example before initViews. A call to
     * setCanBackFp at that point only stores the flag, and initViews applies it later. Every view
     * dereferenced below must already be found by initViews.
     */
    private void updateTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && this.titleBar != null) {
            // Without a way back to fingerprint, the screen uses a custom background and the fake
            // title bar, whose cancel button triggers confirmClickListener. There is no back arrow
            // in this mode.
            if (!this.canBackFp) {
                this.parentLayout.setBackground(getActivity().getDrawable(ResMipmapIds.verifyPwdBackground));
                this.titleBar.setVisibility(View.GONE);
                this.fakeTitleBar.setVisibility(View.VISIBLE);
                VerifyParams verifyParams = this.verifyParams;
                if (verifyParams != null && !TextUtils.isEmpty(verifyParams.getPwdTitle())) {
                    this.fakeTitleText.setText(this.verifyParams.getPwdTitle());
                } else {
                    this.fakeTitleText.setText(getActivity().getResources().getString(ResStringIds.verifyPwdTitle));
                }
                this.fakeCancelButton.setOnClickListener(this.confirmClickListener);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
                // Rule 3 is RelativeLayout.BELOW. Adding it again replaces the earlier anchor, so
                // switching modes moves the content under whichever bar is visible.
                layoutParams.addRule(3, ResViewIds.rl_fake_titlebar);
                this.contentLayout.setLayoutParams(layoutParams);
                return;
            }
            // With fingerprint fallback, the real title bar shows a back icon wired to
            // backClickListener and a close icon wired to confirmClickListener.
            this.titleBar.setVisibility(View.VISIBLE);
            this.fakeTitleBar.setVisibility(View.GONE);
            VerifyParams verifyParams2 = this.verifyParams;
            if (verifyParams2 != null && !TextUtils.isEmpty(verifyParams2.getPwdTitle())) {
                this.titleBar.setMiddleText(this.verifyParams.getPwdTitle());
            } else {
                this.titleBar.setMiddleText(ResStringIds.verifyPwdTitle);
            }
            this.titleBar.setMiddleTextTypeFace(Typeface.DEFAULT_BOLD);
            this.titleBar.setLeftIcon(ResMipmapIds.titleBackIcon);
            this.titleBar.setRightIcon(ResMipmapIds.titleCloseIcon);
            this.titleBar.setRightLayoutVisibility(0);
            this.titleBar.setLeftClickListener(this.backClickListener);
            this.titleBar.setRightClickListener(this.confirmClickListener);
            this.titleBar.alignMiddleTextStart();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
            layoutParams2.addRule(3, ResViewIds.title_bar);
            this.contentLayout.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Runs from onCreate, so verifyParams and canBackFp are ready before onCreateView builds the
     * views. If there are no arguments, verifyParams stays null and the title falls back to the
     * default string resource.
     */
    private void parseArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null) {
            this.verifyParams = (VerifyParams) getArguments().getParcelable("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY");
            this.canBackFp = getArguments().getBoolean("extra_can_back_fp_key");
        }
    }

    /**
     * Uses the wide keyboard only on a low-memory device that is not in free-form window mode. It
     * evaluates the same condition initViews uses when it first builds the keyboard.
     */
    private void updateKeyboardMode() {
        boolean useWideKeyboard = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean lowMemory = LegacyAppUtils.isLowMemoryDevice();
        SafeKeyboard safeKeyboard = this.safeKeyboard;
        if (lowMemory && !DeviceInfo.isVivoFreeForm(getActivity())) {
            useWideKeyboard = true;
        }
        safeKeyboard.setUseWideKeyboard(useWideKeyboard);
    }

    /**
     * Acts only when the first flag is true. It then reports a submit event tagged with verifyType
     * and the current time, keeps the encoded string, and starts verification with it when an
     * actionListener is set. The length argument is not read.
     */
    @Override
    public void onEncryptedInput(boolean invalid, String encodedString, int pwdLen) {
        if (PatchProxy.proxy(new Object[]{new Byte(invalid ? (byte) 1 : 0), encodedString, new Integer(pwdLen)}, this, changeQuickRedirect, false, 14459, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (invalid) {
            Map<String, String> map = AnalyticsReporter.getInstance().buildBusinessParams(this.verifyParams);
            map.put("checkpasw_type", String.valueOf(this.verifyType));
            map.put("submit_time", TimeUtils.getCurrentTimeMillisText());
            AnalyticsReporter.getInstance().reportEvent263002184(map);
            this.encryptedPassword = encodedString;
            PwdVerifyView pwdVerifyView = this.actionListener;
            if (pwdVerifyView != null) {
                pwdVerifyView.startVerify(encodedString, null);
            }
        }
    }

    /**
     * Calls are ignored while the fragment is not visible, so the stored flag keeps its previous
     * value.
     */
    public void setInputEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14460, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !isVisible()) {
            return;
        }
        this.inputEnabled = enable;
    }

    /**
     * Safe to call before the view exists, because a null field simply returns. Setting empty text
     * removes every typed digit.
     */
    public void clearInput() {
        TextView textView;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14461, new Class[0], Void.TYPE).isSupported || (textView = this.pwdEditText) == null) {
            return;
        }
        textView.setText("");
    }

    public void setCanBackFp(boolean canBackFp) {
        if (PatchProxy.proxy(new Object[]{new Byte(canBackFp ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 14462, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.canBackFp = canBackFp;
        updateTitleBar();
    }

    @Override
    public String getPageName() {
        return "NumericPwdFragment";
    }

    /**
     * A configuration change such as window mode or night mode can change both the keyboard width
     * rule and the password colors, so both are re-evaluated after the superclass call.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14456, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        updateKeyboardMode();
        updateDarkModeColors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14448, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    /**
     * The creation time is recorded before inflation, and the presenter countdown starts only
     * after initViews has wired the views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14450, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.createTime = System.currentTimeMillis();
        View inflate = inflater.inflate(ResLayoutIds.fragment_verify_password, container, false);
        initViews(inflate);
        if (this.presenter != null) {
            this.presenter.startCountdown(this.createTime);
        }
        return inflate;
    }

    /**
     * Sends a page-shown event on every resume. Input is cleared only when all three conditions
     * hold: the fragment was stopped, it is visible, and input is not enabled. hasStopped is then
     * reset, so a later resume without a stop keeps the field.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils2.d("NumericPwdFragment", "verify numeric fragment onResume");
        Map<String, String> map = AnalyticsReporter.getInstance().buildBusinessParams(this.verifyParams);
        map.put("checkpasw_type", String.valueOf(this.verifyType));
        map.put("page_show_time", TimeUtils.getCurrentTimeMillisText());
        AnalyticsReporter.getInstance().reportEvent26300102(map);
        if (this.hasStopped && isVisible() && !this.inputEnabled) {
            clearInput();
        }
        this.hasStopped = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LogUtils2.d("NumericPwdFragment", "verify numeric fragment onStop");
        this.hasStopped = true;
    }

    /**
     * With fingerprint fallback, a loading state is shown and the verification is cancelled.
     * Otherwise the listener is only asked to clear the password input. Nothing happens if no
     * actionListener is set.
     */
    @Override
    public void navigateBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PwdVerifyView pwdVerifyView = this.actionListener;
        if (pwdVerifyView != null) {
            if (this.canBackFp) {
                pwdVerifyView.showVerifyLoading();
                this.actionListener.onVerifyCancel();
                return;
            }
            pwdVerifyView.clearPasswordInput();
        }
    }

    /**
     * Every view must be found before updateTitleBar runs, because that method dereferences them
     * without null checks. The title text is set here on the real bar, and updateTitleBar then
     * picks the bar that is actually shown.
     */
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14451, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.keyboardContainer = (RelativeLayout) view.findViewById(ResViewIds.keyboard_container);
        this.pwdEditText = (PwdEditText) view.findViewById(ResViewIds.password_text);
        DeviceInfo.setNightMode(this.pwdEditText, DeviceInfo.nightModeFlag);
        this.parentLayout = (RelativeLayout) view.findViewById(ResViewIds.rl_parent);
        EdgeToEdgeUtils.enableEdgeToEdge(getActivity(), this.parentLayout);
        this.fakeTitleBar = (RelativeLayout) view.findViewById(ResViewIds.rl_fake_titlebar);
        this.contentLayout = view.findViewById(ResViewIds.rl_root_layout);
        this.titleBar = (CommonTitleView) view.findViewById(ResViewIds.title_bar);
        this.fakeTitleText = (TextView) view.findViewById(ResViewIds.fake_title);
        this.fakeCancelButton = (ImageView) view.findViewById(ResViewIds.fake_cancel_btn);
        this.safeKeyboard = new SafeKeyboard(getActivity(), this.keyboardContainer);
        this.safeKeyboard.setUseWideKeyboard(LegacyAppUtils.isLowMemoryDevice() && !DeviceInfo.isVivoFreeForm(getActivity()));
        VerifyParams verifyParams = this.verifyParams;
        if (verifyParams != null && !TextUtils.isEmpty(verifyParams.getPwdTitle())) {
            this.titleBar.setMiddleText(this.verifyParams.getPwdTitle());
        } else {
            this.titleBar.setMiddleText(ResStringIds.verifyPwdTitle);
        }
        this.titleBar.setMiddleTextTypeFace(Typeface.DEFAULT_BOLD);
        updateTitleBar();
        // The keyboard is attached once up front and attached again on each touch below. The
        // listener returns false so the touch still reaches the field's default handling.
        this.safeKeyboard.attachTo2(this.pwdEditText, 0);
        this.pwdEditText.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 14463, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                safeKeyboard.attachTo2(pwdEditText, 0);
                LogUtils2.d("NumericPwdFragment", "password keyboard is showing:" + keyboardContainer.getVisibility());
                return false;
            }
        });
        // Registered last so that completed input is sent to onEncryptedInput only after the
        // keyboard and title setup are done.
        this.pwdEditText.setInputEncryptListener(this);
    }
}
