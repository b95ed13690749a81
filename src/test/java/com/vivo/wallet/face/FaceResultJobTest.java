package com.vivo.wallet.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vivo.wallet.base.utils.DoubleClickHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.event2.ItemConfig;
import app.ids2.ViewIds;
import backend.WalletServer;
import host.Start;

/**
 * A face check the server already passed (status 200): the result screen says so, and its button hands the record on to the
 * flow that asked. A face that the server finds not matching: the screen asks for the record and shows the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceResultJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    /**
     * Filled by the subscriber below; each test expects exactly one result.
     */
    private final List<ItemConfig> results = new ArrayList<>();

    @Subscribe
    public void onResult(ItemConfig config) {
        results.add(config);
    }

    @After
    public void restoreProcessState() throws Exception {
        // The default bus outlives this test instance, so the subscriber is removed after each
        // test.
        EventBus.getDefault().unregister(this);
        // The double click state is shared across the process and reset so the next test's first
        // click counts.
        DoubleClickHelper.resetClickState();
    }

    @Test
    public void passedCheckShowsSuccessAndHandsOnTheRecord() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // Registered after boot and before the screen starts, so the screen's result is collected.
        EventBus.getDefault().register(this);
        // faceStatus 200 marks a check the server already passed; this test makes no server call.
        Intent intent = new Intent(app, FaceResultActivity.class)
                .putExtra("source", "bindcard").putExtra("merchant", "aliyun").putExtra("flowid", "F1")
                .putExtra("faceStatus", "200").putExtra("business_type", "bind").putExtra("faceRecordNo", "R1");
        FaceResultActivity screen = Robolectric.buildActivity(FaceResultActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(resources2.StringIds.face_result_success_title), ((TextView) screen.findViewById(ViewIds.top_title_tv)).getText().toString());
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Texts are gathered from the button's whole view tree, as the label may sit in a child
        // view.
        Start.collectTexts(screen.findViewById(ViewIds.action_btn), texts);
        assertTrue(texts.toString(), texts.contains("Done"));

        // a click elsewhere in this process just before would read as a double click
        DoubleClickHelper.resetClickState();
        screen.findViewById(ViewIds.action_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The click finishes the screen and posts one result, visible and titled with the record
        // number.
        assertTrue(screen.isFinishing());
        assertEquals(1, results.size());
        assertTrue(results.get(0).isVisible());
        assertEquals("R1", results.get(0).getTitle());
    }

    @Test
    public void aFaceThatDoesNotMatchShowsTheServersFailureAndHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        // The app's requests go to the local test server, reset and set so the face does not
        // match.
        WalletServer server = Start.pointAtServer();
        server.reset();
        server.state().setFaceMatches(false);
        String recordNo;
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/api/identify/face/init?faceFlowNo=F2")
                .openConnection(Proxy.NO_PROXY).getInputStream()) {
            // The face flow is started directly on the server to get a record number for the
            // screen; NO_PROXY keeps the request off any system proxy.
            recordNo = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").get("faceRecordNo").getAsString();
        }
        EventBus.getDefault().register(this);
        Intent intent = new Intent(app, FaceResultActivity.class)
                .putExtra("source", "bindcard").putExtra("merchant", "aliyun").putExtra("flowid", "F2")
                .putExtra("business_type", "bind").putExtra("faceRecordNo", recordNo);
        // No faceStatus this time, so the screen has to ask the server for the record's result.
        FaceResultActivity screen = Robolectric.buildActivity(FaceResultActivity.class, intent).setup().get();
        TextView title = screen.findViewById(ViewIds.top_title_tv);
        String failed = app.getString(resources2.StringIds.face_result_fail_title);
        // Polls up to 200 rounds of 20 ms, about 4 s, running main looper tasks between sleeps,
        // until the failure title appears.
        for (int i = 0; i < 200 && !failed.contentEquals(title.getText()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(failed, title.getText().toString());
        List<String> texts = new ArrayList<>();
        Start.collectTexts(screen.getWindow().getDecorView(), texts);
        // The server's failure message is looked for anywhere in the screen's view tree.
        assertTrue(texts.toString(), texts.contains("face does not match"));

        DoubleClickHelper.resetClickState();
        screen.findViewById(ViewIds.action_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(1, results.size());
        // A failure is handed on not visible, titled with the same record number.
        assertFalse(results.get(0).isVisible());
        assertEquals(recordNo, results.get(0).getTitle());
    }
}
