/*
 * Empty FragmentActivity subclass that the wallet base activities build on.
 */
package com.vivo.wallet.base.compat;

import androidx.fragment.app.FragmentActivity;

public class BaseAppCompatActivity extends FragmentActivity {}
