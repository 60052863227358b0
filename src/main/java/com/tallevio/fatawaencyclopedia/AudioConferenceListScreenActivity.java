/*
 * Shows a paged list of audio conference rows loaded through the shared database helper,
 * optionally narrowed to one shaykh picked in a dialog. The first time the window gets focus, the
 * screen is scaled once and a background task loads the first page from offset 0. Each finished
 * load reassigns audioConfList and appends its rows to the layout, followed by a "more" row.
 * Tapping "more" removes that row and loads the next page from lastRowid. Choosing a shaykh stores
 * its id in the static StaticDataClass.filter_alem_id, clears the layout and reloads from 0.
 * Tapping a row opens a detail screen with that row's map.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioConferenceListScreenActivity extends Activity {

	private LinearLayout audioConfLinearLayout;

	/**
	 * Holds only the page returned by the latest load, not every row shown, because each task run
	 * reassigns it.
	 */
	private ArrayList<HashMap<String, String>> audioConfList;
	private TextView updateCountTV;

	/**
	 * onWindowFocusChanged fires on every focus change, so this flag limits scaling and the first
	 * load to one time.
	 */
	private boolean scalingComplete = false;

	/**
	 * Counts the lecture rows now in the layout and is passed to the task as the start of the next
	 * page. For example, if the first load returns 10 maps, it becomes 10 and "more" requests from
	 * 10.
	 */
	private int lastRowid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_audio_conference_list_screen);

		audioConfLinearLayout = (LinearLayout) findViewById(R.id.audioConfLinearLayout);

		audioConfList = new ArrayList<HashMap<String, String>>();

		initContent();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Views have their measured sizes by the time the window first gets focus, and the scale
		// factor is computed from them.
		if (!scalingComplete) {
			// scale standards
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),
					findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents),
					findViewById(R.id.container));

			scalingComplete = true;

			// The first load starts only after scaleFactor is set, because
			// populateAudioConferenceList scales new rows with it.
			new LongDBOperation().execute(0);
		}

		super.onWindowFocusChanged(hasFocus);
	}

	public void updateContentAction(View view) {
		// Hands over the badge view; the created object is not kept here.
		new UpdateDataBaseClass(this,
				updateCountTV);
	}

	public void goHomeAction(View view) {
		finish();
		Intent intent = new Intent(AudioConferenceListScreenActivity.this,
				MainScreenActivity.class);
		// CLEAR_TOP brings an existing MainScreenActivity forward and closes the activities above
		// it instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void goToContactUsScreen(View view) {
		Intent intent = new Intent(AudioConferenceListScreenActivity.this,
				ContactUsScreenActivity.class);
		startActivity(intent);
	}

	public void shareAppAction(View view) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_link);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app)
				+ " " + getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	private void populateAudioConferenceList() {

		// An empty page adds no rows and no "more" row, so paging stops once a load returns
		// nothing; scaling below still runs.
		if (audioConfList.size() != 0) {

			for (final HashMap<String, String> audioLecture : audioConfList) {
				audioConfLinearLayout.addView(createRowLecture(audioLecture));
				lastRowid++;
			}

			// add more row
			audioConfLinearLayout.addView(createRowMore());
		}

		StaticDataClass.scaleViewAndChildren(audioConfLinearLayout,
				StaticDataClass.scaleFactor);
	}

	private View createRowMore() {
		View row_more = LayoutInflater.from(this).inflate(
				R.layout.row_more, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Fixed sizes in design units, set before the rows go through scaleViewAndChildren with
		// scaleFactor.
		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);

		row_more.setLayoutParams(params);

		Button moreImageButton = (Button) row_more
				.findViewById(R.id.moreImageButton);
		moreImageButton.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);

		moreImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// remove the row
				audioConfLinearLayout
						.removeViewAt(audioConfLinearLayout.getChildCount() - 1);

				// The "more" row is always the last child, so it is removed first and this page's
				// rows and a new "more" row are appended after the earlier ones.
				new LongDBOperation().execute(lastRowid);

			}
		});

		return row_more;
	}

	private View createRowLecture(final HashMap<String, String> audioLecture) {
		View row_audio_conference = LayoutInflater.from(this).inflate(
				R.layout.row_audio_conference, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);

		row_audio_conference.setLayoutParams(params);

		TextView nameGroupTextView = (TextView) row_audio_conference
				.findViewById(R.id.nameGroupTextView);
		nameGroupTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameGroupTextView.setText(audioLecture.get("Title"));

		TextView nameChaykhTextView = (TextView) row_audio_conference
				.findViewById(R.id.nameChaykhTextView);
		nameChaykhTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);

		// ID_Shaykh must be a numeric string; if it is missing or not a number, Integer.parseInt
		// throws NumberFormatException. The name is looked up separately for each row.
		nameChaykhTextView.setText(StaticDataClass.myDbHelper
				.getShaykhNameByID(Integer.parseInt(audioLecture
						.get("ID_Shaykh"))));

		ImageButton bgGroupImageView = (ImageButton) row_audio_conference
				.findViewById(R.id.bgGroupImageView);
		bgGroupImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(AudioConferenceListScreenActivity.this, AudioConferenceScreenActivity.class);
				// HashMap is Serializable, so the whole row map travels as one extra.
				intent.putExtra("audioLecture", audioLecture);
				startActivity(intent);
			}
		});

		return row_audio_conference;
	}

	public void backAction(View view) {
		finish();
	}

	private void initContent() {

		TextView screenNameTV = (TextView) findViewById(R.id.screenNameTV);
		TextView filterLabel = (TextView) findViewById(R.id.filterLabel);
		TextView shareLabel = (TextView) findViewById(R.id.shareLabel);
		TextView updateLabel = (TextView) findViewById(R.id.updateLabel);
		TextView contactUsLabel = (TextView) findViewById(R.id.contactUsLabel);

		updateCountTV = (TextView) findViewById(R.id.updateCountTV);
		// The badge is shown only for a positive count; otherwise it keeps the visibility set in
		// the layout.
		if (StaticDataClass.updateCount > 0) {
			updateCountTV.setVisibility(View.VISIBLE);
			updateCountTV.setText(StaticDataClass.updateCount + "");
		}

		screenNameTV
				.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
	}

	/********************* Filter Tab **********************************/
	public void filterAction(View view) {
		// get Shioukh list
		ArrayList<HashMap<String, String>> ShaykhList = StaticDataClass.myDbHelper
				.getAllShaykhData();

		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_olama_list,
				null);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Fixed dialog size in design units; the content is scaled after the list is filled.
		layoutParams.width = 580;
		layoutParams.height = 1180;

		dialog.setContentView(dialoglayout, layoutParams);

		// The arrays are one slot longer and the last slot is the "all" entry with id 0, which the
		// task treats as no filter. With 3 shaykhs, indexes 0 to 2 come from the database and
		// index 3 is "all" with id 0.
		String[] shaykhNames = new String[ShaykhList.size() + 1];
		final int[] shaykhIds = new int[ShaykhList.size() + 1];
		shaykhNames[ShaykhList.size()] = getString(R.string.all_olama);
		shaykhIds[ShaykhList.size()] = 0;
		for (int i = 0; i < ShaykhList.size(); i++) {
			shaykhNames[i] = ShaykhList.get(i).get("Name");
			shaykhIds[i] = Integer.parseInt(ShaykhList.get(i).get("ID_Shaykh"));
		}

		// dialog title
		TextView dialogName = (TextView) dialoglayout
				.findViewById(R.id.dialogName);
		dialogName.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);

		ListView olamaList = (ListView) dialoglayout
				.findViewById(R.id.olamaListView);

		ArrayAdapter<String> adapter = new MyArrayAdapter(this,
				android.R.layout.simple_list_item_1,
				android.R.id.text1, shaykhNames);
		olamaList.setAdapter(adapter);
		// ArrayAdapter reports each item's id as its position, so the id indexes shaykhIds
		// directly.
		olamaList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Set Static Shaykh ID
				StaticDataClass.filter_alem_id = shaykhIds[(int) id];

				// clear the list and reload it
				audioConfLinearLayout.removeAllViews();
				// Resetting the count with the cleared layout makes the reload start again from
				// offset 0 under the new filter.
				lastRowid = 0;

				new LongDBOperation().execute(0);

				dialog.dismiss();
			}
		});

		// scale standards
		StaticDataClass.scaleViewAndChildren(dialoglayout,
				StaticDataClass.scaleFactor);

		dialog.show();
	}

	private class MyArrayAdapter extends ArrayAdapter<String> {

		public MyArrayAdapter(Context context, int resource,
				int textViewResourceId, String[] shaykhNames) {
			super(context, resource, textViewResourceId, shaykhNames);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// simple_list_item_1 is itself the TextView with id text1, so the row view can be cast
			// directly.
			TextView tv = (TextView) super.getView(position, convertView, parent);
			tv.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
			tv.setGravity(Gravity.CENTER);
			// Runs on every bind, including recycled views, so each row gets the same font size.
			StaticDataClass.scaleFontSize(tv, 32);

			return tv;
		}
	}

	/**********************************************************************/

	// Long DB Operation Thread
	private class LongDBOperation extends AsyncTask<Integer, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Integer... params) {
			// The filter is static, so a choice made here stays for later loads until a new choice
			// replaces it; 0 means all shaykhs.
			if (StaticDataClass.filter_alem_id != 0) {
				// Runs on a worker thread and only assigns the field; the views are touched later
				// in onPostExecute.
				audioConfList = StaticDataClass.myDbHelper
						.getAllAudioConferenceDataByShaykhID(params[0],
								StaticDataClass.filter_alem_id);
			} else {
				audioConfList = StaticDataClass.myDbHelper
						.getAllAudioConferenceData(params[0]);
			}
			// The result string is not read by onPostExecute.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {

			// Runs on the UI thread, where the loaded page can be turned into views.
			populateAudioConferenceList();
		}
	}
}
