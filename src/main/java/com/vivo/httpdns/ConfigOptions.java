/*
 * Carries per-app SDK settings built through the nested Builder: a package name, a bit flag of
 * sensitive-field masks tested with bitwise AND, and an event collector. The Builder starts with a
 * default collector when DebugFlags enables collection. setCollector replaces it, even when given
 * null. build copies the builder's current values into a new ConfigOptions.
 */
package com.vivo.httpdns;

import com.vivo.httpdns.report.VivoTrackerCollector;
import com.vivo.httpdns.k.DebugFlags;

/**
 * 配置信息。使用{@link Builder}创建具体对象
 */
public class ConfigOptions {

    private final String packageName;
    protected int flag;
    private final BaseCollector collector;

    public ConfigOptions(Builder builder) {
        this.flag = builder.flag;
        this.packageName = builder.packageName;
        this.collector = builder.collector;
    }

    /**
     * 校验掩码类型
     *
     * @param flag 保存标志的字段
     * @param mask 标志掩码
     */
    private boolean isFlagSet(int flag, int mask) {
        // True if any bit of the mask is set in the flag. For example, flag 3 passes both
        // MASK_NET_IP (1) and MASK_NET_NAME (2), while flag 0 passes neither.
        return (flag & mask) != 0;
    }

    /**
     * 获取包名
     * 区分不同App标志
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取{@link Flag#MASK_NET_IP}掩码值
     */
    public boolean isNetIpEnabled() {
        return isFlagSet(flag, Flag.MASK_NET_IP);
    }

    /**
     * 获取{@link Flag#MASK_NET_NAME}掩码值
     */
    public boolean isNetNameEnabled() {
        return isFlagSet(flag, Flag.MASK_NET_NAME);
    }

    /**
     * 获取实现了{@link BaseCollector}的类
     */
    public BaseCollector getCollector() {
        return collector;
    }

    @ConfigFlag
    public static final class Builder {
        /**
         * Defaults to 0 (MASK_NONE), so both sensitive-field checks report false until
         * setSensitiveFlag is called.
         */
        private int flag;
        private String packageName;

        private BaseCollector collector = null;

        {
            if (DebugFlags.collectEnabled) {
                collector = new VivoTrackerCollector();
            }
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }

        /**
         * 设置日志收集器
         *
         * @param collector 日志收集器
         */
        public Builder setCollector(BaseCollector collector) {
            this.collector = collector;
            return this;
        }

        /**
         * 设置包名
         *
         * @param packageName 包名。保存用于区分不同App对应的标志
         */
        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * 设置敏感字段掩码
         *
         * @param flag {@link Flag}中的掩码
         */
        public Builder setSensitiveFlag(int flag) {
            this.flag = flag;
            return this;
        }
    }

    @ConfigFlag
    public interface Flag {
        int MASK_NONE = 0;
        int MASK_NET_IP = 1;
        int MASK_NET_NAME = 1 << 1;
        /**
         * All low 16 bits are set, which covers both defined masks.
         */
        int MAK_ALL = 0xFFFF;
    }
}
