/*
 * Checks the fatwa details screen reached from Worship / Prayer in the tree. It covers the
 * question and answer page, text zoom, the audio player's states on the shadow player, and the
 * text and intents each share button produces. `audioLink` reads fatwa 1's link from the database
 * the update filled, so the player and share checks follow whatever link the data holds.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

public class FatwaDetailsTest extends AppTestCase {

	/**
	 * Share prefix; the fatwa id follows it, so fatwa 1 yields this string followed by "1".
	 */
	private static final String LINK = "http://content-host.example/Zdnn000Share/FatawaDetailLessonByID.aspx?LessonID=";

	/** Opens the n-th fatwa of Worship / Prayer (0: fatwa 1, question and audio; 1: fatwa 2, neither) by its row button. */
	private static FatwaDetailsScreenActivity openFatwa(int n) {
		startAndUpdate();
		FatawaListScreenActivity list = open(FatawaListScreenActivity.class);
		// The first tap opens Worship, and the second opens Prayer, whose rows are the fatwas.
		row(list, R.id.fatawaLinearLayout, 0).performClick();
		row(list, R.id.fatawaLinearLayout, 0).performClick();
		row(list, R.id.fatawaLinearLayout, n).findViewById(R.id.rowImageButton).performClick();
		return open(FatwaDetailsScreenActivity.class, started(list));
	}

	/**
	 * The HTML last loaded into the answer WebView.
	 */
	private static String page(Activity fatwa) {
		return shadowOf((WebView) fatwa.findViewById(R.id.answerFatwaWV)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Clicks Copy, checks the success toast and returns the clipboard text.
	 */
	private static String copied(Activity fatwa) {
		fatwa.findViewById(R.id.copyBtn).performClick();
		assertEquals(fatwa.getString(R.string.success_copy), toast());
		return copiedText();
	}

	/**
	 * Read from the database helper so the expected link matches the stored one.
	 */
	private static String audioLink() {
		return StaticDataClass.myDbHelper.getFatawaByID(1).get("AudioLink");
	}

	@Test
	public void showsTheFatwaAndZoomsItsText() {
		FatwaDetailsScreenActivity fatwa = openFatwa(0);
		assertEquals("Fatwa 1", text(fatwa, R.id.fatwaNameTV));
		assertEquals("Shaykh Ahmad Al-Qasim", text(fatwa, R.id.ShaykhNameTV));
		assertEquals(" / Worship / Prayer", text(fatwa, R.id.parentCategoriesTV));
		// The question and the answer each get a right-aligned heading; fatwa 2, which has no
		// question, gets the answer only.
		assertEquals("<div align='right' style='color:#0000FF'>Question:</div><p>Question of fatwa 1?</p>"
				+ "<div align='right' style='color:#0000FF'>Answer:</div><p>Answer of fatwa 1.</p>", page(fatwa));
		assertEquals(View.VISIBLE, fatwa.findViewById(R.id.mediaPlayerRL).getVisibility());
		WebView web = (WebView) fatwa.findViewById(R.id.answerFatwaWV);
		// The zoom is 100 plus an offset: 11 on opening and 13 after picking spinner position 2.
		assertEquals(100 + 11, web.getSettings().getTextZoom());
		// Robolectric's spinner otherwise calls the listener at once with no selected view.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		((Spinner) fatwa.findViewById(R.id.zoomImageButton)).setSelection(2);
		idle();
		// Cleared so later tests get the default spinner behaviour.
		System.clearProperty("robolectric.useRealSpinnerSelection");
		assertEquals(100 + 13, web.getSettings().getTextZoom());
	}

	@Test
	public void withoutQuestionOrAudioOnlyTheAnswerShowsAndThePlayerHides() {
		FatwaDetailsScreenActivity fatwa = openFatwa(1);
		assertEquals("<p>Answer of fatwa 2.</p>", page(fatwa));
		assertEquals(View.INVISIBLE, fatwa.findViewById(R.id.mediaPlayerRL).getVisibility());
		// Without a question or audio, the copy is the heading, a blank line, the scholar line and
		// the answer only.
		assertEquals("Fatawa Encyclopedia Fatwa 2\n\nSheikh:  Shaykh Yusuf Al-Najdi\nAnswer of fatwa 2.", copied(fatwa));
	}

	@Test
	public void audioPlaysPausesResumesAndStopsOnLongPress() {
		FatwaDetailsScreenActivity fatwa = openFatwa(0);
		// Registered after `openFatwa` because the link only exists once the update has filled the
		// database; 75000 ms shows as "01:15".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioLink()), new ShadowMediaPlayer.MediaInfo(75000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects every shadow player created, to check its state and that a refused play creates
		// no new one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		View play = fatwa.findViewById(R.id.playBtn);
		play.performClick();
		// A loading dialog shows until the queued preparation runs.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowMediaPlayer player = players.get(0);
		assertEquals(State.STARTED, player.getState());
		assertEquals("01:15", text(fatwa, R.id.trackLengthTVtrackLengthTV));
		// 2050 ms lets the 2 s tick run, so the position reads "00:02".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2050));
		assertEquals("00:02", text(fatwa, R.id.currentPosTimerTV));
		play.performClick();
		assertEquals(State.PAUSED, player.getState());
		play.performClick();
		assertEquals(State.STARTED, player.getState());

		// A long press releases the player (state `END`) and resets the timers and the seek bar.
		play.performLongClick();
		assertEquals(State.END, player.getState());
		assertEquals("00:00", text(fatwa, R.id.currentPosTimerTV));
		assertEquals("00:00", text(fatwa, R.id.trackLengthTVtrackLengthTV));
		assertEquals(0, ((SeekBar) fatwa.findViewById(R.id.seekBar)).getProgress());

		// Without a network, play shows a toast, and the player count stays at 1, so no new player
		// was created.
		shadowOf((ConnectivityManager) fatwa.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		play.performClick();
		assertEquals(fatwa.getString(R.string.internet_connexion_problem), toast());
		assertEquals(1, players.size());
	}

	@Test
	public void copyAndEmailShareTheFatwaText() {
		FatwaDetailsScreenActivity fatwa = openFatwa(0);
		// The copy adds Question and Answer headings and ends with the audio link.
		assertEquals("Fatawa Encyclopedia Fatwa 1\n\nSheikh:  Shaykh Ahmad Al-Qasim\nQuestion\n\nQuestion of fatwa 1?\n\n"
				+ "Answer\n\nAnswer of fatwa 1.\n\n\nAudio link:\n\n" + audioLink(), copied(fatwa));
		fatwa.findViewById(R.id.emailBtn).performClick();
		Intent email = started(fatwa).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("Fatwa 1", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		for (String part : new String[] { "Scholar: Shaykh Ahmad Al-Qasim", "Question of fatwa 1?", "Answer of fatwa 1.", audioLink() })
			assertTrue(body, body.contains(part));
	}

	@Test
	public void withoutTheAppsFacebookOpensTheSharerAndTheOthersSaySo() {
		FatwaDetailsScreenActivity fatwa = openFatwa(0);
		fatwa.findViewById(R.id.facebookBtn).performClick();
		Intent facebook = started(fatwa);
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		// The web sharer gets only the share link with id 1.
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + LINK + "1", facebook.getDataString());
		fatwa.findViewById(R.id.twitterUpBtn).performClick();
		assertEquals("Twitter not Installed", toast());
		fatwa.findViewById(R.id.whatsUpBtn).performClick();
		assertEquals("WhatsApp not Installed", toast());
		// With activity checking on, starting an intent that no app resolves fails, so print shows
		// `action_error` and starts nothing.
		shadowOf(fatwa.getApplication()).checkActivities(true);
		fatwa.findViewById(R.id.printBtn).performClick();
		assertEquals(fatwa.getString(R.string.action_error), toast());
		assertNull(started(fatwa));
	}

	@Test
	public void installedAppsGetTheTargetedIntent() {
		FatwaDetailsScreenActivity fatwa = openFatwa(0);
		// Facebook receives only the link, Twitter gets an explicit `Composer` component, and
		// WhatsApp gets a wrapped send.
		installApp("com.facebook.katana", "Facebook");
		installApp("com.twitter.android", "Composer");
		installApp("com.whatsapp", null);

		fatwa.findViewById(R.id.facebookBtn).performClick();
		Intent facebook = started(fatwa);
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals(LINK + "1", facebook.getStringExtra(Intent.EXTRA_TEXT));
		fatwa.findViewById(R.id.twitterUpBtn).performClick();
		Intent tweet = started(fatwa);
		assertEquals("Composer", tweet.getComponent().getClassName());
		assertEquals("Fatwa 1\nScholar / Shaykh Ahmad Al-Qasim\n" + LINK + "1\n #FatawaEncyclopedia", tweet.getStringExtra(Intent.EXTRA_TEXT));
		fatwa.findViewById(R.id.whatsUpBtn).performClick();
		Intent whats = started(fatwa).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whats.getPackage());
		// WhatsApp gets the same text the copy builds, starting with the app heading.
		assertTrue(whats.getStringExtra(Intent.EXTRA_TEXT).startsWith("Fatawa Encyclopedia Fatwa 1\n"));
		fatwa.findViewById(R.id.printBtn).performClick();
		assertEquals("org.androidprinting.intent.action.PRINT", started(fatwa).getAction());
	}
}
