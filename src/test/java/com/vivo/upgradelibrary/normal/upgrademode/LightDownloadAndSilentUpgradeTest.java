package com.vivo.upgradelibrary.normal.upgrademode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.vivo.ic.BaseLib;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.SilentTimingExecutorHolder;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

import host.Start;

/** The light silent upgrade (level 10) whose package waits on the device until every page of the app is finished. */
@RunWith(RobolectricTestRunner.class)
public class LightDownloadAndSilentUpgradeTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void theInstallRunsOnceWhenAllPagesFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseLib.init(app, "vivo_pay.");
        UpgrageModleHelper.getInstance().initialize(false, app, null, null);
        String pkg = app.getPackageName();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        AppUpdateInfo info = new AppUpdateInfo();
        info.setPkgName(pkg);
        info.sic = new AppUpdateInfo.SilentInstallConfig();
        info.sic.condition = false;
        AppUpdateInfo.SilentInstallConfig.InstallTime allPagesFinished = new AppUpdateInfo.SilentInstallConfig.InstallTime();
        allPagesFinished.insTiming = 2;
        info.sic.insTime = Collections.singletonList(allPagesFinished);
        UpgradeConfig config = new UpgradeConfig(app, 10);
        config.updateInfo = info;
        new LightDownloadAndSilentUpgrade(config).installWhenFileExist(PathManagerHolder.pathManager.getApkFilePath(pkg));
        awaitInstallWork();
        assertNull("nothing is installed while a page is open", TaskStateHolder.registry.states.get(pkg));

        page.pause().stop().destroy();
        awaitInstallWork();
        TaskState task = (TaskState) TaskStateHolder.registry.states.get(pkg);
        assertNotNull("the last page's finish installs", task);
        assertEquals(90, task.extra.get());

        TaskStateHolder.registry.states.clear();
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        awaitInstallWork();
        assertNull("a later finish of all pages does not install again", TaskStateHolder.registry.states.get(pkg));
    }

    /** The silent timings' executor, then the install tasks it queues on the library's pool, have run their work. */
    private static void awaitInstallWork() throws Exception {
        SilentTimingExecutorHolder.executor.submit(() -> { }).get();
        ThreadPoolExecutor pool = ThreadPool.getExecutor();
        for (int i = 0; i < 500 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }
}
