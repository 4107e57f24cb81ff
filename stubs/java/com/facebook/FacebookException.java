package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException: the error a log-in or share reports.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
