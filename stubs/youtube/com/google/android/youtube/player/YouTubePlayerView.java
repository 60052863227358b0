// Stand-in for the YouTube Android Player API: no video is played. The view reports a ready player
// once the caller's onCreate has returned, as the real player does after connecting, and shows the
// id of the video it was cued with.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		final YouTubePlayer player = new YouTubePlayer() {
			@Override
			public void cueVideo(String videoId) {
				setText(videoId);
			}

			@Override
			public void setFullscreenControlFlags(int flags) {
				// no full-screen mode to control
			}
		};
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
			}
		});
	}
}
