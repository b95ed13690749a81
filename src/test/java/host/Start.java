package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.account.SessionCache;
import app.account.WalletAccountUtils;
import app.global.FeatureRegistry;
import app.grid.GridSystemFactory;
import app.ids2.HookBootstrap;
import app.net3.ApiUrls;
import app.pay.result.SecurityKeyConfig;
import app.preload.PreloadManager;
import app.provider.ProviderRegistry;
import backend.WalletServer;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.passport.PassportAccountManager;
import com.vivo.analytics.VivoSDKTracker;
import com.vivo.galvezo.GalveZo;
import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.GlobalConfig;
import com.vivo.app.component.utils.ForegroundMonitorUtils;
import com.vivo.ic.BaseLib;
import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.crash.je.JavaCrashHandler;
import com.vivo.ic.crashcollector.task.LifeCycleManager;
import com.vivo.ic.crashcollector.task.TaskConstants;
import com.vivo.pay.VivoPayApp;
import com.vivo.pay.util.AppInitializer;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadService;
import com.vivo.upgradelibrary.common.upgrademode.download.ExecutorHolder;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.SilentInstallLock;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppStateHolder;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.utils.ThreadPool;
import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.manager.WarnSdk;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.pay.util.BlockingThreadTasks;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.WalletPreferences;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.UserInfoManager;
import config.EnvConfigManager;
import thread2.ThreadPool2;
import webview.dns.DnsProvider;
import webview.dns.HttpDnsManager;

