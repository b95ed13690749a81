/*
 * Guide screen shown before binding a card. initView colors the status bar, inflates the layout
 * and picks the intro text from the is_from_set_finger_tip extra. It also wires the toolbar's
 * navigation icon to finish. initData then registers the activity as the confirm button's click
 * listener. initClick handles that button by routing to the bind-card screen with scene and source
 * extras, then closes this guide.
 */
package com.vivo.wallet.bankcard.view;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.StatusBarUtils;

import resources.Colors;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

/**
 * 绑卡介绍界面
 */
@Route(path = "/bankcard/to_bind_card_guide")
public class PersonAddBankCardActivity extends BasePersonActivity {

    private static final String TAG = PersonAddBankCardActivity.class.getSimpleName();
    /**
     * Assigned only in initView; initData dereferences it, so initView must have run before
     * initData.
     */
    private WalletButton confirmButton;

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(Colors.add_card_status_bar), true);
        setContentView(Layouts.activity_person_addbankcard);
        confirmButton = findViewById(Ids.bind_card_button);
        TextView content = findViewById(Ids.guide_content);
        boolean isFromSetFingerTip = isFromSetFingerTip();
        if (isFromSetFingerTip) {
            content.setText(getString(Strings.set_finger_intro_content));
        } else {
            content.setText(getString(Strings.bank_card_bind_person_guide_tips));
        }
        navigationBarConfig(null, true, Colors.navigation_bar, Colors.navigation_bar);
        WalletToolBar titleBar = findViewById(Ids.title_bar);
        titleBar.setNavigationIcon(3859);
        titleBar.setNavigationContentDescription(getString(Strings.navigation_back));
        titleBar.setNavigationOnClickListener(v -> {
            onNavigationClick(v);
        });
    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(this);

    }

    /**
     * 导航按钮点击
     */
    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * Returns false when the extra is absent, and also when reading the intent throws, in which
     * case only the exception message is logged.
     */
    private boolean isFromSetFingerTip() {
        boolean bRes = false;
        try {
            bRes = getIntent().getBooleanExtra("is_from_set_finger_tip", false);
        } catch (Exception e) {
            AppLog.e(TAG, e.getMessage());
        }
        return bRes;
    }

    @Override
    public void initClick(View view) {
        // A click reported for the toolbar view itself closes the screen, the same as the
        // navigation icon.
        if (view.getId() == Ids.title_bar) {
            finish();
        } else if (view.getId() == Ids.bind_card_button) {
            // Sends scene_external_use_pay_sdk as the string "1" and BindCardSourceKey as 19. The
            // guide then finishes, so going back from the bind-card screen does not land here
            // again.
            ARouter.getInstance().build("/bankcard/bindcard_activity")
                    .withString("scene_external_use_pay_sdk", "1").withInt("BindCardSourceKey", 19)
                    .navigation();
            finish();
        }
    }
}
