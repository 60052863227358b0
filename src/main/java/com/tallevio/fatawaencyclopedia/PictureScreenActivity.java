/*
 * Shows one media item's title, author name and category path, downloads its picture in the
 * background, and offers copy, print and share actions for it. onCreate reads the item from intent
 * extras. When the screen was opened from search, it reloads the item by Id from the database and
 * builds the category path through getParentsGroups. The first window focus scales the layout and
 * then calls fillScreenData. That starts LongOperation, which fills the shared myBitmap field; the
 * image click listener and onPostExecute read the same field. The share actions all build their
 * text with fillSharingText.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.fatawaencyclopedia.ImageView.SingleTouchImageViewActivity;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class PictureScreenActivity extends Activity{

	//Data of the Interface (Layout):
	private TextView articleNameTV,ShaykhNameTV,parentCategoriesTV,updateCountTV;
	private ImageView imageView;
	//Initalization:
	private Bitmap myBitmap;
	/**
	 * Focus changes repeat over the screen's life, so this flag limits the scaling and the data
	 * fill to the first one.
	 */
	private boolean scalingComplete=false;
	/**
	 * Keys read from this map are Id, ID_Group, Title and PhotoLink.
	 */
	private HashMap<String,String> media;
	//variables to carry hierarchy of group parents
	private String allMediaParents="";
	private String ShaykhName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_screen);
		//Init
		articleNameTV=(TextView)findViewById(R.id.articleNameTV);
		ShaykhNameTV=(TextView)findViewById(R.id.ShaykhNameTV);
		parentCategoriesTV=(TextView)findViewById(R.id.parentCategoriesTV);
		//init->Image
		imageView=(ImageView) findViewById(R.id.imageView);
		
		// Any failure in this block, such as an absent searchscreen extra making equals throw or
		// an Id that does not parse, is swallowed. The fields keep what was set before the
		// failure, and initContent still runs.
		try{
			media=(HashMap<String, String>) getIntent().getSerializableExtra("mediaHashMap");
			final String searchscreen = getIntent().getStringExtra("searchscreen");
			allMediaParents=getIntent().getStringExtra("allMediaParents");
			ShaykhName=getIntent().getStringExtra("ShaykhName");
			if(searchscreen.equals("1")){
				// Replaces the passed map with the full database row, looked up by the Id value
				// parsed as an int.
				media = StaticDataClass.myDbHelper.getMediaByID(Integer.parseInt(media.get("Id")));
				int grpId=Integer.parseInt(media.get("ID_Group"));
				this.getParentsGroups(grpId);
			}
		}catch(Exception e){
		}
		initContent();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// This runs only after the window first gains focus, once the views have been measured, so
		// the scale factor can be computed from their real sizes.
		if (!scalingComplete)
		{
			//Calculate the scale factor
			StaticDataClass.setScaleFactor(findViewById(R.id.contents) , findViewById(R.id.container));
			//Scale the contents of the container layout
			StaticDataClass.scaleContents(findViewById(R.id.contents) , findViewById(R.id.container));

			// The flag is set before fillScreenData so that later focus changes cannot start a
			// second download.
			scalingComplete=true;
			
			//fill data into screen
			this.fillScreenData();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void updateContentAction(View v){
		// The badge view is passed in so the update work can change the pending count shown on
		// this screen.
		new UpdateDataBaseClass(this,updateCountTV);
	}
	
	public void goHomeAction(View v){
		finish();
		// Because this activity calls finish first, the clear-top flag brings an existing main
		// screen forward and drops any screens stacked above it.
		Intent intent = new Intent(this, MainScreenActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	}
	
	//open the contact us screen
	public void goToContactUsScreen(View v){
		
		Intent intent = new Intent(this, ContactUsScreenActivity.class);
		
		startActivity(intent);
		
	}
	
	public void shareAppAction(View v){
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// The app's own link is shared here, not the current item.
		String shareBody= getString(R.string.app_link);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app)+" "+getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
		
	}
	
	/************* Recursive function to get groupParents: using DataBase*****************/
	private void getParentsGroups(int grpId){
		HashMap<String,String> parentGrp=StaticDataClass.myDbHelper.getGroupByID(grpId);
		
		if(grpId!=1){
			allMediaParents=allMediaParents+" / "+parentGrp.get("Name");
			if(Integer.parseInt(parentGrp.get("ID_ParentGroup"))!=1)
				getParentsGroups(Integer.parseInt(parentGrp.get("ID_ParentGroup")));
			
		}else{
			allMediaParents=allMediaParents+" / "+parentGrp.get("Name");
		}
	}
	
	/************* ASYNC TASK FOR BUILDING SCREEN DATA *****************/
	//Building data using asyncTask
	private class LongOperation  extends AsyncTask<Void, Void, Void> {
		/**
		 * Created in onPreExecute on the UI thread and dismissed in onPostExecute.
		 */
		ProgressDialog mProgressDialog;
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();        
	        mProgressDialog = new ProgressDialog(PictureScreenActivity.this,R.style.MyTheme);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
			mProgressDialog.setIndeterminate(true);
			// Turning off cancel on outside touch keeps the spinner up until the download ends.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
	    }

	    @Override
	    protected Void doInBackground(Void... params) {
	    try {
            String photoLink=media.get("PhotoLink");
            // A link ending in "/" is treated as having no picture. The download is skipped,
            // myBitmap stays null, and the spinner simply closes.
            if(!photoLink.substring(photoLink.length()-1).equals("/")){
            URL url = new URL(photoLink);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, so the image view then keeps
            // whatever the layout gave it.
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();}
	            
	        } catch (IOException e) {            
	            // Log exception
	        	e.printStackTrace();
	        	// toasts must be shown from the UI thread
	        	runOnUiThread(new Runnable() {
	        		public void run() {
	        			Toast.makeText(PictureScreenActivity.this, getString(R.string.internet_connexion_problem), Toast.LENGTH_SHORT).show();
	        		}
	        	});
	        }

	        return null;
	    }

	    @Override
	    public void onPostExecute(Void result) {
	        // myBitmap is null here when the download was skipped or failed, or the data did not
	        // decode.
	        if(myBitmap!=null) {
	            imageView.setImageBitmap(myBitmap);
	                
	        }
	        try {
	            mProgressDialog.dismiss();
	        } catch (IllegalArgumentException e) {
	            // The screen was destroyed while the image loaded (a rotation), and the dialog's
	            // window went with it.
	        }
	    }
	}
	
	private void fillScreenData(){
		
	    // The task runs asynchronously, so the text fields below are filled right away while the
	    // image is still loading.
	    new LongOperation().execute();
	    
		articleNameTV.setText(media.get("Title"));
		
		ShaykhNameTV.setText(ShaykhName);
		
		//Categories:
		parentCategoriesTV.setText(allMediaParents);
		
		//image
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// nothing to show until the image has loaded
				if(myBitmap==null)
					return;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				// The bytes are handed to the viewer through a static field; the intent carries no
				// extras.
				myBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				StaticDataClass.byteArray = baos.toByteArray();
		        Intent intent = new Intent(getBaseContext(), SingleTouchImageViewActivity.class);
		        startActivity(intent);
			}
		});
	}
	
	/**
	 * Example: title "T" and link "L" give "T\nL\n#" followed by the app_name_3 string.
	 */
	private String fillSharingText(){
		return media.get("Title")+
				"\n"
				+ media.get("PhotoLink")
				+ "\n"
				+ "#"
				+ getString(R.string.app_name_3);
	}
	
	public void backBtnAction(View v){
		finish();
	}
	
	public void copyAction(View v){
		/* copy to clipboard */
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(this.fillSharingText());
		Toast.makeText(this, getString(R.string.success_copy), Toast.LENGTH_LONG).show();
	}
	
	public void printAction(View v){
		try {
		    // The intent carries no content. When no activity handles the action, startActivity
		    // throws and the catch shows the error toast.
		    Intent shareIntent = new Intent("org.androidprinting.intent.action.PRINT");
		    shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
		    startActivity(shareIntent);
		    } catch (Exception e) {
		        Toast.makeText(this, getString(R.string.action_error), Toast.LENGTH_LONG).show();
		    }
	}
	
	public void shareToEmailAction(View v){
		/* start chooser to select app for email */
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// A single empty address leaves the recipient for the user to fill in. The rfc822 type
		// narrows the chooser to mail apps.
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, media.get("Title"));
		// Add content
		emailIntent.putExtra(Intent.EXTRA_TEXT,
				this.fillSharingText());
		emailIntent.setType("message/rfc822");

		startActivity(Intent.createChooser(emailIntent,
				getString(R.string.choose_email)));
	}
	
	//share via facebook
	public void shareToFacebookAction(View v) {

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, this.fillSharingText());
		boolean facebookAppFound = false;

		// The first match whose lowercased package name starts with the prefix pins the intent to
		// that package.
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
				shareIntent, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase().startsWith(
					"com.facebook.katana")) {
				shareIntent.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				break;
			}
		}
		if (!facebookAppFound) {
			// Without the app, the sharer page opens in a browser, with the sharing text appended
			// to the URL as it stands.
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
					+ this.fillSharingText();
			shareIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(sharerUrl));
		}
		startActivity(shareIntent);
	}
	
	//share via twitter
	public void shareToTwitterAction(View v){
		
		Intent twitterIntent = new Intent(Intent.ACTION_SEND);
		twitterIntent.putExtra(Intent.EXTRA_TEXT, this.fillSharingText());
		twitterIntent.setType("text/plain");

		final PackageManager packManager = getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT. setClassName then
		// targets the exact matching activity.
		List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(
				twitterIntent, PackageManager.MATCH_DEFAULT_ONLY);

		boolean resolved = false;
		for (ResolveInfo resolveInfo : resolvedInfoList) {
			if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
				twitterIntent.setClassName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				resolved = true;
				break;
			}
		}
		if (resolved) {
			startActivity(twitterIntent);
		} else {
			Toast.makeText(this, "Twitter App not Installed", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	//share via WhatsApp
	public void shareToWhatsAction(View v){
		PackageManager pm=this.getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text =  this.fillSharingText();

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code 
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The intent is pinned to one package, so the chooser can offer only that app.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
	}
	
	//Initialize the header and menu
			private void initContent(){
				TextView screenNameTV=(TextView) findViewById(R.id.screenNameTV);
				TextView filterLabel=(TextView) findViewById(R.id.filterLabel);
				TextView shareLabel=(TextView) findViewById(R.id.shareLabel);
				TextView updateLabel=(TextView) findViewById(R.id.updateLabel);
				TextView contactUsLabel=(TextView) findViewById(R.id.contactUsLabel);
				updateCountTV=(TextView) findViewById(R.id.updateCountTV);
				
				//show pending updates count
				if(StaticDataClass.updateCount > 0){
					updateCountTV.setVisibility(View.VISIBLE);
					updateCountTV.setText(StaticDataClass.updateCount+"");
				}
				
				//set fonts
				screenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
				filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
				shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
				updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
				contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
			}
}
