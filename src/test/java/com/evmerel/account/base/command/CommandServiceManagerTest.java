package com.evmerel.account.base.command;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.evmerel.account.aidl.CommandCallBack;
import com.evmerel.account.aidl.CommandServiceAIDL;
import com.evmerel.account.base.common.AccountBaseLib;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Commands reach the account app's command service across processes; a call that fails is run
 * again when the service connects again.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandServiceManagerTest {

    /** The managers live for the process: the next test's app binds afresh. */
    @After
    public void forgetTheConnection() {
        CommandServiceManager.instance = null;
        CommandManager.instance = null;
    }

    @Test
    public void theCommandWhoseCallFailedIsTheOneRunAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountBaseLib.init(app);
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch firstInFlight = new CountDownLatch(1);
        final CountDownLatch secondSent = new CountDownLatch(1);
        // the account app's service: its second call is still in flight when the third arrives, and then fails
        CommandServiceAIDL.Stub accountApp = new CommandServiceAIDL.Stub() {
            @Override
            public void registerCommandCallBack(String packageName, CommandCallBack callBack) {
            }

            @Override
            public void doCommand(String packageName, Bundle commandParams) throws RemoteException {
                calls.add(commandParams.getString("commandID"));
                if (calls.size() == 2) {
                    firstInFlight.countDown();
                    try {
                        secondSent.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    throw new RemoteException("account app gone");
                }
                if (calls.size() == 3) {
                    secondSent.countDown();
                }
            }
        };
        Intent intent = new Intent("com.evmerel.account.commandService").setPackage("com.evmerel.account");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.evmerel.account", "CommandService"), accountApp);

        Command first = new IsAccountLoginCommand(null);
        first.start();
        ShadowLooper.idleMainLooper();
        // one command from another thread, as the security events start on their executor, and one from the main thread
        final Command failing = new IsAccountLoginCommand(null);
        Thread other = new Thread(failing::start);
        other.start();
        firstInFlight.await(5, TimeUnit.SECONDS);
        Command later = new IsAccountLoginCommand(null);
        later.start();
        other.join(5000);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(first.commandId, failing.commandId, later.commandId, failing.commandId), calls);
    }
}
