package com.lanremex.timeelite.network.exception;

/**
 * Every failure of a request reaches the screens as this exception. The code is the server's
 * answer code, or one of the local codes below; it is never null.
 */
public class ApiException extends RuntimeException {
    /** Any failure that is neither a server answer nor a network failure (parse error, bad parameter). */
    public static final String UNKNOWN = "1000";
    /** The server answered that the session is missing, unknown or expired. */
    public static final String NO_LOGIN = "1001";
    /** The server could not be reached or the connection broke; the screens show net_error. */
    public static final String NETWORK_ERROR = "1002";

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        super(code + ": " + displayMessage);
        this.code = code == null ? UNKNOWN : code;
        this.displayMessage = displayMessage == null ? "" : displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
