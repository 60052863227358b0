/*
 * Lets the user walk down a tree of fatwa groups read from StaticDataClass.myDbHelper and open a
 * single fatwa's details. groupsList holds whatever the screen currently shows: groups while
 * inGrpList is true, fatawa otherwise. Each group tap pushes the current list onto historyList and
 * appends the group name to the allFatwaParents breadcrumb, and backAction pops both. A group with
 * no children switches to the fatawa under it, narrowed to one shaykh when the shared
 * StaticDataClass.filter_alem_id is nonzero. Nothing is listed until the first window focus,
 * because row sizes depend on the scale factor computed there.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.util.ArrayList;
import java.util.HashMap;

public class FatawaListScreenActivity extends Activity {
	
	/**
	 * Guards the one-time scaling and first list load in onWindowFocusChanged, which runs again on
	 * every focus change, for example after returning from the details screen.
	 */
	private boolean scalingComplete;
	
	private TextView updateCountTV;
	
	private LinearLayout fatawaLinearLayout;
	
	/**
	 * Rows currently on screen. These are group maps read by "Name" and "ID_Group" while inGrpList
	 * is true, and fatwa maps read by "Name" and "ID_Shaykh" otherwise.
	 */
	private ArrayList<HashMap<String, String>> groupsList;
	
	/**
	 * Stack of earlier group lists, with the last element restored on back. When it is empty the
	 * top-level groups are showing, so back closes the screen.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> historyList;

	/**
	 * ID of the group last tapped. The filter dialog reuses it to re-query fatawa while a fatwa
	 * list is showing.
	 */
	private int idGrp;
	
	/**
	 * Breadcrumb of tapped group names, each prefixed by " / ". Tapping A then B gives " / A / B".
	 * It is sent to the details screen.
	 */
	private String allFatwaParents = "";
	
	/**
	 * Tells the filter dialog whether the visible list is fatawa that must be re-queried (false)
	 * or groups that ignore the filter (true).
	 */
	private boolean inGrpList = true;
	
	public FatawaListScreenActivity() {
		scalingComplete = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fatawa_list_screen);
		
		// Both lists start empty. groupsList is filled only on first focus, so nothing reads it
		// before then.
		historyList = new ArrayList<ArrayList<HashMap<String, String>>>();
		groupsList = new ArrayList<HashMap<String, String>>();
		
		fatawaLinearLayout = (LinearLayout) findViewById(R.id.fatawaLinearLayout);
		
		initContent();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{			
		// Runs once, at first focus rather than in onCreate, because the layout has been measured
		// by then. The group list is loaded and drawn only here, because populateCategoryList
		// scales rows with StaticDataClass.scaleFactor, which is set just above.
		if (!scalingComplete){
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete = true;
			groupsList = StaticDataClass.myDbHelper.getAllFatawaGroups();
			populateCategoryList();
		}
			
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void backAction(View v)
	{	
		if(historyList.size() != 0)
		{
			 // Restore the previous list before removing it from the stack. Both steps take the
			 // same last index.
			 groupsList = historyList.get(historyList.size() - 1);
			 historyList.remove(historyList.size() - 1);
			 
			 // drop the last " / name" segment of the breadcrumb
			 int cut = allFatwaParents.lastIndexOf(" / ");
			 allFatwaParents = cut >= 0 ? allFatwaParents.substring(0, cut) : "";
			 
			 // Lists are pushed only from group-row taps, so every popped list is a group list,
			 // even when backing out of a fatwa list.
			 inGrpList = true;
			 populateCategoryList();
		}
		else
		{
			// Nothing to pop means the root groups are showing, so back leaves the screen.
			finish();
		}
	}
	
	public void goToContactUsScreen(View v)
	{
		Intent myIntent = new Intent(FatawaListScreenActivity.this, ContactUsScreenActivity.class);
		FatawaListScreenActivity.this.startActivity(myIntent);
	}
	
	public void goHomeAction(View v)
	{
		this.finish();
		Intent myIntent = new Intent(FatawaListScreenActivity.this, MainScreenActivity.class);
		// CLEAR_TOP returns to an existing main screen instance by closing the activities above
		// it, instead of stacking a second one.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FatawaListScreenActivity.this.startActivity(myIntent);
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
	
	public void updateContentAction(View v)
	{
		new UpdateDataBaseClass(this, updateCountTV);
	}
	
	
	private void populateCategoryList() {
		fatawaLinearLayout.removeAllViews();

		TextView subScreenNameTV = (TextView) findViewById(R.id.subScreenNameTV);
		// The sub-title must be reset on each rebuild, because populateFatwaList changes it to the
		// fatwa title.
		subScreenNameTV.setText(R.string.categories_sub_screen_title);
		
		// An empty query result shows one centred no-content label, 630 by 980 before scaling (900
		// * .7 and 1400 * .7), instead of rows.
		if (groupsList.size() == 0) {
			TextView noContentTV = new TextView(this);
			// The ID comes from the current time in milliseconds, narrowed from long to int.
			noContentTV.setId((int) System.currentTimeMillis());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.width = (int) (900 * .7);
			params.height = (int) (1400 * .7);
			noContentTV.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
			noContentTV.setText(getString(R.string.no_content));
			noContentTV.setTextColor(Color.parseColor("#666666"));
			noContentTV.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(noContentTV, 48);
			
			fatawaLinearLayout.addView(noContentTV, params);
		}
		else
		{
			for (int i = 0; i < groupsList.size(); i++) {
				fatawaLinearLayout.addView(CreateRowGroup(groupsList.get(i)));
			}
		}

		// New rows are added with unscaled sizes. The whole container is passed through
		// scaleViewAndChildren after every rebuild so they match the rest of the layout.
		StaticDataClass.scaleViewAndChildren(fatawaLinearLayout,
				StaticDataClass.scaleFactor);
	}

	private View CreateRowGroup(final HashMap<String, String> group) {
		View rowView = LayoutInflater.from(this).inflate(
				R.layout.row_category_fatwa, null);
		// Rows are 630 wide and 120 high (172 * .7 = 120.4, truncated by the cast), with a 20 top
		// margin. These are the same base numbers as the fatwa rows, and they are scaled
		// afterwards.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.width = (int) (900 * .7);
		params.height = (int) (172 * .7);
		params.setMargins(0, 20, 0, 0);
		rowView.setLayoutParams(params);

		TextView nameGroupTextView = (TextView) rowView
				.findViewById(R.id.nameGroupTextView);
		nameGroupTextView.setText(group.get("Name"));
		nameGroupTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Integer.parseInt throws NumberFormatException if "ID_Group" is missing or not a
				// number.
				idGrp = Integer.parseInt(group.get("ID_Group"));

				ArrayList<HashMap<String, String>> subGroups = StaticDataClass.myDbHelper.getAllChildGroupsByParentID(idGrp);

				// The current list is pushed before groupsList is replaced, in both branches, so
				// back always returns to the list this row was on.
				historyList.add(groupsList);
				
				// The name is appended for leaf groups too, so backing out of a fatwa list trims
				// this name again.
				allFatwaParents = allFatwaParents + " / " + group.get("Name"); 
				
				// A group with children goes one level deeper. A group without children is a leaf
				// whose fatawa are listed instead.
				if (subGroups.size() != 0) {
					groupsList = subGroups;
					inGrpList = true;
					populateCategoryList();
				} else {
					 inGrpList = false;
					 // 0 means no shaykh filter. Any other value restricts the query to that
					 // shaykh's fatawa.
					 if(StaticDataClass.filter_alem_id != 0)
					 {
						 groupsList = StaticDataClass.myDbHelper
									.getAllFatawaByParentIDByShaykhID(idGrp, StaticDataClass.filter_alem_id);
						 populateFatwaList();
					 }
					 else
					 {
						 groupsList = StaticDataClass.myDbHelper
									.getAllFatawaByParentID(idGrp);
						 populateFatwaList();
					 }
				}
			}
		});

		return rowView;
	}


	/**
	 * Same layout as populateCategoryList, but with fatwa rows and the fatwa title.
	 */
	private void populateFatwaList() {
		fatawaLinearLayout.removeAllViews();

		TextView subScreenNameTV = (TextView) findViewById(R.id.subScreenNameTV);
		subScreenNameTV.setText(R.string.fatawas_sub_screen_title);
		
		if (groupsList.size() == 0) {
			TextView noContentTV = new TextView(this);
			noContentTV.setId((int) System.currentTimeMillis());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.width = (int) (900 * .7);
			params.height = (int) (1400 * .7);
			noContentTV.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
			noContentTV.setText(getString(R.string.no_content));
			noContentTV.setTextColor(Color.parseColor("#666666"));
			noContentTV.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(noContentTV, 48);
			
			fatawaLinearLayout.addView(noContentTV, params);
		}
		else
		{
			for (int i = 0; i < groupsList.size(); i++) {
				fatawaLinearLayout.addView(CreateRowFatwa(groupsList.get(i)));
			}
		}
		
		StaticDataClass.scaleViewAndChildren(fatawaLinearLayout,
				StaticDataClass.scaleFactor);
	}
	
	/**
	 * Builds one fatwa row with the same size and margin as a group row. The shaykh's name is
	 * looked up from the row's "ID_Shaykh" field.
	 */
	private View CreateRowFatwa(final HashMap<String, String> fatwa) {
		View rowView = LayoutInflater.from(this).inflate(
				R.layout.row_fatwa, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.width = (int) (900 * .7);
		params.height = (int) (172 * .7);
		params.setMargins(0, 20, 0, 0);
		rowView.setLayoutParams(params);
		
		ImageButton rowImageButton = (ImageButton) rowView.findViewById(R.id.rowImageButton);

		TextView fatwaNameTV = (TextView) rowView
				.findViewById(R.id.fatwaNameTV);
		
		TextView ShaykhNameTV = (TextView) rowView
				.findViewById(R.id.ShaykhNameTV);
		
		fatwaNameTV.setText(fatwa.get("Name"));
		// The shaykh name is fetched from the database once per row here and again on each open.
		ShaykhNameTV.setText(StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(fatwa.get("ID_Shaykh"))));
		fatwaNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		ShaykhNameTV.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		
		// Only the image button opens the details screen. A tap elsewhere on the row does nothing.
		rowImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				Intent myIntent = new Intent(FatawaListScreenActivity.this, FatwaDetailsScreenActivity.class);
				// HashMap is Serializable, so the whole fatwa map travels to the details screen
				// along with the breadcrumb.
				myIntent.putExtra("fatwaHashMap", fatwa);
				myIntent.putExtra("allFatwaParents", allFatwaParents);
				myIntent.putExtra("shaykhName", StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(fatwa.get("ID_Shaykh"))));
				FatawaListScreenActivity.this.startActivity(myIntent);
			}
		});

		return rowView;
	}
	
	 private void initContent()
	 {
		TextView screenNameTV = (TextView)findViewById(R.id.screenNameTV);
		TextView subScreenNameTV = (TextView)findViewById(R.id.subScreenNameTV);
		TextView filterLabel = (TextView)findViewById(R.id.filterLabel);
		TextView shareLabel = (TextView)findViewById(R.id.shareLabel);
		TextView updateLabel = (TextView)findViewById(R.id.updateLabel);
		TextView contactUsLabel = (TextView)findViewById(R.id.contactUsLabel);
		updateCountTV = (TextView)findViewById(R.id.updateCountTV);
		
		// The update badge is shown only for a positive count. Otherwise it keeps whatever
		// visibility the layout gives it.
		if(StaticDataClass.updateCount > 0)
		{
			updateCountTV.setVisibility(View.VISIBLE);
			updateCountTV.setText(StaticDataClass.updateCount + "");
		}
		
		screenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		subScreenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
        }
	 
	 /**
	  * Shows a dialog listing every shaykh plus an "all" entry, and stores the choice in
	  * StaticDataClass.filter_alem_id, which other screens read too.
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
		 // The dialog content is sized 580 by 1180, before scaleViewAndChildren is applied further
		 // down.
		 layoutParams.width = 580;
		 layoutParams.height = 1180;
		 
		 dialog.setContentView(dialoglayout, layoutParams);
		 
		 // One extra slot holds the "all" entry with ID 0. With 3 shaykhs, indexes 0 to 2 come
		 // from the query and index 3 is "all".
		 String[] shaykhNames = new String[ShaykhList.size() + 1]; 
		 final int[] shaykhIds = new int[ShaykhList.size() + 1];
		 shaykhNames[ShaykhList.size()] = getString(R.string.all_olama);
		 shaykhIds[ShaykhList.size()] = 0;
		 
		 for(int i = 0; i < ShaykhList.size(); i++)
		 {
			 shaykhNames[i] = ShaykhList.get(i).get("Name");
			 shaykhIds[i] = Integer.parseInt(ShaykhList.get(i).get("ID_Shaykh"));
		 }
		 
		 TextView dialogName = (TextView) dialoglayout.findViewById(R.id.dialogName);
		 dialogName.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		 
		 ListView olamaList = (ListView) dialoglayout.findViewById(R.id.olamaListView);
		 
		 ArrayAdapter<String> adapter = new MyArrayAdapter(FatawaListScreenActivity.this,
	        		android.R.layout.simple_list_item_1,
	        		android.R.id.text1, shaykhNames);
		 
		 olamaList.setAdapter(adapter);
		 olamaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        	// ArrayAdapter's getItemId returns the position, so id indexes both arrays
		        	// directly.
		        	StaticDataClass.filter_alem_id = shaykhIds[(int) id];
		        	dialog.dismiss();
		        	// In a group list the choice is only stored, and it is applied when a leaf
		        	// group is opened. For a fatwa list the re-query replaces groupsList without
		        	// touching historyList, so back still returns to the group list.
		        	if (!inGrpList){
		        		if (StaticDataClass.filter_alem_id != 0)
		        		{
							 groupsList = StaticDataClass.myDbHelper.getAllFatawaByParentIDByShaykhID(idGrp, StaticDataClass.filter_alem_id);
							 populateFatwaList();
						 }
						 else
						 {
							 groupsList = StaticDataClass.myDbHelper.getAllFatawaByParentID(idGrp);
							 populateFatwaList();
						 }
		        	}
		        	
		        }
		 });
		 
		 StaticDataClass.scaleViewAndChildren(dialoglayout, StaticDataClass.scaleFactor);
		 
		 dialog.show();
	 }
	 
	 /**
	  * super.getView returns the text1 TextView of simple_list_item_1, which makes the cast hold.
	  * Font, centring and size are reapplied on every call because convertView may be a recycled
	  * row.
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
