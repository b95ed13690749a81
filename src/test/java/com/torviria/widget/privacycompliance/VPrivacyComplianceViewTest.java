package com.torviria.widget.privacycompliance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VPrivacyComplianceViewTest {

    @Test
    public void thePageShowsTheAppAndStatementAndItsButtonsAnswerTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VPrivacyComplianceView view = new VPrivacyComplianceView(activity);
        activity.setContentView(view);
        List<String> answers = new ArrayList<>();
        view.setAppName("Wallet");
        view.setPrivacyState("We keep your card data on this phone.");
        view.setNegativeButtonText("Disagree");
        view.setPositiveButtonText("Agree");
        view.setListener(new PrivacyComplianceListener() {
            @Override
            public void onPositiveButtonClick() {
                answers.add("agree");
            }

            @Override
            public void onCheckBoxChanged(String text, boolean isChecked) {
                answers.add(text + " " + isChecked);
            }

            @Override
            public void onNegativeButtonClick() {
                answers.add("disagree");
            }
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Wallet", view.getAppName().getText().toString());
        assertEquals("We keep your card data on this phone.", view.getPrivacyStateView().getText().toString());
        assertEquals("Agree", view.getPositiveButton().getText().toString());

        view.getNegativeButton().performClick();
        view.getPositiveButton().performClick();
        assertEquals("[disagree, agree]", answers.toString());
    }
}
