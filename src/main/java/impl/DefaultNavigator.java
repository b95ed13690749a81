package impl;

import navigation.Navigator;

/**
 * The navigator the Vmix options use when the app gives none; the engine keeps its own page
 * navigation.
 */
public class DefaultNavigator implements Navigator {
}
