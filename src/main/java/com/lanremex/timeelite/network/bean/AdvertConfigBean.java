/*
 * Mirrors the advert configuration JSON as nested Gson beans: config, then advertLimit, then
 * onLoad, whose key "5" maps to a Limit holding isPreload. Any level is null when the server
 * leaves it out, so readers must check each getter before going deeper.
 */
package com.lanremex.timeelite.network.bean;

import com.google.gson.annotations.SerializedName;

/** The remote advert configuration; limits are keyed by advert type ("5": the reward advert). */
public class AdvertConfigBean {
    private Config config;

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private AdvertLimit advertLimit;

        public AdvertLimit getAdvertLimit() {
            return advertLimit;
        }
    }

    public static class AdvertLimit {
        private OnLoad onLoad;

        public OnLoad getOnLoad() {
            return onLoad;
        }
    }

    public static class OnLoad {
        /**
         * SerializedName is needed because "5" cannot be a Java field name.
         */
        @SerializedName("5")
        private Limit $5;

        public Limit get$5() {
            return $5;
        }
    }

    public static class Limit {
        private int isPreload;

        public int getIsPreload() {
            return isPreload;
        }
    }
}
