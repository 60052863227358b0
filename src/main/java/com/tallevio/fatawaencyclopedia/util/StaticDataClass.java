package com.tallevio.fatawaencyclopedia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.R;
import com.tallevio.fatawaencyclopedia.generated.FatawaAlOlamaaSoap;
import com.tallevio.fatawaencyclopedia.sqlite.MySQLiteHelper;

import java.util.List;

/**
 * State shared by all screens, and the helpers they use: fonts, the service client, preferences,
 * and scaling of layouts drawn at one design size to the screen.
 */
public class StaticDataClass {

	public static MySQLiteHelper myDbHelper;
	public static FatawaAlOlamaaSoap wsSoap;
	/** Pending changes on the service, shown as the update badge. */
	public static int updateCount = 0;
	/** The scholar filter; 0 means all scholars. */
	public static int filter_alem_id = 0;
	public static float scaleFactor = 1;
	public static int currentDensityDpi;
	/** The picture handed to the full-screen viewer. */
	public static byte[] byteArray;
	public static Typeface myTypeface_ge_ss_tv_bold;
	public static Typeface myTypeface_GE_SS_Two_Medium;

	private static final String PREFS_NAME = "FatawaEncyclopedia_prefs";
	/** Tag of a view that scaleViewAndChildren has scaled. */
	private static final Object SCALED = new Object();

	public static void initFont(Context context) {
		myTypeface_ge_ss_tv_bold = Typeface.createFromAsset(context.getAssets(), "fonts/ge_ss_tv_bold.ttf");
		myTypeface_GE_SS_Two_Medium = Typeface.createFromAsset(context.getAssets(), "fonts/GE_SS_Two_Medium.ttf");
	}

	public static void initWsSoap() {
		wsSoap = new FatawaAlOlamaaSoap();
		wsSoap.Address = FatawaEncyclopedia.getAppContext().getString(R.string.service_address);
	}

	public static void saveToSharedPreferences(String key, String value) {
		FatawaEncyclopedia.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The stored string, or null. */
	public static String getFromSharedPreferences(String key) {
		return FatawaEncyclopedia.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	/**
	 * Sets scaleFactor so that contents fits into container. The design size is read from contents'
	 * layout params, since a smaller container has already cut contents' measured size to its own.
	 */
	public static void setScaleFactor(View contents, View container) {
		ViewGroup.LayoutParams design = contents.getLayoutParams();
		scaleFactor = Math.min((float) container.getWidth() / design.width,
				(float) container.getHeight() / design.height);
	}

	/** Scales contents and its children by scaleFactor (set by setScaleFactor). */
	public static void scaleContents(View contents, View container) {
		scaleViewAndChildren(contents, scaleFactor);
	}

	/**
	 * Multiplies the view's fixed width and height, margins, paddings and (for a TextView) text
	 * size by factor, then does the same for its children. A view is scaled once: the screens call
	 * this again on a list after adding rows, and only the new rows are scaled then.
	 */
	public static void scaleViewAndChildren(View view, float factor) {
		if (view.getTag() != SCALED) {
			view.setTag(SCALED);
			scaleView(view, factor);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				scaleViewAndChildren(group.getChildAt(i), factor);
		}
	}

	private static void scaleView(View view, float factor) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			// MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
			if (params.width > 0)
				params.width = (int) (params.width * factor);
			if (params.height > 0)
				params.height = (int) (params.height * factor);
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
				margins.leftMargin = (int) (margins.leftMargin * factor);
				margins.topMargin = (int) (margins.topMargin * factor);
				margins.rightMargin = (int) (margins.rightMargin * factor);
				margins.bottomMargin = (int) (margins.bottomMargin * factor);
			}
			view.setLayoutParams(params);
		}
		view.setPadding((int) (view.getPaddingLeft() * factor), (int) (view.getPaddingTop() * factor),
				(int) (view.getPaddingRight() * factor), (int) (view.getPaddingBottom() * factor));
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * factor);
		}
	}

	/** Sets a design text size (px), scaled by scaleFactor. */
	public static void scaleFontSize(TextView tv, float designSize) {
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, designSize * scaleFactor);
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) FatawaEncyclopedia.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when the task in front belongs to another app. */
	public static boolean isApplicationSentToBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		return !tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
	}

	/** Builds (without showing) the app's progress dialog: no title, transparent, app spinner. */
	public static ProgressDialog initProgressDialog(Activity activity) {
		ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyTheme);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progress));
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}
}
