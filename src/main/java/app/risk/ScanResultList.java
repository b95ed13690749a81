/*
 * Accumulates scan results in a single ArrayList. SecurityScanner fills it with results of
 * positive rank, clears it at each scan start and posts it on EventBus when a scan ends. The list
 * has no locking of its own.
 */
package app.risk;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.safecenter.aidl.payment.PaymentResult;

import java.util.ArrayList;

public class ScanResultList {
  public static ChangeQuickRedirect changeQuickRedirect;

  private ArrayList<PaymentResult> results = new ArrayList<>();

  public ScanResultList() {
  }

  public void add(PaymentResult paymentResult) {
    if (PatchProxy.proxy(new Object[]{paymentResult}, this, changeQuickRedirect, false, 4936, new Class[]{PaymentResult.class}, Void.TYPE).isSupported) {
      return;
    }

    if (this.results != null) {
      this.results.add(paymentResult);
    }
  }

  public void clear() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4937, new Class[0], Void.TYPE).isSupported) {
      return;
    }

    if (this.results != null) {
      this.results.clear();
    }
  }

  /**
   * Returns the live backing list rather than a copy, so callers see later add and clear calls and
   * can change it themselves.
   */
  public ArrayList<PaymentResult> getResults() {
    return this.results;
  }

}
