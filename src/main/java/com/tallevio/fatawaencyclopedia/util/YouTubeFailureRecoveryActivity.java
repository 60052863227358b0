package com.tallevio.fatawaencyclopedia.util;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the screens that host a YouTube player. The subclass passes itself as the listener to
 * its player view and names that view as the player provider.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
