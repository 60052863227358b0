/*
 * Checks the update that startAndUpdate and update run from the main screen. A successful update
 * fills the database, toasts a summary of counts, hides the badge and the progress dialog, and
 * moves lastDate forward, so the next update fetches only rows changed since then. A lastDate that
 * cannot be read, or a stopped service, leaves the database and lastDate as they were.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends AppTestCase {

	@Test
	public void updateFillsTheDatabaseAndHidesTheBadge() {
		MainScreenActivity main = startAndUpdate();
		// The toast is also the failure message, so a mismatch shows the whole summary.
		assertTrue(toast(), toast().contains("*4-") && toast().contains("*23-") && toast().contains("*6-"));
		assertEquals(4, StaticDataClass.myDbHelper.getAllShaykhData().size());
		assertEquals("Article 21", StaticDataClass.myDbHelper.getArticleByID(21).get("Title"));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.updateCountTV).getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotEquals("01/01/1900 00:00:05.000", StaticDataClass.getFromSharedPreferences("lastDate"));
	}

	@Test
	public void secondUpdateBringsOnlyWhatChangedAndDeletes() throws Exception {
		MainScreenActivity main = startAndUpdate();
		// The short sleep gives the rows put below a "now" later than the first update's date; the
		// service sends only rows dated after the date it is given.
		Thread.sleep(5);
		service.put("Article|7|Article seven revised|Shaykh Ahmad Al-Qasim|1|<p>x</p>|x|7|now");
		// This Deleted row names row 5 of Article, so the service drops that article and reports
		// the deletion, and the app removes the article too.
		service.put("Deleted|2|5|Article|now");
		update(main);
		assertTrue(toast(), toast().contains("*1-") && toast().contains("*0-"));
		assertEquals("Article seven revised", StaticDataClass.myDbHelper.getArticleByID(7).get("Title"));
		assertNull(StaticDataClass.myDbHelper.getArticleByID(5).get("Title"));
		// The two pages, from offsets 0 and 20, cover every article; after the deletion there are
		// 22.
		assertEquals(22, StaticDataClass.myDbHelper.getAllArticles(0).size() + StaticDataClass.myDbHelper.getAllArticles(20).size());
	}

	@Test
	public void unreadableDateChangesNothing() {
		MainScreenActivity main = startAndUpdate();
		// The service cannot read this date, so the update brings no rows, keeps the date as it is
		// and still closes its dialog.
		StaticDataClass.saveToSharedPreferences("lastDate", "not a date");
		service.put("Article|30|Article thirty|Shaykh Ahmad Al-Qasim|1|<p>x</p>|x|30|now");
		update(main);
		assertNull(StaticDataClass.myDbHelper.getArticleByID(30).get("Title"));
		assertEquals("not a date", StaticDataClass.getFromSharedPreferences("lastDate"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void serviceDownToastsAndChangesNothing() {
		service.stop();
		MainScreenActivity main = startAndUpdate();
		assertEquals(main.getString(R.string.internet_connexion_problem), toast());
		assertEquals(0, StaticDataClass.myDbHelper.getAllShaykhData().size());
		assertEquals("01/01/1900 00:00:05.000", StaticDataClass.getFromSharedPreferences("lastDate"));
	}
}
