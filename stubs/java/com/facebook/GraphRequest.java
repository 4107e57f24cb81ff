package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest: it answers the "/me" request for the local
 * stand-in user (id, name and picture url) without any network. The picture url points at the
 * stand-in server named by the system property "cofar.server".
 */
public class GraphRequest {
    /**
     * Name of the local stand-in user.
     */
    public static final String USER_NAME = "Local User";

    private final AccessToken accessToken;
    private final Callback callback;

    /**
     * Path, parameters and method are ignored; the SDK sends them in its request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /**
     * Answers the callback at once with the signed-in user's profile as "/me" gives it.
     */
    public void executeAsync() {
        JSONObject me = new JSONObject();
        try {
            String url = System.getProperty("cofar.server", "http://127.0.0.1/") + "img/" + accessToken.getUserId() + ".png";
            me.put("id", accessToken.getUserId());
            me.put("name", USER_NAME);
            me.put("picture", new JSONObject().put("data", new JSONObject().put("url", url)));
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        callback.onCompleted(new GraphResponse(me));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
