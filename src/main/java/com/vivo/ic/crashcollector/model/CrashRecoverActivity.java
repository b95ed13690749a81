/*
 * Shows a recovery dialog after a crash, offering reinstall, clear data, update or exit. onCreate
 * builds the main dialog through an adapter-supplied factory and attaches key, dismiss and network
 * listeners. It also removes pending message 1004 and, when the user allows network access, starts
 * an upgrade query. Reinstall, clear-data and update clicks each post a SaveWayTask with codes 1,
 * 2 and 3. All exits go through dismissAndFinish, which finishes the activity and kills the
 * process 500 ms later. ignoreDismiss lets a click hide the main dialog without exiting.
 */
package com.vivo.ic.crashcollector.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.factory.CrashFactory;
import com.vivo.ic.crashcollector.reflectupgrade.UpgradeReflector;
import com.vivo.ic.crashcollector.reflectupgrade.Upgrade600Reflector;
import com.vivo.ic.crashcollector.report.ReportExecutor;
import com.vivo.ic.crashcollector.utils.CrashCollectorUtils;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.NetworkMonitor;
import com.vivo.ic.crashcollector.utils.NetworkReceiver;
import com.vivo.ic.crashcollector.utils.PackageInfoManager;
import com.vivo.ic.crashcollector.utils.ProcessUtils;
import com.vivo.ic.crashcollector.vivostyledialog.StyledDialogFactory;
import com.vivo.ic.crashsdk.R;

import java.util.HashSet;

import vivo.util.VLog;

public class CrashRecoverActivity extends Activity {
    View dialogView;
    /**
     * A click sets this just before it dismisses the main dialog itself, so DismissListener skips
     * dismissAndFinish for that one dismissal.
     */
    boolean ignoreDismiss = false;
    final HomeAction homeAction = new HomeAction(this);
    private Dialog mainDialog;
    private Dialog clearDateDialog;
    private NetworkMonitor networkMonitor;
    UpgradeReflector upgradeChecker;
    Object updateInfo;
    HashSet pathCache;
    private StyledDialogFactory dialogFactory;
    /**
     * UpdateInvocationHandler sets this when an update is offered, so the next onResume ends the
     * activity.
     */
    boolean exitOnResume = false;

