package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FilterTest extends AppTestCase {

	/** Taps row n of the screen's scholar picker and checks the picker's rows. */
	private static void pick(Activity screen, int n) {
		filter(screen, n);
		ListView list = (ListView) dialogView(R.id.olamaListView);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Shaykh Ahmad Al-Qasim", list.getAdapter().getItem(0));
		assertEquals(screen.getString(R.string.all_olama), list.getAdapter().getItem(4));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Names of the fatwas listed on the fatawa screen. */
	private static String fatwas(Activity screen) {
		String names = "";
		for (int i = 0; i < rows(screen, R.id.fatawaLinearLayout); i++)
			names += text(row(screen, R.id.fatawaLinearLayout, i), R.id.fatwaNameTV) + ";";
		return names;
	}

	/** Picked on the main screen, the scholar filters the fatwa list opened afterwards. */
	@Test
	public void mainScreenPickFiltersTheFatwasOpenedLater() {
		MainScreenActivity main = startAndUpdate();
		shadowOf(main).setCurrentFocus(main.findViewById(R.id.filterBtn));
		pick(main, 1);
		assertEquals(2, StaticDataClass.filter_alem_id);
		FatawaListScreenActivity list = open(FatawaListScreenActivity.class);
		row(list, R.id.fatawaLinearLayout, 0).performClick();
		row(list, R.id.fatawaLinearLayout, 0).performClick();
		assertEquals("Fatwa 2;", fatwas(list));
	}

	/**
	 * On a shown fatwa list a pick reloads it, "All scholars" (id 0) lists every fatwa again; back on
	 * a group level a pick changes no rows and applies when a leaf group opens.
	 */
	@Test
	public void listScreenPickReloadsOnlyAShownFatwaList() {
		startAndUpdate();
		FatawaListScreenActivity list = open(FatawaListScreenActivity.class);
		row(list, R.id.fatawaLinearLayout, 0).performClick();
		row(list, R.id.fatawaLinearLayout, 0).performClick();
		assertEquals("Fatwa 1;Fatwa 2;", fatwas(list));
		shadowOf(list).setCurrentFocus(list.findViewById(R.id.fatawaLinearLayout));
		pick(list, 0);
		assertEquals(1, StaticDataClass.filter_alem_id);
		assertEquals("Fatwa 1;", fatwas(list));
		pick(list, 4);
		assertEquals(0, StaticDataClass.filter_alem_id);
		assertEquals("Fatwa 1;Fatwa 2;", fatwas(list));

		list.findViewById(R.id.backBtn).performClick();
		pick(list, 3);
		assertEquals(2, rows(list, R.id.fatawaLinearLayout));
		assertEquals("Prayer", text(row(list, R.id.fatawaLinearLayout, 0), R.id.nameGroupTextView));
		row(list, R.id.fatawaLinearLayout, 1).performClick();
		assertEquals("Fatwa 4;", fatwas(list));
	}
}
