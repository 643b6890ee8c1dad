package com.lanremex.timeelite.aider;

/**
 * The apps whose notifications are forwarded to the watch, with the packages that post them
 * (constants spelled as MsgPushHelper switches on them).
 */
public enum MsgType {
    QQ("QQ", "com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"),
    WECHAT("WeChat", "com.tencent.mm"),
    FACEBOOK("Facebook", "com.facebook.katana", "com.facebook.lite"),
    Messenger("Messenger", "com.facebook.orca", "com.facebook.mlite"),
    TWITTER("Twitter", "com.twitter.android"),
    LINE("LINE", "jp.naver.line.android"),
    SKPE("Skype", "com.skype.raider", "com.skype.m2", "com.skype.insiders"),
    WHATSAPP("WhatsApp", "com.whatsapp", "com.whatsapp.w4b"),
    KaKaoTalk("KakaoTalk", "com.kakao.talk"),
    Instagram("Instagram", "com.instagram.android"),
    Viber("Viber", "com.viber.voip"),
    Zalo("Zalo", "com.zing.zalo");

    private final String appName;
    private final String[] packages;

    MsgType(String appName, String... packages) {
        this.appName = appName;
        this.packages = packages;
    }

    public String getAppName() {
        return appName;
    }

    // null for apps that are not forwarded.
    public static MsgType fromPackage(String pkName) {
        for (MsgType type : values()) {
            for (String p : type.packages) {
                if (p.equals(pkName)) {
                    return type;
                }
            }
        }
        return null;
    }
}
