package com.vivo.galvezo.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 行为配置：服务端下发的 action 列表，每个 action 由若干场景（eventId）触发。
 * Field names are the JSON keys of the server response.
 */
public class ActionConfigBean extends BaseBean {
    private ActionConfigData data;

    public ActionConfigData getData() {
        return data;
    }

    public void setData(ActionConfigData data) {
        this.data = data;
    }

    /**
     * All of these are Serializable, so any list put in them must be a serializable kind at
     * runtime.
     */
    public static class ActionConfigData implements Serializable {
        // 配置版本号
        private long version;
        // 是否预初始化弹窗 WebView，1 为是
        private int isPreInitWebView;
        private List<ActionItem> actions;
        private List<EventSettings> eventSettings;
        private RetryStrategy retryStrategy;

        public long getVersion() {
            return version;
        }

        public int getIsPreInitWebView() {
            return isPreInitWebView;
        }

        public List<ActionItem> getActions() {
            return actions;
        }

        public List<EventSettings> getEventSettings() {
            return eventSettings;
        }

        public RetryStrategy getRetryStrategy() {
            return retryStrategy;
        }
    }

    /**
     * clearLocalCache and scene come from the server; scenesMap does not.
     */
    public static class ActionItem implements Serializable {
        private String actionId;
        // 1 表示清除该 action 的本地禁用缓存
        private int clearLocalCache;
        private List<SceneItem> scene;
        // 按 eventId 索引的场景，本地生成，不参与序列化
        private transient Map<String, SceneItem> scenesMap;

        public String getActionId() {
            return actionId;
        }

        public int getClearLocalCache() {
            return clearLocalCache;
        }

        public List<SceneItem> getScene() {
            return scene;
        }

        /**
         * Transient, so it is null after Java deserialization and whenever nothing has set it.
         * Rebuild it from scene before use.
         */
        public Map<String, SceneItem> getScenesMap() {
            return scenesMap;
        }

        public void setScenesMap(Map<String, SceneItem> scenesMap) {
            this.scenesMap = scenesMap;
        }
    }

    /**
     * Each scene belongs to one eventId; its conditions are combined by logic.
     */
    public static class SceneItem implements Serializable {
        private String eventId;
        // 条件组合逻辑，如 "1&&(2||3)"，数字为条件 id
        private String logic;
        private List<ConditionItem> condition;
        private Unique unique;
        private String transmissionField;

        public String getEventId() {
            return eventId;
        }

        public String getLogic() {
            return logic;
        }

        public List<ConditionItem> getCondition() {
            return condition;
        }

        public Unique getUnique() {
            return unique;
        }

        public String getTransmissionField() {
            return transmissionField;
        }
    }

    /**
     * id is the number that a scene's logic names, for example 2 in "1&&(2||3)". Ids must stay
     * unique within a scene.
     */
    public static class ConditionItem implements Serializable {
        private int id;
        private String field;
        private String value;
        private int rule;

        public int getId() {
            return id;
        }

        public String getField() {
            return field;
        }

        public String getValue() {
            return value;
        }

        public int getRule() {
            return rule;
        }
    }

    /**
     * 去重规则：period 0 不限，1 同一天，2 同一月，3 同一周。
     */
    public static class Unique implements Serializable {
        private int period;
        private String logic;
        private List<ConditionItem> condition;

        public int getPeriod() {
            return period;
        }

        public String getLogic() {
            return logic;
        }

        public List<ConditionItem> getCondition() {
            return condition;
        }
    }

    /**
     * Fields are filled only by parsing; an absent period reads as 0.
     */
    public static class EventSettings implements Serializable {
        private String eventId;
        private int period;

        public String getEventId() {
            return eventId;
        }

        public int getPeriod() {
            return period;
        }
    }

    /**
     * 失败重传策略：retryType 1 固定间隔，3 指数退避，其他为 [randomMin, randomMax] 随机间隔（毫秒）。
     */
    public static class RetryStrategy implements Serializable {
        /**
         * With no setters, absent keys read as 0. retryType 0 therefore falls into the
         * random-interval branch.
         */
        private int retryType;
        private long delayTime;
        private long randomMin;
        private long randomMax;
        private int retryLimit;

        public int getRetryType() {
            return retryType;
        }

        public long getDelayTime() {
            return delayTime;
        }

        public long getRandomMin() {
            return randomMin;
        }

        public long getRandomMax() {
            return randomMax;
        }

        public int getRetryLimit() {
            return retryLimit;
        }
    }
}
