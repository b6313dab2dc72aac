// Stand-in for the Facebook SDK (sign-in and sharing are not rebuilt here)
package com.facebook.share;

public interface Sharer {
    final class Result {
        public final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
