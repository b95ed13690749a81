/*
 * Pairs an Android Intent with the TransResult that goes with it; both are set only in the
 * constructor and kept in private fields.
 */
package dcep.event;

import android.content.Intent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.resources.bean.TransResult;

public class TransIntent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Intent intent;
    private TransResult transResult;

    public TransIntent(Intent intent, TransResult transResult) {
        this.intent = intent;
        this.transResult = transResult;
    }
}
