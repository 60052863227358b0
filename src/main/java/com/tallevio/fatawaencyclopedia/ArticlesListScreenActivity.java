/*
 * Lists articles a page at a time, optionally limited to one scholar, and opens the details screen
 * for a tapped article. An AsyncTask reads the next page starting at lastRowid and replaces
 * articlesList. On the UI thread, populateArticlesList appends one row per article plus a trailing
 * "more" row and advances lastRowid by the rows added. Tapping "more" removes that row and loads
 * the next page. Picking a scholar in the filter dialog stores its id in StaticDataClass, clears
 * the rows, resets the offset and reloads from the start.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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

public class ArticlesListScreenActivity extends Activity {

	private LinearLayout articlesLinearLayout;
	private ArrayList<HashMap<String, String>> articlesList;
	/**
	 * The first focus change scales the layout and starts the first page load; later focus changes
	 * do neither.
	 */
	private boolean scalingComplete = false;
	/**
	 * Offset passed to the database for the next page: the count of article rows shown since the
	 * last filter change. After two pages of 10 rows it is 20.
	 */
	private int lastRowid = 0;

	private TextView updateCountTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articles_list_screen);

		articlesList = new ArrayList<HashMap<String, String>>();
		articlesLinearLayout = (LinearLayout) findViewById(R.id.articlesLinearLayout);

		initContent();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (!scalingComplete) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),
					findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents),
					findViewById(R.id.container));
			scalingComplete = true;
			new LongDBOperation().execute(lastRowid);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void backAction(View view) {
		finish();
	}

	public void goHomeAction(View view) {
		finish();
		Intent intent = new Intent(this, MainScreenActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

	public void updateContentAction(View view) {
		new UpdateDataBaseClass(this, updateCountTV);
	}

	public void goToContactUsScreen(View view) {
		Intent myIntent = new Intent(this, ContactUsScreenActivity.class);
		startActivity(myIntent);
	}

	private void populateArticlesList() {

		// An empty result adds no rows and no "more" row, so paging ends there. The scaling call
		// still runs over the whole layout.
		if (articlesList.size() != 0) {
			for (final HashMap<String, String> article : articlesList) {
				articlesLinearLayout.addView(createRowArticle(article));
				lastRowid++;
			}

			// The "more" row is always the last child, which its click handler relies on when it
			// removes child getChildCount() - 1.
			articlesLinearLayout.addView(createRowMore());
		}
		StaticDataClass.scaleViewAndChildren(articlesLinearLayout,
				StaticDataClass.scaleFactor);
	}

	private View createRowArticle(final HashMap<String, String> article) {
		View rowArticle = LayoutInflater.from(this).inflate(
				R.layout.row_article, null);
		LinearLayout.LayoutParams createRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Sizes are fixed values; the rows then pass through scaleViewAndChildren in
		// populateArticlesList once they are added.
		createRowParams.width = 630;
		createRowParams.height = 120;
		createRowParams.setMargins(0, 20, 0, 0);

		rowArticle.setLayoutParams(createRowParams);
		TextView nameGroupTextView = (TextView) rowArticle
				.findViewById(R.id.nameGroupTextView);
		nameGroupTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameGroupTextView.setText(article.get("Title"));

		TextView nameChaykhTextView = (TextView) rowArticle
				.findViewById(R.id.nameChaykhTextView);
		nameChaykhTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		// Each row makes its own database lookup for the scholar's name; ID_Shaykh must parse as
		// an int.
		nameChaykhTextView.setText(StaticDataClass.myDbHelper
				.getShaykhNameByID(Integer.parseInt(article.get("ID_Shaykh"))));

		ImageButton bgGroupImageView = (ImageButton) rowArticle
				.findViewById(R.id.bgGroupImageView);
		bgGroupImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent myIntent = new Intent(ArticlesListScreenActivity.this,
						ArticleDetailsScreenActivity.class);
				// The map goes as a serializable extra with no "searchscreen" extra, so the
				// details screen shows this map as is rather than reloading it.
				myIntent.putExtra("articleHashMap", article);
				ArticlesListScreenActivity.this.startActivity(myIntent);
			}
		});

		return rowArticle;
	}

	private View createRowMore() {
		View rowMore = LayoutInflater.from(this).inflate(R.layout.row_more,
				null);
		LinearLayout.LayoutParams createRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		createRowParams.width = 630;
		createRowParams.height = 120;
		createRowParams.setMargins(0, 20, 0, 0);

		rowMore.setLayoutParams(createRowParams);

		Button moreImageButton = (Button) rowMore.findViewById(R.id.moreImageButton);
		moreImageButton.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		moreImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes itself (the last child) before loading, so the next page's rows and its
				// new "more" row follow the existing rows.
				articlesLinearLayout.removeViewAt(articlesLinearLayout
						.getChildCount() - 1);
				new LongDBOperation().execute(lastRowid);
			}
		});

		return rowMore;
	}

	private void initContent() {
		TextView screenNameTV = (TextView) findViewById(R.id.screenNameTV);
		TextView filterLabel = (TextView) findViewById(R.id.filterLabel);
		TextView shareLabel = (TextView) findViewById(R.id.shareLabel);
		TextView updateLabel = (TextView) findViewById(R.id.updateLabel);
		TextView contactUsLabel = (TextView) findViewById(R.id.contactUsLabel);
		
		updateCountTV = (TextView) findViewById(R.id.updateCountTV);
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

	private class LongDBOperation extends AsyncTask<Integer, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Integer... ids) {

			// filter_alem_id is shared static state read on every load, not only after a pick in
			// the filter dialog; 0 means all scholars. This runs off the UI thread and only
			// replaces articlesList; views are touched in onPostExecute.
			if (StaticDataClass.filter_alem_id != 0)
				articlesList = StaticDataClass.myDbHelper
						.getAllArticlesByShaykhID(ids[0],
								StaticDataClass.filter_alem_id);
			else
				articlesList = StaticDataClass.myDbHelper
						.getAllArticles(ids[0]);

			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			populateArticlesList();
		}

	}

	public void filterAction(View view) {

		final ArrayList<HashMap<String, String>> ShaykhList = StaticDataClass.myDbHelper
				.getAllShaykhData();

		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_olama_list,
				null);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Fixed dialog size; the inflated layout is passed through scaleViewAndChildren before the
		// dialog is shown.
		layoutParams.width = 580;
		layoutParams.height = 1180;
		dialog.setContentView(dialoglayout, layoutParams);

		// One extra slot at the end stands for all scholars, with id 0, which doInBackground
		// treats as no filter. With 3 scholars the arrays hold 4 entries, and index 3 is the
		// all-scholars entry.
		String[] ShaykhNames = new String[ShaykhList.size() + 1];
		final int[] shaykhIds = new int[ShaykhList.size() + 1];

		// Last entry stands for all scholars
		ShaykhNames[ShaykhList.size()] = getString(R.string.all_olama);
		shaykhIds[ShaykhList.size()] = 0;

		for (int i = 0; i < ShaykhList.size(); i++) {
			ShaykhNames[i] = ShaykhList.get(i).get("Name");
			shaykhIds[i] = Integer.parseInt(ShaykhList.get(i).get("ID_Shaykh"));
		}

		TextView dialogName = (TextView) dialoglayout
				.findViewById(R.id.dialogName);
		dialogName.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);

		ListView olamaList = (ListView) dialoglayout.findViewById(R.id.olamaListView);

		ArrayAdapter<String> adapter = new MyArrayAdapter(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				ShaykhNames);

		olamaList.setAdapter(adapter);
		olamaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ArrayAdapter reports each row's id as its position, so id indexes shaykhIds
				// directly. Clearing the rows and setting lastRowid to 0 restarts paging from the
				// first article under the new filter.
				StaticDataClass.filter_alem_id = shaykhIds[(int) id];
				articlesLinearLayout.removeAllViews();
				lastRowid = 0;
				new LongDBOperation().execute(lastRowid);
				dialog.dismiss();
			}
		});

		StaticDataClass.scaleViewAndChildren(dialoglayout,
				StaticDataClass.scaleFactor);

		dialog.show();
	}

	/**
	 * Shows the scholar names centered in the bold typeface, with the font scaled from size 32.
	 */
	private class MyArrayAdapter extends ArrayAdapter<String> {

		public MyArrayAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// returns a TextView if you didn't specify
			// a custom TextView in the constructor
			TextView tv = (TextView) super.getView(position, convertView,
					parent);
			tv.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
			tv.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(tv, 32);
			return tv;
		}

	}

}
