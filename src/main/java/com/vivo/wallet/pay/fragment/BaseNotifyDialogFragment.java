/*
 * Empty subclass of BaseDialogFragment that adds no members of its own.
 */
package com.vivo.wallet.pay.fragment;

import com.vivo.wallet.resources.component.BaseDialogFragment;

public class BaseNotifyDialogFragment extends BaseDialogFragment {
}
