package com.lanremex.timeelite.network.exception;

/** Every failure of a request: the server's answer code, or one of the local codes below. */
public class ApiException extends RuntimeException {
    /** Neither a server answer nor a network failure. */
    public static final String UNKNOWN = "1000";
    public static final String NO_LOGIN = "1001";
    /** The server could not be reached; the screens show net_error. */
    public static final String NETWORK_ERROR = "1002";

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(code + ": " + displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
