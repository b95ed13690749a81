/*
 * Turns analytics events into stored EventPacket records, and builds the session packet whose JSON
 * carries the common parameters. convertEvents calls getEventEntity for each event. getEventEntity
 * takes a cached or freshly built JSON, strips ignored keys from its v_com block, fills in packet
 * metadata, chooses whether to encrypt and hands the packet to encryptEntity. getCommonParams and
 * getEntityJson work the other way, reading stored packets back into JSON through the two abstract
 * builders that subclasses supply. Identifier bits fall back from the event or packet, then to the
 * common packet, then to the app's defaults.
 */
package com.vivo.analytics.event.convert;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.config.AppConfig;
import com.vivo.analytics.database.EventPacket;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.params.IdentifierContext;
import com.vivo.analytics.internal.params.ParamsProvider;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConverter implements DataConverter, ParamsProvider {
    private static final String TAG = "BaseConverter";

    BaseConverter() {
    }

    /**
     * Returns the packet unchanged; it is the hook that getCommonParams and getEntityJson run
     * before parsing stored content.
     */
    final EventPacket passThrough(Context context, EventPacket entity) {
        return entity;
    }

    @Override
    public EventPacket getSessionEntity(IdentifierContext identifierContext, AppConfig appConfig) {
        EventPacket entityPacket = null;
        // Passing 0 skips the per-event global parameters, so the session JSON holds only base,
        // app and ext parameters.
        JSONObject commonParams = buildCommonParams(identifierContext, appConfig, 0);
        JSONObject sessionCommonParams = new JSONObject();
        try {
            // If the put fails, the exception is only logged and the packet is still built from
            // the empty wrapper "{}".
            sessionCommonParams.put("common", commonParams);
        } catch (JSONException e) {
            if (Logger.debugEnabled) {
                Logger.error(TAG, "getSessionEntity Exception: ", e);
            } else {
                Logger.error(TAG, "getSessionEntity Exception: " + e.getMessage());
            }
        }
        String ret = sessionCommonParams.toString();
        if (Logger.dataLogEnabled) {
            Logger.info(TAG, "getSessionEntity(): " + ret);
        }
        EventPacket sessionPackage = EventPacket.create();
        // The fixed event id, source -1 and category 2 mark this as the session record; event
        // packets from getEventEntity use category 1 and the caller's business type as their
        // source.
        sessionPackage.setEventId("0000|000");
        sessionPackage.setSource(-1);
        sessionPackage.setContent(ret);
        sessionPackage.setCategory(2);
        sessionPackage.setCreateTime(System.currentTimeMillis());
        // Length is counted in bytes in the platform default charset, not in characters, so
        // non-ASCII content makes it larger than ret.length().
        sessionPackage.setLength(ret.getBytes(Charset.defaultCharset()).length);
        sessionPackage.setOriginType(11);
        sessionPackage.setIdentifiers(appConfig.getSessionIdentifiers());
        try {
            // Whether the session packet is encrypted comes only from the app configuration,
            // unlike event packets, whose per-event mode can override it.
            entityPacket = encryptEntity(identifierContext.getContext(), sessionPackage, appConfig.isEncrypted());
        } catch (Exception e) {
            // If encryption fails, the plain packet is still returned rather than dropped: the
            // unencrypted JSON is put back and the second encrypt flag is set to 0.
            sessionPackage.setContent(ret);
            sessionPackage.setEncryptFlags(sessionPackage.getData(), 0);
            entityPacket = sessionPackage;
            if (Logger.debugEnabled) {
                Logger.error(TAG, "encryptEntity Exception: ", e);
            } else {
                Logger.error(TAG, "encryptEntity Exception: " + e.getMessage());
            }
        }
        return entityPacket;
    }

    /**
     * Starts from the identifier context's base parameter map and adds app_package when it is
     * non-empty. When businessData is non-zero it merges that business's global event parameters.
     * It then adds appId and the app identifier map and converts the result to JSON. Non-empty ext
     * parameters are nested under "ext_com" instead of being merged flat.
     */
    protected JSONObject buildCommonParams(IdentifierContext identifierContext, AppConfig appConfig, int businessData) {
        Map<String, String> commonParams = identifierContext.getBaseParams();
        String appPackage = appConfig.getAppPackage();
        if (!TextUtils.isEmpty(appPackage)) {
            commonParams.put("app_package", appPackage);
        }
        if (businessData != 0) {
            Map<String, String> globalParams = identifierContext.getEventParams(businessData, appConfig.getEventKey(), true);
            identifierContext.getJsonBuilder().addMap(commonParams, globalParams);
        }
        JSONObject ret = identifierContext.getJsonBuilder().addField(commonParams, "appId", appConfig.getAppId())
                .addMap(commonParams, identifierContext.getAppIdentifier(appConfig.getAppId()))
                .toJson(commonParams);
        Map<String, String> extParams = identifierContext.getExtParams();
        if (extParams.size() > 0) {
            JSONObject extObject = identifierContext.getJsonBuilder().toJson(extParams);
            identifierContext.getJsonBuilder().putJson(ret, "ext_com", extObject);
        }
        return ret;
    }

    /**
     * Returns the common JSON for a stored common packet. If its content has a "common" object,
     * that object goes through the subclass's buildEntityJson. Otherwise, or when there is no
     * entity to read, the parameters are rebuilt from the current context. A parse failure is only
     * logged, so the result is null.
     */
    protected JSONObject getCommonParams(EventPacket commonPackage, IdentifierContext identifierContext, AppConfig appConfig, int businessData) {
        JSONObject commonParams = null;
        EventPacket baseEntity = null;
        try {
            baseEntity = passThrough(identifierContext.getContext(), commonPackage);
        } catch (Exception e) {
            baseEntity = null;
            if (Logger.debugEnabled) {
                Logger.error(TAG, "decryptEntity Exception: ", e);
            } else {
                Logger.error(TAG, "decryptEntity Exception: " + e.getMessage());
            }
        }
        if (baseEntity != null) {
            try {
                JSONObject sourceJson = new JSONObject(baseEntity.getContent());
                if (sourceJson.has("common")) {
                    commonParams = sourceJson.getJSONObject("common");
                    commonParams = buildEntityJson(commonParams, baseEntity, identifierContext, appConfig);
                } else {
                    commonParams = buildCommonParams(identifierContext, appConfig, businessData);
                }
            } catch (Exception e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "getCommonParams Exception:", e);
                } else {
                    Logger.error(TAG, "getCommonParams Exception:" + e.getMessage());
                }
            }
        } else {
            commonParams = buildCommonParams(identifierContext, appConfig, businessData);
        }
        return commonParams;
    }

    @Override
    public final List<EventPacket> convertEvents(List<Event> events, int businessType, IdentifierContext identifierContext, AppConfig appConfig) {
        List<EventPacket> mapList = new ArrayList<>(events.size());
        for (Iterator<Event> iterator = events.iterator(); iterator.hasNext(); ) {
            Event event = iterator.next();
            EventPacket map = getEventEntity(event, businessType, identifierContext, appConfig);
            if (map != null) {
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * Returns null when the packet is null, when its content is empty, or when parsing or
     * buildEntityJsonWithParent throws. Throwable is caught here, so errors as well as exceptions
     * yield null.
     */
    protected JSONObject getEntityJson(EventPacket packet, EventPacket commonPackage, IdentifierContext identifierContext, AppConfig appConfig) {
        JSONObject ret = null;
        if (packet != null) {
            EventPacket entityPack = null;
            try {
                entityPack = passThrough(identifierContext.getContext(), packet);
            } catch (Exception e) {
                entityPack = null;
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "decryptEntity Exception:", e);
                } else {
                    Logger.error(TAG, "decryptEntity Exception:" + e.getMessage());
                }
            }
            if (entityPack == null) {
                return null;
            }
            String data = entityPack.getContent();
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject realObj = new JSONObject(data);
                    ret = buildEntityJsonWithParent(realObj, entityPack, commonPackage, identifierContext, appConfig);
                } catch (Throwable e) {
                    ret = null;
                    if (Logger.debugEnabled) {
                        Logger.error(TAG, "getEntityJson Exception:", e);
                    } else {
                        Logger.error(TAG, "getEntityJson Exception:" + e.getMessage());
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public EventPacket getEventEntity(Event event, int businessType, IdentifierContext identifierContext, AppConfig appConfig) {
        EventPacket baseEntity = null;
        JSONObject json;
        // JSON cached on the event takes priority over building it anew, so any change made to
        // v_com below also changes the cached object.
        if (EventUtils.getCachedJson(event) != null) {
            json = EventUtils.getCachedJson(event);
        } else {
            json = buildEventJson(event, identifierContext, appConfig);
        }
        // Keys listed in the ignored-keys map are dropped from v_com; only the map's keys matter,
        // not its values. An emptied v_com is removed entirely so that no empty object is
        // serialized.
        if (json != null && json.has("v_com")) {
            try {
                JSONObject v_com = json.getJSONObject("v_com");
                if (v_com != null) {
                    Map<String, Integer> allIgnoredKeys = identifierContext.getIgnoredKeys();
                    for (Iterator<String> iterator = allIgnoredKeys.keySet().iterator(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        if (v_com.has(key)) {
                            v_com.remove(key);
                        }
                    }
                    if (v_com.length() <= 0) {
                        json.remove("v_com");
                    }
                }
            } catch (JSONException e) {
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "getEventEntity Exception: ", e);
                } else {
                    Logger.error(TAG, "getEventEntity Exception: " + e.getMessage());
                }
            }
        }
        if (json != null) {
            baseEntity = EventPacket.create();
            String data = json.toString();
            baseEntity.setContent(data);
            baseEntity.setEventId(event.getEventId());
            baseEntity.setCategory(1);
            baseEntity.setCreateTime(event.getCreateTime());
            baseEntity.setLength(data.getBytes(Charset.defaultCharset()).length);
            baseEntity.setOriginType(event.getOriginType());
            baseEntity.setSource(businessType);
            // Overseas apps store the event's overseas identifier bits; all others store its
            // regular ones.
            int identifiers = appConfig.isOversea() ? event.getOverseaIdentifiers() : event.getIdentifiers();
            baseEntity.setIdentifiers(identifiers);
            baseEntity.setEncryptFlags(1, 0);
        }

        if (baseEntity != null) {
            boolean enableEncrypt = false;
            try {
                // Mode 0 follows the app setting and mode 1 forces encryption; any other mode
                // starts as false. Even then, encryption is switched on when identifier bit 4 is
                // set and the app has a non-empty secret.
                int mode = event.getEncryptedMode();
                if (mode == 0) {
                    enableEncrypt = appConfig.isEncrypted();
                } else if (mode == 1) {
                    enableEncrypt = true;
                }
                // Example: with encryption off and identifiers 0, the defaults from appConfig are
                // used. If they are 5 (binary 101), 5 & 4 = 4, so a non-empty secret turns
                // encryption on.
                if (!enableEncrypt && (resolveEventIdentifier(event, appConfig) & 4) != 0
                        && !TextUtils.isEmpty(identifierContext.getAppSecret(appConfig.getAppId()))) {
                    enableEncrypt = true;
                }
                baseEntity = encryptEntity(identifierContext.getContext(), baseEntity, enableEncrypt);
            } catch (Exception e) {
                // A failed encryption drops the event: null is returned and convertEvents skips
                // it.
                baseEntity = null;
                if (Logger.debugEnabled) {
                    Logger.error(TAG, "encryptEntity Exception:", e);
                } else {
                    Logger.error(TAG, "encryptEntity Exception:" + e.getMessage());
                }
            }
        }
        return baseEntity;
    }

    /**
     * The base version ignores the encrypted argument and only marks the packet with flags (1, 0);
     * because the method is protected and not final, subclasses can replace it.
     */
    protected EventPacket encryptEntity(Context context, EventPacket baseEntity, boolean encrypted) {
        baseEntity.setEncryptFlags(1, 0);
        return baseEntity;
    }

    /**
     * Uses the packet's own identifiers if they are non-zero, then the common packet's, then the
     * app defaults. For example, a packet with 0 and a common packet with 3 gives 3.
     */
    protected int resolveIdentifier(EventPacket eventPacket, EventPacket commonPackage, AppConfig appConfig) {
        int identifiers = eventPacket != null ? eventPacket.getIdentifiers() : 0;
        if (identifiers == 0) {
            if (commonPackage != null) {
                identifiers = commonPackage.getIdentifiers();
            }
            if (identifiers == 0) {
                identifiers = appConfig.getDefaultIdentifiers();
            }
        }
        return identifiers;
    }

    /**
     * Same fallback as resolveIdentifier, but for a raw event. The overseas flag picks which
     * identifier set is read, and a null event goes straight to the defaults.
     */
    protected int resolveEventIdentifier(Event event, AppConfig appConfig) {
        int identifiers = event != null ? !appConfig.isOversea() ? event.getIdentifiers() : event.getOverseaIdentifiers() : 0;
        if (identifiers == 0) {
            identifiers = appConfig.getDefaultIdentifiers();
        }
        return identifiers;
    }

    protected abstract JSONObject buildEntityJson(JSONObject baseEntity, EventPacket entityPack, IdentifierContext identifierContext, AppConfig appConfig);

    protected abstract JSONObject buildEntityJsonWithParent(JSONObject entityPack, EventPacket entityPacket, EventPacket commonPackage, IdentifierContext identifierContext, AppConfig appConfig);
}
