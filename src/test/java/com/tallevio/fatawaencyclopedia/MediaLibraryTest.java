/*
 * Drives the media library list screen through its groups and media rows, against the data that
 * startAndUpdate loads. The tests check the titles shown, the Intent that opening a media row
 * starts, and how the back button climbs the group levels one at a time. Each test stores the
 * opened screen in library, and the helpers title, tapGroup, back and openMedia all act on that
 * field, so they can only run after open has set it.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;

public class MediaLibraryTest extends AppTestCase {

	private MediaLibraryListScreenActivity library;

	private String title(int n) {
		return text(row(library, R.id.mediaLinearLayout, n), R.id.nameGroupTextView);
	}

	private void tapGroup(int n) {
		row(library, R.id.mediaLinearLayout, n).performClick();
	}

	private void back() {
		library.findViewById(R.id.backBtn).performClick();
	}

	/** Taps the n-th media row and returns the screen it starts. */
	private Intent openMedia(int n) {
		// Unlike tapGroup, which clicks the row view itself, this clicks the row's
		// bgGroupImageView; started then returns the Intent that this click launched.
		row(library, R.id.mediaLinearLayout, n).findViewById(R.id.bgGroupImageView).performClick();
		return started(library);
	}

	@SuppressWarnings("unchecked")
	private static String mediaTitle(Intent intent) {
		// The media row arrives as a serialized HashMap under mediaHashMap; getSerializableExtra
		// returns a Serializable, so the cast is unchecked.
		return ((HashMap<String, String>) intent.getSerializableExtra("mediaHashMap")).get("Title");
	}

	@Test
	public void mediaGroupsLeadToPhotosAndVideos() {
		startAndUpdate();
		library = open(MediaLibraryListScreenActivity.class);
		assertEquals(2, rows(library, R.id.mediaLinearLayout));
		assertEquals("Photos", title(0));
		assertEquals("Videos", title(1));

		// Entering Photos replaces the rows with that group's media. The breadcrumb handed to the
		// picture screen gets one " / name" segment for each group entered, so here it is " /
		// Photos".
		tapGroup(0);
		assertEquals(2, rows(library, R.id.mediaLinearLayout));
		assertEquals("Photo 1", title(0));
		assertEquals("Shaykh Ahmad Al-Qasim", text(row(library, R.id.mediaLinearLayout, 0), R.id.nameChaykhTextView));
		Intent photo = openMedia(0);
		assertEquals(PictureScreenActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("Photo 1", mediaTitle(photo));
		assertEquals("Shaykh Ahmad Al-Qasim", photo.getStringExtra("ShaykhName"));
		assertEquals(" / Photos", photo.getStringExtra("allMediaParents"));

		// After back the top level is shown again, so index 1 is the Videos group rather than a
		// media row.
		back();
		assertEquals("Videos", title(1));
		tapGroup(1);
		assertEquals("Video 4", title(1));
		Intent video = openMedia(1);
		assertEquals(VideoScreenDetailsActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("Video 4", mediaTitle(video));
		assertEquals(" / Videos", video.getStringExtra("allMediaParents"));
	}

	@Test
	public void backPopsOneLevelOfGroupsAndBreadcrumb() {
		// Adds an Albums group and an Empty group under group 6 (Photos), and one photo in group 8
		// (Albums), so the screen has two levels to pop.
		service.put("Group|8|Albums|6|Photos|1|2|now");
		service.put("Group|9|Empty|6|Photos|2|2|now");
		service.put("Library|5|Album photo|1|Albums|8|1||{base}/files/photo1.png|5|now");
		startAndUpdate();
		library = open(MediaLibraryListScreenActivity.class);
		tapGroup(0);
		assertEquals("Albums", title(0));
		tapGroup(1);
		// An empty group shows a single TextView row with the no_content text instead of media
		// rows.
		assertEquals(library.getString(R.string.no_content), ((TextView) row(library, R.id.mediaLinearLayout, 0)).getText());
		back();
		assertEquals("Empty", title(1));
		tapGroup(0);
		// Two groups entered give two breadcrumb segments.
		assertEquals(" / Photos / Albums", openMedia(0).getStringExtra("allMediaParents"));
		// From Albums, two backs return first to Photos and then to the top level, where index 1
		// is Videos; one more back at the top finishes the activity.
		back();
		back();
		assertEquals("Videos", title(1));
		back();
		assertTrue(library.isFinishing());
	}

	@Test
	public void scholarFilterReloadsOnlyAMediaList() {
		startAndUpdate();
		library = open(MediaLibraryListScreenActivity.class);
		// After filtering, the top level still lists both groups, and inside Videos only one video
		// remains.
		filter(library, 2);
		assertEquals("Videos", title(1));
		tapGroup(1);
		assertEquals(1, rows(library, R.id.mediaLinearLayout));
		assertEquals("Video 3", title(0));
		// Filtering again while inside Videos reloads that group's media, now two rows, instead of
		// going back to the top groups.
		filter(library, 4);
		assertEquals(2, rows(library, R.id.mediaLinearLayout));
	}
}
