/*
 * ARouter provider contract that starts a test plan from an activity, passing three strings and
 * reporting through a TextCallback.
 */
package com.vivo.wallet.resources.route;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.callback3.TextCallback;

public interface TestPlanService extends IProvider {
    void startTestPlan(Activity activity, String first, String second, String third, TextCallback textCallback);
}
