/*
 * Counts the entries in the virus scan results and posts a pass or fail item to a handler. Static
 * helpers also pick out flagged apps that are running and open an external virus-scan screen. run
 * calls doScan, which stores computeResult into the inherited result field, and reportResult then
 * reads that field back through getResult.
 */
package app.safecheck;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.security.scan.utils.VivoVirusEntity;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import app.payment.result.PaymentResultBuilder;
import app.security.VirusScanUtils;

/**
 * ClassName: AppVirusScanner
 * Description: 病毒软件扫描
 */
public class AppVirusScanner extends BaseScanner {

    private static final String TAG = "AppVirusScanner";

    /**
     * 病毒软件数量
     */
    private int virusCount = 0;

    private int resultCode;

    public AppVirusScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean doScan() {
        // If the query throws, result keeps its earlier value, which is 0 on a fresh instance and
        // is then reported as a fail with rank 3.
        try {
            result = computeResult();
        } catch (Exception e) {
            LogUtils2.e(TAG, "AppVirusScanner doScan error:" + e);
        }
        return true;
    }

    public int computeResult() {
        virusCount = VirusScanUtils.queryScanResults(context).size();
        // Any entry at all yields 0 and an empty list yields 6, so two entries give 0.
        resultCode = virusCount > 0 ? 0 : 6;
        return resultCode;
    }

    public int getResult() {
        return result;
    }

    public static ArrayList<VivoVirusEntity> getRunningVirusList(Context context) {
        ArrayList<VivoVirusEntity> virusRunningList = new ArrayList<>();
        List<VivoVirusEntity> virusAllList = VirusScanUtils.queryScanResults(context);
        // 正在运行的应用
        List<String> packages = VirusScanUtils.getRunningPackages(context, 2);
        // The matching below is a substring test on this joined text, such as [com.a, com.b], not
        // an exact lookup in the list.
        String runningApkPkgs = String.valueOf(packages);
        LogUtils2.d(TAG, "runningApkPkgs:" + runningApkPkgs);
        LogUtils2.d(TAG, "virusAllList:" + virusAllList);
        // If either list is empty, the loop is skipped and an empty list is returned.
        if (virusAllList.size() > 0 && packages.size() > 0) {
            for (VivoVirusEntity virus : virusAllList) {
                LogUtils2.d(TAG, "virus.packageName:" + virus.packageName);
                if (!TextUtils.isEmpty(virus.packageName) && !TextUtils.isEmpty(runningApkPkgs)
                        && runningApkPkgs.contains(virus.packageName)
                        && !isDuplicateVirus(virusRunningList, virus)) {
                    virusRunningList.add(virus);
                }
            }
        }
        LogUtils2.d(TAG, "virusRunningList:" + virusRunningList);
        return virusRunningList;
    }

    /**
     * Returns false for a null or empty list or a null virus. Otherwise returns true when an entry
     * with a non-empty package name equals the virus's package name, so only the first entry for
     * each package is kept.
     */
    private static boolean isDuplicateVirus(ArrayList<VivoVirusEntity> virusList, VivoVirusEntity virus) {
        if (virusList != null && !virusList.isEmpty() && virus != null) {
            for (VivoVirusEntity vivoVirusEntity : virusList) {
                if (!TextUtils.isEmpty(vivoVirusEntity.packageName) && vivoVirusEntity.packageName.equals(virus.packageName)) {
                    LogUtils2.d(TAG, "this virus had been add in list");
                    return true;
                }
            }
        }
        return false;
    }

    public void reportResult() {
        Message msg = handler.obtainMessage();
        int code = getResult();
        int rank = code == 0 ? 3 : 0;
        PaymentResult paymentResult = new PaymentResultBuilder().setSort(4)
                .setDetailID(32)
                .setResult(code)
                .setRank(rank)
                .build();
        msg.what = 32;
        msg.obj = paymentResult;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        doScan();
        LogUtils2.d(TAG, "AppVirusScanner:" + Thread.currentThread().getName());
        reportResult();
    }

    public static void openVirusScanActivity(Context context) {
        LogUtils2.d("AppVirusScanner", "clearAppVirus()");
        Intent intent = new Intent();
        // Targets an explicit component in another package and passes the justShowVirus extra as
        // true.
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.virusscan.VirusScanActivity"));
        intent.putExtra("justShowVirus", true);
        // NEW_TASK lets a non-Activity context start the screen. If the target app is absent, the
        // ActivityNotFoundException is only logged.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils2.e("AppVirusScanner", "clearAppVirus() error:" + e);
        }
    }

}
