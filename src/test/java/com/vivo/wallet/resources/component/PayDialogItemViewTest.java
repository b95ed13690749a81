package com.vivo.wallet.resources.component;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;

import com.vivo.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayDialogItemViewTest {

    @Test
    public void readsLabelNameAndLinkFromItsXmlAttributes() {
        // Attribute values are given as strings, and "true" has to be read as a boolean for
        // isLink.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemLabel, "Pay with")
                .addAttribute(R.attr.itemName, "Bank card 1234")
                .addAttribute(R.attr.isLink, "true")
                .build();
        PayDialogItemView item = new PayDialogItemView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals("Pay with", item.getItemLabelTv().getText().toString());
        assertEquals("Bank card 1234", item.getItemNameTv().getText().toString());
        // The ll view shows because isLink is true.
        assertEquals(View.VISIBLE, item.findViewById(R.id.ll).getVisibility());
        // ARGB: alpha FF (opaque) and 0x99 in each of red, green and blue, a mid grey.
        assertEquals(0xFF999999, item.getItemNameTv().getCurrentTextColor());
    }
}
