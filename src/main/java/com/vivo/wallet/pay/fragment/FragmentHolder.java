/*
 * Declares a final class with an empty body, so it has only the implicit constructor.
 */
package com.vivo.wallet.pay.fragment;

public final class FragmentHolder {
}
