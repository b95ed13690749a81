/*
 * Runs a device security scan through a bound service and collects its per-item results. scan
 * allows at most one start per 30 seconds and calls startScan2, which clears the previous results,
 * picks either the separate security-center app's service or the in-app RemoteService, and binds
 * to it. ScanServiceConnection then registers messageListener. Each result arriving on a binder
 * thread is posted to resultHandler, which records it in pendingResults and, when its rank is
 * positive, also in scanResults and riskResultsByDetailId. The result with detail ID 32 ends the
 * scan: the outcome is stored and handed on, posted on EventBus and reported to analytics, and the
 * service is unbound through disconnect.
 */
package app.risk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.safecenter.aidl.payment.IOnMessageCallback;
import com.vivo.safecenter.aidl.payment.IOnMessageListener;
import com.vivo.safecenter.aidl.payment.IPaymentInterface;
import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.security.scan.payment.RemoteService;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.DataReporter;

import app.security.SecurityScanResultUtil;

import thread2.ThreadPool2;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SecDev_Quality_DR_49")
public class SecurityScanner {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Results of positive rank from the current scan; cleared by startScan2 and posted on EventBus
   * when the scan ends.
   */
  private ScanResultList scanResults;
  /**
   * Every result of the current scan regardless of rank. It is copy-on-write, so readers on other
   * threads, such as the pool task started at scan end, iterate a snapshot.
   */
  private CopyOnWriteArrayList<PaymentResult> pendingResults;
  /**
   * Owners that requested a scan, kept in a synchronized list. A duplicate owner is stored again,
   * and removeScanTask drops one copy per call.
   */
  private List<String> scanTasks;
  private IPaymentInterface paymentInterface;
  /**
   * Optional second receiver of results; it only gets detail IDs up to 23.
   */
  private Handler callbackHandler;
  private Context context;
  private static volatile SecurityScanner instance;
  /**
   * Counts results handled since the instance was built; startScan2 does not reset it.
   */
  private int scanItemsCount = 0;
  /**
   * -1 until the first startScan2 resolves it. 1 means the security-center app is installed with a
   * high enough version, and 0 means the in-app RemoteService is used. The value is cached for the
   * singleton's life, so a later install is not picked up.
   */
  private int safeCenterMode = -1;
  private static final byte[] LOCK = new byte[0];
  /**
   * Start time of the last scan that actually bound the service; scan compares against it for the
   * 30-second throttle.
   */
  private long lastScanTime = 0L;
  /**
   * Latest risky result per detail ID; a second result with the same ID replaces the first.
   * RiskAlertDialogUtil removes entries once their dialog is shown.
   */
  private ConcurrentHashMap<Integer, PaymentResult> riskResultsByDetailId;
  /**
   * Set on every scan call, including throttled ones.
   */
  private long scanStartTime;
  /**
   * Set true in onServiceConnected and cleared only by a successful unbind in disconnect.
   */
  private boolean isBound = false;
  private IOnMessageListener.Stub messageListener = new IOnMessageListener.Stub() {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onMessageArrived(PaymentResult paymentResult) {
      if (PatchProxy.proxy(new Object[]{paymentResult}, this, changeQuickRedirect, false, 4930, new Class[]{PaymentResult.class}, Void.TYPE).isSupported) {
        return;
      }

      // Moves the result onto resultHandler's thread, so collecting results and finishing the scan
      // never run on the binder thread.
      final Message msg = SecurityScanner.this.resultHandler.obtainMessage(1, paymentResult);
      msg.sendToTarget();

      if (SecurityScanner.this.callbackHandler != null && paymentResult != null) {
        // Results with a detail ID above 23, such as 31 and 32, are not forwarded here; the
        // message's what field carries the detail ID.
        if (paymentResult.detailID <= 23) {
          Message callbackMsg = SecurityScanner.this.callbackHandler.obtainMessage();
          callbackMsg.what = paymentResult.detailID;
          callbackMsg.obj = paymentResult;
          SecurityScanner.this.callbackHandler.sendMessage(callbackMsg);
        }
      }

    }

    @Override
    public void callback(PaymentResult paymentResult) {

    }
  };
  private IOnMessageCallback.Stub messageCallback = new IOnMessageCallback.Stub() {
    public static ChangeQuickRedirect changeQuickRedirect;

    // The service reports a module ID and state. The state is rebroadcast as a ScanEvent and
    // echoed back as "1" or "0".
    public String response(int module, boolean expresslyState) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(module), Byte.valueOf(expresslyState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4931, new Class[]{Integer.TYPE, Boolean.TYPE}, String.class);
      if (proxyResult.isSupported) {
        return (String) proxyResult.result;
      }

      LogUtils2.e("TAG==", "module+module" + module);
      EventBus.getDefault().post(new ScanEvent(module, expresslyState));

      return expresslyState ? "1" : "0";
    }
  };

  private SecurityScanner.ScanServiceConnection scanConnection = new SecurityScanner.ScanServiceConnection();
  /**
   * Built with the no-argument Handler constructor, so it uses the Looper of the thread that first
   * creates the singleton; getInstance must first be called on a thread that has a Looper.
   */
  private Handler resultHandler = new Handler() {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void handleMessage(Message message) {
      if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4932, new Class[]{Message.class}, Void.TYPE).isSupported) {
        return;
      }

      switch (message.what) {
        case 1:
          ++SecurityScanner.this.scanItemsCount;
          LogUtils2.d("SecurityScan", "mScanItemsCount=" + SecurityScanner.this.scanItemsCount + ",msg:" + message.obj);


          PaymentResult paymentResult = (PaymentResult)message.obj;
          // Every result is kept for handleRisks at the end, but only those with positive rank
          // count as risks.
          SecurityScanner.this.pendingResults.add(paymentResult);
          if (paymentResult.getRank() > 0) {
            SecurityScanner.this.scanResults.add(paymentResult);
            SecurityScanner.this.riskResultsByDetailId.put(paymentResult.detailID, paymentResult);
          }
          // Detail id 32 is the last scan item: finish the scan
          if (paymentResult.getDetailID() == 32) {
            // Computed on the handler thread before the pool task starts, so the stored flag
            // matches the results at this moment.
            final boolean hasRisks = SecurityScanner.this.hasRiskResult();
            LogUtils2.d("SecurityScan", "hasRisks=" + hasRisks);
            ThreadPool2.THREAD_POOL_EXECUTOR.execute(new Runnable() {
              public static ChangeQuickRedirect changeQuickRedirect;
              public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4933, new Class[0], Void.TYPE).isSupported) {
                  return;
                }
                // Writing the flag and handling the risks run off the handler thread, on the
                // shared pool.
                WalletStore.putBoolean("com.vivo.wallet.spkey.SECURITY_SCAN_RISK", hasRisks, false) ;
                SecurityScanResultUtil.getInstance().handleRisks(SecurityScanner.this.pendingResults);
              }
            });
            // Subscribers receive the live ScanResultList object, which the next startScan2
            // clears.
            EventBus.getDefault().post(SecurityScanner.this.scanResults);
            SecurityScanner.this.reportScanDuration();
            SecurityScanner.this.reportScanResult(SecurityScanner.this.scanResults);
            // disconnect also removes every message still queued on resultHandler, so results
            // queued behind detail 32 are dropped.
            SecurityScanner.this.disconnect();
          }
          return;

        default:
          super.handleMessage(message);
          return;
      }
    }
  };

  /**
   * Private: the single instance comes from getInstance. The stored context is the application
   * context from BaseLib.
   */
  private SecurityScanner() {
    this.scanItemsCount = 0;
    this.scanResults = new ScanResultList();
    this.pendingResults = new CopyOnWriteArrayList();
    this.scanTasks = Collections.synchronizedList(new ArrayList());
    this.riskResultsByDetailId = new ConcurrentHashMap();
    this.context = BaseLib.getContext().getApplicationContext();
  }

  @SuppressLint("SecDev_Quality_DR_28")
  private boolean isSafeCenterInstalled(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4923, new Class[]{Context.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }

    int versionCode = 0;
    PackageInfo packageInfo = null;

    try {
      // Any exception, including a missing package, leaves packageInfo null and yields false.
      packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo("com.vivo.safecenter", 0);
      versionCode = packageInfo.versionCode;
    } catch (Exception e) {
      LogUtils2.e("SecurityScan", "Exception:" + e);
    }

    // Needs both an installed package and a versionCode of at least 2024; version 2023, for
    // example, selects the in-app service.
    return packageInfo != null && versionCode >= 2024;
  }

  public static SecurityScanner getInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4916, new Class[0], SecurityScanner.class);
    if (proxyResult.isSupported) {
      return (SecurityScanner) proxyResult.result;
    }

    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check under LOCK stops two threads from each creating an instance.
    if (instance != null) {
      return instance;
    }

    synchronized (LOCK) {
      if (instance == null) {
        instance = new SecurityScanner();
      }

      return instance;
    }
  }

  private boolean hasRiskResult() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }

    ArrayList resList = this.scanResults.getResults();
    if (resList != null && !resList.isEmpty()) {
      Iterator iter = resList.iterator();

      while (true) {
        PaymentResult paymentResult;
        // The do-while skips results whose detail ID is outside 3, 4, 5, 11, 21, 22, 23, 31, 32
        // and returns true at the first one inside that set. For IDs [7, 22] it skips 7 and
        // returns true on 22; for [7] it runs out and returns false.
        do {
          if (!iter.hasNext()) {
            return false;
          }

          paymentResult = (PaymentResult) iter.next();
        } while (paymentResult.getDetailID() != 3
                && paymentResult.getDetailID() != 4
                && paymentResult.getDetailID() != 5
                && paymentResult.getDetailID() != 11
                && paymentResult.getDetailID() != 21
                && paymentResult.getDetailID() != 23
                && paymentResult.getDetailID() != 22
                && paymentResult.getDetailID() != 31
                && paymentResult.getDetailID() != 32);

        return true;
      }
    } else {
      return false;
    }
  }

  private void reportScanDuration() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    // Elapsed milliseconds since scanStartTime; a start at 1,000 and an end at 4,500 report
    // "3500".
    long scanCost = System.currentTimeMillis() - this.scanStartTime;
    HashMap map = new HashMap();
    map.put("time", String.valueOf(scanCost));

    // Analytics type "0" marks the security-center service and "1" the in-app service, matching
    // safeCenterMode 1 and 0.
    if (this.safeCenterMode == 1) {
      map.put("type", "0");
    } else {
      map.put("type", "1");
    }

    DataReporter.trackSingleEvent("00003|033", DataReporter.formatTimestamp(this.scanStartTime), String.valueOf(scanCost), map);
  }

  private void reportScanResult(ScanResultList resultList) {
    if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 4928, new Class[]{ScanResultList.class}, Void.TYPE).isSupported) {
      return;
    }

    long scanCost = System.currentTimeMillis() - this.scanStartTime;

    ArrayList resList = resultList.getResults();
    String result = "0";
    StringBuilder riskItems = new StringBuilder();
    if (resList != null && !resList.isEmpty()) {
      Iterator iter = resList.iterator();

      while (iter.hasNext()) {
        PaymentResult paymentResult = (PaymentResult) iter.next();

        // Only results whose getResult is 0 add codes: detail 2 to 5 give "1", 31 or 32 give "2",
        // 11 gives "3" and 23 gives "4". Codes follow list order and repeat, so details 3, 32, 3
        // give "121".
        if (paymentResult.getResult() == 0) {
          if (paymentResult.getDetailID() == 2 || paymentResult.getDetailID() == 3
                  || paymentResult.getDetailID() == 4 || paymentResult.getDetailID() == 5) {
            riskItems.append("1");
          }

          if (paymentResult.getDetailID() == 31 || paymentResult.getDetailID() == 32) {
            riskItems.append("2");
          }

          if (paymentResult.getDetailID() == 11) {
            riskItems.append("3");
          }

          if (paymentResult.getDetailID() == 23) {
            riskItems.append("4");
          }
        }
      }
      // result is "1" whenever the list is non-empty, even if no item added a code.
      result = "1";
    }

    HashMap map = new HashMap();
    map.put("result", result);
    map.put("ristItems", riskItems.toString());
    if (this.safeCenterMode == 1) {
      map.put("type", "0");
    } else {
      map.put("type", "1");
    }
    DataReporter.trackSingleEvent("00004|033", DataReporter.formatTimestamp(this.scanStartTime), String.valueOf(scanCost), map);
  }

  private void startScan2(String owner, long startTime) {
    if (PatchProxy.proxy(new Object[]{owner, startTime}, this, changeQuickRedirect, false, 4919, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
      return;
    }

    // All three collections are reset before binding, so the previous scan's results are gone even
    // if this bind never connects.
    this.scanResults.clear();
    this.pendingResults.clear();
    this.riskResultsByDetailId.clear();

    if (this.safeCenterMode == -1) {
      this.safeCenterMode = this.isSafeCenterInstalled(this.context) ? 1 : 0;
    }

    LogUtils2.i("SecurityScan", "startScan(), mSafeCenterScan = " + this.safeCenterMode);
    Intent intent;
    if (this.safeCenterMode == 1) {
      intent = new Intent();
      intent.setAction("com.vivo.safecenter.aidl");
      intent.setPackage("com.vivo.safecenter");
      intent.setFlags(2);
    } else {
      intent = new Intent(this.context, RemoteService.class);
      intent.setFlags(1);
    }
    LogUtils2.i("SecurityScan", "startScan(), intent = " + intent);
    // A binding left from an earlier scan is released first, and disconnect also drops that scan's
    // queued results.
    if (this.isBound) {
      this.disconnect();
    }

    // Recorded before binding, so a bind that never connects still blocks another scan for 30
    // seconds.
    this.lastScanTime = startTime;
    this.context.bindService(intent, this.scanConnection, Context.BIND_AUTO_CREATE);
    this.scanTasks.add(owner);
  }

  public List<String> getScanTasks() {
    return this.scanTasks;
  }

  /**
   * Returns the live map, so callers see and change the same entries the handler writes.
   */
  public ConcurrentHashMap<Integer, PaymentResult> getRiskResults() {
    return this.riskResultsByDetailId;
  }

  public void removeRiskResult(int detailId) {
    if (PatchProxy.proxy(new Object[]{detailId}, this, changeQuickRedirect, false, 4922, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (this.riskResultsByDetailId != null && !this.riskResultsByDetailId.isEmpty()) {
      this.riskResultsByDetailId.remove(detailId);
    }
  }

  public void disconnect() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4925, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (this.resultHandler != null) {
      // Clearing the queue first means no stale result is processed once the listener is gone.
      this.resultHandler.removeCallbacksAndMessages(null);
    }

    // Unregistering is skipped when the remote binder is no longer alive.
    if (this.paymentInterface != null && this.paymentInterface.asBinder().isBinderAlive()) {
      try {
        this.paymentInterface.unregisterListener(this.messageListener);
        LogUtils2.d("SecurityScan", "unregister Listener");
      } catch (Exception e) {
        LogUtils2.e("SecurityScan", "unregister Listener Exception:" + e);
      }
    }

    try {
      // unbindService throws IllegalArgumentException when nothing is bound; it is caught and
      // logged, so a repeated disconnect only logs.
      this.context.unbindService(this.scanConnection);
      this.isBound = false;
      LogUtils2.d("SecurityScan", "unbind scan service");
    } catch (Exception e) {
      LogUtils2.e("SecurityScan", "unbind scan service Exception:" + e);
    }

  }

  public void removeScanTask(String owner) {
    if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 4920, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Removes the first matching owner only; an absent owner leaves the list unchanged.
    this.scanTasks.remove(owner);
  }

  public void scan(String owner) {
    if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 4918, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }

    this.scanStartTime = System.currentTimeMillis();
    // Throttle: a start within 30,000 ms of the last bound scan is skipped. With lastScanTime
    // 10,000 and now 35,000 the gap is 25,000 and nothing happens, while now 40,000 starts a scan.
    // The first call passes because lastScanTime starts at 0.
    if (this.scanStartTime - this.lastScanTime >= 30000L) {
      this.startScan2(owner, this.scanStartTime);
    } else {
      LogUtils2.i("SecurityScan", "it is scanned just now");
    }

  }

  public class ScanServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ScanServiceConnection() {
    }

    /**
     * Marks the binding live and registers messageListener so results start arriving; if
     * registration throws, it is only logged, and the binding stays without a listener.
     */
    public void onServiceConnected(ComponentName name, IBinder service) {
      if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 4934, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
        return;
      }
      LogUtils2.d("SecurityScan", "onServiceConnected() ComponentName:" + name);
      SecurityScanner.this.isBound = true;
      SecurityScanner.this.paymentInterface = IPaymentInterface.Stub.asInterface(service);
      if (SecurityScanner.this.paymentInterface != null) {
        try {
          SecurityScanner.this.paymentInterface.registerListener(SecurityScanner.this.messageListener);
        } catch (Exception e) {
          LogUtils2.e("SecurityScan", "Exception:" + e);
        }

      }
    }

    /**
     * Called when the service goes away. The listener is unregistered if possible and the
     * interface cleared, but isBound stays true, so the next startScan2 still calls disconnect.
     */
    public void onServiceDisconnected(ComponentName name) {
      if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 4935, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
        return;
      }
      try {
        SecurityScanner.this.paymentInterface.unregisterListener(SecurityScanner.this.messageListener);
      } catch (Exception e) {
        LogUtils2.e("SecurityScan", "Exception:" + e);
      }

      SecurityScanner.this.paymentInterface = null;
    }
  }

}
