package com.facebook.share;

/**
 * Stand-in for the Facebook SDK's Sharer: holds the Result a share reports.
 */
public interface Sharer {

    /**
     * The outcome of a successful share: the id of the post made.
     */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        @Override
        public String toString() {
            return "Result{postId='" + postId + "'}";
        }
    }
}
