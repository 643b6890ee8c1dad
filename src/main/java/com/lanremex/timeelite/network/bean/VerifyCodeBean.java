package com.lanremex.timeelite.network.bean;

/** The id of a mailed verification code, sent back with the code. */
public class VerifyCodeBean {
    private String client_id;

    public String getClient_id() {
        return client_id;
    }
}
