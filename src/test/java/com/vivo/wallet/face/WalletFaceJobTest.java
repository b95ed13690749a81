package com.vivo.wallet.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.vivo.wallet.base.utils.WalletStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ids2.ViewIds;
import backend.WalletServer;
import host.Start;

/**
 * Face verification: the face route opens the face screen, a check at the stand-in shows its result and the caller gets it;
 * the face protocol agreed on the first page is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletFaceJobTest {
    /** The security statement that the user agreed to, which the permission request waits for. */
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    /**
     * Keeps the process-wide state that Start sets up from leaking between tests.
     */
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @After
    public void restoreProcessState() throws Exception {
        // The test below sets the agreed flag; putting it back to false keeps the next test from
        // starting past the security statement.
        WalletStore.putBoolean(SECURITY_STATUS, false, true);
    }

    /**
     * Runs the main looper in 50 ms steps, with a short real sleep for work on other threads, for
     * at most 200 rounds, then fails if the condition still does not hold.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aMatchingFaceIsVerifiedAndTheCallerGetsItsRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        RouteTableRegister.registerAll();
        ARouter.init(app);
        WalletServer server = Start.pointAtServer();
        server.reset();
        // Makes the face check pass, so the result page can show "Face verified".
        server.state().setFaceMatches(true);
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        // Camera granted and statement agreed before the route, so no permission request stands
        // between the route and the face screen.
        shadowApp.grantPermissions(Manifest.permission.CAMERA);
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        Start.signInToWallet(app); // the face page's route asks for a signed-in wallet user
        Start.fetchUserInfo(); // and for her info

        ARouter.getInstance().build("/face/face_recognition").withString("flowid", "FLOW-1").withInt("face_times", 3)
                .withString("merchant", "aliyun").withString("source", "wallet").navigation(app);
        // Up to 250 polls 20 ms apart; if the route never starts the screen, open stays null and
        // the class check below throws.
        Intent open = null;
        for (int i = 0; i < 250 && open == null; i++) { // the route goes on after its interceptors, on their thread
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            open = shadowApp.getNextStartedActivity();
        }
        assertEquals(WalletFaceActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is replayed into a real activity, carrying flowid and face_times from
        // the route.
        ActivityController<WalletFaceActivity> faceScreen = Robolectric.buildActivity(WalletFaceActivity.class, open).setup();
        WalletFaceActivity face = faceScreen.get();
        TextView times = face.findViewById(resources2.ViewIds.faceTimesText);
        // face_times 3 from the route shows as the tries left.
        assertEquals("3 tries left today", times.getText().toString());
        CharSequence protocol = ((TextView) face.findViewById(resources2.ViewIds.titleText)).getText();
        // Exactly one clickable span in the title: the agreement link.
        assertEquals("the agreement link", 1, ((android.text.Spanned) protocol).getSpans(0, protocol.length(), android.text.style.ClickableSpan.class).length);

        // The protocol is asked once as the screen opens; the extra 200 ms lets its answer reach
        // the view before the row's visibility is read.
        idleUntil(() -> server.state().count("/api/user/agreement/getFaceProtocol") == 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("not agreed yet: the agreement row shows", android.view.View.VISIBLE,
                face.findViewById(resources2.ViewIds.agreementLayout).getVisibility());

        // Ticked before submit, so the agreement goes with the check; the second face screen below
        // relies on it.
        face.findViewById(resources2.ViewIds.agreementCheckBox).performClick();
        face.findViewById(resources2.ViewIds.submitButton).performClick();
        idleUntil(() -> Shadows.shadowOf(face).peekNextStartedActivity() != null);
        Intent resultPage = Shadows.shadowOf(face).getNextStartedActivity();
        assertEquals(FaceResultActivity.class.getName(), resultPage.getComponent().getClassName());
        assertEquals("the check used one try", "2 tries left today", times.getText().toString());
        String recordNo = resultPage.getStringExtra("faceRecordNo");
        assertNotNull(recordNo);

        ActivityController<FaceResultActivity> result = Robolectric.buildActivity(FaceResultActivity.class, resultPage).setup();
        TextView title = result.get().findViewById(ViewIds.top_title_tv);
        // The title follows the server's answer, so it is waited for rather than read at once.
        idleUntil(() -> "Face verified".contentEquals(title.getText()));
        result.get().findViewById(ViewIds.action_btn).performClick();
        // Runs the done button's work through, which finishes the face screen with its result.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(face.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(face).getResultCode());
        // The caller gets the record number the result page was opened with.
        assertEquals(recordNo, Shadows.shadowOf(face).getResultIntent().getStringExtra("faceRecordNo"));
        assertEquals("FLOW-1", Shadows.shadowOf(face).getResultIntent().getStringExtra("flowid"));
        // Both screens are torn down before a new face screen is built on the same intent.
        result.pause().stop().destroy();
        faceScreen.pause().stop().destroy();

        // the agreement was sent with the check: the next face page asks no agreement again
        ActivityController<WalletFaceActivity> again = Robolectric.buildActivity(WalletFaceActivity.class, open).setup();
        // Waited for, not read at once: the row hides only once the protocol answer comes back.
        android.view.View agreement = again.get().findViewById(resources2.ViewIds.agreementLayout);
        idleUntil(() -> agreement.getVisibility() == android.view.View.GONE);
        again.pause().stop().destroy();
    }
}
