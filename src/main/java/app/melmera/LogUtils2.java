package app.melmera;

/**
 * The log helper of this package: com.vivo.wallet.base.utils.LogUtils2, where its code now stands.
 */
public class LogUtils2 extends com.vivo.wallet.base.utils.LogUtils2 {
}
