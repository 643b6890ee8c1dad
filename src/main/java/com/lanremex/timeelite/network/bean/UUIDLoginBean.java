package com.lanremex.timeelite.network.bean;

/**
 * A session as the login, guest login, third-party login, register and renew requests return it.
 * password is set only when the server has just made a guest account, so that the user can see it.
 */
public class UUIDLoginBean {
    private String authcode;
    private int expires_in;
    private String account;
    private String uid;
    private String password;

    public String getAuthcode() {
        return authcode;
    }

    /** Lifetime of the authcode in seconds. */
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
