/*
 * Shows a paged list of e-books read through the shared database helper, optionally limited to one
 * scholar by the id kept in StaticDataClass.filter_alem_id. The first load starts once, after the
 * first window-focus change has scaled the layout. A background task fetches one page at a row
 * offset, then on the UI thread appends one row per book and a trailing "more" row. Tapping "more"
 * removes that row and loads the next page from lastRowid, while picking a scholar in the filter
 * dialog clears the list, resets the offset to zero and reloads. Tapping a book opens its PDF link
 * in a web viewer.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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

import com.tallevio.fatawaencyclopedia.util.FatawaEncyclopedia;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.util.ArrayList;
import java.util.HashMap;

public class EBookListScreenActivity extends Activity {
	
	private static final String fullPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Fatawa_Encyclopedia/Documents/";

	/**
	 * Guards onWindowFocusChanged so scaling and the first load run once; focus changes repeat,
	 * for example when the filter dialog closes, and would otherwise reload and duplicate rows.
	 */
	private boolean scalingComplete = false;
	/**
	 * Holds the page from the latest load; each background run replaces it and populateBooksList
	 * reads it afterwards on the UI thread.
	 */
	private ArrayList<HashMap<String, String>> eBooksList = new ArrayList<HashMap<String, String>>();
	/**
	 * Number of book rows shown so far, used as the offset of the next page: after 10 rows are
	 * added it holds 10, so the next load starts at offset 10.
	 */
	private int lastRowid = 0;
	private LinearLayout eBooksLinearLayout;
	private TextView updateCountTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_list_screen);
		FatawaEncyclopedia.setActivity(this);
		eBooksLinearLayout = (LinearLayout)findViewById(R.id.eBooksLinearLayout);
		initContent();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!scalingComplete) {
			// The factor must be set before scaleContents and before populateBooksList reads
			// StaticDataClass.scaleFactor; view sizes are laid out by the time the window gains
			// focus, which they are not yet in onCreate.
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete = true;
			// The first page starts only after scaling, so its rows are scaled with the final
			// factor.
			new LongDBOperation().execute(0);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void updateContentAction(View v){
		// initContent has already run in onCreate, so the badge view handed over here is set.
		new UpdateDataBaseClass(this, updateCountTV);
	}
	
	public void goHomeAction(View v){
		finish();
		Intent i = new Intent(this, MainScreenActivity.class);
		// With CLEAR_TOP an existing main screen is brought forward and activities above it are
		// closed.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	public void goToContactUsScreen(View v){
		Intent intent = new Intent(this, ContactUsScreenActivity.class);
		startActivity(intent);
	}
	
	public void shareAppAction(View v){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_link);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app) + " " + getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	private class LongDBOperation extends AsyncTask<Integer, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Integer... params) {
			// params[0] is the row offset to load from
			if(StaticDataClass.filter_alem_id!=0){
				eBooksList = StaticDataClass.myDbHelper.getAllEBooksByShaykhID(params[0], StaticDataClass.filter_alem_id);
			}else{
				eBooksList = StaticDataClass.myDbHelper.getAllEBooks(params[0]);	
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, which is why the rows are built here and not in
			// doInBackground.
			populateBooksList();
		}
	}
	
	private void populateBooksList(){
		// An empty page adds no "more" row, so paging stops once a load returns nothing.
		if(eBooksList.size()!=0){
			for (HashMap<String, String> eBook : eBooksList) {
				eBooksLinearLayout.addView(createRowBook(eBook));
				lastRowid++;
			}
			eBooksLinearLayout.addView(createRowMore());
		}
		// Applies the scale factor to the whole list, including the rows just added.
		StaticDataClass.scaleViewAndChildren(eBooksLinearLayout, StaticDataClass.scaleFactor);
	}
	
	private View createRowBook(final HashMap<String, String> eBook) {
		View rowBook = LayoutInflater.from(EBookListScreenActivity.this).inflate(R.layout.row_e_book, null); 
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// Fixed pixel sizes replace the MATCH_PARENT values; scaleViewAndChildren later adjusts
		// them to the screen.
		lp.width = 630;
		lp.height = 120;
		lp.setMargins(0, 20, 0, 0);
        rowBook.setLayoutParams(lp);

		TextView nameGroupTextView = (TextView) rowBook.findViewById(R.id.nameGroupTextView);
		nameGroupTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium); 
		nameGroupTextView.setText(eBook.get("Title"));

		TextView nameChaykhTextView = (TextView) rowBook.findViewById(R.id.nameChaykhTextView);
		nameChaykhTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium); 
		// ID_Shaykh is stored as a string; a non-numeric value makes parseInt throw
		// NumberFormatException.
		nameChaykhTextView.setText(StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(eBook.get("ID_Shaykh"))));

		ImageButton bgGroupImageView = (ImageButton) rowBook.findViewById(R.id.bgGroupImageView);

		// Captured as a final local so the click listener can use it after this method returns.
		final String url = eBook.get("PDFLink");
		
		bgGroupImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPDF(url);
			}
		});
		
		return rowBook;
	}
	
	// Opens the PDF through the online Google Drive viewer
	private void viewPDF(String url){
		// The PDF link is sent, encoded, as the url query parameter of the viewer address.
		Uri path = Uri.parse("https://drive.google.com/viewerng/viewer?embedded=true&url="+Uri.encode(url));
        // Opened by whatever app handles https views, such as a browser.
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW,path);
        startActivity(pdfIntent);
	}
	
	private View createRowMore() {
		View rowMore = LayoutInflater.from(EBookListScreenActivity.this).inflate(R.layout.row_more, null);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lp.width = 630;
		lp.height = 120;
		lp.setMargins(0, 20, 0, 0);
        rowMore.setLayoutParams(lp);
		
		Button moreImageButton = (Button) rowMore.findViewById(R.id.moreImageButton);
		moreImageButton.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		moreImageButton.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View v) {
				// Remove this "more" row, then load the next page
				eBooksLinearLayout.removeViewAt(eBooksLinearLayout.getChildCount()-1);
				// lastRowid counts the rows already shown, so the query continues right after
				// them.
				new LongDBOperation().execute(lastRowid);
			}
		});
		return rowMore;
	}
	
	public void backAction(View v){
		finish();
	}
	
	private void initContent(){
		TextView screenNameTV = (TextView) findViewById(R.id.screenNameTV);
		TextView filterLabel = (TextView) findViewById(R.id.filterLabel);
		TextView shareLabel = (TextView) findViewById(R.id.shareLabel);
		TextView updateLabel = (TextView) findViewById(R.id.updateLabel);
		TextView contactUsLabel = (TextView) findViewById(R.id.contactUsLabel);
		updateCountTV = (TextView) findViewById(R.id.updateCountTV);
		
		if(StaticDataClass.updateCount>0){
			updateCountTV.setVisibility(View.VISIBLE);
			updateCountTV.setText(StaticDataClass.updateCount+"");
		}
		
		screenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
	}
	
	public void filterAction(View v){
		ArrayList<HashMap<String, String>> ShaykhList = StaticDataClass.myDbHelper.getAllShaykhData();
		
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_olama_list, null);

		final Dialog dialog = new Dialog(EBookListScreenActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		
		RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// Fixed pixel size, adjusted later by scaleViewAndChildren before the dialog is shown.
		layoutParams.width = 580;
		layoutParams.height = 1180;
		
		dialog.setContentView(dialoglayout, layoutParams);
		
		// One slot more than the scholar count, for the "all scholars" entry at the end.
		final String[] shaykhNames = new String[ShaykhList.size()+1];
		final int[] shaykhIds = new int[ShaykhList.size()+1];
		
		// Last entry stands for "all scholars" (id 0 disables the filter)
		shaykhNames[ShaykhList.size()] = getString(R.string.all_olama);
		shaykhIds[ShaykhList.size()] = 0;
		
		for(int i=0;i<ShaykhList.size();i++){
			shaykhNames[i] = ShaykhList.get(i).get("Name");
			shaykhIds[i] = Integer.parseInt(ShaykhList.get(i).get("ID_Shaykh"));
		}
		
		TextView dialogName = (TextView) dialoglayout.findViewById(R.id.dialogName);
		dialogName.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		
		ListView olamaList = (ListView) dialoglayout.findViewById(R.id.olamaListView);
		ArrayAdapter<String> adapter = new MyArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, shaykhNames);
		olamaList.setAdapter(adapter);
		olamaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
		            int position, long id) {
		    	
		    	// ArrayAdapter uses the position as the item id, so id indexes shaykhIds directly;
		    	// the last entry gives 0 and clears the filter.
		    	StaticDataClass.filter_alem_id = shaykhIds[(int)id];
		    	eBooksLinearLayout.removeAllViews();
		    	// The list is rebuilt from the start, so the offset goes back to zero along with
		    	// the removed rows.
		    	lastRowid = 0;
		    	new LongDBOperation().execute(0);
		    	dialog.dismiss();
		    }
		});
		
		StaticDataClass.scaleViewAndChildren(dialoglayout, StaticDataClass.scaleFactor);
		dialog.show();
	}
	
	/**
	 * Renders each scholar name with the bold typeface, centred, with the font size set through
	 * StaticDataClass from a base of 32.
	 */
	private class MyArrayAdapter extends ArrayAdapter<String>{ 

		public MyArrayAdapter(Context context, int resource,
				int textViewResourceId, String[] shaykhNames) {
			super(context, resource, textViewResourceId, shaykhNames);
		}
		
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	         // The base adapter inflates or reuses the row and fills android.R.id.text1, which is
	         // a TextView, so the cast holds.
	         TextView tv = (TextView) super.getView(position, convertView, parent);
	         tv.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
	         tv.setGravity(Gravity.CENTER);
	         StaticDataClass.scaleFontSize(tv, 32.0F);
	         return tv;
	    }
	}
}
