package com.lanremex.timeelite.function.userinfo.update;

/** Told when the stored profile (key_user_info) changed; re-read it. */
public interface UserListener {
    void update();
}
