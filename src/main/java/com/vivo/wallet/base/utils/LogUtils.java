package com.vivo.wallet.base.utils;

/**
 * The wallet's log helper under its shorter name: every call is the one of {@link LogUtils2}.
 */
public class LogUtils extends LogUtils2 {
}
