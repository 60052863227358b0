/*
 * Checks the audio lecture list and the lecture player screen in Robolectric. `openLecture` goes
 * from a list row to the player. `ShadowMediaPlayer` is told the duration of `AUDIO` so play,
 * pause, resume and long-press stop can be traced on the main looper clock. Other tests override
 * lecture records before the update to cover refused playback, and install fake apps to check each
 * share button's text and intent.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class AudioTest extends AppTestCase {

	/**
	 * Container holding one row per lecture plus a trailing "more" row.
	 */
	private static final int LIST = R.id.audioConfLinearLayout;
	/** The stand-in service's file the data links every lecture to. */
	private static final String AUDIO = URI.create(RuntimeEnvironment.getApplication().getString(R.string.service_address))
			.resolve("/files/audio1.wav").toString();

	/**
	 * Opens the list, clicks the image of 0-based row n and builds the player from the started
	 * intent; n = 1 opens "Lecture 2".
	 */
	private static AudioConferenceScreenActivity openLecture(int n) {
		AudioConferenceListScreenActivity list = open(AudioConferenceListScreenActivity.class);
		row(list, LIST, n).findViewById(R.id.bgGroupImageView).performClick();
		return open(AudioConferenceScreenActivity.class, started(list));
	}

	/**
	 * Returns the drawable resource the view's background was created from, which tells the play
	 * icon from the pause icon.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void listShowsOnePageAndAMoreRowThatEndsPaging() {
		startAndUpdate();
		AudioConferenceListScreenActivity list = open(AudioConferenceListScreenActivity.class);
		// Three lectures plus the "more" row.
		assertEquals(4, rows(list, LIST));
		assertEquals("Lecture 3", text(row(list, LIST, 2), R.id.nameGroupTextView));
		assertEquals("Shaykh Salih Al-Madani", text(row(list, LIST, 2), R.id.nameChaykhTextView));
		more(list, LIST);
		// The next page is empty, so the "more" row goes and three rows remain.
		assertEquals(3, rows(list, LIST));
		assertNull(row(list, LIST, 2).findViewById(R.id.moreImageButton));
	}

	@Test
	public void lectureOpensPlaysPausesAndStops() {
		// Registers a 125000 ms duration for `AUDIO` so the shadow player can prepare it; 125 s
		// shows as "02:05".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(125000, 0));
		startAndUpdate();
		AudioConferenceScreenActivity lecture = openLecture(1);
		assertEquals("Lecture 2", text(lecture, R.id.fatwaNameTV));
		assertEquals("Shaykh Yusuf Al-Najdi", text(lecture, R.id.ShaykhNameTV));
		View play = lecture.findViewById(R.id.playBtn);
		play.performClick();
		// Running queued work finishes preparation, which closes the loading dialog and starts
		// playback.
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("02:05", text(lecture, R.id.trackLengthTVtrackLengthTV));
		assertEquals(R.drawable.pause_btn_bg, background(play));
		// 3050 ms lets the tick at the 3 s mark run, so the position reads "00:03".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3050));
		assertEquals("00:03", text(lecture, R.id.currentPosTimerTV));
		// A second click pauses: the icon returns to play and two more seconds leave the position
		// at "00:03".
		play.performClick();
		assertEquals(R.drawable.play_btn_bg, background(play));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("00:03", text(lecture, R.id.currentPosTimerTV));
		// Resuming and one more second give 3 + 1 = "00:04", so paused time was not counted.
		play.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:04", text(lecture, R.id.currentPosTimerTV));
		// A long press stops playback and resets both timers, the seek bar and the icon.
		play.performLongClick();
		assertEquals("00:00", text(lecture, R.id.currentPosTimerTV));
		assertEquals("00:00", text(lecture, R.id.trackLengthTVtrackLengthTV));
		assertEquals(0, ((SeekBar) lecture.findViewById(R.id.seekBar)).getProgress());
		assertEquals(R.drawable.play_btn_bg, background(play));
	}

	@Test
	public void playIsRefusedWithoutALinkOrANetwork() {
		// Lecture 2 gets an empty link, and lecture 3 a link ending at "/files/" with no file
		// name.
		service.put("AudioLecture|2|Lecture 2|Shaykh Yusuf Al-Najdi|2||2|01/15/2024 10:30:00.000");
		service.put("AudioLecture|3|Lecture 3|Shaykh Salih Al-Madani|3|{base}/files/|3|01/15/2024 10:30:00.000");
		startAndUpdate();
		// Rows 1 and 2 are lectures 2 and 3; each is refused with a toast as soon as its screen
		// opens.
		for (int n = 1; n <= 2; n++) {
			AudioConferenceScreenActivity lecture = openLecture(n);
			assertEquals(lecture.getString(R.string.audio_link_error), toast());
			// An unchanged toast count after clicking play shows that play does nothing for these
			// lectures.
			int shown = ShadowToast.shownToastCount();
			lecture.findViewById(R.id.playBtn).performClick();
			assertEquals(shown, ShadowToast.shownToastCount());
		}
		AudioConferenceScreenActivity lecture = openLecture(0);
		ConnectivityManager network = (ConnectivityManager) lecture.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, play on a lecture with a valid link shows the connection toast.
		shadowOf(network).setActiveNetworkInfo(null);
		lecture.findViewById(R.id.playBtn).performClick();
		assertEquals(lecture.getString(R.string.internet_connexion_problem), toast());
	}

	@Test
	public void sharingCarriesTitleScholarAndAudioLink() {
		startAndUpdate();
		AudioConferenceScreenActivity lecture = openLecture(0);
		// Every share target gets this same text: title, a "Scholar /" line, the audio link and
		// the hashtag.
		String text = "Lecture 1\nScholar / Shaykh Ahmad Al-Qasim\n" + AUDIO + "\n#FatawaEncyclopedia";
		lecture.findViewById(R.id.copyBtn).performClick();
		assertEquals(text, copiedText());
		assertEquals("Copied", toast());
		lecture.findViewById(R.id.emailBtn).performClick();
		Intent email = started(lecture).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("Lecture 1", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));
		lecture.findViewById(R.id.facebookBtn).performClick();
		// Unlike the article screen, this sharer URL encodes the text with `Uri.encode`.
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(text), started(lecture).getDataString());
		lecture.findViewById(R.id.twitterUpBtn).performClick();
		assertEquals("Twitter App not Installed", toast());
		lecture.findViewById(R.id.whatsUpBtn).performClick();
		assertEquals("WhatsApp not Installed", toast());
		// After installing the apps, Twitter gets the text directly and WhatsApp through a wrapped
		// `EXTRA_INTENT`.
		installApp("com.twitter.android", "com.twitter.android.Composer");
		installApp("com.whatsapp", null);
		lecture.findViewById(R.id.twitterUpBtn).performClick();
		assertEquals(text, started(lecture).getStringExtra(Intent.EXTRA_TEXT));
		lecture.findViewById(R.id.whatsUpBtn).performClick();
		Intent whatsApp = started(lecture).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsApp.getPackage());
		assertEquals(text, whatsApp.getStringExtra(Intent.EXTRA_TEXT));
		lecture.findViewById(R.id.printBtn).performClick();
		// Print starts an intent with this custom action rather than opening a print dialog.
		assertEquals("org.androidprinting.intent.action.PRINT", started(lecture).getAction());
	}
}
