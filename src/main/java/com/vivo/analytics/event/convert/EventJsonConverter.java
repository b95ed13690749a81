/*
 * Turns analytics events and stored event packets into JSON upload payloads. The outer class picks
 * one of two nested converters from the protocol type given at construction and forwards every
 * call to it. Both nested converters extend OriginBaseConverter, so they build the same envelope:
 * an array of per-event objects stored under a subclass-specific list key ("tasks" or "session"),
 * plus a "common" object. Common params always carry the session id and can also carry identifier
 * params. For packets whose protocol type is 2, field names in each packet's JSON are also
 * rewritten. The two subclasses differ only in which fields go into a single event's JSON.
 */
package com.vivo.analytics.event.convert;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.analytics.core.event.BaseSingleEvent;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.internal.ConfigContext;
import com.vivo.analytics.config.AppConfig;
import com.vivo.analytics.database.EventPacket;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.params.IdentifierContext;
import com.vivo.analytics.trace.TraceEvent;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every DataConverter method forwards unchanged to delegate, so the output depends only on the
 * protoType passed to the constructor.
 */
public final class EventJsonConverter implements DataConverter {
    private static final String TAG = "OriginConverter";

    /**
     * Set once in the constructor and never reassigned, so one instance always produces the same
     * payload layout.
     */
    private final DataConverter delegate;

    /**
     * A protoType of 101 selects SessionConverter, which uses the "session" list key and trace
     * fields. Any other value, including 0 or a negative, selects TaskConverter. The same number
     * becomes OriginBaseConverter.version, which controls whether event_time is converted to a
     * number.
     */
    public EventJsonConverter(int protoType) {
        if (protoType == 101) {
            delegate = new SessionConverter(protoType);
        } else {
            delegate = new TaskConverter(protoType);
        }
    }

    @Override
    public EventPacket getSessionEntity2(IdentifierContext idContext, AppConfig appConfig) {
        return delegate.getSessionEntity2(idContext, appConfig);
    }

    @Override
    public JSONObject getEventJson(Event event, IdentifierContext idContext, AppConfig appConfig) {
        return delegate.getEventJson(event, idContext, appConfig);
    }

    @Override
    public JSONObject getEventsJson(List<Event> events, List<EventPacket> entities, IdentifierContext idContext, AppConfig appConfig) {
        return delegate.getEventsJson(events, entities, idContext, appConfig);
    }

    @Override
    public JSONObject getEntityJsonString(List<EventPacket> list, EventPacket eventPacket, IdentifierContext idContext, AppConfig appConfig) {
        return delegate.getEntityJsonString(list, eventPacket, idContext, appConfig);
    }

    @Override
    public EventPacket getEventEntity(Event event, int commonType, IdentifierContext idContext, AppConfig appConfig) {
        return delegate.getEventEntity(event, commonType, idContext, appConfig);
    }

    @Override
    public List<EventPacket> convertEvents(List<Event> events, int commonType, IdentifierContext idContext, AppConfig appConfig) {
        return delegate.convertEvents(events, commonType, idContext, appConfig);
    }

    /**
     * Builds event JSON for task-style events; getEventJson casts each event to BaseSingleEvent to
     * read its duration and start time.
     */
    public static final class TaskConverter extends OriginBaseConverter {

        TaskConverter(int type) {
            super(type);
        }

        @Override
        protected String getListKey() {
            return "tasks";
        }

