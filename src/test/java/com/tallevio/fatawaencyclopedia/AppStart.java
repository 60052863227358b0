/*
 * Boots the splash screen, waits until it launches its next screen, then builds the main screen
 * from that intent and reads its labels and badge. A local StubService answers the app's calls
 * during the run and is stopped in finally, so its port is freed even when a step throws.
 */
package com.tallevio.fatawaencyclopedia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import service.StubService;

/**
 * Starts the app in Robolectric the way Android starts it, against the stand-in service on this
 * machine, and prints what the main screen shows. Not a test: run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		String address = RuntimeEnvironment.getApplication().getString(R.string.service_address);
		// Only the port of the configured address is taken, so the service listens where the app
		// will call.
		StubService service = StubService.start(URI.create(address).getPort());
		try {
			ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
			splash.windowFocusChanged(true);
			Intent next = null;
			// Polls for at most 20 seconds, idling the main looper every 50 ms so posted work
			// runs. If nothing starts in time, next stays null and the main screen is built
			// without an intent.
			for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash.get()).getNextStartedActivity();
			}
			MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, next).setup().windowFocusChanged(true).get();
			for (int id : new int[] { R.id.filterLabel, R.id.shareLabel, R.id.updateLabel, R.id.contactUsLabel })
				System.out.println("label: " + ((TextView) main.findViewById(id)).getText());
			TextView badge = (TextView) main.findViewById(R.id.updateCountTV);
			// A badge that is not visible prints as "hidden" rather than its text.
			System.out.println("update badge: " + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "hidden"));
		} finally {
			service.stop();
		}
	}
}
