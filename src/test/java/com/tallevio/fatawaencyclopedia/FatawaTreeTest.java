/*
 * Checks the fatawa tree screen: group levels that open subgroups or, at a leaf group, its fatwas,
 * with a back button that climbs one level. `level` flattens what a level shows into one string,
 * and `breadcrumb` reads the parent path handed to the details screen. Levels without content show
 * the no-content text.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FatawaTreeTest extends AppTestCase {

	/**
	 * Clicks the whole n-th row, which descends into that group.
	 */
	private static void tap(Activity screen, int n) {
		row(screen, R.id.fatawaLinearLayout, n).performClick();
	}

	/** The level's title and its rows' texts (views ids: group or fatwa name, scholar). */
	private static String level(Activity screen, int... ids) {
		String shown = text(screen, R.id.subScreenNameTV) + ":";
		for (int i = 0; i < rows(screen, R.id.fatawaLinearLayout); i++) {
			View row = row(screen, R.id.fatawaLinearLayout, i);
			// A level with no content holds a single bare `TextView` instead of rows; its text is
			// added as is.
			if (row instanceof TextView)
				shown += " " + ((TextView) row).getText();
			for (int id : ids)
				shown += " " + text(row, id);
		}
		return shown;
	}

	/** The breadcrumb the n-th fatwa row's button hands to the details screen. */
	private static String breadcrumb(Activity screen, int n) {
		row(screen, R.id.fatawaLinearLayout, n).findViewById(R.id.rowImageButton).performClick();
		Intent details = started(screen);
		// Confirms the row button targets the details screen before its extra is read.
		assertEquals(FatwaDetailsScreenActivity.class.getName(), details.getComponent().getClassName());
		return details.getStringExtra("allFatwaParents");
	}

	@Test
	public void browsesGroupsSubgroupsAndFatwasAndBackUp() {
		startAndUpdate();
		FatawaListScreenActivity list = open(FatawaListScreenActivity.class);
		String top = "Categories: Worship Transactions";
		assertEquals(top, level(list, R.id.nameGroupTextView));
		tap(list, 0);
		assertEquals("Categories: Prayer Fasting", level(list, R.id.nameGroupTextView));
		tap(list, 0);
		assertEquals("Fatawa list: Fatwa 1 Shaykh Ahmad Al-Qasim Fatwa 2 Shaykh Yusuf Al-Najdi",
				level(list, R.id.fatwaNameTV, R.id.ShaykhNameTV));
		// The breadcrumb lists the ancestor groups from the top, each introduced by " / ".
		assertEquals(" / Worship / Prayer", breadcrumb(list, 1));

		list.findViewById(R.id.backBtn).performClick();
		assertEquals("Categories: Prayer Fasting", level(list, R.id.nameGroupTextView));
		tap(list, 1);
		assertEquals("Fatawa list: Fatwa 3 Fatwa 4", level(list, R.id.fatwaNameTV));
		assertEquals(" / Worship / Fasting", breadcrumb(list, 0));

		list.findViewById(R.id.backBtn).performClick();
		list.findViewById(R.id.backBtn).performClick();
		assertEquals(top, level(list, R.id.nameGroupTextView));
		// Transactions has fatwas directly, so one tap reaches a fatwa list.
		tap(list, 1);
		assertEquals(" / Transactions", breadcrumb(list, 0));
		list.findViewById(R.id.backBtn).performClick();
		// Back from a fatwa list only goes up a level; back at the top level finishes the screen.
		assertFalse(list.isFinishing());
		list.findViewById(R.id.backBtn).performClick();
		assertTrue(list.isFinishing());
	}

	/** No groups before the first update, and a leaf group without fatwas, show the no-content text. */
	@Test
	public void anEmptyLevelShowsNoContent() {
		// Running only the splash screen, with no update, leaves no groups.
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		FatawaListScreenActivity list = open(FatawaListScreenActivity.class);
		String none = list.getString(R.string.no_content);
		assertEquals("Categories: " + none, level(list));

		// The added group shows as the third top-level group and has no fatwas.
		service.put("Group|8|Empty|1|Root|5|1|now");
		// The update on the main screen applies the new record before the list reopens.
		update(open(MainScreenActivity.class));
		list = open(FatawaListScreenActivity.class);
		tap(list, 2);
		assertEquals("Fatawa list: " + none, level(list));
	}
}
