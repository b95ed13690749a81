/*
 * Drives one package's upgrade. It resolves the target package and checks whether a previously
 * downloaded APK already exists and passes verification; otherwise it hands off to prepareUpgrade,
 * which concrete subclasses must supply through UpgradeController. Downloads start through
 * addDownloadTask, which builds a DownloadUpgradeTask wired back to this object as listener and
 * status callback. It registers that task in the shared DownloadManager under the package name.
 * Shared state lives in singletons: TaskStateHolder.registry keeps per-package progress, paused
 * state and the flag stopUpgrade sets, and PathManagerHolder.pathManager decides file locations.
 * State callbacks reach the app on the main thread.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.download.BaseDownload;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadCallback;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadListener2;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManager;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadUpgradeTask;
import com.vivo.upgradelibrary.common.upgrademode.download.ExecutorHolder;
import com.vivo.upgradelibrary.common.upgrademode.download.PrepareDownloadTask;
import com.vivo.upgradelibrary.common.utils.IgnoredVersionUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.Md5Task;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.common.utils.Sha256Task$Mode;
import com.vivo.upgradelibrary.upmode.UpGradeState;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseUpgrade implements UpgradeController, DownloadCallback, DownloadListener2 {
	public static final int LEVEL_NONE = -1;
	public static final int LEVEL_NORMAL_UPGRADE = 1;
	public static final int LEVEL_SLIENT_DOWNLOAD_AND_NOTIFY_UPGRADE = 2;
	public static final int LEVEL_FORCE_UPGRADE = 3;
	public static final int LEVEL_SLIENT_DOWNLOAD_AND_EXIT_UPGRADE = 7;
	public static final int LEVEL_SLIENT_DOWNLOAD_AND_SLIENT_UPGRADE = 8;
	public static final int LEVEL_HAND_UPGRADE = 5;
	public static final int LEVEL_WIFI_FORCE_UPGRADE = 6;
	public static final int LEVEL_LIGHT_SILENT_UPGRADE = 10;
	public static final int LEVEL_NO_UI = 100;
	public static final long DEFAULT_ANNOUNCE_TIME_INTERVAL = 2000L;
	/**
	 * Bound to the main looper, so state callbacks run on the UI thread whatever thread reports
	 * them.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	protected final String defaultTag;
	/**
	 * Resolved once in the constructor; it is the key for the download manager and the task
	 * registry.
	 */
	protected final String pkgName;
	public final Context context;
	private final OnUpgradeButtonOnClickListener buttonClickListener;
	protected final OnExitApplicationCallback exitCallback;
	final UpgradeStateCallBack stateCallBack;
	public final AppUpdateInfo appUpdateInfo;

	public BaseUpgrade(UpgradeConfig config) {
		UpgradeLog.info("BaseUpgrade", "BaseUpgrade constructor");
		this.context = UpgradeConfig.getContext(config);
		this.appUpdateInfo = UpgradeConfig.getAppUpdateInfo(config);
		UpgradeConfig.getUpgradeOption(config);
		this.buttonClickListener = UpgradeConfig.getButtonClickListener(config);
		this.exitCallback = UpgradeConfig.getExitCallback(config);
		this.stateCallBack = UpgradeConfig.getStateCallBack(config);
		UpgradeConfig.getDialogOption(config);
		UpgradeConfig.getInstallOption(config);
		this.defaultTag = "";
		// Uses the update info's package name when it is present and non-empty, and the host app's
		// package otherwise; a null appUpdateInfo also falls back to the host package.
		this.pkgName = this.appUpdateInfo != null && !TextUtils.isEmpty(this.appUpdateInfo.getPkgName()) ? this.appUpdateInfo.getPkgName() : PackageInfoHolder.info.getPackageName();
	}

	public final void upgradeWithoutDialog(boolean wifiOnly) {
		// Passes wifiOnly as addDownloadTask's onlySdcard, which is stored as task.isSilent, and
		// true as secondTime, which is stored as task.isForced.
		this.addDownloadTask(null, wifiOnly, true);
	}

	public void callBackUpgradeState(UpGradeState state) {
		if (this.stateCallBack != null) {
			// Nothing is posted when there is no callback, which lets UpgradeStateRunnable call
			// stateCallBack without a null check.
			this.mainHandler.post(new UpgradeStateRunnable(this, state));
		}

	}

	public void dealNoneNetWorkBeforeDownload() {
	}

	/**
	 * Empty hook; Md5VerifyCallback calls it with the file path when an existing download passes
	 * verification.
	 */
	public void dealDownloadFileExist(String filePath) {
	}

	@Override
	public void installWhenFileExist(String filePath) {
	}

	@Override
	public void installByorder(String filePath) {
	}

	public void installAfterDownload(String filePath) {
	}

	@Override
	public void cancelDownload() {
		// Cancels by the same pkgName key that addDownloadTask registers tasks under.
		DownloadManagerHolder.INSTANCE.cancelTask(this.pkgName);
	}

	@Override
	public void stopUpgrade() {
		UpgradeLog.debug("BaseUpgrade", "stopUpgrade");
		AtomicBoolean registryFlag = TaskStateRegistry.initialized;
		// The registry flag is set before the running download is cancelled; silentUpgrade sets
		// the same flag when it gives up.
		TaskStateHolder.registry.setFlag(this.pkgName, true);
		this.cancelDownload();
	}

	@Override
	public int getUpgradeLevel() {
		// Returns 0, which matches none of the LEVEL_ constants; ProxyReportOnClickListener
		// reports this value as its mode code.
		return 0;
	}

	public boolean checkCanContinueUpgrade() {
		return true;
	}

	public void startUpgrade() {
		if (this.checkCanContinueUpgrade()) {
			// A normal start passes false, while onPatchFailed passes true for its retry.
			this.startDownloadCheck(false);
		}

	}

	@Override
	public abstract void download(boolean wifiOnly);

	@Override
	public void setComplateModeDownload() {
		// Switches to full-APK mode by clearing patch and padding. A filename ending in ".patch"
		// has that last suffix replaced, so "app_2.patch" becomes "app_2.apk" and "a.patch.patch"
		// becomes "a.patch.apk". Other filenames are left unchanged.
		if (this.appUpdateInfo != null) {
			this.appUpdateInfo.patch = "";
			this.appUpdateInfo.padding = "";
			if (this.appUpdateInfo.filename != null && this.appUpdateInfo.filename.endsWith(".patch")) {
				StringBuilder stringBuilder = new StringBuilder(this.appUpdateInfo.filename);
				stringBuilder.replace(this.appUpdateInfo.filename.lastIndexOf(".patch"), stringBuilder.length(), ".apk");
				this.appUpdateInfo.filename = stringBuilder.toString();
			}
		}

	}

	@Override
	public void switchDownloadToBack() {
	}

	@Override
	public OnUpgradeButtonOnClickListener getOnUpgradeButtonOnClickListener() {
		return this.buttonClickListener;
	}

	@Override
	public OnExitApplicationCallback getExitApplicationCallback() {
		return this.exitCallback;
	}

	@Override
	public AppUpdateInfo getAppupdateInfo() {
		return this.appUpdateInfo;
	}

	/**
	 * Does nothing without update info. With no valid file it calls prepareUpgrade(firstly)
	 * directly. Otherwise the existing file's result arrives through Md5VerifyCallback, which
	 * calls either prepareUpgrade or dealDownloadFileExist.
	 */
	protected final void startDownloadCheck(boolean firstly) {
		if (this.appUpdateInfo != null) {
			AtomicBoolean registryFlag = TaskStateRegistry.initialized;
			// Progress is recorded in the shared registry before either branch runs.
			TaskStateHolder.registry.setProgress(70, this.pkgName);
			PathManager pathManager = PathManagerHolder.pathManager;
			if (!pathManager.isValidFile(pathManager.getApkFilePath(this.pkgName))) {
				UpgradeLog.debug("BaseUpgrade", "startUpgrade,file do not exists");
				this.prepareUpgrade(firstly);
			} else {
				String pkgName = this.pkgName;
				AppUpdateInfo appUpdateInfo = this.appUpdateInfo;
				Md5VerifyCallback callback = new Md5VerifyCallback(this, firstly);
				String apkFilePath = pathManager.getApkFilePath(pkgName);
				UpgradeLog.debug("PathManager", "checkDownload file");
				if (appUpdateInfo != null) {
					if (TextUtils.isEmpty(apkFilePath)) {
						apkFilePath = pathManager.getApkFilePath(pkgName);
					}

					// The file is checked in CHECK_MD5 mode against the value from getSha256(),
					// together with the installed app's source APK path.
					Md5Task task = new Md5Task(Sha256Task$Mode.CHECK_MD5);
					task.listener = callback;
					String wantedMd5 = appUpdateInfo.getSha256();
					PackageInfo info = PackageInfoHolder.info.packageInfo;
					// An empty string is passed when the host package info is unavailable.
					String sourceDir = info == null ? "" : info.applicationInfo.sourceDir;

					task.startTask(apkFilePath, wantedMd5, null, sourceDir);
				}
			}
		}
	}

	/**
	 * onlySdcard becomes task.isSilent, secondTime becomes task.isForced and waitUntilWifiTips
	 * becomes task.manualParam. Without update info, the task gets only a package name before
	 * registration.
	 */
	protected final void addDownloadTask(String waitUntilWifiTips, boolean onlySdcard, boolean secondTime) {
		DownloadUpgradeTask task = new DownloadUpgradeTask();
		task.appUpdateInfo = this.appUpdateInfo;
		task.downloadListener = this;
		task.isSilent = onlySdcard;
		task.statusCallback = this;
		task.isForced = secondTime;
		task.manualParam = waitUntilWifiTips;
		if (this.appUpdateInfo != null) {
			PathManager pathManagemnt = PathManagerHolder.pathManager;
			// The root path is concatenated directly with the filename, so it must already end
			// with a separator for the file to land inside it.
			task.outputFile = new File(pathManagemnt.getRootPath() + this.appUpdateInfo.filename);
			// The temp-file key depends only on durl plus filename. With durl D and filename F,
			// the file is filesDir/downloadopt/uppre-|hash(D+F)|, so a repeat call for the same
			// URL and name maps to the same temp file.
			String md5 = task.appUpdateInfo.durl + task.appUpdateInfo.filename;
			File tempFile;
			if (pathManagemnt.context != null && !TextUtils.isEmpty(md5)) {
				File optDir = new File(pathManagemnt.context.getFilesDir(), "downloadopt");
				tempFile = new File(optDir, "uppre-" + Math.abs(md5.hashCode()));
			} else {
				tempFile = null;
			}
			task.tempFile = tempFile;
			// Non-positive sizes clamp to 0; for example, -1 becomes 0.
			task.totalSize = task.appUpdateInfo.getRealSize() > 0L ? task.appUpdateInfo.getRealSize() : 0L;
			task.originalUrl = task.appUpdateInfo.durl;
			task.installer = ModuleManagerHolder.manager.installer;

			task.pkgName = TextUtils.isEmpty(task.appUpdateInfo.getPkgName()) ? PackageInfoHolder.info.getPackageName() : task.appUpdateInfo.getPkgName();
		} else {
			task.pkgName = PackageInfoHolder.info.getPackageName();
		}

		DownloadManager manager = DownloadManagerHolder.INSTANCE;
		String pkgName = this.pkgName;
		// Holding the manager's lock makes the lookup, replacement and put one step against other
		// code that synchronizes on the same manager.
		synchronized (manager) {
			Map tasks = manager.tasks;
			if (tasks != null && tasks.size() > 0) {
				BaseDownload existing = manager.tasks.get(pkgName);
				// a running task for the same package is kept; only a finished upgrade task is replaced
				if (existing != null) {
					if (!(existing instanceof DownloadUpgradeTask)) {
						// Any other kind of task for this package also wins; the new task is
						// dropped and nothing is started.
						return;
					}
					if (((DownloadUpgradeTask) existing).running.get()) {
						return;
					}
					existing.cancelDownload(false);
				}
			}
			// Records whether Wi-Fi was usable at the moment the download starts.
			boolean wifiCanUse = NetworkUtils2.isWifiCanUse(ModuleManagerHolder.manager.getContext());
			UpgradeLog.debug("DownloadManager", "addAndExcuteDownloadTask: setIsWifiWhenStartDownLoad isWifiCanUse=" + wifiCanUse);
			task.wifiAtStart.set(wifiCanUse);
			// The task is marked running before it is registered, so a later call for the same
			// package returns early instead of replacing it.
			task.running.set(true);
			UpgradeLog.debug("DownloadManager", "addAndExcuteDownloadTask=;" + task);
			manager.tasks.put(pkgName, task);
			task.mainHandler.post(new PrepareDownloadTask(task));
			// Preparation is posted to the task's main handler, and the task itself runs on the
			// shared thread pool.
			ExecutorHolder.threadPool.submit(task);
		}
	}

	/**
	 * Requires non-null appUpdateInfo. The paused check uses the update info's package name, while
	 * the flag is set on this.pkgName.
	 */
	protected final void silentUpgrade(String logTag, boolean wifiOnly) {
		AtomicBoolean registryFlag = TaskStateRegistry.initialized;
		TaskStateRegistry registry = TaskStateHolder.registry;
		String packageName = this.appUpdateInfo.getPkgName();
		TaskState taskState;
		// Does nothing while this package's task state is paused.
		if ((taskState = (TaskState)registry.states.get(packageName)) == null || !taskState.paused.get()) {
			// An ignored version sets the registry flag and starts no download.
			if (IgnoredVersionUtils.isDialogIgnored(this.appUpdateInfo)) {
				registry.setFlag(this.pkgName, true);
				UpgradeLog.debug("BaseUpgrade", "silent upgrade is stop because Ignore Version");
			} else if (PathManagerHolder.pathManager.isRootOnExternal()) {
				if (ExtendUtils.hasStoragePermission()) {
					this.download(wifiOnly);
				} else {
					UpgradeLog.debug(logTag, "silent download, no storage permission, abort download.");
					this.callBackUpgradeState(UpGradeState.CANCELED_WITH_WRITE_STORAGE_PERMISSION_DENIED);
					registry.setFlag(this.pkgName, true);
				}
			} else {
				this.download(wifiOnly);
			}

		}
	}

	protected final void onPatchFailed(int patchError) {
		// Only error code 22 triggers a retry here; every other code is ignored by this method.
		if (patchError == 22) {
			UpgradeLog.info("BaseUpgrade", "patch combine failed  redownlload in NETWORK");
			// Full-APK mode is set first, so any download the check starts uses the .apk name and
			// no patch.
			this.setComplateModeDownload();
			this.startDownloadCheck(true);
		}

	}
}
