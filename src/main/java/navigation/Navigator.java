package navigation;

import org.apache.weex.appfram.navigator.INavigator;

/**
 * The navigator that the Vmix options hand the Weex engine, for pages to push and pop through.
 */
public interface Navigator extends INavigator {
}
