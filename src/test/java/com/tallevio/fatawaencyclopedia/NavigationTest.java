/*
 * Checks the header buttons shared by the screens. The list, search and contact screens are opened
 * with no extras, and each detail screen is opened with the extras its list screen would put, read
 * back from the database that startAndUpdate filled. For each screen, header opens it, clicks
 * Share, then Contact and Back if the layout has them, and opens a second copy to test Home.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tallevio.fatawaencyclopedia.sqlite.MySQLiteHelper;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import org.junit.Test;

public class NavigationTest extends AppTestCase {

	/**
	 * Taps the header of a screen: Share offers the app's link in a chooser, Contact opens the contact
	 * screen, Back closes the screen, and Home (on a second copy) closes it and brings back the main
	 * screen with CLEAR_TOP. A button the screen lacks is skipped.
	 */
	private static void header(Class<? extends Activity> screenClass, Intent intent) {
		// The screen's simple name is every assertion's message, so a failure says which screen
		// broke.
		String name = screenClass.getSimpleName();
		Activity screen = open(screenClass, intent);
		screen.findViewById(R.id.shareBtn).performClick();
		Intent chooser = started(screen);
		assertEquals(name, Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(name, Intent.ACTION_SEND, share.getAction());
		assertEquals(name, screen.getString(R.string.app_link), share.getStringExtra(Intent.EXTRA_TEXT));
		View contact = screen.findViewById(R.id.contactUsBtn);
		// findViewById gives null for a button the layout lacks, and that is how screens without
		// Contact or Back are skipped.
		if (contact != null) {
			contact.performClick();
			assertEquals(name, ContactUsScreenActivity.class.getName(), started(screen).getComponent().getClassName());
		}
		View back = screen.findViewById(R.id.backBtn);
		if (back != null) {
			back.performClick();
			assertTrue(name, screen.isFinishing());
		}
		if (screen.findViewById(R.id.homeBtn) != null) {
			// A fresh copy is opened because the Back click above may already have finished the
			// first one.
			screen = open(screenClass, intent);
			screen.findViewById(R.id.homeBtn).performClick();
			assertTrue(name, screen.isFinishing());
			Intent home = started(screen);
			assertEquals(name, MainScreenActivity.class.getName(), home.getComponent().getClassName());
			// FLAG_ACTIVITY_CLEAR_TOP clears the screens above the main screen in the task rather
			// than stacking another main screen on top.
			assertTrue(name, (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}

	@Test
	public void mainListSearchAndContactScreens() {
		startAndUpdate();
		header(MainScreenActivity.class, null);
		header(FatawaListScreenActivity.class, null);
		header(ArticlesListScreenActivity.class, null);
		header(AudioConferenceListScreenActivity.class, null);
		header(EBookListScreenActivity.class, null);
		header(MediaLibraryListScreenActivity.class, null);
		header(SearchScreenActivity.class, null);
		header(ContactUsScreenActivity.class, null);
	}

	/** The detail screens get the extras their list screens put: a database row, breadcrumb, scholar. */
	@Test
	public void detailScreens() {
		startAndUpdate();
		// Each detail screen gets rows from this helper, with the same extra keys its list screen
		// puts, plus a breadcrumb string written here.
		MySQLiteHelper db = StaticDataClass.myDbHelper;
		header(FatwaDetailsScreenActivity.class, new Intent().putExtra("fatwaHashMap", db.getFatawaByID(1))
				.putExtra("allFatwaParents", " / Worship / Prayer").putExtra("shaykhName", db.getShaykhNameByID(1)));
		header(ArticleDetailsScreenActivity.class, new Intent().putExtra("articleHashMap", db.getArticleByID(1)));
		header(AudioConferenceScreenActivity.class, new Intent().putExtra("audioLecture", db.getAudioConferenceDataByID(1)));
		header(PictureScreenActivity.class, new Intent().putExtra("mediaHashMap", db.getMediaByID(1))
				.putExtra("allMediaParents", " / Photos").putExtra("ShaykhName", db.getShaykhNameByID(1)));
		header(VideoScreenDetailsActivity.class, new Intent().putExtra("mediaHashMap", db.getMediaByID(3))
				.putExtra("allMediaParents", " / Videos").putExtra("ShaykhName", db.getShaykhNameByID(3)));
	}
}
