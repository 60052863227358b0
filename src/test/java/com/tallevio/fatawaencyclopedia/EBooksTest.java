/*
 * Checks the e-book list: one page of rows, a book row opening its PDF in an online viewer through
 * a view intent, and a "more" click that finds no further page and drops the "more" row.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import java.net.URI;

import org.junit.Test;

public class EBooksTest extends AppTestCase {

	private static final int LIST = R.id.eBooksLinearLayout;

	@Test
	public void listPagesAndABookOpensItsPdfInTheViewer() {
		// Book 2's link uses the service base, which the viewer URL below expects resolved against
		// `service_address`.
		service.put("Book|2|Book 2|Shaykh Yusuf Al-Najdi|2|{base}/files/book2.pdf|2|01/15/2024 10:31:00.000");
		startAndUpdate();
		EBookListScreenActivity list = open(EBookListScreenActivity.class);
		// Three books plus the "more" row.
		assertEquals(4, rows(list, LIST));
		assertEquals("Book 2", text(row(list, LIST, 1), R.id.nameGroupTextView));
		assertEquals("Shaykh Yusuf Al-Najdi", text(row(list, LIST, 1), R.id.nameChaykhTextView));
		row(list, LIST, 1).findViewById(R.id.bgGroupImageView).performClick();
		Intent viewer = started(list);
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		// The absolute PDF URL is passed `Uri.encode`d as the viewer's `url` parameter.
		assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url="
				+ Uri.encode(URI.create(list.getString(R.string.service_address)).resolve("/files/book2.pdf").toString()), viewer.getDataString());
		more(list, LIST);
		// The next page is empty, so the "more" row is removed, leaving three books.
		assertEquals(3, rows(list, LIST));
		assertNull(row(list, LIST, 2).findViewById(R.id.moreImageButton));
	}
}
