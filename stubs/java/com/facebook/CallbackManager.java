package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager. The stand-in log-in and share dialog report to
 * their callbacks at once, so no result ever comes back through an activity.
 */
public interface CallbackManager {

    /**
     * Returns whether the result belonged to a sign-in or share request.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Always false, unlike the SDK's, which handles its request codes.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
