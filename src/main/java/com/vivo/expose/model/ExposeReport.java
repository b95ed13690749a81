package com.vivo.expose.model;

/**
 * ExposeReport(曝光上报)
 */
public interface ExposeReport {
}
