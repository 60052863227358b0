package com.tallevio.fatawaencyclopedia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import service.StubService;

/**
 * Runs the app as Android does: the stand-in service on this machine at the app's address setting,
 * the splash screen's set-up, screens built through their lifecycle and first window focus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubService service;

	@Before
	public void startService() throws Exception {
		// Background work runs at once, its result when the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		StaticDataClass.updateCount = 0;
		StaticDataClass.filter_alem_id = 0;
		String address = RuntimeEnvironment.getApplication().getString(R.string.service_address);
		service = StubService.start(URI.create(address).getPort());
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Opens a screen, gives it its first window focus and lets its background loading finish. */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
		idle();
		return activity;
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, null);
	}

	/** The splash's set-up (database, fonts, service client), then an Update from the main screen. */
	protected static MainScreenActivity startAndUpdate() {
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		MainScreenActivity main = open(MainScreenActivity.class);
		update(main);
		return main;
	}

	/** Taps Update on the screen and lets the service's answer be applied. */
	protected static void update(Activity screen) {
		screen.findViewById(R.id.updateContentBtn).performClick();
		idle();
	}

	/** Runs the main looper until the condition holds, for at most 10 seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The n-th row of a list layout. */
	protected static View row(Activity screen, int list, int n) {
		return ((ViewGroup) screen.findViewById(list)).getChildAt(n);
	}

	protected static int rows(Activity screen, int list) {
		return ((ViewGroup) screen.findViewById(list)).getChildCount();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	/** The latest dialog's view with that id. */
	protected static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Taps the More row, which is the list's last row. */
	protected static void more(Activity screen, int list) {
		row(screen, list, rows(screen, list) - 1).findViewById(R.id.moreImageButton).performClick();
		idle();
	}

	/** Taps the scholar filter and picks the n-th entry of its dialog. */
	protected static void filter(Activity screen, int n) {
		screen.findViewById(R.id.filterBtn).performClick();
		ListView scholars = (ListView) dialogView(R.id.olamaListView);
		scholars.performItemClick(scholars.getAdapter().getView(n, null, scholars), n, n);
		idle();
	}

	/** The text on the clipboard. */
	protected static String copiedText() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Pretends an app is installed; with an activity, that activity takes plain-text shares. */
	protected static void installApp(String packageName, String activity) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		if (activity == null)
			return;
		ResolveInfo share = new ResolveInfo();
		share.activityInfo = new ActivityInfo();
		share.activityInfo.packageName = packageName;
		share.activityInfo.name = activity;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
	}
}
