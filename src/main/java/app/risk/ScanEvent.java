/*
 * Carries a module ID and an on/off flag, posted on EventBus by SecurityScanner's service
 * callback.
 */
package app.risk;

import com.vivo.robust.ChangeQuickRedirect;

public class ScanEvent {

  public static ChangeQuickRedirect changeQuickRedirect;

  private int moduleId;
  private boolean enabled;


  public ScanEvent(int moduleId, boolean enabled) {
    this.moduleId = moduleId;
    this.enabled = enabled;
  }
}
