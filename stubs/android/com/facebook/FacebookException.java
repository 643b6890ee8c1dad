// Stand-in for com.facebook.FacebookException of the Facebook SDK (its login part; the served SDK
// needs the Facebook app and network): a failed Facebook request.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
