/*
 * Fills a request parameter map with device identifiers read from the shared identifier provider.
 * Which keys are added depends on the region flag, the country code and the device type. Overseas
 * builds add guid, gaid and id_limited, and other builds add vaid. An imei key is added for every
 * country except IN, and non-overseas tablets also get sn. A missing identifier mostly becomes an
 * empty string value rather than an absent key.
 */
package com.vivo.upgradelibrary.normal;

import com.vivo.upgradelibrary.normal.util.ServerAddressHolder;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.interfaces.IIdentifierInter;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ParamsInjector;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

import java.util.HashMap;

/**
 * 设备标识的实现
 */
public class NormalDeviceIdentifierImpl implements ParamsInjector {
    private static final String LOG_TAG = "NormalDeviceIdentifierImpl";

    @Override
    public void inject(HashMap deviceIdentifiers) {
        ModuleBridgeManager bridgeManager = ModuleManagerHolder.manager;
        IIdentifierInter identifierProvider = bridgeManager.identifierProvider;

        if (ExtendUtils.IS_OVERSEA) {
            if (identifierProvider != null) {
                if (identifierProvider.getGuid() != null) {
                    deviceIdentifiers.put("guid", identifierProvider.getGuid());
                } else {
                    deviceIdentifiers.put("guid", "");
                    UpgradeLog.debug(LOG_TAG, "identifier or GUID is null!");
                }
                if (identifierProvider.getGaid() != null) {
                    deviceIdentifiers.put("gaid", identifierProvider.getGaid());
                } else {
                    deviceIdentifiers.put("gaid", "");
                    UpgradeLog.debug(LOG_TAG, "identifier or GAID is null!");
                }
                // String.valueOf turns whatever the provider returns into text, so id_limited is
                // present whenever a provider exists.
                deviceIdentifiers.put("id_limited", String.valueOf(identifierProvider
                    .getGaidLimited()));
            }
        } else {
            if (identifierProvider != null) {
                if (identifierProvider.getVaid() != null) {
                    deviceIdentifiers.put("vaid", identifierProvider.getVaid());
                } else {
                    deviceIdentifiers.put("vaid", "");
                    UpgradeLog.debug(LOG_TAG, "VAID is null!");
                }
            } else {
                UpgradeLog.debug(LOG_TAG, "your identifier is null!");
            }
        }

        // For IN the imei key is left out entirely rather than sent empty.
        if (!"IN".equals(ExtendUtils.COUNTRY_CODE)) {
            // Tablets always send an empty imei, whatever the provider would return.
            if ("tablet".equals(SystemUtils2.getDeviceType())) {
                deviceIdentifiers.put("imei", "");
            } else {
                // A null provider gives an empty string, which the check below stores as an empty
                // value.
                String imei = bridgeManager.identifierProvider != null ?
                        bridgeManager.identifierProvider.getImei() : "";
                // An IMEI equal to ServerAddressHolder.serverAddress is treated like a missing one and
                // sent empty.
                if (TextUtils.isEmpty(imei) || ServerAddressHolder.serverAddress
                        .equals(imei)) {
                    deviceIdentifiers.put("imei", "");
                } else {
                    deviceIdentifiers.put("imei", imei);
                }
            }
        }

        // sn is stored exactly as returned, so a null from getSn becomes a null value. Tablets
        // with no provider get no sn key.
        if (!ExtendUtils.IS_OVERSEA && "tablet".equals(SystemUtils2.getDeviceType())) {
            if (bridgeManager.identifierProvider != null) {
                String sn = bridgeManager.identifierProvider.getSn();
                deviceIdentifiers.put("sn", sn);
            }
        }
    }
}
