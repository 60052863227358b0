/*
 * Checks the video detail screen opened in two ways: from the media library's Videos group and
 * from a search for its title. Both ways must show the title, the scholar, the breadcrumb and the
 * video id, which the youtube_player view holds as text. Copy puts the title, a blank line, the
 * YouTube watch link and the app hashtag on the clipboard.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

public class VideoTest extends AppTestCase {

	@Test
	public void videoFromTheLibraryIsCuedAndCopied() {
		startAndUpdate();
		MediaLibraryListScreenActivity library = open(MediaLibraryListScreenActivity.class);
		// Row 1 is the Videos group; inside it, row 0 is Video 3.
		row(library, R.id.mediaLinearLayout, 1).performClick();
		row(library, R.id.mediaLinearLayout, 0).findViewById(R.id.bgGroupImageView).performClick();
		VideoScreenDetailsActivity video = open(VideoScreenDetailsActivity.class, started(library));
		assertEquals("Video 3", text(video, R.id.articleNameTV));
		assertEquals("Shaykh Salih Al-Madani", text(video, R.id.ShaykhNameTV));
		assertEquals(" / Videos", text(video, R.id.parentCategoriesTV));
		assertEquals("abc123", text(video, R.id.youtube_player));

		video.findViewById(R.id.copyBtn).performClick();
		assertEquals("Video 3\n\nhttps://www.youtube.com/watch?v=abc123\n#" + video.getString(R.string.app_name_3),
				copiedText());
	}

	@Test
	public void videoFromSearchIsReloadedWithItsGroups() {
		startAndUpdate();
		SearchScreenActivity search = open(SearchScreenActivity.class);
		EditText box = (EditText) search.findViewById(R.id.libSearchTextEdit);
		box.setText("Video 4");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		row(search, R.id.searchLinearLayout, 0).findViewById(R.id.bgGroupImageView).performClick();
		VideoScreenDetailsActivity video = open(VideoScreenDetailsActivity.class, started(search));
		assertEquals("Video 4", text(video, R.id.articleNameTV));
		assertEquals("Shaykh Umar Al-Basri", text(video, R.id.ShaykhNameTV));
		// Even when opened from search, the screen shows the " / Videos" breadcrumb, built from
		// the video's groups.
		assertEquals(" / Videos", text(video, R.id.parentCategoriesTV));
		assertEquals("def456", text(video, R.id.youtube_player));
	}
}
