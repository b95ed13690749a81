/*
 * Stand-in for the face verification SDK's com.dtf.face.api.IDTLoadingFragment (the SDK is not served
 * by any registry): the loading page a caller hands to the SDK, which shows and hides it.
 */
package com.dtf.face.api;

public interface IDTLoadingFragment {

    void showLoadingView();

    void hideLoadingView();
}
