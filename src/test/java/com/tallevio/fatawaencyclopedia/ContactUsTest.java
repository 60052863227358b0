/*
 * Checks the contact screen reached from the main screen's Contact button. `send` fills the three
 * fields and clicks Send. A complete form starts an email chooser, and an empty or whitespace-only
 * field is refused with a toast. The social and site links each start a view intent for their
 * host.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContactUsTest extends AppTestCase {

	/** The contact screen as the main screen's Contact button opens it. */
	private static ContactUsScreenActivity contact() {
		// The main screen must be started and updated before its Contact button can open this
		// screen.
		MainScreenActivity main = startAndUpdate();
		main.findViewById(R.id.contactUsBtn).performClick();
		return open(ContactUsScreenActivity.class, started(main));
	}

	/**
	 * Sets the name, subject and message fields, then clicks Send; the result is checked through
	 * the started intent or the toast.
	 */
	private static void send(ContactUsScreenActivity screen, String name, String subject, String message) {
		((EditText) screen.findViewById(R.id.nameET)).setText(name);
		((EditText) screen.findViewById(R.id.subjectET)).setText(subject);
		((EditText) screen.findViewById(R.id.messageET)).setText(message);
		screen.findViewById(R.id.sendBtn).performClick();
	}

	@Test
	public void sendComposesTheEmailInAChooser() {
		ContactUsScreenActivity screen = contact();
		send(screen, "Ali", "A question", "Hello there");
		Intent chooser = started(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		// The recipient is a single fixed address.
		assertArrayEquals(new String[] {"contact@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The subject only has to end with the `contact_us` string, so any prefix is allowed.
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(screen.getString(R.string.contact_us)));
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		// Only the presence of each field in the body is checked, not its layout.
		assertTrue(body, body.contains("Ali") && body.contains("A question") && body.contains("Hello there"));
	}

	@Test
	public void anEmptyOrBlankFieldIsRefused() {
		ContactUsScreenActivity screen = contact();
		// Three cases: a space-only name, an empty subject and a message of spaces and a newline;
		// whitespace counts as empty.
		String[][] cases = {{" ", "A question", "Hello"}, {"Ali", "", "Hello"}, {"Ali", "A question", " \n "}};
		for (String[] c : cases) {
			// Clears earlier toasts so each case's toast is checked on its own.
			ShadowToast.reset();
			send(screen, c[0], c[1], c[2]);
			assertEquals(screen.getString(R.string.empty_field), toast());
			// A refused form starts no activity.
			assertNull(started(screen));
		}
	}

	@Test
	public void socialLinksOpenTheirSites() {
		ContactUsScreenActivity screen = contact();
		// The developer's site button has no id; it is the last view of the layout.
		View[] links = {screen.findViewById(R.id.faceBookLink), screen.findViewById(R.id.twitterLink),
				screen.findViewById(R.id.youtubeLink), row(screen, R.id.contents, rows(screen, R.id.contents) - 1)};
		// Expected hosts, matched to the links by index.
		String[] hosts = {"www.facebook.com", "twitter.com", "www.youtube.com", "www.developer.example"};
		for (int i = 0; i < links.length; i++) {
			links[i].performClick();
			Intent view = started(screen);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(hosts[i], view.getData().getHost());
		}
	}
}
