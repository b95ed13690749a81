package com.vivo.expose.model;

/**
 * ExposeCallback(曝光回调)
 */
public interface ExposeCallback {
}
