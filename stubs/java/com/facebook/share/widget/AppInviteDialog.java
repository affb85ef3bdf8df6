// Stand-in for the Facebook SDK's com.facebook.share.widget.AppInviteDialog (holds the invite result type; SnailFBShare answers invites).
package com.facebook.share.widget;

public class AppInviteDialog {

	public static final class Result {
	}
}
