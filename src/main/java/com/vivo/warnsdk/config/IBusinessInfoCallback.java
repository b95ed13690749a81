package com.vivo.warnsdk.config;

/**
 * fetch business info
 */
public interface IBusinessInfoCallback {
    /**
     * Returns the info string for the given business id.
     */
    String getBusinessInfo(String businessId);
}
