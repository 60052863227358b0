/*
 * Home screen of the app. It scales its layout once on first window focus and starts a section
 * screen from each navigation handler. It also offers share, content update, contact and
 * shaykh-filter actions. The filter only writes StaticDataClass.filter_alem_id, so it takes effect
 * when a list screen such as FatawaListScreenActivity later queries with that value.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.util.ArrayList;
import java.util.HashMap;

public class MainScreenActivity extends Activity {

	/**
	 * Set on first focus so the layout is scaled once, not on every later focus change.
	 */
	private boolean scalingComplete; 
	
	private TextView updateCountTV;
	
	public MainScreenActivity() {
		scalingComplete = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_screen);
		
		initContent();
	}	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{		
		// Scaling waits for window focus rather than onCreate, since the views have been measured
		// by then and setScaleFactor must run before scaleContents uses it.
		if (!scalingComplete){
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete = true;
		}	
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void goToFatawaScreen(View v)
	{
		Intent myIntent = new Intent(MainScreenActivity.this, FatawaListScreenActivity.class);
		MainScreenActivity.this.startActivity(myIntent);
	}
	
	public void goToContactUsScreen(View v)
	{
		Intent myIntent = new Intent(MainScreenActivity.this, ContactUsScreenActivity.class);
		MainScreenActivity.this.startActivity(myIntent);
	}
	
	public void goToSearchScreen(View v)
	{
		Intent myIntent = new Intent(MainScreenActivity.this, SearchScreenActivity.class);
		MainScreenActivity.this.startActivity(myIntent);
	}
	
	public void goToEBookScreen(View v)
	{
		Intent myIntent = new Intent(MainScreenActivity.this, EBookListScreenActivity.class);
		MainScreenActivity.this.startActivity(myIntent);
	}
	
	public void goToAudioConferenceScreen(View v)
	{
		Intent myIntent = new Intent(MainScreenActivity.this, AudioConferenceListScreenActivity.class);
		MainScreenActivity.this.startActivity(myIntent);
	}
	
	public void goToMediaScreen(View v)
	{
		Intent myIntent = new Intent(MainScreenActivity.this, MediaLibraryListScreenActivity.class);
		MainScreenActivity.this.startActivity(myIntent);
	}
	
	public void goToArticlesScreen(View v)
	{
		Intent myIntent = new Intent(MainScreenActivity.this, ArticlesListScreenActivity.class);
		MainScreenActivity.this.startActivity(myIntent);
	}
	
	public void shareAppAction(View v)
	{
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		String shareBody = getString(R.string.app_link);
		
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app) + " " + getString(R.string.app_name));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	
	/**
	 * Passes the update-count badge to UpdateDataBaseClass together with this activity.
	 */
	public void updateContentAction(View v)
	{
		new UpdateDataBaseClass(this, updateCountTV);
	}
	
	 private void initContent()
	 {
		TextView filterLabel = (TextView)findViewById(R.id.filterLabel);
		TextView shareLabel = (TextView)findViewById(R.id.shareLabel);
		TextView updateLabel = (TextView)findViewById(R.id.updateLabel);
		TextView contactUsLabel = (TextView)findViewById(R.id.contactUsLabel);
		updateCountTV = (TextView)findViewById(R.id.updateCountTV);
		
		// The badge appears only for a positive count. A zero count keeps the layout's own
		// visibility.
		if(StaticDataClass.updateCount > 0)
		{
			updateCountTV.setVisibility(View.VISIBLE);
			updateCountTV.setText(StaticDataClass.updateCount + "");
		}
		
		TextView ownerTV = (TextView)findViewById(R.id.ownerTV);
		String owner = "\u00d8\u00a7\u00d9\u201e\u00d9\u2026\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d8\u00a7\u00d8\u00af\u00d8\u00a9 \u00d9\u02c6 \u00d9\ufffd\u00d9\u20ac\u00d9\u20ac\u00d9\u0192\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d8\u00b1\u00d8\u00a9 \u00d9\u2021\u00d8\u00b0\u00d8\u00a7 \u00d8\u00a7\u00d9\u201e\u00d8\u00aa\u00d8\u00b7\u00d8\u00a8\u00d9\u0160\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u20ac\u00d9\u201a \n\n \u00d9\u201e\u00d9\u2026\u00d8\u00ad\u00d9\u2026\u00d8\u00af \u00d8\u00a7\u00d9\u201e\u00d8\u00ad\u00d8\u00b5\u00d9\u0160\u00d9\u2020";
		ownerTV.setText(owner);
		
		ownerTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
        }
	 
	 /**
	  * Builds the same shaykh-choice dialog as the list screen, but only stores the choice, since
	  * this screen shows no fatawa to re-query.
	  */
	 public void filterAction(View v)
	 {
		 ArrayList<HashMap<String, String>> ShaykhList = StaticDataClass.myDbHelper.getAllShaykhData();


		 LayoutInflater inflater = getLayoutInflater();
		 View dialoglayout = inflater.inflate(R.layout.dialog_olama_list, null);

		 final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 dialog.setCanceledOnTouchOutside(true);
		 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 // The content is sized 580 by 1180, and scaleViewAndChildren runs on it before the dialog
		 // is shown.
		 layoutParams.width = 580;
		 layoutParams.height = 1180;
		 
		 dialog.setContentView(dialoglayout, layoutParams);
		 
		 // The last slot is the "all" entry with ID 0, which list screens treat as no filter. With
		 // 5 shaykhs the arrays have 6 slots and "all" sits at index 5.
		 String[] shaykhNames = new String[ShaykhList.size() + 1]; 
		 final int[] shaykhIds = new int[ShaykhList.size() + 1];
		 shaykhNames[ShaykhList.size()] = getString(R.string.all_olama);
		 shaykhIds[ShaykhList.size()] = 0;
		 
		 for(int i = 0; i < ShaykhList.size(); i++)
		 {
			 shaykhNames[i] = ShaykhList.get(i).get("Name");
			 // Integer.parseInt throws NumberFormatException if a row's "ID_Shaykh" is not a
			 // number.
			 shaykhIds[i] = Integer.parseInt(ShaykhList.get(i).get("ID_Shaykh"));
		 }
		 
		 TextView dialogName = (TextView) dialoglayout.findViewById(R.id.dialogName);
		 dialogName.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		 
		 ListView olamaList = (ListView) dialoglayout.findViewById(R.id.olamaListView);
		 
		 ArrayAdapter<String> adapter = new MyArrayAdapter(MainScreenActivity.this,
	        		android.R.layout.simple_list_item_1,
	        		android.R.id.text1, shaykhNames);
		 
		 olamaList.setAdapter(adapter);
		 olamaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        	// The ID equals the position for an ArrayAdapter. The value is written to
		        	// shared static state, so it persists across screens until changed.
		        	StaticDataClass.filter_alem_id = shaykhIds[(int) id];
		        	dialog.dismiss();
		        }
		 });
		 
		 StaticDataClass.scaleViewAndChildren(dialoglayout, StaticDataClass.scaleFactor);
		 
		 dialog.show();
	 }
	 
	 /**
	  * super.getView returns the text1 TextView of simple_list_item_1, which makes the cast hold.
	  * Font, centring and font size are set on every call because recycled views come back through
	  * convertView.
	  */
	 private class MyArrayAdapter extends ArrayAdapter<String> {
	        public MyArrayAdapter(Context context, int resource,
	      int textViewResourceId, String[] shaykhNames) {
	           super(context, resource, textViewResourceId, shaykhNames);
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            /// Get the Item from ListView
	            TextView tv = (TextView) super.getView(position, convertView, parent);
	            tv.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold); 
	            tv.setGravity(Gravity.CENTER);
	            StaticDataClass.scaleFontSize(tv, 32);
	            return tv;
	        }
	 }
}