        @Override
        public JSONObject getEventJson(Event event, IdentifierContext idContext, AppConfig appConfig) {
            // Bit value 4 of the identifier flags decides whether the real user id is sent. For
            // example, flags 5 (binary 101) have the bit set, so userid gets event.getUserId();
            // flags 3 (binary 011) do not, so userid is "".
            boolean protectDid = (appConfig.getIdentifierFlags() & 4) != 0;
            JSONObject jsonObject = new JSONObject();
            // All puts go into the same jsonObject through the builder chain. Here event_time is
            // written as a String, while SessionConverter writes the raw create time.
            idContext.getParamsBuilder().put(jsonObject, "nt", event.getNetType())
                    .put(jsonObject, "nn", event.getNetName())
                    .put(jsonObject, "event_time", String.valueOf(event.getCreateTime()))
                    .put(jsonObject, "duration", ((BaseSingleEvent) event).getDuration())
                    .put(jsonObject, "start_time", ((BaseSingleEvent) event).getStartTime())
                    .put(jsonObject, "event_id", event.getEventId())
                    .put(jsonObject, "userid", protectDid ? event.getUserId() : "")
                    .put(jsonObject, "index", EventUtils.getIndex(event));

            Map<String, String> simpleStringParams = EventUtils.getParams(event);
            // The params key is added only when the map is non-null. If that put fails, the error
            // is logged and the method goes on, so the object is returned without params rather
            // than null.
            if (simpleStringParams != null) {
                JSONObject params = idContext.getParamsBuilder().toJson(simpleStringParams);
                try {
                    jsonObject.put("params", params);
                } catch (Exception e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "getEventJson Exception:", e);
                    } else {
                        Logger.error(TAG, "getEventJson Exception:" + e.getMessage());
                    }
                }
            }
            // ext is always present on success: it is built from the ext params when they exist,
            // otherwise it starts as an empty object, and "foreground" is then added as "true" or
            // "false".
            try {
                JSONObject extJson = null;
                if (EventUtils.getExtParams(event) != null) {
                    extJson = idContext.getParamsBuilder().toJson(EventUtils.getExtParams(event));
                }
                if (extJson == null) {
                    extJson = new JSONObject();
                }
                extJson.put("foreground", String.valueOf((event.isForeground())));
                // Origin info mode 1 adds log_id, the fixed "original_version" string and the
                // origin type. process_name is added only when the config context, its process
                // info and a non-empty process name are all present.
                if (appConfig.getOriginInfoMode() == 1) {
                    extJson.put("log_id", event.getLogId());
                    extJson.put("original_version", String.valueOf(3408));
                    extJson.put("original_type", event.getOriginType());
                    ConfigContext configContext = idContext.getConfigContext();
                    if(null != configContext && null != configContext.getProcessInfo()) {
                        String progName = configContext.getProcessInfo().getProcessName();
                        if(!TextUtils.isEmpty(progName)) {
                            extJson.put("process_name", progName);
                        }
                    }
                    if(Logger.DEBUG) {
                        Logger.info(TAG,"SingleConverter eventId:"+event.getEventId()+" eventTime:"+event.getCreateTime()+ "  ###extJson:"+extJson.toString());
                    }
                }
                // If any put inside this try throws JSONException, ext is left out entirely, but
                // the rest of jsonObject is still returned.
                jsonObject.put("ext", extJson);
            } catch (JSONException e) {
                Logger.error(TAG, "convertEvent: put PARAM_EXT Exception:" + e.toString());
            }
            return jsonObject;
        }
    }

    /**
     * Builds event JSON for trace events; getEventJson casts each event to TraceEvent to read its
     * trace id and pierce params.
     */
    public static final class SessionConverter extends OriginBaseConverter {

        SessionConverter(int type) {
            super(type);
        }

        @Override
        protected String getListKey() {
            return "session";
        }

        @Override
        public JSONObject getEventJson(Event event, IdentifierContext idContext, AppConfig appConfig) {
            // Uses the same bit-4 rule as TaskConverter to choose between the real user id and an
            // empty string.
            boolean protectDid = (appConfig.getIdentifierFlags() & 4) != 0;
            JSONObject jsonObject = null;
            // A null event returns null here, while TaskConverter has no such check.
            if (event != null) {
                jsonObject = new JSONObject();
                try {
                    // A JSONException from the top-level fields, params or preparams reaches the
                    // outer catch and makes the method return null. A failure while building ext
                    // is caught by the inner try and only drops ext.
                    idContext.getParamsBuilder().put(jsonObject, "event_time", event.getCreateTime())
                            .put(jsonObject, "event_id", event.getEventId())
                            .put(jsonObject, "trace_id", ((TraceEvent) event).getTraceId())
                            .put(jsonObject, "nt", event.getNetType())
                            .put(jsonObject, "nn", event.getNetName())
                            .put(jsonObject, "userid", protectDid ? event.getUserId() : "")
                            .put(jsonObject, "index", EventUtils.getIndex(event));
                    Map<String, String> simpleStringParams = EventUtils.getParams(event);
                    if (simpleStringParams != null) {
                        JSONObject params = idContext.getParamsBuilder().toJson(simpleStringParams);
                        jsonObject.put("params", params);
                    }
                    // Pierce params go under "preparams"; when the map is null, no key is added.
                    Map<String, String> pierceParams = ((TraceEvent) event).getCommitPierceParams();
                    if (pierceParams != null) {
                        JSONObject preparams = idContext.getParamsBuilder().toJson(pierceParams);
                        jsonObject.put("preparams", preparams);
                    }
                    try {
                        // Builds ext the same way as TaskConverter: ext params or an empty object,
                        // then foreground, then the origin-info fields when the mode is 1.
                        JSONObject extJson = null;
                        if (EventUtils.getExtParams(event) != null) {
                            extJson = idContext.getParamsBuilder().toJson(EventUtils.getExtParams(event));
                        }
                        if (extJson == null) {
                            extJson = new JSONObject();
                        }
                        extJson.put("foreground", String.valueOf(event.isForeground()));
                        if (appConfig.getOriginInfoMode() == 1) {
                            extJson.put("log_id", event.getLogId());
                            extJson.put("original_version", String.valueOf(3408));
                            extJson.put("original_type", event.getOriginType());
                            ConfigContext configContext = idContext.getConfigContext();
                            if(null != configContext && null != configContext.getProcessInfo()) {
                                String progName = configContext.getProcessInfo().getProcessName();
                                if(!TextUtils.isEmpty(progName)) {
                                    extJson.put("process_name", progName);
                                }
                            }
                            if(Logger.DEBUG) {
                                Logger.info(TAG,"TraceConverter eventId:"+event.getEventId()+" eventTime:"+event.getCreateTime()+ "  ###extJson:"+extJson.toString());
                            }
                        }
                        jsonObject.put("ext", extJson);
                    } catch (JSONException e) {
                        Logger.error(TAG, "convertEvent: put PARAM_EXT Exception:" + e.toString());
                    }

                } catch (JSONException e) {
                    // The partly built object is thrown away, so callers get either a complete
                    // event object or null.
                    jsonObject = null;
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "getEventJson Exception:", e);
                    } else {
                        Logger.error(TAG, "getEventJson Exception:" + e.getMessage());
                    }
                }
            }
            return jsonObject;
        }
    }

    /**
     * Shared base for both converters: it adds session and identifier data to the common params,
     * rewrites per-packet JSON for protocol type 2, and assembles the list-plus-common envelope.
     */
    public static abstract class OriginBaseConverter extends BaseConverter {

        /**
         * Holds the constructor's protoType; the only check on it is the comparison with 101 in
         * buildEntityJsonWithParent.
         */
        private final int version;

        OriginBaseConverter(int version) {
            this.version = version;
        }

        @Override
        public EventPacket getSessionEntity2(IdentifierContext idContext, AppConfig appConfig) {
            // Each session packet from the base converter is marked with encrypt flag 1 before it
            // is returned.
            EventPacket packet = super.getSessionEntity2(idContext, appConfig);
            packet.setEncryptFlag(1);
            return packet;
        }

        @Override
        protected JSONObject buildCommonParams(IdentifierContext idContext, AppConfig appConfig, int commonType) {
            // session_id is always added. Identifier params are added only when commonType is
            // nonzero. Both payload builders pass the identifier flags as commonType, so flags of
            // 0 leave identifier params out of common.
            JSONObject commonJson = super.buildCommonParams(idContext, appConfig, commonType);
            idContext.getParamsBuilder().put(commonJson, "session_id", idContext.getSessionId());
            if (commonType != 0) {
                Map<String, String> params = idContext.getIdentifierParams(appConfig.getIdentifierFlags(), appConfig.getIdentifierConfig(), true);
                idContext.getParamsBuilder().putAll(commonJson, params);
            }
            return commonJson;
        }

        @Override
        protected JSONObject getCommonParams(EventPacket packet, IdentifierContext idContext, AppConfig appConfig, int commonType) {
            // Unlike buildCommonParams, this adds identifier params whatever the value of
            // commonType.
            JSONObject commonJson = super.getCommonParams(packet, idContext, appConfig, commonType);
            Map<String,String> params = idContext.getIdentifierParams(appConfig.getIdentifierFlags(),appConfig.getIdentifierConfig(),true);
            idContext.getParamsBuilder().putAll(commonJson, params);
            return commonJson;
        }

        @Override
        protected JSONObject buildEntityJson(JSONObject eventJson, EventPacket packet, IdentifierContext idContext, AppConfig appConfig) {
            // Only packets with protocol type 2 are rewritten; all others are returned unchanged.
            if (packet.getProtocolType() == 2) {
                try {
                    if (eventJson.has("se")) {
                        // "se" is renamed to session_id and parsed as a long, so "se":"42" becomes
                        // "session_id":42. A non-string "se" is removed and not replaced.
                        Object sessionId = eventJson.remove("se");
                        if (sessionId instanceof String) {
                            eventJson.put("session_id", Long.valueOf((String) sessionId));
                        }

                    }
                    // Identifier params are merged into the packet JSON itself, and then any
                    // "dtype" key is removed.
                    Map<String, String> params = idContext.getIdentifierParams(appConfig.getIdentifierFlags(), appConfig.getIdentifierConfig(), true);
                    idContext.getParamsBuilder().putAll(eventJson, params);

                    if (eventJson.has("dtype")) {
                        eventJson.remove("dtype");
                    }

                } catch (JSONException e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "adaptCommonParams Exception:", e);
                    } else {
                        Logger.error(TAG, "adaptCommonParams Exception:" + e.getMessage());
                    }
                }
            }
            return eventJson;
        }

        @Override
        protected JSONObject buildEntityJsonWithParent(JSONObject eventJson, EventPacket packet,
                                                       EventPacket parent, IdentifierContext idContext, AppConfig appConfig) {
            // The same protocol-type-2 check limits this rewrite.
            if (packet.getProtocolType() == 2) {
                try {
                    JSONObject vCom = null;
                    try {
                        // v_com is removed first. If it is not a JSONObject, the cast failure is
                        // caught by the Throwable handler, vCom stays null and v_com is missing
                        // from the output.
                        if (eventJson.has("v_com")) {
                            vCom = (JSONObject) eventJson.remove("v_com");
                        }
                    } catch (Throwable e) {
                        if (Logger.DEBUG) {
                            Logger.error(TAG, "adaptEventParams Exception:", e);
                        } else {
                            Logger.error(TAG, "adaptEventParams Exception:" + e.getMessage());
                        }
                    }

                    // userid is moved out of v_com and up to the top level of the event JSON.
                    if (null != vCom && vCom.has("userid")) {
                        eventJson.put("userid", vCom.remove("userid"));
                    }

                    // The non-empty check runs before device-level keys are removed, so a v_com
                    // that held only device keys is put back as an empty object.
                    if (null != vCom && vCom.length() > 0) {
                        Map<String, String> deviceLevelParams = idContext.getDeviceParams();
                        for (String key : deviceLevelParams.keySet()) {
                            if (vCom.has(key)) {
                                vCom.remove(key);
                            }
                        }
                        eventJson.put("v_com", vCom);
                    }

                    // The short key "tr" is renamed to trace_id, and its value is kept as it is.
                    if (eventJson.has("tr")) {
                        eventJson.put("trace_id", eventJson.remove("tr"));
                    }

                    // Only when version is 101 is a string event_time turned into a long, so "123"
                    // becomes 123. An unparsable string is put back unchanged and logged, and a
                    // non-string value is put back as it was.
                    if (this.version == 101 && eventJson.has("event_time")) {
                        Object eventTimeObj = eventJson.remove("event_time");
                        if (eventTimeObj instanceof String) {
                            try {
                                long eventTime = Long.valueOf((String) eventTimeObj);
                                eventJson.put("event_time", eventTime);
                            } catch (NumberFormatException nfe) {
                                eventJson.put("event_time", eventTimeObj);
                                if (Logger.DEBUG) {
                                    Logger.error(TAG, "rename of event_time exception", nfe);
                                } else {
                                    Logger.error(TAG, "rename of event_time exception:" + nfe.getMessage());
                                }
                            }
                        } else {
                            eventJson.put("event_time", eventTimeObj);
                        }
                    }

                } catch (JSONException e) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "adaptEventParams Exception:", e);
                    } else {
                        Logger.error(TAG, "adaptEventParams Exception:" + e.getMessage());
                    }
                }
            }
            return eventJson;
        }

        @Override
        public JSONObject getEventsJson(List<Event> events, List<EventPacket> entities, IdentifierContext idContext, AppConfig appConfig) {
            JSONObject jsonData = null;
            // Returns null when events is null or empty, even if entities are present. Events are
            // serialized first through EventUtils.toJson, then each entity's JSON is appended;
            // entities whose JSON is null are skipped.
            if (events != null && events.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (Event event : events) {
                    JSONObject jsonObject = EventUtils.toJson(event);
                    jsonArray.put(jsonObject);
                }
                if (entities != null && entities.size() > 0) {
                    for (EventPacket dfEntityPacket : entities) {
                        JSONObject eventJson = getEntityJson(dfEntityPacket, null, idContext, appConfig);
                        if (eventJson != null) {
                            jsonArray.put(eventJson);
                        }
                    }
                }
                jsonData = new JSONObject();
                try {
                    // If a put fails here, the error is logged and jsonData is returned, possibly
                    // without the list or common.
                    jsonData.put(getListKey(), jsonArray);
                    JSONObject commJson = buildCommonParams(idContext, appConfig, appConfig.getIdentifierFlags());
                    jsonData.put("common", commJson);
                } catch (JSONException e) {
                    Logger.error(TAG, "getEventsJson common params Exception:" + e.toString());
                }
            }
            return jsonData;
        }

        @Override
        public JSONObject getEntityJsonString(List<EventPacket> list, EventPacket eventPacket, IdentifierContext idContext, AppConfig appConfig) {
            JSONObject jsonObject = null;
            // A null or empty packet list gives null and builds no common params.
            if (list == null || list.isEmpty()) {
                return jsonObject;
            }

            try {
                JSONObject commonJson;
                // With a parent packet, common comes from getCommonParams, which always includes
                // identifier params. Without one, it comes from buildCommonParams, which depends
                // on the flags.
                if (eventPacket != null) {
                    commonJson = getCommonParams(eventPacket, idContext, appConfig, appConfig.getIdentifierFlags());
                } else {
                    commonJson = buildCommonParams(idContext, appConfig, appConfig.getIdentifierFlags());
                }
                JSONArray dataArray = new JSONArray();
                //组装 EventPacket
                for (EventPacket packet : list) {
                    // Each packet is converted with eventPacket as its parent. Null results are
                    // skipped, so the array can be empty while the envelope is still returned.
                    JSONObject eventJson = getEntityJson(packet, eventPacket, idContext, appConfig);
                    if (eventJson != null) {
                        dataArray.put(eventJson);
                    }
                }

                //data
                jsonObject = new JSONObject();
                jsonObject.put(getListKey(), dataArray);
                //common
                jsonObject.put("common", commonJson);

                if (Logger.VERBOSE) {
                    Logger.debug(TAG, "getEntityJsonString:" + jsonObject);
                }

            } catch (JSONException e) {
                // Any JSONException while building the envelope makes the method return null
                // instead of a partial object.
                jsonObject = null;
                if (Logger.DEBUG) {
                    Logger.error(TAG, "getEntityJsonString Exception:", e);
                } else {
                    Logger.error(TAG, "getEntityJsonString Exception:" + e.getMessage());
                }
            }
            return jsonObject;
        }

        @Override
        protected EventPacket encryptEntity(Context context, EventPacket packet, boolean enableEncrypt) {
            // The context and enableEncrypt arguments are ignored. The same packet instance is
            // marked with setEncryption(1, 0) and returned.
            packet.setEncryption(1, 0);
            return packet;
        }

        /**
         * Names the JSON array in both getEventsJson and getEntityJsonString.
         */
        protected abstract String getListKey();
    }
}
