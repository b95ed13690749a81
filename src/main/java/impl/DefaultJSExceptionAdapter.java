package impl;

import org.apache.weex.adapter.IWXJSExceptionAdapter;

/**
 * The script error adapter the Vmix options use when the app gives none.
 */
public class DefaultJSExceptionAdapter implements IWXJSExceptionAdapter {
}
