package com.lanremex.timeelite.network.bean;

/** A session as the logins, register and renew return it; password only for a new guest account. */
public class UUIDLoginBean {
    private String authcode;
    private int expires_in;
    private String account;
    private String uid;
    private String password;

    public String getAuthcode() {
        return authcode;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getAccount() {
        return account;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }
}
