package com.torviria.widget.listitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.vivo.ic.BaseLib;
import com.vivo.pay.R;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletListContentTest {

    private static WalletListContent inflateRow(Activity activity) {
        BaseLib.init(RuntimeEnvironment.getApplication(), "vivo_pay.");
        View root = LayoutInflater.from(activity).inflate(R.layout.pay_activity_welfare_reminder, null);
        activity.setContentView(root);
        return root.findViewById(R.id.firstContent);
    }

    private static void layOut(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }

    @Test
    public void anArrowRowFromTheLayoutShowsItsTextsBeforeTheArrowAndAnswersAClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletListContent row = inflateRow(activity);
        List<String> clicks = new ArrayList<>();
        row.setTitle("Reminders");
        row.setSummary("Every day");
        row.setWidgetType(2);
        row.setOnClickListener(v -> clicks.add("row"));
        layOut(row);

        assertEquals("Reminders", row.getTitleView().getText().toString());
        assertEquals("Every day", row.getSummaryView().getText().toString());
        assertEquals(View.VISIBLE, row.getArrowView().getVisibility());
        assertTrue(row.getMeasuredHeight() > 0);
        assertTrue(row.getTitleView().getRight() <= row.getSummaryView().getLeft());
        assertTrue(row.getSummaryView().getRight() <= row.getArrowView().getLeft());
        row.performClick();
        assertEquals(List.of("row"), clicks);
    }

    @Test
    public void aSwitchRowTogglesOnAClickAndTellsTheAppOfEveryChangeOnceAskedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletListContent row = inflateRow(activity);
        row.setTitle("Pay reminder");
        row.setWidgetType(3);
        layOut(row);
        VLoadingMoveBoolButton switchButton = row.getSwitchButton();
        assertNotNull(switchButton);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        List<Boolean> heard = new ArrayList<>();
        switchButton.setOnBBKCheckedChangeListener((VMoveBoolButton.OnBBKCheckedChangeListener) (button, checked) -> heard.add(checked));

        switchButton.performClick();
        assertTrue(switchButton.isChecked());
        switchButton.setChecked(false);
        assertEquals(List.of(true), heard);

        switchButton.setCheckedCallBack(true);
        switchButton.setChecked(true);
        assertEquals(List.of(true, true), heard);
    }
}
