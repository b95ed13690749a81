package org.apache.weex.appfram.navigator;

/**
 * Stand-in for the Weex engine's navigator interface (the engine is not served): what the app
 * hands the engine for pages to push and pop through; the engine's calls into it are not rebuilt.
 */
public interface INavigator {
}
