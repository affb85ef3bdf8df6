// Stand-in for the Facebook SDK's com.facebook.share.Sharer (holds the share result type).
package com.facebook.share;

public interface Sharer {

	class Result {
		public final String postId;

		public Result(String postId) {
			this.postId = postId;
		}

		@Override
		public String toString() {
			return "Sharer.Result{postId=" + postId + "}";
		}
	}
}
