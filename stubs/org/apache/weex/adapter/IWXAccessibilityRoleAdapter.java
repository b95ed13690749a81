package org.apache.weex.adapter;

/**
 * Stand-in for the Weex engine's accessibility role adapter (the engine is not served).
 */
public interface IWXAccessibilityRoleAdapter {
    String getRole(String originName);
}
