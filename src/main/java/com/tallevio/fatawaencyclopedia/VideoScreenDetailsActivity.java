/*
 * Shows one video entry: an embedded YouTube player cues the entry's video, and text views show
 * its title, speaker name and group path, with buttons to copy or share a text built from the
 * title and link. onCreate reads the entry map and strings from the launching Intent. When the
 * "searchscreen" extra is "1", it reloads the entry from the database by its Id and appends the
 * entry's group path with getParentsGroups. The media map is shared by the player callback,
 * fillScreenData and every sharing action. The text views are filled once, on the first window
 * focus change, after the layout is scaled.
 */
package com.tallevio.fatawaencyclopedia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;
import com.tallevio.fatawaencyclopedia.util.YouTubeFailureRecoveryActivity;

import java.util.HashMap;
import java.util.List;

public class VideoScreenDetailsActivity extends YouTubeFailureRecoveryActivity {
	TextView articleNameTV, ShaykhNameTV, parentCategoriesTV;
	private HashMap<String, String> media;
	/**
	 * Set after the first onWindowFocusChanged, so scaling and filling the views run once,
	 * whichever way focus changes.
	 */
	private boolean scalingComplete = false;
	/**
	 * allMediaParents starts as the Intent extra and may grow by " / name" segments from
	 * getParentsGroups.
	 */
	private String allMediaParents = "", ShaykhName = "";
	private TextView updateCountTV;
	public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
	/**
	 * Static, so it is shared by every instance and overwritten each time a player initializes.
	 */
	public static String VIDEO_ID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_video_screen_detail);

		YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player);

		// The player reports back through onInitializationSuccess or onInitializationFailure on
		// this activity; the success path reads media.
		youTubePlayerView.initialize(API_KEY, this);

		articleNameTV = (TextView) findViewById(R.id.articleNameTV);
		ShaykhNameTV = (TextView) findViewById(R.id.ShaykhNameTV);
		parentCategoriesTV = (TextView) findViewById(R.id.parentCategoriesTV);

		// Any exception thrown in this block is caught and ignored, so initContent runs either way
		// and the fields keep the values assigned before the throw.
		try {
			media = (HashMap<String, String>) getIntent()
					.getSerializableExtra("mediaHashMap");
			allMediaParents = getIntent().getStringExtra("allMediaParents");
			String searchscreen = getIntent().getStringExtra("searchscreen");
			ShaykhName = getIntent().getStringExtra("ShaykhName");
			if (searchscreen.equals("1")) {
				// The map passed in is replaced by the full database row with the same Id, and the
				// group path from that row's ID_Group is appended to the allMediaParents extra.
				media = StaticDataClass.myDbHelper
						.getMediaByID(Integer.parseInt(media.get("Id")));
				int grpId = Integer.parseInt(media.get("ID_Group"));
				getParentsGroups(grpId);
			}
		} catch (Exception e) {

		}
		initContent();
	}

	/**
	 * Appends " / " and the group's name, then recurses to the parent until the parent id is 1, so
	 * the path runs from the leaf upward and group 1's name is added only when it is the starting
	 * group. Example: group 7 with parent 3, whose parent is 1, adds " / name of 7 / name of 3"
	 * and stops.
	 */
	private void getParentsGroups(int grpId) {
		HashMap<String, String> parentGrp = StaticDataClass.myDbHelper.getGroupByID(grpId);
		if (grpId != 1) {
			allMediaParents += " / " + parentGrp.get("Name");
			if (Integer.parseInt(parentGrp.get("ID_ParentGroup")) != 1) {
				getParentsGroups(Integer.parseInt(parentGrp
						.get("ID_ParentGroup")));
			}
		} else {
			allMediaParents += " / " + parentGrp.get("Name");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on the first focus change only; fillScreenData waits until here so the text is set
		// after scaling.
		if (!scalingComplete) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),
					findViewById(R.id.container));

			StaticDataClass.scaleContents(findViewById(R.id.contents),
					findViewById(R.id.container));
			scalingComplete = true;
			fillScreenData();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void updateContentAction(View v) {
		// Hands the badge view assigned in initContent to the update task.
		new UpdateDataBaseClass(this, updateCountTV);
	}

	public void goHomeAction(View v) {
		finish();
		Intent intent = new Intent(this, MainScreenActivity.class);
		// CLEAR_TOP closes the activities above an existing main screen in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void goToContactUsScreen(View v) {
		Intent contactUsScreenIntent = new Intent(VideoScreenDetailsActivity.this,
				ContactUsScreenActivity.class);
		startActivity(contactUsScreenIntent);
	}

	public void shareAppAction(View view) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// Shares the app link string rather than this video's text.
		String shareBody = getString(R.string.app_link);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.app) + " " + getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	private void fillScreenData() {
		articleNameTV.setText(media.get("Title"));

		ShaykhNameTV.setText(ShaykhName);
		parentCategoriesTV.setText(allMediaParents);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult youTubeInitializationResult) {
		// YouTube error
		Toast.makeText(this, getString(R.string.video_init_failure),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);

		// the video id is whatever follows the last '=' of the link
		String videoLink = media.get("VideoLink");
		// With no '=' in the link, lastIndexOf gives -1 and the whole link becomes the id; for
		// example "watch?v=abc123" gives "abc123".
		VIDEO_ID = videoLink.substring(videoLink.lastIndexOf('=') + 1);
		if (!wasRestored) {
			// cueVideo loads the video without starting it; a restored player keeps its previous
			// state, so it is not cued again.
			player.cueVideo(VIDEO_ID);
		}
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_player);
	}

	public void backBtnAction(View view) {
		finish();
	}

	private String fillSharingText() {
		// Builds the title, a blank line, the link, then a new line with "#" and app_name_3; copy,
		// email and all three app shares use it.
		String MSG = media.get("Title") + "\n\n";
		MSG += media.get("VideoLink") + "\n#" + getString(R.string.app_name_3);
		return MSG;
	}

	public void copyAction(View v) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// android.text.ClipboardManager stores the text as plain text, replacing the current clip.
		clipboard.setText(fillSharingText());
		Toast.makeText(this, getString(R.string.success_copy), Toast.LENGTH_LONG)
				.show();
	}

	public void printAction(View v) {
		try {
			Intent printIntent = new Intent("org.androidprinting.intent.action.PRINT");
			printIntent.addCategory(Intent.CATEGORY_DEFAULT);
			// If no installed activity handles this action, startActivity throws
			// ActivityNotFoundException, which the catch turns into a toast.
			startActivity(printIntent);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.action_error),
					Toast.LENGTH_LONG).show();
		}

	}

	public void shareToEmailAction(View v) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
			"" // recipients
		});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, media.get("Title"));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, fillSharingText());
		// The message/rfc822 type narrows the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(emailIntent,
				getString(R.string.choose_email)));
	}

	public void shareToFacebookAction(View v) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, fillSharingText());
		boolean found = false;
		// Flags 0 returns every text/plain target; the first whose lowercased package name starts
		// with the checked prefix is pinned with setPackage.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				shareIntent, 0);
		for (ResolveInfo info : resInfo) {
			if (info.activityInfo.packageName.toLowerCase()
					.startsWith("com.facebook.katana")) {
				shareIntent.setPackage(info.activityInfo.packageName);
				found = true;
				break;
			}
		}
		// fall back to the web sharer when the Facebook app is missing
		if (!found) {
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
					+ fillSharingText();
			// Without a matching package, the sharing text goes after "u=" in a web URL opened
			// with ACTION_VIEW instead of being sent.
			shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
		}
		startActivity(shareIntent);
	}

	public void shareToTwitterAction(View v) {
		Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		tweetIntent.putExtra(Intent.EXTRA_TEXT, fillSharingText());
		tweetIntent.setType("text/plain");

		PackageManager packManager = getPackageManager();
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(
				tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

		boolean resolved = false;
		for (ResolveInfo resolveInfo : resolvedInfoList) {
			if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
				// setClassName targets the exact resolved activity, skipping the chooser.
				tweetIntent.setClassName(resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				resolved = true;
				break;
			}
		}
		if (resolved) {
			startActivity(tweetIntent);
		} else {
			Toast.makeText(this, "Twitter App not Installed", Toast.LENGTH_SHORT)
					.show();

		}
	}

	public void shareToWhatsAction(View v) {
		PackageManager pm = getPackageManager();
		try {

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			String text = fillSharingText();

			// Throws NameNotFoundException when the package is not installed, which jumps to the
			// toast before any Intent is sent.
			pm.getPackageInfo("com.whatsapp",
					PackageManager.GET_META_DATA);
			// Check if package exists or not. If not then code
			// in catch block will be called
			waIntent.setPackage("com.whatsapp");

			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			// Because the package is set, the chooser lists only that app's share targets.
			startActivity(Intent.createChooser(waIntent, "Share with"));

		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	private void initContent() {
		TextView screenNameTV, filterLabel, shareLabel, updateLabel,contactUsLabel;
		screenNameTV = (TextView) findViewById(R.id.screenNameTV);
		filterLabel = (TextView) findViewById(R.id.filterLabel);
		shareLabel = (TextView) findViewById(R.id.shareLabel);
		updateLabel = (TextView) findViewById(R.id.updateLabel);
		contactUsLabel = (TextView) findViewById(R.id.contactUsLabel);
		updateCountTV = (TextView) findViewById(R.id.updateCountTV);
		// The badge is made visible only for a positive count; otherwise it keeps the visibility
		// from the layout.
		if (StaticDataClass.updateCount > 0) {
			updateCountTV.setVisibility(View.VISIBLE);
			updateCountTV.setText("" + StaticDataClass.updateCount);
		}
		screenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
	}

}
