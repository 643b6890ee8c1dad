package com.lhzl.sportmodule.bean;

/** The user's profile as the sport module takes it: gender 1 man, 2 woman; cm, kg. */
public class UserInfoBean {
    private String userName;
    private String headImgPath;
    private int gender;
    private int height;
    private int weight;

    public void setUserName(String userName) { this.userName = userName; }
    public void setHeadImgPath(String headImgPath) { this.headImgPath = headImgPath; }
    public void setGender(int gender) { this.gender = gender; }
    public void setHeight(int height) { this.height = height; }
    public void setWeight(int weight) { this.weight = weight; }
}
