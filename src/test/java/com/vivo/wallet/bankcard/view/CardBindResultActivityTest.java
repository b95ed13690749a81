package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.vivo.pay.R;
import com.vivo.wallet.bankcard.bean.BankCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import host.Start;

/** The result page of a bound card shows the card masked to its last four digits and closes on "done". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app booted here stays out of the other tests' sandbox
public class CardBindResultActivityTest {

    @Test
    public void showsTheBoundCardMaskedAndClosesOnDone() {
        // A plain boot with no server is enough here, since the page takes the card only from its
        // intent.
        Start.boot(RuntimeEnvironment.getApplication());
        BankCard card = new BankCard();
        card.setCardNo("6222020200112345678");
        card.setBankName("ICBC");
        card.setCardType("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardBindResultActivity.class)
                .putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_CARD_INFO", card)
                .putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_JUMP_TYPE", 1);
        CardBindResultActivity screen = Robolectric.buildActivity(CardBindResultActivity.class, intent).setup().get();

        String shown = ((TextView) screen.findViewById(R.id.tv_card_info)).getText().toString();
        // A 19-digit number still shows as three masked groups and its last four. For example,
        // ICBC and 6222020200112345678 show as "ICBC ... **** **** **** 5678" with two spaces
        // before the stars.
        assertTrue(shown, shown.startsWith("ICBC") && shown.endsWith("  **** **** **** 5678"));

        screen.findViewById(R.id.btn_done).performClick();
        // Done closes the page instead of starting another.
        assertTrue(screen.isFinishing());
    }
}
