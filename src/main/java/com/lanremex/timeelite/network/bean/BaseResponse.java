package com.lanremex.timeelite.network.bean;

/**
 * The server's envelope {"code": "0", "msg": "...", "data": {...}}. Requests whose answer has no
 * data are typed with this class and receive the envelope itself; all others receive their data.
 */
public class BaseResponse {
    public static final String CODE_OK = "0";

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
