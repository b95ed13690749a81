/*
 * Marker interface with no members; implementers take on no obligations.
 */
package com.vivo.upgradelibrary.common.modulebridge.bridge;

public interface BridgeMarkerK {}
