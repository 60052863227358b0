// Stand-in for the YouTube Android Player API: the player interface, with only the members the app
// calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

	int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;

	void cueVideo(String videoId);

	void setFullscreenControlFlags(int flags);

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