    /**
     * Does nothing when the main dialog was never created or is already showing.
     */
    static void showMainDialog(CrashRecoverActivity activity) {
        if (activity.mainDialog != null && !activity.mainDialog.isShowing()) {
            activity.mainDialog.show();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashLog.debug("CrashRecoverActivity", "onCreate OsName:" + CrashFactory.getAdapter().getPhoneType());
        // When the intent has no such extra, pathCache stays null.
        this.pathCache = (HashSet) getIntent().getSerializableExtra("pathCache");
        this.dialogFactory = CrashFactory.getAdapter().createStyledDialogFactory();
        CrashFactory.getAdapter().applyTheme(this);
        int layoutId = R.layout.vivo_crash_main_dialog;
        View view = null;
        try {
            view = LayoutInflater.from(this).inflate(layoutId, null);
        } catch (Exception e) {
            CrashLog.error("CrashRecoverActivity", e.getMessage());
        }
        this.dialogView = view;
        this.mainDialog = this.dialogFactory.createDialog(this, this.dialogView);
        // When the factory returns no dialog the activity finishes at once, before any listener or
        // monitor is set up. onDestroy then finds networkMonitor and upgradeChecker still null.
        if (this.mainDialog == null) {
            finish();
            return;
        }
        this.mainDialog.show();
        this.mainDialog.setCanceledOnTouchOutside(true);
        this.mainDialog.setOnKeyListener(new BackKeyListener(this));
        this.mainDialog.setOnDismissListener(new DismissListener(this));
        LinearLayout layout = (LinearLayout) this.dialogView.findViewById(R.id.reInstallLayout);
        if (!CrashCollectorUtils.shouldHideReinstall(CrashCollector.getInstance().getContext())) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reinstalling is only offered for updated system apps
            if (applicationInfo != null && (applicationInfo.flags & 128) != 0) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        TextView titleApp = (TextView) this.dialogView.findViewById(R.id.title);
        ApplicationInfo appInfo = getApplicationInfo();
        int labelRes = appInfo.labelRes;
        // The title becomes its layout text followed by the app label in parentheses. The label
        // comes from the localized resource when labelRes is non-zero, and from nonLocalizedLabel
        // otherwise.
        titleApp.setText(titleApp.getText()+"("+(labelRes == 0 ? appInfo.nonLocalizedLabel.toString() : getString(labelRes))+")");
        this.networkMonitor = new NetworkMonitor(this);
        // homeAction is added to the monitor's listeners here and removed again in onDestroy
        // before the receiver is unregistered.
        this.networkMonitor.listeners.add(this.homeAction);
        this.networkMonitor.register();

        Handler sendHandler = CrashCollector.getInstance().getSendHandler();
        if (sendHandler != null) {
            // Removes any queued message with code 1004, which the log calls CHECK_IS_SAVED, while
            // this dialog is up.
            sendHandler.removeMessages(1004);
            CrashLog.debug("CrashRecoverActivity", "clear CHECK_IS_SAVED");
        }

        IUserConfig cfg = CrashCollector.getInstance().getIUserConfig();
        this.upgradeChecker = new Upgrade600Reflector(this);
        // The query starts only when a user config exists and reports that network access is
        // allowed. Its reply is handled by UpdateInvocationHandler.
        if (cfg != null && cfg.isUserAllowAccessNet() && this.upgradeChecker != null) {
            this.upgradeChecker.startQuery(new UpdateInvocationHandler(this));
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        CrashLog.debug("CrashRecoverActivity", "onResume");
        // The flag is cleared before exiting, so it triggers at most once.
        if (this.exitOnResume) {
            this.exitOnResume = false;
            dismissAndFinish();
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        CrashLog.debug("CrashRecoverActivity", "onPause");
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        CrashLog.debug("CrashRecoverActivity", "onDestroy");
        if (this.networkMonitor != null) {
            this.networkMonitor.listeners.remove(this.homeAction);
            NetworkReceiver receiver = this.networkMonitor.receiver;
            // The registered flag is cleared before unregistering, so a second pass does not
            // unregister the same receiver again.
            if (receiver != null && this.networkMonitor.registered) {
                this.networkMonitor.registered = false;
                this.networkMonitor.context.unregisterReceiver(receiver);
            }
        }
        if (this.upgradeChecker != null) {
            this.upgradeChecker.stopQuery();
        }
    }

    /**
     * Package info is loaded lazily into the shared PackageInfoManager and kept there. If it
     * cannot be read, installApk receives an empty path. The activity exits either way.
     */
    public void reInstallClick(View view) {
        ReportExecutor.post(new SaveWayTask(this, 1));
        PackageInfoManager manager = ProcessUtils.packageInfoManager;
        if (manager.packageInfo == null) {
            try {
                manager.packageInfo = manager.context.getPackageManager().getPackageInfo(manager.context.getPackageName(), 0);
            } catch (Exception e) {
                VLog.e("CrashSDK ".concat("PackageInfoManager"), String.valueOf("Exception:" + e), e);
            }
        }
        String filePath = "";
        PackageInfo pi = manager.packageInfo;
        if (pi != null) {
            filePath = pi.applicationInfo.sourceDir;
        }
        CrashCollectorUtils.installApk(this, filePath);
        dismissAndFinish();
    }

    /**
     * Hides the main dialog without exiting, then builds the confirm dialog on the first click and
     * reuses it afterwards. RecoverActions handles its buttons, and touching outside does not
     * cancel it.
     */
    public void clearDateClick(View view) {
        ReportExecutor.post(new SaveWayTask(this, 2));
        if (this.mainDialog != null && this.mainDialog.isShowing()) {
            this.ignoreDismiss = true;
            this.mainDialog.dismiss();
        }
        if (this.dialogFactory == null) {
            return;
        }
        if (this.clearDateDialog == null) {
            int layoutId = R.layout.vivo_crash_clear_tip_dialog;
            View view2 = null;
            try {
                view2 = LayoutInflater.from(this).inflate(layoutId, null);
            } catch (Exception e) {
                CrashLog.error("CrashRecoverActivity", e.getMessage());
            }
            // When the factory is unavailable the method has already returned above, so this point
            // is reached only with a factory present.
            this.clearDateDialog = this.dialogFactory.createConfirmDialog(this, view2, new RecoverActions(this));
        }
        if (this.clearDateDialog != null && !this.clearDateDialog.isShowing()) {
            this.clearDateDialog.setCanceledOnTouchOutside(false);
            this.clearDateDialog.show();
        }
    }

    /**
     * Dismissing the main dialog triggers DismissListener, which calls back here unless
     * ignoreDismiss is set. The process kill is posted to the main looper 500 ms after finish is
     * requested.
     */
    final void dismissAndFinish() {
        if (this.mainDialog != null) {
            this.mainDialog.dismiss();
        }
        finish();
        new Handler(getMainLooper()).postDelayed(new KillProcessTask(), 500);
    }

    /**
     * Hides the main dialog without exiting. The download starts only if an update reply was
     * stored in updateInfo; otherwise the click just hides the dialog.
     */
    public void updateClick(View view) {
        ReportExecutor.post(new SaveWayTask(this, 3));
        if (this.mainDialog != null && this.mainDialog.isShowing()) {
            this.ignoreDismiss = true;
            this.mainDialog.dismiss();
        }
        if (this.upgradeChecker != null && this.updateInfo != null) {
            this.upgradeChecker.downloadProgress(this.updateInfo);
        }
    }

    /**
     * Unlike the other buttons, exit records no save way.
     */
    public void exitClick(View view) {
        dismissAndFinish();
    }
}
