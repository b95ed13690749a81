/*
 * Decides whether and how to show risk alert dialogs for scan results delivered as PaymentResult
 * objects, and stores the user's choice to stop seeing them. The static predicates classify a
 * result by its detail ID and combine that with flags kept in WalletStore. The instance method
 * showRiskDialog2 routes a result by its sort and detail ID to realShowRiskDialog2, which builds a
 * RiskAlertDialog and then removes that detail ID from the SecurityScanner singleton's risk map.
 * Each method first offers the call to PatchProxy and returns the proxied result when it reports
 * isSupported.
 */
package app.risk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.security.scan.utils.VivoVirusEntity;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;

import java.util.List;

import app.safecheck.AppVirusScanner;

public class RiskAlertDialogUtil {

  /**
   * Hook passed to every PatchProxy.proxy call in this class; a method's own body runs only when
   * the proxy reports it does not handle the call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Used to build each dialog; showRiskDialog2 also takes its application context for the
   * running-virus lookup.
   */
  private Context context;

  public RiskAlertDialogUtil(Context context) {
    LogUtils2.i("RiskAlertDialogUtil", "RiskAlertDialogUtil Constructor");
    this.context = context;
  }

  /**
   * 获取短信版本号
   */
  @SuppressLint("SecDev_Quality_DR_28")
  public static int getSmsVersionCode(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4913, new Class[]{Context.class}, Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    // Stays 0 when the lookup throws NameNotFoundException, so callers get 0 for a missing
    // messaging package.
    int versionCode = 0;
    try {
      versionCode = context.getPackageManager().getPackageInfo("com.android.mms", 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils2.e("RiskAlertDialogUtil", "get sms version code error");
    }

    return versionCode;
  }

  public static boolean isSmsRisk(PaymentResult paymentResult) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paymentResult}, null, changeQuickRedirect, true, 4910, new Class[]{PaymentResult.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    // A null result counts as no risk; only detail ID 23 matches.
    if (paymentResult != null && paymentResult.getDetailID() == 23) {
      return true;
    }
    return false;
  }

  public static boolean isDialogRisk(PaymentResult paymentResult) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paymentResult}, null, changeQuickRedirect, true, 4909, new Class[]{PaymentResult.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    // Only detail ID 11 matches; a null result gives false.
    if (paymentResult != null && paymentResult.getDetailID() == 11) {
      return true;
    }
    return false;
  }

  public static boolean shouldSkipDialog(PaymentResult paymentResult) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paymentResult}, null, changeQuickRedirect, true, 4914, new Class[]{PaymentResult.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    // Both must hold: detail ID 11 and the stored flag written by setRiskDialogNeverShow. The flag
    // reads as false until stored, so dialogs show by default.
    if (isDialogRisk(paymentResult) && WalletStore.getBoolean("RISK_DIALOG_NEVER_SHOW_KEY", false, false)) {
      return true;
    }
    return false;
  }

  private void realShowRiskDialog2(PaymentResult paymentResult, VivoVirusEntity vivoVirusEntity) {
    if (PatchProxy.proxy(new Object[]{paymentResult, vivoVirusEntity}, this, changeQuickRedirect, false, 4908, new Class[]{PaymentResult.class, VivoVirusEntity.class}, Void.TYPE).isSupported) {
      return;
    }

    // Results with rank 0 or below get no dialog and stay in the scanner's risk map.
    if (paymentResult.getRank() > 0) {
      LogUtils2.i("RiskAlertDialogUtil", "realShowRiskDialog() PaymentResult=" + paymentResult);
      new RiskAlertDialog(this.context, paymentResult, vivoVirusEntity).showDialog();
      // Removing after showing leaves the scanner's map holding only risks not yet shown. For
      // detail 32 with several running viruses, the first call removes the entry and the later
      // calls find nothing to remove.
      SecurityScanner.getInstance().removeRiskResult(paymentResult.detailID);
    }
  }

  public static boolean shouldSkipSmsDialog(PaymentResult paymentResult) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paymentResult}, null, changeQuickRedirect, true, 4915, new Class[]{PaymentResult.class}, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean) proxyResult.result).booleanValue();
    }
    // Same pattern as shouldSkipDialog, but for detail ID 23 and its own stored flag, so the two
    // choices are independent.
    if (isSmsRisk(paymentResult) && WalletStore.getBoolean("risk_sms_dialog_never_show_key", false, false)) {
      return true;
    }
    return false;
  }

  public static void setRiskDialogNeverShow() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4911, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Persisted flag read by shouldSkipDialog; nothing in this class sets it back to false.
    WalletStore.putBoolean("RISK_DIALOG_NEVER_SHOW_KEY", true, false);
  }

  public static void setSmsRiskDialogNeverShow() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4912, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    WalletStore.putBoolean("risk_sms_dialog_never_show_key", true, false);
  }

  /**
   * Does not consult shouldSkipDialog or shouldSkipSmsDialog, so callers that honour the
   * never-show choices must check them first.
   */
  public void showRiskDialog2(PaymentResult paymentResult) {
    if (PatchProxy.proxy(new Object[]{paymentResult}, this, changeQuickRedirect, false, 4907, new Class[]{PaymentResult.class}, Void.TYPE).isSupported) {
      return;
    }
    LogUtils2.i("RiskAlertDialogUtil", "showRiskDialog() PaymentResult=" + paymentResult);
    // A null result is logged above and then ignored.
    if (paymentResult == null) {
      return;
    }


    // Only sorts 1, 2 and 4 with the listed detail IDs lead to a dialog, and any other pair does
    // nothing. For example, sort 2 with detail 11 shows one dialog, while sort 2 with detail 3
    // shows none.
    switch (paymentResult.getSort()) {
      case 1:

        if (paymentResult.getDetailID() == 3 || paymentResult.getDetailID() == 4 || paymentResult.getDetailID() == 5) {

          realShowRiskDialog2(paymentResult, null);
        }
        break;

      case 2:
        if (paymentResult.getDetailID() == 11) {
          realShowRiskDialog2(paymentResult, null);
        }
        break;

      case 4:
        if (paymentResult.getDetailID() == 31) {
          realShowRiskDialog2(paymentResult, null);
        } else if (paymentResult.getDetailID() == 32) {
          // One dialog per running virus found on the device
          List<VivoVirusEntity> vivoVirusEntities = AppVirusScanner.getRunningVirusList(context.getApplicationContext());
          // Each dialog gets the same result plus one virus entry; an empty list shows nothing.
          for (VivoVirusEntity vivoVirusEntity : vivoVirusEntities) {
              realShowRiskDialog2(paymentResult, vivoVirusEntity);
          }
        }
        break;
    }

  }

}
