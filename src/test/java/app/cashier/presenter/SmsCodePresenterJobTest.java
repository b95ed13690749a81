package app.cashier.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import com.vivo.wallet.pay.bean.VerifyRiskResult;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.SmsCodeResponse;
import com.vivo.wallet.resources.bean.VerifySmsResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import backend.WalletServer;
import host.Start;
import pay.core.SmsVerifyView;

/** The cashier's SMS code request: the stand-in sends a code and the presenter hands the parsed answer to its view. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodePresenterJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void smsCodeRequestReachesTheViewAsASuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletServer server = Start.bootWithRoutes(app);
        AtomicReference<String> seen = new AtomicReference<>();
        // Records whichever callback fires. A countdown is recorded under its own prefix, so it
        // fails the check below instead of passing as a success.
        SmsVerifyView view = new SmsVerifyView() {
            public void onSmsCodeCountdown(SmsCodeResponse response, int scene) {
                seen.set("countdown " + (response == null ? null : response.getCode()));
            }
            public void onSmsCodeSuccess(SmsCodeResponse response) {
                seen.set("success " + response.getCode());
            }
            public void onVerifyRiskResult(VerifyRiskResult result) {
            }
            public void onVerifySmsResult(VerifySmsResult result) {
            }
        };
        BaseRequestParams params = new BaseRequestParams();
        params.setUrl(PayApiUrls.sendCodeUrl);
        params.setParams(new HashMap<>());
        params.setSmsCodeScene("pay");
        new SmsCodePresenter(view, "sms").getSmsCode(params, "bus-1", "order-1", null, 1, false);
        // Runs at most 200 rounds. Each round advances the paused main looper 50 ms, where the
        // answer is handed on, and sleeps 20 ms for the network thread.
        for (int i = 0; i < 200 && seen.get() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Exactly one request reached the send-code path.
        assertEquals(1, server.state().count("/api/base/sendcode"));
        // The parsed response code is "0" and it arrived through onSuccessCode's success path.
        assertEquals("success 0", seen.get());
    }
}