/**
 * Starts the program in its host: the Application of the manifest under Robolectric, then the
 * activity or deep link given by -Dstart (the manifest's launcher when absent), with the extras
 * of -Dextras ("key=value;key2=value2"). Writes target/start/screen.png and target/start/views.txt.
 * Run by the README's start command; left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.vivo.pay.VivoPayApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    private static final String SECURITY_STATUS = "com.vivo.wallet.ikey.PAY_APK_COMMON_SECURITY_STATUS";
    private static final String WALLET_MEMBER_NO = "M-alice";
    private static boolean signedInToWallet;
    /** Whether the test signed alice in to the account (signIn): the rule signs her out after it. */
    private static boolean signedIn;
    private static boolean fetchedUserInfo;
    private static Application bootedApp;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START application " + app.getClass().getName());
        boot(app);
        System.out.println("START server http://127.0.0.1:" + pointAtServer().port() + " for " + ApiUrls.getWalletBaseUrl());
        Intent intent = intentFor(app, System.getProperty("start", ""));
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("START intent " + intent.toUri(0));
        // shown as on a phone: the window gets the focus, and its entry animations run their second
        Activity activity = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "views.txt"), "UTF-8")) {
            dump(root, "", out);
        }
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        System.out.println("START activity " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (next != null) {
            System.out.println("START next activity " + next.toUri(0));
        }
        System.out.println("START wrote target/start/screen.png and target/start/views.txt");
    }

    /**
     * Readies the host for the app's screens. Under VivoPayApp (the start command) its onCreate
     * has done this; the plain tests' bare Application does not give the base library its
     * context, the request client its interceptors and ARouter its routes: the host runs those
     * steps of VivoPayApp.onCreate, in its order. The host's display reports no default density,
     * which the grids read for their breakpoints: they get the one that Robolectric's display has.
     * The search provider, which the host creates before the Application, gives the base library its
     * context already: whether the steps ran is this host's own record.
     */
    public static void boot(Application app) {
        if (bootedApp != app && !(app instanceof VivoPayApp)) {
            bootedApp = app;
            BaseLib.init(app, "vivo_pay.");
            HookBootstrap.installHooks();
            AppInitializer.initBaseInfo(app, true, new BlockingThreadTasks("baseInfoInit"));
        }
        GridSystemFactory.cachedDisplayDensity = app.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Boots as {@link #boot} does, gives ARouter the app's route tables (ARouter.init compares the
     * app's version name, which the manifest built here lacks) and points the app at a fresh stand-in.
     */
    public static WalletServer bootWithRoutes(Application app) throws Exception {
        boot(app);
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteTableRegister.registerAll();
        ARouter.init(app);
        // ARouter initializes once a process and keeps the first test's application, which its routes start pages from
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // and so do the interceptors that its start made (on its own thread): they start the sign-in pages from it
        Class<?> interceptorService = Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl");
        for (int i = 0; i < 500 && !ReflectionHelpers.<Boolean>getStaticField(interceptorService, "interceptorHasInit"); i++) {
            Thread.sleep(10);
        }
        for (IInterceptor interceptor : ReflectionHelpers.<List<IInterceptor>>getStaticField(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "interceptors")) {
            interceptor.init(app);
        }
        WalletServer server = pointAtServer();
        server.reset();
        return server;
    }

    /**
     * What the start and the requests set for the whole process goes back, out of the other tests'
     * way: the providers that the start registers, the store's files opened for this test's
     * application (and the upgrade files' folder under it), the upgrade library's start and its running check, and the tracker, which the app keeps off until its privacy dialog is accepted.
     */
    public static void restoreProcessState(DnsProvider dnsProvider) throws Exception {
        forgetDeviceType();
        if (signedInToWallet) {
            signedInToWallet = false;
            WalletStore.putString(SessionCache.buildCacheKey("com.vivo.wallet.spkey.MEMBER_NO", "o-1"), "", false);
            WalletStore.putBoolean(SECURITY_STATUS, false, true);
            PassportAccountManager.getInstance().signOut();
            WalletAccountUtils.refreshLoginState();
        }
        if (signedIn) { // a plain sign-in too: the account stand-in keeps it for the sandbox's next test
            signedIn = false;
            PassportAccountManager.getInstance().signOut();
            WalletAccountUtils.refreshLoginState();
        }
        if (fetchedUserInfo) {
            fetchedUserInfo = false;
            UserInfoManager.getInstance().clearUserInfo();
        }
        interceptor.FeatureRegistry.register(null);
        FeatureRegistry.setInstance(null);
        ProviderRegistry.setProvider(null);
        HttpDnsManager.setDnsProvider(dnsProvider);
        Field openFiles = WalletStore.class.getDeclaredField("preferencesCache");
        openFiles.setAccessible(true);
        ((Map<?, ?>) openFiles.get(null)).clear();
        Field preferences = WalletPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        PathManagerHolder.pathManager.rootPath = "";
        // the upgrade library initializes once a process, on the first test's application: the next test's start
        // initializes it on its own (its activity tracker, context and dialog bridge), with no check or dialog left open
        UpgrageModleHelper.getInstance().doStopQuery();
        TaskStateRegistry.initialized.set(false);
        TaskStateRegistry.lastResult.set(-1);
        // and its downloads' states: a download of this test's app (its progress, install state, running task and
        // foreground service) is not the next test's
        TaskStateHolder.registry.states.clear();
        synchronized (DownloadManagerHolder.INSTANCE) {
            DownloadManagerHolder.INSTANCE.tasks.clear();
        }
        DownloadService.isRunningStartService = false;
        AppStateHolder.state.queryRunning.set(false);
        // the silent install's result receiver, registered once on this test's application
        ReflectionHelpers.setStaticField(SilentInstallLock.class, "receiver", null);
        VivoUpgradeActivityDialog.setsActivityIsOk(false);
        VivoTracker.setGlobalConfig(new GlobalConfig.Builder().setReportEnable(true).build());
        // the SDKs that an agreed security notice starts (AppInitializer.onAppCreate) initialize once a process:
        // the points SDK, the crash collector (its send thread ends) and the warn SDK start afresh for the next test's app
        ReflectionHelpers.setStaticField(GalveZo.class, "sInstance", null);
        Field collector = CrashCollector.class.getDeclaredField("sInstance");
        collector.setAccessible(true);
        if (collector.get(null) != null) {
            CrashCollector.getInstance().getSendHandler().getLooper().quitSafely();
            collector.set(null, null);
        }
        LifeCycleManager.instance = null;
        TaskConstants.collectorInfoHolder.collectorInfo = null;
        ReflectionHelpers.setStaticField(WarnSdk.class, "sIsAttached", false);
        ReflectionHelpers.setStaticField(WarnSdkManager.class, "instance", null);
        // and its config manager, whose work thread ends and whose activity listener was the last app's
        WarnConfigManager warnConfig = ReflectionHelpers.getStaticField(WarnConfigManager.class, "sInstance");
        if (warnConfig != null) {
            ReflectionHelpers.<HandlerThread>getField(warnConfig, "mWorkThread").quitSafely();
            ReflectionHelpers.setStaticField(WarnConfigManager.class, "sInstance", null);
        }
        // and the web page preload (PreloadUtils.preload), which inits once a process: it stops, and its foreground
        // monitor, registered once on this test's application, forgets it and the activities it started
        PreloadManager.getInstance().reset();
        ReflectionHelpers.setStaticField(ForegroundMonitorUtils.class, "callbacks", null);
        ReflectionHelpers.setStaticField(ForegroundMonitorUtils.class, "startedActivities", 0);
        // a global config without a patch config turns the app's patching off for the process (RobustHelper.forbidRobust)
        ReflectionHelpers.setStaticField(com.vivo.robust.PatchProxy.class, "forbidden", false);
    }

    /**
     * What a test that boots the app puts back after it: the system properties (the backend's stand-in
     * sets the JVM's proxy), the default exception handler (the app's crash collector takes it and ends
     * the process on a crash) and what restoreProcessState puts back. First the app's background work
     * (its shared pool, the tracker's uploads) ends: left running, it meets the providers put back here
     * and the databases that the sandbox closes after the test, and its crash would end the process
     * under a later test's crash collector.
     */
    /** The device type that the app reads once a process (DeviceTypeHelper's cache) is read again for each test's device. */
    private static void forgetDeviceType() throws ReflectiveOperationException {
        Field deviceType = DeviceTypeHelper.class.getDeclaredField("cachedDeviceType");
        deviceType.setAccessible(true);
        deviceType.set(null, "");
    }

    public static TestRule keepProcessState() {
        return new ExternalResource() {
            private Properties hostProperties;
            private Thread.UncaughtExceptionHandler crashHandler;
            private DnsProvider dnsProvider;

            @Override
            protected void before() throws Throwable {
                forgetDeviceType();
                hostProperties = (Properties) System.getProperties().clone();
                crashHandler = Thread.getDefaultUncaughtExceptionHandler();
                // the app's start, which ran before this rule, may have put the crash collector in: the handler it took goes back
                if (crashHandler == JavaCrashHandler.INSTANCE) {
                    crashHandler = JavaCrashHandler.INSTANCE.defaultHandler;
                }
                dnsProvider = HttpDnsManager.getDnsProvider();
                // the app's tap debounce keeps the last tap's time for the whole process: a tap of the test before
                // (less than a second ago) is not one of this test's app, whose process has had none
                DoubleClickHelper.resetClickState();
            }

            @Override
            protected void after() {
                try {
                    awaitBackgroundWork();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                System.setProperties(hostProperties);
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                try {
                    restoreProcessState(dnsProvider);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /**
     * Waits, 30 s at most, until the app's shared pool, the tracker's single upload thread and the event
     * bus's background thread (where an agreed security notice starts the SDKs) have run the work that the
     * test left them, no request is in flight (OkHttp names a call's thread after its URL), and the upgrade
     * library's download threads and worker pool are done: a download that ends after its test posts its
     * success (which stops the download service and cancels the notification) to the next test's main looper.
     */
    private static void awaitBackgroundWork() throws Exception {
        Field uploader = VivoSDKTracker.class.getDeclaredField("uploader");
        uploader.setAccessible(true);
        ExecutorService tracker = (ExecutorService) uploader.get(null);
        ThreadPoolExecutor pool = ThreadPool2.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor events = ReflectionHelpers.getField(EventBus.getDefault(), "executorService");
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) ExecutorHolder.threadPool;
        ThreadPoolExecutor upgradeWork = ThreadPool.getExecutor();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        Future<?> uploads = tracker.submit(() -> { });
        while (System.nanoTime() < end) {
            if (uploads.isDone()) {
                if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && events.getActiveCount() == 0
                        && downloads.getActiveCount() == 0 && upgradeWork.getActiveCount() == 0 && upgradeWork.getQueue().isEmpty()
                        && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"))) {
                    return;
                }
                uploads = tracker.submit(() -> { });
            }
            Thread.sleep(10);
        }
    }

    /**
     * Starts the backend's stand-in and points the app at it: the JVM's http proxy (set by
     * WalletServer.start) carries the requests to its loopback port, and the app's own environment
     * switch, stored under "vivo_wallet_env", selects TEST, whose gateway hosts are plain http,
     * and its request encryption switch ("is_encrypt" of its debug config) is turned off, so the
     * server reads the plain form.
     */
    public static WalletServer pointAtServer() throws Exception {
        // the https proxy too goes to this sandbox's stand-in: a test of another sandbox that did not give the
        // JVM its properties back leaves it at that sandbox's tunnel, which the next tests restore to
        System.clearProperty("https.proxyHost");
        WalletServer server = WalletServer.start();
        SecurityKeyConfig.setEnabled(false);
        EnvConfigManager.getInstance().setTestMode(true);
        EnvConfigManager.getInstance().applyNetworkConfig();
        return server;
    }

    /**
     * Signs alice in through the account stand-in, as the account app hands her to the wallet, with an
     * account service new enough for the pay settings; the test's @After signs her out.
     */
    public static void signIn(Application app) {
        WalletStore.putInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", 6400, false);
        System.setProperty("passport.account", "username=alice;openid=o-1;vivotoken=t-1");
        BBKAccountManager.getInstance(app).accountLogin("com.vivo.pay", "wallet", "1", null);
        signedIn = true;
        ShadowLooper.idleMainLooper();
        WalletAccountUtils.refreshLoginState();
    }

    /**
     * Signs alice in as {@link #signIn} does and into the wallet, as a user who agreed to the pay app's
     * security notice and holds a wallet session (a member number, as the wallet's login leaves one):
     * the route gate lets her pages open. The rule signs her out after the test and clears the rest.
     */
    public static void signInToWallet(Application app) {
        signIn(app);
        WalletStore.putBoolean(SECURITY_STATUS, true, true);
        SessionCache.saveMemberNo(WALLET_MEMBER_NO);
        signedInToWallet = true;
    }

    /**
     * Fetches the signed-in user's info from the stand-in through the user info service, as the home
     * screen does when it opens: the user info check then lets her pages' routes open. The rule
     * clears it after the test.
     */
    public static void fetchUserInfo() throws InterruptedException {
        UserInfoManager.getInstance().clearUserInfo();
        ((UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation()).fetchUserInfo("host", null);
        for (int i = 0; i < 250 && UserInfoManager.getInstance().getUserInfo() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            throw new AssertionError("the user info is fetched");
        }
        fetchedUserInfo = true;
    }

    private static Intent intentFor(Application app, String start) {
        Intent intent;
        if (start.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
        } else if (!start.isEmpty()) {
            return new Intent().setComponent(new ComponentName(app, start));
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no activity of the manifest handles " + intent);
        }
        return intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    }

    /** Whether {@code view} is drawn whole on its window: shown, of some height, and not cut off by its parents or the screen. */
    public static boolean wholeOnScreen(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** Whether the page on top hides the one beneath: it lies over all of it with a background that lets nothing through. */
    public static boolean hides(View top, View beneath) {
        Rect over = new Rect();
        Rect under = new Rect();
        return top.getBackground() != null && top.getBackground().getOpacity() == PixelFormat.OPAQUE
                && top.getGlobalVisibleRect(over) && beneath.getGlobalVisibleRect(under) && over.contains(under);
    }

    /** Adds the texts of the visible text views under {@code view}, in tree order. */
    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            line.append(" id=0x").append(Integer.toHexString(view.getId()));
            try {
                line.append('/').append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
