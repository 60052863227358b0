/*
 * Checks the picture screen. Opened from the media list, it downloads the photo and shows it, and
 * a tap opens the full-screen viewer, which receives the bytes through StaticDataClass.byteArray.
 * Copy puts the title, the link and the app hashtag on the clipboard. A link with no file name, or
 * a stopped service, leaves the image empty.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tallevio.fatawaencyclopedia.ImageView.SingleTouchImageViewActivity;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PictureTest extends AppTestCase {

	private static ImageView image(PictureScreenActivity picture) {
		return (ImageView) picture.findViewById(R.id.imageView);
	}

	/** The picture screen opened with a media row, as the media list opens it. */
	private static PictureScreenActivity openPicture(int id) {
		// allMediaParents is empty because these tests don't read the breadcrumb.
		return open(PictureScreenActivity.class, new Intent()
				.putExtra("mediaHashMap", StaticDataClass.myDbHelper.getMediaByID(id)).putExtra("allMediaParents", ""));
	}

	@Test
	public void photoIsDownloadedShownFullScreenAndCopied() {
		// byteArray is static and lives beyond one test, so it is cleared first; otherwise the
		// assertNotNull below could pass on bytes left by an earlier test.
		StaticDataClass.byteArray = null;
		startAndUpdate();
		MediaLibraryListScreenActivity library = open(MediaLibraryListScreenActivity.class);
		// Row 0 is the Photos group; inside it, row 1 is Photo 2.
		row(library, R.id.mediaLinearLayout, 0).performClick();
		row(library, R.id.mediaLinearLayout, 1).findViewById(R.id.bgGroupImageView).performClick();
		// The Intent that the media list started is used to build the picture screen, so the
		// screen gets exactly the extras the list put.
		PictureScreenActivity picture = open(PictureScreenActivity.class, started(library));
		assertEquals("Photo 2", text(picture, R.id.articleNameTV));
		assertEquals("Shaykh Yusuf Al-Najdi", text(picture, R.id.ShaykhNameTV));
		assertEquals(" / Photos", text(picture, R.id.parentCategoriesTV));
		// A BitmapDrawable of the expected width shows that a bitmap was decoded from the
		// downloaded file.
		assertEquals(16, ((BitmapDrawable) image(picture).getDrawable()).getBitmap().getWidth());

		image(picture).performClick();
		Intent full = started(picture);
		assertEquals(SingleTouchImageViewActivity.class.getName(), full.getComponent().getClassName());
		assertNotNull(StaticDataClass.byteArray);
		SingleTouchImageViewActivity screen = Robolectric.buildActivity(SingleTouchImageViewActivity.class, full).setup().get();
		assertNotNull(((ImageView) screen.findViewById(R.id.img)).getDrawable());

		picture.findViewById(R.id.copyBtn).performClick();
		// The data writes file links as {base}/files/..., which the service fills with its own
		// root, so the expected link is the service address without its .asmx path.
		String base = picture.getString(R.string.service_address).replace("/FatawaAlOlamaa.asmx", "");
		assertEquals("Photo 2\n" + base + "/files/photo2.png\n#" + picture.getString(R.string.app_name_3),
				copiedText());
		assertEquals(picture.getString(R.string.success_copy), toast());
	}

	@Test
	public void noPictureWithoutALinkOrTheService() {
		// Photo 5's link ends in /files/ with no file name. The test expects no connection toast,
		// no image, and no full-screen launch when the image is clicked.
		service.put("Library|5|Photo 5|1|Photos|6|1||{base}/files/|5|now");
		startAndUpdate();
		PictureScreenActivity picture = openPicture(5);
		assertNotEquals(picture.getString(R.string.internet_connexion_problem), toast());
		assertNull(image(picture).getDrawable());
		image(picture).performClick();
		assertNull(started(picture));

		// With the service stopped, photo 1 cannot be downloaded, and the screen shows the
		// connection toast.
		service.stop();
		picture = openPicture(1);
		assertEquals(picture.getString(R.string.internet_connexion_problem), toast());
		assertNull(image(picture).getDrawable());
	}
}
