package com.vivo.wallet.resources.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.WalletServer;
import host.Start;

/**
 * The user info service that the screens reach through the route /resources/userinformation_service
 * asks the backend for the user's account and keeps what it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoServiceTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();
    private WalletServer server;

    @Before
    public void setUp() throws Exception {
        server = Start.bootWithRoutes(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fetchedUserInfoIsKeptForTheScreens() throws Exception {
        UserInfoService service = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        assertNotNull(service);

        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Exception> error = new AtomicReference<>();
        service.fetchUserInfo("UserInfoServiceTest", new UserInfoService.UserInfoCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onError(Exception exception) {
                error.set(exception);
            }
        });
        // Up to 200 rounds of 50 ms, stopping early on success or on an error. A failed fetch then
        // shows its exception below instead of a timeout.
        for (int i = 0; i < 200 && !done.get() && error.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // The error is checked before done, so a failed fetch reports its exception and not just
        // false.
        assertNull(error.get());
        assertTrue(done.get());
        // One request to the account endpoint for one fetch.
        assertEquals(1, server.state().count("/api/account/usermsg"));
        // What the server answered is kept by the service, and read back from it here.
        assertTrue(service.getUserInfo().isOpenAccount());
    }
}
