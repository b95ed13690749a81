/*
 * Gives dialog fragments two pay-type lists, payTypes and selectedPayTypes, which onCreate sets to
 * new empty ArrayLists, while onDismiss and onDestroy only hand on to SecurityDialogFragment. Each
 * override first asks PatchProxy.proxy and returns early when it reports the call as supported.
 */
package com.vivo.wallet.resources.component;

import android.content.DialogInterface;
import android.os.Bundle;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.resources.bean.PayType;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends SecurityDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both lists stay null until onCreate runs, so subclasses must not read them earlier. Each
     * onCreate call replaces them with fresh empty lists, dropping any earlier contents.
     */
    protected List<PayType> payTypes;
    protected List<PayType> selectedPayTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10369, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.selectedPayTypes = new ArrayList();
        this.payTypes = new ArrayList();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10371, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
