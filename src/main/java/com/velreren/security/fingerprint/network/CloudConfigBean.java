package com.velreren.security.fingerprint.network;

import java.util.List;
import java.util.Map;

/**
 * The cloud switches of the fingerprint SDK (JSON "content": "dfp_config", and for
 * international builds "i18_dfp_config").
 */
public class CloudConfigBean {
    /**
     * Field names are the JSON keys, so renaming one breaks parsing.
     */
    private ContentBean content;

    /**
     * Null when the JSON has no "content".
     */
    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private DfpConfigBean dfp_config;
        /**
         * Either config may be null when its key is missing.
         */
        private DfpConfigBean i18_dfp_config;

        public DfpConfigBean getDfp_config() {
            return dfp_config;
        }

        public DfpConfigBean getI18_dfp_config() {
            return i18_dfp_config;
        }

        /**
         * One config. Switches are percentages (0..100) of devices for which a feature runs;
         * lists are "|" or ";" separated texts.
         */
        public static class DfpConfigBean {
            private String exclude_package_list;
            private int dynamic_switch;
            private int package_collision_switch;
            private int package_collision_count;
            private int package_list_cache_days;
            private int white_collision_switch;
            private String full_package_list;
            private String extra_black_app;
            private String sign_ips;
            private String version_gray_string;
            private String cloud_config_android;
            private String cloud_config_android_v2;
            private int daily_report_switch;
            /**
             * These initial values stay only when the key is absent and the parser runs the
             * constructor.
             */
            private int request_retry_limit = 3;
            /**
             * 600 seconds is ten minutes.
             */
            private long request_retry_interval = 600;
            private int pb_switch_android = 1;
            private int pb_limit_android = 5;
            /**
             * Transient fields stay out of the serialized form and are filled through the setters
             * after parsing.
             */
            private transient List<String> ipsList;
            private transient Map<String, Integer> versionGrayMap;

            public String getExclude_package_list() {
                return exclude_package_list;
            }

            public int getDynamic_switch() {
                return dynamic_switch;
            }

            public int getPackage_collision_switch() {
                return package_collision_switch;
            }

            public int getPackage_collision_count() {
                return package_collision_count;
            }

            public int getPackage_list_cache_days() {
                return package_list_cache_days;
            }

            public int getWhite_collision_switch() {
                return white_collision_switch;
            }

            public String getFull_package_list() {
                return full_package_list;
            }

            public String getExtra_black_app() {
                return extra_black_app;
            }

            public String getSign_ips() {
                return sign_ips;
            }

            public String getVersion_gray_string() {
                return version_gray_string;
            }

            public String getCloud_config_android_v2() {
                return cloud_config_android_v2;
            }

            /** The native collector's config: the second version when given, else the first. */
            public String getRealCloudConfigAndroid() {
                // An empty v2 counts as absent. The first version may itself be null.
                if (cloud_config_android_v2 != null && !cloud_config_android_v2.isEmpty()) {
                    return cloud_config_android_v2;
                }
                return cloud_config_android;
            }

            public int getDaily_report_switch() {
                return daily_report_switch;
            }

            public int getRequest_retry_limit() {
                return request_retry_limit;
            }

            /** Seconds between two requests. */
            public long getRequest_retry_interval() {
                return request_retry_interval;
            }

            public int getPb_switch_android() {
                return pb_switch_android;
            }

            public int getPb_limit_android() {
                return pb_limit_android;
            }

            public List<String> getIpsList() {
                return ipsList;
            }

            public void setIpsList(List<String> ipsList) {
                this.ipsList = ipsList;
            }

            public Map<String, Integer> getVersionGrayMap() {
                return versionGrayMap;
            }

            public void setVersionGrayMap(Map<String, Integer> versionGrayMap) {
                this.versionGrayMap = versionGrayMap;
            }
        }
    }
}
