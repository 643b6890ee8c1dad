package com.lanremex.timeelite.advert;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

/** The advert timing state (next/hide times, limit flag) of the current user. */
public class AdHelper {
    private static final AdHelper instance = new AdHelper();

    private static final String[] STATE_KEYS = {
            Constans.ADVERT_REWARD_NEXT_TIME, Constans.ADVERT_REWARD_HIDE_TIME, Constans.ADVERT_REWARD_IS_LIMIT,
            Constans.ADVERT_LIMIT_INTERSTITIAL_NEXT_TIME, Constans.ADVERT_LIMIT_INTERSTITIAL_HIDE_TIME,
            Constans.ADVERT_LIMIT_OPEN_NEXT_TIME, Constans.ADVERT_LIMIT_OPEN_HIDE_TIME};

    public static AdHelper getInstance() {
        return instance;
    }

    /** Drops the stored state, as on a new login. */
    public void clear() {
        for (String key : STATE_KEYS)
            SpUtils.clearShareData(key);
    }
}
