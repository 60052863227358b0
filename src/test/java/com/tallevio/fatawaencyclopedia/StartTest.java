/*
 * Runs the splash screen through to the main screen, once with the service up and once with it
 * stopped. launch gives the splash window focus and lets queued work run. It then polls until the
 * splash has started an activity, because the main screen is started after a delay, and opens the
 * main screen with the captured Intent.
 */
package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {

	/** The splash asks for the change count and opens the main screen about two seconds later. */
	private MainScreenActivity launch() throws Exception {
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		splash.windowFocusChanged(true);
		idle();
		waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
		Intent next = started(splash.get());
		assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
		return open(MainScreenActivity.class, next);
	}

	@Test
	public void splashShowsTheServiceCountOnTheMainScreenBadge() throws Exception {
		MainScreenActivity main = launch();
		View badge = main.findViewById(R.id.updateCountTV);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// lastDate still holds its value from before any update, because the splash only asks for
		// the count.
		assertEquals("51", text(main, R.id.updateCountTV));
		assertEquals("01/01/1900 00:00:05.000", StaticDataClass.getFromSharedPreferences("lastDate"));
		// The 720x1280 design is scaled down to fit the default 320x470 screen.
		View container = main.findViewById(R.id.container);
		ViewGroup.LayoutParams contents = main.findViewById(R.id.contents).getLayoutParams();
		assertTrue(contents.width <= container.getWidth() && contents.height <= container.getHeight());
	}

	@Test
	public void mainScreenOpensWithTheServiceDown() throws Exception {
		service.stop();
		MainScreenActivity main = launch();
		assertNotNull(main.findViewById(R.id.goToFatawaBtn));
		// With no count from the service the badge is hidden, yet the main screen still opens.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.updateCountTV).getVisibility());
	}
}
