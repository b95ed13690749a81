/*
 * Produces view ids by delegating each call to the platform's View.generateViewId.
 */
package com.vivo.wallet.base.utils;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIds {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    public static int generateViewId() {
        return View.generateViewId();
    }
}
