package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: the sign-in token of the local stand-in user, held
 * in memory for the process. LoginManager sets it on log-in and clears it on log-out.
 */
public final class AccessToken {
    /**
     * Memory only; the SDK also caches the current token on disk.
     */
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final long expires;

    /**
     * @param expires the moment, in milliseconds since the epoch, from which the token is expired
     */
    public AccessToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    /**
     * Returns the token of the signed-in user, or null when nobody is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    @Override
    public String toString() {
        return "AccessToken{userId='" + userId + "', expires=" + expires + '}';
    }
}
