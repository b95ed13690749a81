/*
 * Configuration holding an upload callback and a record limit, created only through the nested
 * Builder because the constructor is private.
 */
package app.monitor;

import java.util.List;
import java.util.Map;

public class ReportConfig {
    private int maxRecords;

    /**
     * Callback receiving a summary map and a list of per-request maps; PerfTimingCollector.report
     * calls upload with them.
     */
    public interface ReportUploader {
        Map<String, String> getCommonParams();

        void upload(Map<String, String> map, List<Map<String, String>> list);
    }

    private ReportUploader uploader;

    public static class Builder {
        private int maxRecords;
        private ReportUploader uploader;

        /**
         * Copies the builder's current values, so unset fields give a null uploader and a
         * maxRecords of 0.
         */
        public ReportConfig build() {
            ReportConfig config = new ReportConfig();
            config.uploader = this.uploader;
            config.maxRecords = this.maxRecords;
            return config;
        }

        public Builder setMaxRecords(int maxRecords) {
            this.maxRecords = maxRecords;
            return this;
        }

        public Builder setUploader(ReportUploader uploader) {
            this.uploader = uploader;
            return this;
        }
    }

    private ReportConfig() {
    }

    public int getMaxRecords() {
        return this.maxRecords;
    }

    public Tag2 getTag() {
        return null;
    }

    public ReportUploader getUploader() {
        return this.uploader;
    }

    public interface Tag2 {
    }
}
