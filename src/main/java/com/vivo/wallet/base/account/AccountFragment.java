/*
 * Abstract BaseFragment subtype that adds only a public static ChangeQuickRedirect hook field.
 */
package com.vivo.wallet.base.account;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.component.fragment.BaseFragment;

public abstract class AccountFragment extends BaseFragment{
    public static ChangeQuickRedirect changeQuickRedirect;
}
