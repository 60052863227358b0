/*
 * Drives the search screen. The search helper types a word and presses Enter, then idle lets the
 * search finish before rows are counted. The tests check that matches from articles, lectures,
 * books, fatawa and library media are listed and each opens its own screen. They also check that a
 * two-letter word runs nothing, that More appends pages, and that the scholar filter reruns the
 * current search.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppTestCase {

	private SearchScreenActivity search;

	/** Types the word in the search box and presses Enter. */
	private void search(String word) {
		EditText box = (EditText) search.findViewById(R.id.libSearchTextEdit);
		box.setText(word);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	private int results() {
		return rows(search, R.id.searchLinearLayout);
	}

	private String title(int n) {
		View row = row(search, R.id.searchLinearLayout, n);
		// Fatwa result rows hold their title in fatwaNameTV and the other kinds in
		// nameGroupTextView, so the title is read from whichever the row has.
		return text(row, row.findViewById(R.id.fatwaNameTV) != null ? R.id.fatwaNameTV : R.id.nameGroupTextView);
	}

	@Test
	public void wordInAllFiveKindsListsAndOpensEach() {
		// One matching row is added for each kind, and the library gets two (a photo and a video),
		// giving the six rows the loop below taps.
		service.put("Article|30|Zakat article|Shaykh Ahmad Al-Qasim|1|<p>x</p>|x|30|now");
		service.put("AudioLecture|4|Zakat lecture|Shaykh Ahmad Al-Qasim|1|{base}/files/audio1.wav|4|now");
		service.put("Book|4|Zakat book|Shaykh Ahmad Al-Qasim|1|{base}/files/book1.pdf|4|now");
		service.put("Lesson|7|Zakat fatwa|||Shaykh Ahmad Al-Qasim|Prayer|1|4||7|||now");
		service.put("Library|5|Zakat photo|1|Photos|6|1||{base}/files/photo1.png|5|now");
		service.put("Library|6|Zakat video|2|Videos|7|2|https://www.youtube.com/watch?v=z1||6|now");
		startAndUpdate();
		search = open(SearchScreenActivity.class);
		search("zakat");
		// Six matches plus a seventh row that holds the More button, which is checked at the end.
		assertEquals(7, results());
		// A null entry marks the book, which opens as an ACTION_VIEW of a URL rather than as a
		// screen of the app; that URL ends in url= followed by the book's PDFLink.
		Class<?>[] screens = { ArticleDetailsScreenActivity.class, AudioConferenceScreenActivity.class, null,
				FatwaDetailsScreenActivity.class, PictureScreenActivity.class, VideoScreenDetailsActivity.class };
		String[] kinds = { "article", "lecture", "book", "fatwa", "photo", "video" };
		for (int i = 0; i < 6; i++) {
			assertEquals("Zakat " + kinds[i], title(i));
			View row = row(search, R.id.searchLinearLayout, i);
			// Rows that have a bgGroupImageView open from it; the others open from rowImageButton.
			View button = row.findViewById(R.id.bgGroupImageView);
			(button != null ? button : row.findViewById(R.id.rowImageButton)).performClick();
			Intent intent = started(search);
			if (screens[i] == null) {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertTrue(intent.getDataString(), intent.getDataString().endsWith("url="
						+ StaticDataClass.myDbHelper.getEBookByID(4).get("PDFLink")));
			} else {
				assertEquals(screens[i].getName(), intent.getComponent().getClassName());
				// Every detail screen opened from search gets searchscreen set to "1".
				assertEquals("1", intent.getStringExtra("searchscreen"));
			}
		}
		assertTrue(row(search, R.id.searchLinearLayout, 6).findViewById(R.id.moreImageButton) != null);
	}

	@Test
	public void shortWordSearchesNothingAndNoMatchShowsNoContent() {
		startAndUpdate();
		search = open(SearchScreenActivity.class);
		search("nothing like this");
		// A word with no match still gives one row, showing the no_content text.
		assertEquals(1, results());
		assertEquals(search.getString(R.string.no_content), ((TextView) row(search, R.id.searchLinearLayout, 0)).getText());
		// The dialog shadow is reset so that a dialog shown by the first search cannot satisfy the
		// check below; a two-letter word must neither list rows nor show a dialog.
		ShadowDialog.reset();
		search("Ar");
		assertEquals(0, results());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void morePagesAppendTheRestUntilAnEmptyPage() {
		startAndUpdate();
		search = open(SearchScreenActivity.class);
		search("Article");
		// Counts include the More row. 21 is the first page plus More, and the first More press
		// makes 24 by appending three articles. After the second press, with nothing more to load,
		// 23 remain: the More row goes and Article 23 stays at index 22.
		assertEquals(21, results());
		more(search, R.id.searchLinearLayout);
		assertEquals(24, results());
		assertEquals("Article 23", title(22));
		more(search, R.id.searchLinearLayout);
		assertEquals(23, results());
		assertEquals("Article 23", title(22));
	}

	@Test
	public void filterRerunsTheSearchForOneScholar() {
		startAndUpdate();
		search = open(SearchScreenActivity.class);
		search("Article");
		// The filter reruns "Article" for one scholar only, leaving seven rows.
		filter(search, 2);
		assertEquals(7, results());
		assertEquals("Article 3", title(0));
		assertEquals("Article 23", title(5));
	}
}
