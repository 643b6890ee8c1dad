/*
 * Holds twelve on/off reminder switches and converts them to and from one int mask, one bit per
 * app. toMask packs the switches and fromMask unpacks them, so fromMask(toMask(b)) gives back b's
 * switches whenever every field is 0 or 1.
 */
package com.lanremex.timeelite.ble.bean;

/**
 * Message-reminder switches of the watch, one per app, 1 on and 0 off. The fields are in the order of
 * the app types MsgPushHelper sends (1 SMS ... 12 Zalo): bit (type - 1) of the mask the watch gets.
 */
public class NotifyBean {
    /**
     * Each switch counts as on only when it is exactly 1; any other value, such as 2 or -1, leaves
     * its bit clear in toMask.
     */
    private int smsNotify;
    private int qqNotify;
    private int wechatNotify;
    private int facebookNotify;
    private int twitterNotify;
    private int skypeNotify;
    private int lineNotify;
    private int whatsappNotify;
    private int kakaoTalkNotify;
    private int instagramNotify;
    private int viberNotify;
    private int zaloNotify;

    public int getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(int smsNotify) {
        this.smsNotify = smsNotify;
    }

    public int getQqNotify() {
        return qqNotify;
    }

    public void setQqNotify(int qqNotify) {
        this.qqNotify = qqNotify;
    }

    public int getWechatNotify() {
        return wechatNotify;
    }

    public void setWechatNotify(int wechatNotify) {
        this.wechatNotify = wechatNotify;
    }

    public int getFacebookNotify() {
        return facebookNotify;
    }

    public void setFacebookNotify(int facebookNotify) {
        this.facebookNotify = facebookNotify;
    }

    public int getTwitterNotify() {
        return twitterNotify;
    }

    public void setTwitterNotify(int twitterNotify) {
        this.twitterNotify = twitterNotify;
    }

    public int getSkypeNotify() {
        return skypeNotify;
    }

    public void setSkypeNotify(int skypeNotify) {
        this.skypeNotify = skypeNotify;
    }

    public int getLineNotify() {
        return lineNotify;
    }

    public void setLineNotify(int lineNotify) {
        this.lineNotify = lineNotify;
    }

    public int getWhatsappNotify() {
        return whatsappNotify;
    }

    public void setWhatsappNotify(int whatsappNotify) {
        this.whatsappNotify = whatsappNotify;
    }

    public int getKakaoTalkNotify() {
        return kakaoTalkNotify;
    }

    public void setKakaoTalkNotify(int kakaoTalkNotify) {
        this.kakaoTalkNotify = kakaoTalkNotify;
    }

    public int getInstagramNotify() {
        return instagramNotify;
    }

    public void setInstagramNotify(int instagramNotify) {
        this.instagramNotify = instagramNotify;
    }

    public int getViberNotify() {
        return viberNotify;
    }

    public void setViberNotify(int viberNotify) {
        this.viberNotify = viberNotify;
    }

    public int getZaloNotify() {
        return zaloNotify;
    }

    public void setZaloNotify(int zaloNotify) {
        this.zaloNotify = zaloNotify;
    }

    /** The switches as a mask, bit (app type - 1) set for each app that is on. */
    public int toMask() {
        // The array order fixes the bit positions: index 0 (SMS) is bit 0 and index 11 (Zalo) is
        // bit 11, matching the shifts in fromMask.
        int[] values = {smsNotify, qqNotify, wechatNotify, facebookNotify, twitterNotify, skypeNotify, lineNotify, whatsappNotify, kakaoTalkNotify, instagramNotify, viberNotify, zaloNotify};
        int mask = 0;
        for (int i = 0; i < values.length; i++) {
            // Only a value of exactly 1 sets a bit; for example SMS 1, WeChat 1 and Zalo 1 give 1
            // | 4 | 2048 = 2053.
            if (values[i] == 1) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    /**
     * Reads bits 0 to 11 of mask into the switches, each as 0 or 1, and ignores higher bits;
     * fromMask(2053) turns on SMS, WeChat and Zalo and leaves the rest off.
     */
    public static NotifyBean fromMask(int mask) {
        NotifyBean bean = new NotifyBean();
        bean.setSmsNotify(mask & 1);
        bean.setQqNotify((mask >> 1) & 1);
        bean.setWechatNotify((mask >> 2) & 1);
        bean.setFacebookNotify((mask >> 3) & 1);
        bean.setTwitterNotify((mask >> 4) & 1);
        bean.setSkypeNotify((mask >> 5) & 1);
        bean.setLineNotify((mask >> 6) & 1);
        bean.setWhatsappNotify((mask >> 7) & 1);
        bean.setKakaoTalkNotify((mask >> 8) & 1);
        bean.setInstagramNotify((mask >> 9) & 1);
        bean.setViberNotify((mask >> 10) & 1);
        bean.setZaloNotify((mask >> 11) & 1);
        return bean;
    }
}
