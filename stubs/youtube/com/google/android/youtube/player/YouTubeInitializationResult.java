// Stand-in for the YouTube Android Player API: the reason an initialization failed. The stand-in
// player never fails, so no reason is ever reported.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
