package com.lanremex.timeelite.network.bean;

import android.text.TextUtils;

import com.lanremex.timeelite.utils.StringUtils;

/** The profile as the server keeps it, every field encoded with StringUtils.encodeInfo. */
public class UserInfoEncodeBean {
    private String nickname;
    private String sex;
    private String birthday;
    private String stature;
    private String weight;
    private String institution;

    /** The decoded profile, or null when the server holds none yet; an unreadable number is 0. */
    public UserInfoBean getDecodeInfo() {
        if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(sex) && TextUtils.isEmpty(birthday)
                && TextUtils.isEmpty(stature) && TextUtils.isEmpty(weight) && TextUtils.isEmpty(institution))
            return null;
        UserInfoBean bean = new UserInfoBean();
        bean.setNickname(StringUtils.decodeInfo(nickname));
        bean.setSex(toInt(sex));
        String date = StringUtils.decodeInfo(birthday);
        bean.setBirthday(TextUtils.isEmpty(date) ? null : date);
        bean.setStature(toInt(stature));
        bean.setWeight(toInt(weight));
        bean.setInstitution(toInt(institution));
        return bean;
    }

    private static int toInt(String encoded) {
        try {
            return Integer.parseInt(StringUtils.decodeInfo(encoded).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
