/*
 * Holds the decoded profile as plain getters and setters, filled by Gson or by
 * UserInfoEncodeBean.getDecodeInfo. Int fields that are never set stay 0, which is not one of the
 * sex or institution codes.
 */
package com.lanremex.timeelite.network.bean;

/** The profile, kept under key_user_info. sex: 1 man, 2 woman; institution: 1 metric, 2 imperial. */
public class UserInfoBean {
    private String nickname;
    private int sex;
    /**
     * Date text as decoded from the server; getDecodeInfo stores null instead of an empty string.
     */
    private String birthday;
    private int stature;
    private int weight;
    /**
     * Besides 1 and 2, the value 0 appears when the server's value was missing or was not a
     * number.
     */
    private int institution;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstitution() {
        return institution;
    }

    public void setInstitution(int institution) {
        this.institution = institution;
    }
}
