package com.vivo.wallet.resources.utils;

/**
 * 占位类.
 */
public final class WalletShortcutPlaceholder {
}
