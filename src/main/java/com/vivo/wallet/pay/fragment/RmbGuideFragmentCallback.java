/*
 * Declares a one-method callback that passes an RmbGuideFragment to its implementer.
 */
package com.vivo.wallet.pay.fragment;

public interface RmbGuideFragmentCallback {
    void onRmbGuideFragment(RmbGuideFragment rmbGuideFragment);
}
