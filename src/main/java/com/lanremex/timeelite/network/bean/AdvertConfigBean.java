package com.lanremex.timeelite.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The remote advert configuration: limits for loading, showing and load errors, each keyed by
 * advert type ("5" is the reward advert).
 */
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
        private OnLoad onShow;
        private OnLoad onError;

        public OnLoad getOnLoad() {
            return onLoad;
        }
    }

    public static class OnLoad {
        @SerializedName("5")
        private Limit $5;

        public Limit get$5() {
            return $5;
        }
    }

    /** One advert type's limits: times allowed per cycle (seconds), and whether to preload it. */
    public static class Limit {
        private int isPreload;
        private int total_cycle;
        private int fast_cycle;
        private int total_times;
        private int fast_times;

        public int getIsPreload() {
            return isPreload;
        }
    }
}
