/*
 * Searches a local database for a typed word of at least three characters, optionally narrowed to
 * one shaykh picked in a filter dialog, and shows the results one page at a time. Pressing Enter
 * or choosing a filter resets searchList and lastIndex, then starts LongDBOperation with lastIndex
 * as the offset. Its background query replaces searchList, and onPostExecute calls
 * populateSearchList, which appends one row per result, advances lastIndex and adds a More row.
 * More removes itself and queries again from lastIndex, so pages stack below earlier ones. Each
 * row's layout and click target come from its "Type" value, and every view is built at fixed
 * design sizes and then rescaled through StaticDataClass.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchScreenActivity extends Activity {
	private LinearLayout searchLinearLayout;
	/**
	 * Holds only the most recent page of results, not everything shown so far, because each query
	 * replaces the whole list.
	 */
	private ArrayList<HashMap<String, String>> searchList;
	private TextView updateCountTV;
	private EditText libSearchTextEdit;
	private String searchSubject;
	private Button filterBtn;
	/**
	 * Counts the result rows added since the last new search and is sent as the offset of the next
	 * page query. It is reset to 0 only when a new search starts.
	 */
	private int lastIndex;
	private final static String fullPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Fatawa_Encyclopedia/Documents/";
	/**
	 * Lets the scaling in onWindowFocusChanged run once, even though focus changes many times
	 * during the activity's life.
	 */
	private boolean scalingComplete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_screen);

		searchLinearLayout = (LinearLayout) findViewById(R.id.searchLinearLayout);
		libSearchTextEdit = (EditText) findViewById(R.id.libSearchTextEdit);
		filterBtn = (Button) findViewById(R.id.filterBtn);
		filterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterAction(v);
			}
		});
		libSearchTextEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter counts, so a single press starts one search, not
				// two. The result list is cleared even when the text is too short; true is
				// returned only when a search actually starts, so otherwise Enter is passed on.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					searchSubject = libSearchTextEdit.getText().toString();
					searchLinearLayout.removeAllViews();
					if (searchSubject.length()>=3) {
						searchList = new ArrayList<HashMap<String, String>>();
						lastIndex=0;
						new LongDBOperation().execute(lastIndex);
						return true;
					}
				}
				return false;
			}
		});

		initContent();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Scaling waits for the first focus change because view sizes are known only after layout.
		// Running it again would scale the already scaled contents a second time.
		if (!scalingComplete) {
			StaticDataClass.setScaleFactor(findViewById(R.id.contents),
					findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents),
					findViewById(R.id.container));
			scalingComplete = true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void shareAppAction(View view) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_link);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.app) + " " + getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	public void updateContentAction(View view) {
		// The new object is not stored; only its constructor runs here, and it gets the
		// update-count badge found in initContent.
		new UpdateDataBaseClass(this, updateCountTV);
	}

	public void backAction(View view) {
		this.finish();
	}

	public void goHomeAction(View view) {
		this.finish();
		Intent intent = new Intent(this, MainScreenActivity.class);
		// CLEAR_TOP makes an existing MainScreenActivity in the task come forward with the
		// activities above it removed, instead of stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void goToContactUsScreen(View view) {

		Intent intent = new Intent(this, ContactUsScreenActivity.class);
		startActivity(intent);
	}

	/*
	 * fill search result list to search screen
	 */

	private void populateSearchList() {
		// lastIndex goes up once per added row, so the next offset is the old offset plus this
		// page's size. For example, a first page of 20 rows leaves lastIndex at 20, and More then
		// asks for rows from offset 20.
		if (searchList.size() != 0) {
			for (int i = 0; i < searchList.size(); i++) {
				searchLinearLayout.addView(createRowSearch(searchList.get(i)));
				lastIndex++;
			}
			// The More row is appended after every non-empty page, and it stays the last child,
			// which its click handler relies on.
			searchLinearLayout.addView(createRowMore());
		} else {
			TextView empty = new TextView(this);
			empty.setId((int) System.currentTimeMillis());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.width = 630;
			params.height = 979;
			empty.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
			empty.setText(getString(R.string.no_content));
			empty.setTextColor(Color.parseColor("#666666"));
			empty.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(empty, 48);
			// The placeholder appears only when the layout is empty, that is for a first page with
			// no results. An empty later page adds nothing below the rows already shown.
			if (searchLinearLayout.getChildCount() == 0) {
				searchLinearLayout.addView(empty, params);
			}
		}
		// Scaling runs over the whole layout after each page, so the fixed 630 by 120 rows and the
		// 630 by 979 placeholder take on device size.
		StaticDataClass.scaleViewAndChildren(searchLinearLayout,
				StaticDataClass.scaleFactor);
	}

	/*
	 * Create the row view
	 */
	private View createRowSearch(HashMap<String, String> searchItem) {
		// Types 1 to 5 choose article, lecture, book, fatwa and media rows. Any other number
		// returns null, and a non-numeric Type makes parseInt throw NumberFormatException.
		int rowType = Integer.parseInt(searchItem.get("Type"));
		View rowSearch = null;
		switch (rowType) {
		case 1:
			rowSearch = createRowArticle(searchItem);
			break;
		case 2:
			rowSearch = createRowLecture(searchItem);
			break;
		case 3:
			rowSearch = createRowBook(searchItem);
			break;
		case 4:
			rowSearch = createRowFatwa(searchItem);
			break;
		case 5:
			rowSearch = createRowMedia(searchItem);
			break;
		default:
			break;
		}
		return rowSearch;
	}

	private View createRowFatwa(final HashMap<String, String> fatwa) {
		View rowFatwa = LayoutInflater.from(this).inflate(R.layout.row_fatwa,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Row sizes are fixed design values. They are rescaled by the scaling pass at the end of
		// populateSearchList.
		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);
		rowFatwa.setLayoutParams(params);
		ImageButton rowImageButton = (ImageButton) rowFatwa
				.findViewById(R.id.rowImageButton);
		TextView fatwaNameTV = (TextView) rowFatwa
				.findViewById(R.id.fatwaNameTV);
		TextView ShaykhNameTV = (TextView) rowFatwa
				.findViewById(R.id.ShaykhNameTV);
		fatwaNameTV.setText(fatwa.get("Title"));
		ShaykhNameTV.setText(fatwa.get("Shaykh"));

		fatwaNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		ShaykhNameTV
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);

		rowImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchScreenActivity.this,
						FatwaDetailsScreenActivity.class);
				// The whole result map goes to the detail screen. The "searchscreen" flag set to
				// "1" and the empty parents string mark that the screen was opened from a search.
				intent.putExtra("fatwaHashMap", fatwa);
				intent.putExtra("allFatwaParents", "");
				intent.putExtra("searchscreen", "1");
				intent.putExtra("shaykhName", fatwa.get("Shaykh"));
				startActivity(intent);
			}
		});

		return rowFatwa;
	}

	private View createRowMedia(final HashMap<String, String> media) {
		// The search result lacks the media kind, so the full record is loaded by Id. A Type of 1
		// gives the photo layout and any other value gives the video layout.
		HashMap<String, String> mediaHashMap = StaticDataClass.myDbHelper
				.getMediaByID(Integer.parseInt(media.get("Id")));
		final int mediaType = Integer.parseInt(mediaHashMap.get("Type"));
		View rowMedia;
		if (mediaType == 1) {
			rowMedia = LayoutInflater.from(this).inflate(R.layout.row_photo,
					null);
		} else {
			rowMedia = LayoutInflater.from(this).inflate(R.layout.row_video,
					null);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);
		rowMedia.setLayoutParams(params);
		ImageButton rowImageButton = (ImageButton) rowMedia
				.findViewById(R.id.bgGroupImageView);
		TextView mediaTitleTV = (TextView) rowMedia
				.findViewById(R.id.nameGroupTextView);
		TextView ShaykhNameTV = (TextView) rowMedia
				.findViewById(R.id.nameChaykhTextView);
		mediaTitleTV.setText(media.get("Title"));
		ShaykhNameTV.setText(media.get("Shaykh"));

		mediaTitleTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		ShaykhNameTV
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);

		rowImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Uses the mediaType captured when the row was built, so the target screen always
				// matches the layout chosen above.
				if (mediaType == 1) {
					intent = new Intent(SearchScreenActivity.this,
							PictureScreenActivity.class);
				} else {
					intent = new Intent(SearchScreenActivity.this,
							VideoScreenDetailsActivity.class);
				}
				intent.putExtra("mediaHashMap", media);
				intent.putExtra("allMediaParents", "");
				intent.putExtra("searchscreen", "1");
				intent.putExtra("ShaykhName", media.get("Shaykh"));
				startActivity(intent);
			}
		});

		return rowMedia;
	}

	private View createRowBook(final HashMap<String, String> eBook) {
		View rowBook = LayoutInflater.from(this).inflate(
				R.layout.row_e_book, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);
		rowBook.setLayoutParams(params);
		TextView nameGroupTextView = (TextView) rowBook
				.findViewById(R.id.nameGroupTextView);
		nameGroupTextView
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameGroupTextView.setText(eBook.get("Title"));
		TextView nameChaykhTextView = (TextView) rowBook
				.findViewById(R.id.nameChaykhTextView);
		nameChaykhTextView
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameChaykhTextView.setText(eBook.get("Shaykh"));
		ImageButton bgGroupImageView = (ImageButton) rowBook
				.findViewById(R.id.bgGroupImageView);
		// The PDF link is looked up while the page is built, not on click, so each book row costs
		// one extra database lookup when it is created.
		HashMap<String, String> eBookHashMap = StaticDataClass.myDbHelper
				.getEBookByID(Integer.parseInt(eBook.get("Id")));
		final String url = eBookHashMap.get("PDFLink");
		bgGroupImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPDF(url);
			}
		});

		return rowBook;
	}

	private void viewPDF(String url) {
		// The document link becomes the url query value of the Google Drive online viewer, and the
		// page opens in whatever app handles ACTION_VIEW for that address.
		Uri uri = Uri.parse("https://drive.google.com/viewerng/viewer?embedded=true&url="
				+ url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private View createRowLecture(final HashMap<String, String> audioLecture) {
		View rowLecture = LayoutInflater.from(this).inflate(
				R.layout.row_audio_conference, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);
		rowLecture.setLayoutParams(params);
		TextView nameGroupTextView = (TextView) rowLecture
				.findViewById(R.id.nameGroupTextView);
		nameGroupTextView
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameGroupTextView.setText(audioLecture.get("Title"));
		TextView nameChaykhTextView = (TextView) rowLecture
				.findViewById(R.id.nameChaykhTextView);
		nameChaykhTextView
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameChaykhTextView.setText(audioLecture.get("Shaykh"));
		ImageButton bgGroupImageView = (ImageButton) rowLecture
				.findViewById(R.id.bgGroupImageView);

		bgGroupImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchScreenActivity.this,
						AudioConferenceScreenActivity.class);
				// Only the search result map is passed; unlike fatwa and media rows, no parents
				// string or shaykh name is added.
				intent.putExtra("audioLecture", audioLecture);
				intent.putExtra("searchscreen", "1");
				startActivity(intent);
			}
		});

		return rowLecture;
	}

	private View createRowArticle(final HashMap<String, String> article) {
		View rowArticle = LayoutInflater.from(this).inflate(
				R.layout.row_article, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);
		rowArticle.setLayoutParams(params);
		TextView nameGroupTextView = (TextView) rowArticle
				.findViewById(R.id.nameGroupTextView);
		nameGroupTextView
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameGroupTextView.setText(article.get("Title"));
		TextView nameChaykhTextView = (TextView) rowArticle
				.findViewById(R.id.nameChaykhTextView);
		nameChaykhTextView
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		nameChaykhTextView.setText(article.get("Shaykh"));
		ImageButton bgGroupImageView = (ImageButton) rowArticle
				.findViewById(R.id.bgGroupImageView);

		bgGroupImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchScreenActivity.this,
						ArticleDetailsScreenActivity.class);
				intent.putExtra("articleHashMap", article);
				intent.putExtra("searchscreen", "1");
				startActivity(intent);
			}
		});

		return rowArticle;
	}

	/*
	 * create 'More' button
	 */
	private View createRowMore() {
		View rowMore = LayoutInflater.from(this).inflate(R.layout.row_more,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.width = 630;
		params.height = 120;
		params.setMargins(0, 20, 0, 0);
		rowMore.setLayoutParams(params);
		Button moreImageButton = (Button) rowMore
				.findViewById(R.id.moreImageButton);
		moreImageButton
				.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);

		moreImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last child is this More row, because populateSearchList always appends it
				// last. Removing it first lets the next page's rows follow the earlier ones
				// directly.
				searchLinearLayout.removeViewAt(searchLinearLayout
						.getChildCount() - 1);
				// The layout is not cleared, so the new page is appended below the rows already
				// shown, starting from the offset lastIndex has reached.
				new LongDBOperation().execute(lastIndex);
			}
		});

		return rowMore;
	}

	/*
	 * Initiate controls
	 */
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
			updateCountTV.setText(String.valueOf(StaticDataClass.updateCount));
		}

		screenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
	}

	private void filterAction(View view) {
		ArrayList<HashMap<String, String>> ShaykhList = StaticDataClass.myDbHelper
				.getAllShaykhData();
		View dialoglayout = getLayoutInflater().inflate(
				R.layout.dialog_olama_list, null);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the dialog layout's own background show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = 580;
		layoutParams.height = 1180;
		dialog.setContentView(dialoglayout, layoutParams);

		// The arrays have one extra slot at the end for the "all" entry, whose id 0 turns the
		// filter off in doInBackground. With three shaykhs, positions 0 to 2 hold their names and
		// ids, and position 3 holds "all" with id 0.
		final String[] shaykhNames = new String[ShaykhList.size() + 1];
		final int[] shaykhIds = new int[ShaykhList.size() + 1];
		shaykhNames[ShaykhList.size()] = getString(R.string.all_olama);
		shaykhIds[ShaykhList.size()] = 0;
		for (int i = 0; i < ShaykhList.size(); i++) {
			shaykhNames[i] = ShaykhList.get(i).get("Name");
			shaykhIds[i] = Integer.parseInt(ShaykhList.get(i).get("ID_Shaykh"));
		}
		TextView dialogName = (TextView) dialoglayout
				.findViewById(R.id.dialogName);
		dialogName.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		ListView olamaList = (ListView) dialoglayout
				.findViewById(R.id.olamaListView);
		ArrayAdapter<String> adapter = new MyArrayAdapter(this,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				shaykhNames);
		olamaList.setAdapter(adapter);
		olamaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// ArrayAdapter reports each item's position as its id, so id indexes the same
				// arrays as the list. The choice is stored in a static field, so it also applies
				// to later searches and More pages until it is changed.
				StaticDataClass.filter_alem_id = shaykhIds[(int) id];
				dialog.dismiss();
				// Choosing a filter searches again right away only when the box already holds at
				// least three characters; otherwise the filter waits for the next Enter.
				if (libSearchTextEdit.getText().toString().length()>=3) {
					searchAction();
				}
			}
		});
		// The dialog's fixed 580 by 1180 size and its children are rescaled before showing, in the
		// same way as the result rows.
		StaticDataClass.scaleViewAndChildren(dialoglayout,
				StaticDataClass.scaleFactor);
		dialog.show();

	}

	/**
	 * Repeats the Enter-key path: clear the rows, and for text of three or more characters start
	 * over from offset 0 with an empty list.
	 */
	private void searchAction() {
		searchSubject = libSearchTextEdit.getText().toString();
		searchLinearLayout.removeAllViews();
		if (searchSubject.length()>=3) {
			searchList = new ArrayList<HashMap<String, String>>();
			lastIndex=0;
			new LongDBOperation().execute(lastIndex);
		}
	}

	private class MyArrayAdapter extends ArrayAdapter<String> {
		public MyArrayAdapter(Context context, int resource,
				int textViewResourceId, String[] shaykhNames) {
			super(context, resource, textViewResourceId, shaykhNames);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The view from the parent may be a recycled one, so the font, gravity and size are
			// set again on each call and not only when it is first created.
			TextView tv = (TextView) super
					.getView(position, convertView, parent);
			tv.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
			tv.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(tv, 32);
			return tv;
		}

	}
	
	private class LongDBOperation extends AsyncTask<Integer, Void, String> {

		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the query and shows a spinner that a touch outside
			// cannot dismiss, so no second search or More click starts while one is running.
			mProgressDialog = new ProgressDialog(SearchScreenActivity.this,
					R.style.MyTheme);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setIndeterminateDrawable(getResources()
					.getDrawable(R.drawable.progress));
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// params[0] is the offset taken from lastIndex when the task was started. A filter id
			// of 0 means "all", so the query runs without a shaykh condition.
			if (StaticDataClass.filter_alem_id != 0) {
				// This runs off the UI thread and replaces searchList with just the requested
				// page. populateSearchList reads it later on the UI thread in onPostExecute.
				searchList = StaticDataClass.myDbHelper.searchByWordByShaykhID(searchSubject,
								StaticDataClass.filter_alem_id,params[0]);
			} else {
				searchList = StaticDataClass.myDbHelper.searchByWord(searchSubject, params[0]);
			}
			// The returned string is not read; onPostExecute only needs to know that the query has
			// finished.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// Rows are built before the spinner is dismissed, so the user never sees an empty gap
			// between the two.
			populateSearchList();
			mProgressDialog.dismiss();
		}
	}

}
