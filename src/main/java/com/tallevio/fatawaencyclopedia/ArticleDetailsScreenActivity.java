/*
 * Shows one article: its scholar's name, title and HTML body in a WebView, with a text-zoom
 * spinner and buttons that share the article to email, Facebook, Twitter, WhatsApp or the
 * clipboard. onCreate only reads the article map from the launching intent and styles the header.
 * The screen is filled later, on the first window-focus change, after the layout has been scaled.
 * Every share and copy method reads the same article field through the keys Title, ID_Shaykh and
 * ID_Article. Each looks the scholar's name up through the shared database helper in
 * StaticDataClass.
 */
package com.tallevio.fatawaencyclopedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;
import com.tallevio.fatawaencyclopedia.util.TallevioSpinnerArrayAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ArticleDetailsScreenActivity extends Activity {

	/**
	 * Badge for the pending update count, shown by initContent and handed to UpdateDataBaseClass
	 * when the update button is pressed.
	 */
	private TextView updateCountTV;
	private HashMap<String, String> article;
	/**
	 * Guards onWindowFocusChanged so that scaling and filling run once, not on every focus change.
	 */
	private boolean scalingComplete = false;
	/**
	 * Text zoom the WebView starts with. It stays 0 until initZoomSize runs, which happens only on
	 * Ice Cream Sandwich or later, and zoomAction does nothing while it is 0.
	 */
	private int zoomSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_details_screen);
		initContent();
		// The map arrives as a serializable extra. When "searchscreen" is "1", only its Id is used
		// and the full row is reloaded from the database. When that extra is absent,
		// getStringExtra returns null, equals throws, and the empty catch leaves the passed map in
		// place; the list screen opens this activity that way.
		try {
			article = (HashMap<String, String>) getIntent()
					.getSerializableExtra("articleHashMap");

			if (getIntent().getStringExtra("searchscreen").equals("1"))
				article = StaticDataClass.myDbHelper
						.getArticleByID(Integer.parseInt(article.get("Id")));
		} catch (Exception e) {
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on the first focus change only: it scales the content view to the container,
		// prepares the shared progress dialog, then fills the views. fillScreenData depends on
		// article having been set in onCreate.
		if (!scalingComplete) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),
					findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents),
					findViewById(R.id.container));
			scalingComplete = true;
			StaticDataClass.initProgressDialog(this);
			fillScreenData();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void updateContentAction(View view) {
		new UpdateDataBaseClass(this, updateCountTV);
	}

	public void goToContactUsScreen(View view) {
		Intent myIntent = new Intent(this, ContactUsScreenActivity.class);
		startActivity(myIntent);
	}

	public void goHomeAction(View view) {
		// CLEAR_TOP closes every activity above an existing main screen in the task, so going home
		// does not keep growing the back stack.
		finish();
		Intent intent = new Intent(this, MainScreenActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void populateZoomSpinner() {

		Spinner zoomSpinner = (Spinner) findViewById(R.id.zoomImageButton);

		// The four labels are zoom steps. The listener adds 10 to the chosen number, so they map
		// to +11 through +14 over the starting zoom.
		List<String> titles = new ArrayList<String>();
		titles.add("1");
		titles.add("2");
		titles.add("3");
		titles.add("4");
		TallevioSpinnerArrayAdapter<String> dataAdapter = new TallevioSpinnerArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, titles,
				StaticDataClass.myTypeface_ge_ss_tv_bold, 32,
				Color.WHITE);
		zoomSpinner.setAdapter(dataAdapter);
		addListenerOnZoomSpinnerSelection();
	}

	public void addListenerOnZoomSpinnerSelection() {
		final Spinner zoomSpinner = (Spinner) findViewById(R.id.zoomImageButton);
		zoomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Example: with a starting zoom of 100, item "3" gives setTextZoom(100 + 3 + 10) =
				// 113. The selected item's view is hidden after the zoom is applied.
				zoomAction(Integer.parseInt(zoomSpinner.getSelectedItem()
						.toString()) + 10);
				((TextView) view).setVisibility(View.INVISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, the zoom stays as it was.
				System.out.println("");
			}

		});
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void zoomAction(int zoom) {
		// A zoomSize of 0 means the starting zoom was never read, so nothing is set. Each call
		// sets an absolute value from that base, so successive picks replace each other rather
		// than adding up.
		if (zoomSize != 0) {
			WebView articleContentWV = (WebView) findViewById(R.id.articleContentWV);
			WebSettings answerwebSettings = articleContentWV.getSettings();
			answerwebSettings.setTextZoom(zoomSize + zoom);
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initZoomSize(WebView answerFatwaWV) {
		// Records the WebView's current text zoom as the base that every spinner pick adds to.
		zoomSize = answerFatwaWV.getSettings().getTextZoom();
	}

	/**
	 * Fills the views from article. ID_Shaykh must parse as an int, or parseInt throws.
	 */
	private void fillScreenData() {
		TextView ShaykhNameTV = (TextView) findViewById(R.id.ShaykhNameTV);
		String ShaykhName = StaticDataClass.myDbHelper.getShaykhNameByID(Integer
				.parseInt(article.get("ID_Shaykh")));
		ShaykhNameTV.setText(ShaykhName);

		TextView articleNameTV = (TextView) findViewById(R.id.articleNameTV);
		articleNameTV.setText(article.get("Title"));

		WebView articleContentWV = (WebView) findViewById(R.id.articleContentWV);
		// initZoomSize has to run before populateZoomSpinner, because the spinner's listener reads
		// zoomSize. getTextZoom exists only from Ice Cream Sandwich on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			initZoomSize(articleContentWV);

		populateZoomSpinner();

		WebSettings webSettings = articleContentWV.getSettings();

		webSettings.setDefaultTextEncodingName("utf-8");
		// Switch to a software layer through reflection
		Method method = null;
		// setLayerType is looked up by reflection so this also runs where the method is absent.
		// There, NoSuchMethodException skips the call and the WebView keeps its default layer.
		try {
			method = articleContentWV.getClass().getMethod("setLayerType",
					new Class[] { int.class, Paint.class });
			try {
				method.invoke(articleContentWV,
						new Object[] { View.LAYER_TYPE_SOFTWARE, null });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
		}

		// No caching, high render priority and a transparent background, so the screen's own
		// background shows behind the article.
		articleContentWV.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		// Set cacheMode

		articleContentWV.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Set render priority
		articleContentWV.setBackgroundColor(Color.TRANSPARENT);

		// Description holds HTML and is loaded with no base URL, so relative links or images in it
		// have nothing to resolve against.
		articleContentWV.loadDataWithBaseURL(null, article.get("Description"),
				"text/html", "utf-8", null);

	}

	public void shareAppAction(View view) {
		// Shares the app's link string, not the current article.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_link);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app)
				+ " " + getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Builds the text used by WhatsApp and by copy: "<media_title> : <Title>", a newline, the
	 * share link followed by ID_Article, a blank line, then "<chaykh>  <scholar name>".
	 */
	private String getWhatsUpText() {
		String articleName = StringEscapeUtils
				.unescapeHtml4(getString(R.string.app_name_2) + " "
						+ article.get("Title") + "\n\n");
		String link = "http://www.fatwa-share.example/share/ArticleDetail.aspx?ID=";
		String txt = getString(R.string.media_title) + " : "
				+ article.get("Title") + "\n" + link
				+ article.get("ID_Article");
		txt += "\n\n" + getString(R.string.chaykh) + "  "
				+ 
				StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(article.get("ID_Shaykh")));
		return txt;
	}

	/**
	 * Email body: the title, an app-name line, a scholar line, a blank line, then DescriptionText
	 * with HTML entities such as &amp; decoded to plain characters.
	 */
	private String fillEmail() {
		String txt = "";
		txt += article.get("Title");
		txt += "\n";
		txt += getString(R.string.app) + ": "
				+ getString(R.string.app_name_2) + "\n";
		txt += getString(R.string.alem)
				+ ": "
				+ StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(article.get("ID_Shaykh")))
				+ "\n\n";
		txt += StringEscapeUtils.unescapeHtml4(article.get("DescriptionText"));

		return txt;
	}

	public void backBtnAction(View view) {
		finish();
	}

	@SuppressWarnings("deprecation")
	public void copyAction(View view) {
		// Uses the older android.text ClipboardManager, hence the deprecation suppression. The
		// copied text is the same as the WhatsApp message.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(getWhatsUpText());
		Toast.makeText(this, this.getString(R.string.success_copy),
				Toast.LENGTH_LONG).show();
	}

	public void printAction(View view) {
		// Fires a custom print action. When no installed app handles it, startActivity throws
		// ActivityNotFoundException and the catch shows an error toast.
		try {
			Intent intent = new Intent(
					"org.androidprinting.intent.action.PRINT");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, this.getString(R.string.action_error),
					Toast.LENGTH_LONG).show();
		}
	}

	public void shareToEmailAction(View view) {
		Intent email = new Intent(android.content.Intent.ACTION_SEND);
		/* Fill it with Data */
		email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		email.putExtra(android.content.Intent.EXTRA_SUBJECT,
				article.get("Title"));
		email.putExtra(android.content.Intent.EXTRA_TEXT, fillEmail());
		/* Send it off to the Activity-Chooser */
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email,
				getString(R.string.choose_email)));
	}

	public void shareToFacebookAction(View view) {
		// Text is "<media_title> : <Title>", a newline, then the share link with ID_Article
		// appended.
		String urlToShare = getString(R.string.media_title) + " : "
				+ article.get("Title") + "\n";
		String link = "http://www.fatwa-share.example/share/ArticleDetail.aspx?ID=";

		urlToShare += link + article.get("ID_Article");

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, urlToShare);

		// Narrow down to the Facebook app
		boolean facebookAppFound = false;
		// Among apps that accept the plain-text send, the first whose package starts with
		// com.facebook.katana is pinned with setPackage, so the intent goes straight to it.
		List<ResolveInfo> matches = this.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith(
					"com.facebook.katana")) {
				intent.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}
		}

		// If Facebook application is not installed, use the web app url
		if (!facebookAppFound) {
			// Without the app, the whole share text is appended as the u parameter of the sharer
			// URL and opened with ACTION_VIEW.
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
					+ urlToShare;
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
		}

		startActivity(intent);
	}

	public void shareToTwitterAction(View view) {
		Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		String link = "http://www.fatwa-share.example/share/ArticleDetail.aspx?ID=";

		// Tweet layout: a title line, a scholar line, a link line, then a hashtag built from
		// app_name_3.
		tweetIntent.putExtra(
				Intent.EXTRA_TEXT,
				getString(R.string.media_title)
						+ " : "
						+ article.get("Title")
						+ "\n"
						+ getString(R.string.alem)
						+ " / "
						+ StaticDataClass.myDbHelper.getShaykhNameByID(Integer
								.parseInt(article.get("ID_Shaykh")))
						+ "\n" + link + article.get("ID_Article") + "\n #"
						+ getString(R.string.app_name_3));
		tweetIntent.setType("text/plain");

		PackageManager packManager = getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that startActivity can launch implicitly. The
		// first Twitter activity found is then set by explicit class name; if none is found, a
		// toast shows and nothing is sent.
		List<ResolveInfo> resolvedInfoList = packManager
				.queryIntentActivities(tweetIntent,
						PackageManager.MATCH_DEFAULT_ONLY);

		boolean resolved = false;
		for (ResolveInfo resolveInfo : resolvedInfoList) {
			if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
				tweetIntent.setClassName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				resolved = true;
				break;
			}
		}
		if (resolved) {
			startActivity(tweetIntent);
		} else {
			Toast.makeText(this, "Twitter not Installed", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void shareToWhatsAction(View view) {

		PackageManager pm = getPackageManager();
		try {

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			String text = getWhatsUpText();

			// Throws if WhatsApp is not installed
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			waIntent.setPackage("com.whatsapp");

			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			// The chooser is still shown, though setPackage already limits it to WhatsApp's own
			// targets.
			startActivity(Intent.createChooser(waIntent, "Share with"));

		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void initContent() {
		TextView screenNameTV = (TextView) findViewById(R.id.screenNameTV);
		TextView filterLabel = (TextView) findViewById(R.id.filterLabel);
		TextView shareLabel = (TextView) findViewById(R.id.shareLabel);
		TextView updateLabel = (TextView) findViewById(R.id.updateLabel);
		TextView contactUsLabel = (TextView) findViewById(R.id.contactUsLabel);

		updateCountTV = (TextView) findViewById(R.id.updateCountTV);
		// The badge keeps its layout visibility unless updates are pending; a count of 3 shows
		// "3".
		if (StaticDataClass.updateCount > 0) {
			updateCountTV.setVisibility(View.VISIBLE);
			updateCountTV.setText(StaticDataClass.updateCount + "");
		}

		screenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
	}

}
