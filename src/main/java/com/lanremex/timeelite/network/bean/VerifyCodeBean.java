package com.lanremex.timeelite.network.bean;

/** Answer to a verification-code request: the id of the code, sent back with the code itself. */
public class VerifyCodeBean {
    private String client_id;

    public String getClient_id() {
        return client_id;
    }
}
