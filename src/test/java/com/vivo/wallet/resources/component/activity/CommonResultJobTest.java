package com.vivo.wallet.resources.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ids2.ViewIds;
import host.Start;
import res.StringIds;

/** The common result page: while a result loads its button waits; a result shows with the button, which closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CommonResultJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void aResultShowsAndItsButtonClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        CommonResultActivity page = Robolectric.buildActivity(CommonResultActivity.class, new Intent(app, CommonResultActivity.class)).setup().get();
        // The view is read once, so the checks below see the same button turned off while loading
        // and back on after success.
        View button = page.actionButton;

        // Loading comes first, so the success state is seen to turn the button back on and show
        // the top image, not merely leave them as setup left them.
        page.showLoadingState();
        assertFalse(button.isEnabled());
        assertEquals(View.GONE, page.findViewById(ViewIds.top_iv).getVisibility());

        page.showSuccessState();
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.top_iv).getVisibility());
        assertEquals(View.GONE, page.findViewById(ViewIds.failure_footer).getVisibility());
        assertEquals(app.getString(StringIds.use_paywithcard), page.actionButton.getText().toString());
        // The click is only tried after success, when the button is enabled; it finishes the page.
        button.performClick();
        assertTrue(page.isFinishing());
    }
}
