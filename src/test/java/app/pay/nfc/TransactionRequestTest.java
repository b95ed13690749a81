package app.pay.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.wallet.pay.bean.response.PayWay;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The cashier's pay request: what the backend is asked to charge, and how the payer is verified. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRequestTest {

    private static TransactionRequest order(String payWayCode) {
        TransactionRequest request = new TransactionRequest();
        PayWay payWay = new PayWay();
        payWay.setPayWayCode(payWayCode);
        request.setPayWay(payWay);
        request.setTradeOrderNo("T1");
        // Amounts are strings. With a total of 1000 and a discount of 150, a wallet pay is charged
        // 850.
        request.setTotalAmount("1000");
        request.setDiscountAmount("150");
        return request;
    }

    @Test
    public void aWalletPayIsChargedLessItsDiscountAndOtherWaysTheTotal() {
        Map<String, String> wallet = order("WALLET_PAY").buildRequestParams();
        // 1000 - 150 = 850, and the discount is reported as the coupon.
        assertEquals("850", wallet.get("totalPayAmount"));
        assertEquals("150", wallet.get("couponAmount"));

        Map<String, String> card = order("QUICK_PAY").buildRequestParams();
        assertEquals("1000", card.get("totalPayAmount"));
        // Other pay ways are charged the full total with a coupon of 0.
        assertEquals("0", card.get("couponAmount"));
    }

    @Test
    public void thePasswordVerifiesThePayUnlessAnAuthTokenFollows() throws Exception {
        TransactionRequest request = order("WALLET_PAY");
        request.setPayPassword("hashed");
        Map<String, String> byPassword = request.buildRequestParams();
        // A password alone gives authType 1, with the password inside the authData JSON.
        assertEquals("1", byPassword.get("authType"));
        assertEquals("hashed", new JSONObject(byPassword.get("authData")).getString("payPassword"));

        // Set after the password: the token then decides the auth type, 4.
        request.setAuthToken("token");
        request.setBizRequestNo("B1");
        Map<String, String> byToken = request.buildRequestParams();
        assertEquals("4", byToken.get("authType"));
        assertTrue(byToken.get("authData").contains("\"authToken\":\"token\""));
        // With neither a password nor a token, no authType is sent.
        assertNull(order("WALLET_PAY").buildRequestParams().get("authType"));
    }
}
