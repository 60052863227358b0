/*
 * Lets the user browse a tree of media groups from the app database and open a photo or video
 * item. Loading starts after the first window focus: an AsyncTask puts the top-level groups into
 * groupsList, then populateCategoryList draws one row per entry. Tapping a group row pushes the
 * current list onto historyList and adds the group's name to allMediaParents. It then shows the
 * child groups, or, if there are none, the group's media, limited to
 * StaticDataClass.filter_alem_id when that is nonzero. backAction undoes one tap, and the scholar
 * filter dialog reloads the list when media is showing.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaLibraryListScreenActivity extends Activity{

	private boolean scalingComplete=false;
	/**
	 * Rows currently on screen: group maps (keys "Name", "ID_Group") while inGrpList is true,
	 * media maps (keys "Title", "Type", "ID_Shaykh") otherwise.
	 */
	private ArrayList<HashMap<String, String>> groupsList;
	/**
	 * Stack of the group lists left behind, one pushed per group tap and popped by backAction, so
	 * its size matches the number of " / " segments in allMediaParents.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> historyList;
	/**
	 * Id of the last tapped group; the filter dialog reuses it to reload that group's media.
	 */
	private int idGrp;
	private LinearLayout mediaLinearLayout;
	private TextView subScreenNameTV,separator,updateCountTV;
	/**
	 * Breadcrumb built as " / "+name per level, e.g. tapping A then B gives " / A / B"; it is
	 * passed to the detail screens.
	 */
	private String allMediaParents="";
	/**
	 * True while group rows are shown; the filter dialog reloads the list only when this is false.
	 */
	private boolean inGrpList=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_library_list_screen);
		// Only the empty lists are made here; the data load waits for window focus so the scale
		// factor exists first.
		historyList=new ArrayList<ArrayList<HashMap<String,String>>>();
		groupsList=new ArrayList<HashMap<String,String>>();
		mediaLinearLayout=(LinearLayout)findViewById(R.id.mediaLinearLayout);
		initContent();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(!scalingComplete){
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete=true;
			// Loading starts only after the scale factor is set, because populateCategoryList
			// scales the rows with StaticDataClass.scaleFactor. The scalingComplete flag makes
			// both the scaling and this load run once per activity, not on every focus change.
			new LongDBOperation().execute(0);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void updateContentAction(View v){
		// The constructor call is the whole action; it receives the badge view that shows
		// StaticDataClass.updateCount.
		new UpdateDataBaseClass(MediaLibraryListScreenActivity.this, updateCountTV);
	}
	public void shareAppAction(View v) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_link);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app)+" "+getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
	public void goToContactUsScreen(View v){
		Intent intent=new Intent(this, ContactUsScreenActivity.class);
		startActivity(intent);
	}
	public void goHomeAction(View v){
		finish();
		Intent intent=new Intent(MediaLibraryListScreenActivity.this, MainScreenActivity.class);
		// CLEAR_TOP removes activities above an existing main screen in the task instead of
		// stacking a new one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	/**
	 * Goes up one level, or closes the screen at the top level. History entries are only pushed
	 * from group rows, so the restored list is always a group list. Trace: " / A / B" cuts at the
	 * last " / " to " / A", then at index 0 to "". The cut>=0 check keeps a breadcrumb with no
	 * separator from causing an exception.
	 */
	public void backAction(View v){
		
		if(historyList.size()!=0){
			groupsList=historyList.get(historyList.size()-1);
			historyList.remove(historyList.size()-1);
			int cut=allMediaParents.lastIndexOf(" / ");
			allMediaParents=cut>=0?allMediaParents.substring(0,cut):"";
			inGrpList=true;
			populateCategoryList();
		}else{
			finish();
		}
	}
	
	/**
	 * Rebuilds the container from groupsList. Sizes such as 630x979 and font 48 are design units,
	 * and the final scaleViewAndChildren multiplies them by scaleFactor. The subtitle and
	 * separator are shown again here because populateMediaList hides them.
	 */
	private void populateCategoryList(){
		subScreenNameTV.setVisibility(View.VISIBLE);
		separator.setVisibility(View.VISIBLE);
		mediaLinearLayout.removeAllViews();
		// create a new textview
		if(groupsList.size()==0){
			TextView empty=new TextView(this);
			empty.setId((int)System.currentTimeMillis());
			LinearLayout.LayoutParams parms= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			parms.width=630;
			parms.height=979;
			empty.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
			empty.setText(getString(R.string.no_content));
			empty.setTextColor(Color.parseColor("#666666"));
			empty.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(empty, 48);
			mediaLinearLayout.addView(empty, parms);
		}else{
			for(int i=0;i<groupsList.size();i++){
				mediaLinearLayout.addView(CreateRowGroup(groupsList.get(i)));
			}
		}
		StaticDataClass.scaleViewAndChildren(mediaLinearLayout, StaticDataClass.scaleFactor);
	}


	/**
	 * Builds a 630x120 row with a 20 top margin, in design units scaled later. A tap reads
	 * ID_Group, which must parse as an integer. It then chooses between child groups and media as
	 * described below.
	 */
	private View CreateRowGroup (final HashMap<String, String> group) {
		View newRowGroup = LayoutInflater.from(MediaLibraryListScreenActivity.this).inflate(R.layout.row_category_fatwa, null);
		// set the layout params and margins
		LinearLayout.LayoutParams parms = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		parms.width=630;
		parms.height=120;
		parms.setMargins(0, 20, 0, 0);
		newRowGroup.setLayoutParams(parms);
		TextView nameGroupTextView = (TextView)newRowGroup.findViewById(R.id.nameGroupTextView);
		nameGroupTextView.setText(group.get("Name"));
		nameGroupTextView.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		newRowGroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				idGrp=Integer.parseInt(group.get("ID_Group"));
				ArrayList<HashMap<String, String>> childGrpList=StaticDataClass.myDbHelper.getAllChildGroupsByParentID(idGrp);
				// The list being left is pushed before groupsList is reassigned. The breadcrumb is
				// extended before the branch, so backAction can undo both whichever branch runs.
				historyList.add(groupsList);
				allMediaParents=allMediaParents+" / "+group.get("Name");
				if(childGrpList.size()!=0){
					groupsList=childGrpList;
					inGrpList=true;
					populateCategoryList();
				}else{
					inGrpList=false;
					// A filter value of 0 means all scholars; it is the id of the last dialog
					// entry.
					if(StaticDataClass.filter_alem_id!=0){
						groupsList=StaticDataClass.myDbHelper.getAllMediaByParentIDByShaykhID(idGrp, StaticDataClass.filter_alem_id);
						populateMediaList();
					}else{
						groupsList=StaticDataClass.myDbHelper.getAllMediaByParentID(idGrp);
						populateMediaList();
					}
				}
			}
		});
		return newRowGroup;
	}
	
	/**
	 * Same layout steps as populateCategoryList, but it draws media rows and hides the subtitle
	 * and separator.
	 */
	private void populateMediaList(){
		subScreenNameTV.setVisibility(View.INVISIBLE);
		separator.setVisibility(View.INVISIBLE);
		mediaLinearLayout.removeAllViews();
		// create a new textview
		if(groupsList.size()==0){
			TextView empty=new TextView(this);
			empty.setId((int)System.currentTimeMillis());
			LinearLayout.LayoutParams parms= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			parms.width=630;
			parms.height=979;
			empty.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
			empty.setText(getString(R.string.no_content));
			empty.setTextColor(Color.parseColor("#666666"));
			empty.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(empty, 48);
			mediaLinearLayout.addView(empty, parms);
		}else{
			for(int i=0;i<groupsList.size();i++){
				mediaLinearLayout.addView(CreateRowMedia(groupsList.get(i)));
			}
		}
		StaticDataClass.scaleViewAndChildren(mediaLinearLayout, StaticDataClass.scaleFactor);
	}

	/**
	 * Type 1 selects the photo layout and PictureScreenActivity; any other type selects the video
	 * layout and VideoScreenDetailsActivity. Taps are handled on the image button only, not the
	 * whole row.
	 */
	private View CreateRowMedia (final HashMap<String, String> media) {
		final int mediaType = Integer.parseInt(media.get("Type"));
		View newRowMedia;
		if(mediaType==1)
			newRowMedia=LayoutInflater.from(this).inflate(R.layout.row_photo, null);
		else
			newRowMedia=LayoutInflater.from(this).inflate(R.layout.row_video, null);
		// set the layout params and margins
		LinearLayout.LayoutParams parms = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		parms.width=630;
		parms.height=120;
		parms.setMargins(0, 20, 0, 0);
		newRowMedia.setLayoutParams(parms);
		ImageButton rowImageButton=(ImageButton)newRowMedia.findViewById(R.id.bgGroupImageView);
		TextView mediaTitleTV=(TextView)newRowMedia.findViewById(R.id.nameGroupTextView);
		TextView ShaykhNameTV=(TextView)newRowMedia.findViewById(R.id.nameChaykhTextView);
		mediaTitleTV.setText(media.get("Title"));
		// Any exception, such as a missing or non-numeric ID_Shaykh, leaves the scholar name as
		// inflated and the row is still added.
		try{
			ShaykhNameTV.setText(StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(media.get("ID_Shaykh"))));
		}catch(Exception e){}
		mediaTitleTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		ShaykhNameTV.setTypeface(StaticDataClass.myTypeface_GE_SS_Two_Medium);
		rowImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if(mediaType==1)
					intent=new Intent(MediaLibraryListScreenActivity.this, PictureScreenActivity.class);
				else
					intent=new Intent(MediaLibraryListScreenActivity.this, VideoScreenDetailsActivity.class);
				// HashMap is Serializable, so the whole media map travels as one extra; ShaykhName
				// is left out if its lookup throws.
				intent.putExtra("mediaHashMap", media);
				intent.putExtra("allMediaParents", allMediaParents);
				try{
					intent.putExtra("ShaykhName", StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(media.get("ID_Shaykh"))));
				}catch(Exception e){}
				startActivity(intent);
			}
		});
		return newRowMedia;
	}
	
	/**
	 * Binds the header and toolbar views and sets their fonts. The update badge is made visible
	 * only when updateCount is above 0; otherwise it keeps the layout's visibility.
	 */
	private void initContent(){
		TextView screenNameTV = (TextView) findViewById(R.id.screenNameTV);
		subScreenNameTV = (TextView) findViewById(R.id.subScreenNameTV);
		separator = (TextView) findViewById(R.id.separator);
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
		subScreenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
		contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
	}
	
	/**
	 * Shows a dialog of all scholars plus a final "all" entry and stores the choice in the shared
	 * filter. The dialog is 580x1180 before scaling.
	 */
	public void filterAction(View v){
		final ArrayList<HashMap<String, String>> ShaykhList=StaticDataClass.myDbHelper.getAllShaykhData();
		// inflate the layout of the dialog
		LayoutInflater inflater = getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.dialog_olama_list, null);
		final Dialog dialog=new Dialog(MediaLibraryListScreenActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		parms.width=580;
		parms.height=1180;
		dialog.setContentView(dialoglayout,parms);
		
		// One extra slot holds the "all" entry at the end: with 3 scholars, names[0..2] come from
		// the database and names[3] is all_olama with id 0.
		final String[] shaykhNames=new String[ShaykhList.size()+1];
		 final int[] shaykhIds=new int[ShaykhList.size()+1];
		 shaykhNames[ShaykhList.size()]=getString(R.string.all_olama);
		 shaykhIds[ShaykhList.size()]=0;
		for(int i=0;i<ShaykhList.size();i++){
			shaykhNames[i]=ShaykhList.get(i).get("Name");
			shaykhIds[i]=Integer.parseInt(ShaykhList.get(i).get("ID_Shaykh"));
		}
		TextView dialogName=(TextView)dialoglayout.findViewById(R.id.dialogName);
		dialogName.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);

		ListView olamaList=(ListView)dialoglayout.findViewById(R.id.olamaListView);
		 ArrayAdapter<String> adapter = 
					new MyArrayAdapter(MediaLibraryListScreenActivity.this,
						android.R.layout.simple_list_item_1, android.R.id.text1, shaykhNames);
		olamaList.setAdapter(adapter);
	
		olamaList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ArrayAdapter returns the position as the item id, so id indexes shaykhIds
				// directly. In a group list only the stored filter changes; it takes effect on the
				// next tap that opens media.
				StaticDataClass.filter_alem_id=shaykhIds[(int) id];
				dialog.dismiss();
				if(!inGrpList){
					if(StaticDataClass.filter_alem_id!=0){
						groupsList=StaticDataClass.myDbHelper.getAllMediaByParentIDByShaykhID(idGrp, StaticDataClass.filter_alem_id);
						populateMediaList();
					}else{
						groupsList=StaticDataClass.myDbHelper.getAllMediaByParentID(idGrp);
						populateMediaList();
					}
				}
			}
		});
		
		StaticDataClass.scaleViewAndChildren(dialoglayout,StaticDataClass.scaleFactor);
		dialog.show();
	}
	
	
	/**
	 * Loads the top-level groups: doInBackground assigns groupsList off the UI thread, and
	 * onPostExecute then draws it on the UI thread. The integer argument and the returned string
	 * are not read.
	 */
	private class LongDBOperation extends AsyncTask<Integer, Void, String> {
    	@Override
    	protected void onPreExecute() {
    	}

    	@Override
    	protected String doInBackground(Integer... params) {
    		groupsList=StaticDataClass.myDbHelper.getAllMediaGroups();
    		return "Executed";
    	}

    	@Override
    	protected void onPostExecute(String result) {
    		populateCategoryList();
    	}
	}

	// adapter that shows the scholar names centered in the app font
	private class MyArrayAdapter extends ArrayAdapter<String> {
		public MyArrayAdapter(Context context, int resource, int textViewResourceId, String[] shaykhNames) {
			super(context, resource, textViewResourceId, shaykhNames);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The super call may reuse convertView, so the font, centering and size 32 are applied
			// again on every call.
			TextView tv = (TextView) super.getView(position, convertView, parent);
			tv.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
			tv.setGravity(Gravity.CENTER);
			StaticDataClass.scaleFontSize(tv, 32);
			return tv;
		}
	}
}
