/*
 * Shows one fatwa passed in through intent extras. When the screen was opened from search, it
 * reloads the full record from the database and extends the breadcrumb with the record's group
 * ancestry. It renders the question and answer HTML in a WebView with a zoom spinner, builds text
 * for the clipboard and for email, Facebook, Twitter and WhatsApp shares, and streams the record's
 * audio link through a MediaPlayer whose seek bar a Handler refreshes every 100 ms. onCreate only
 * reads data; the screen itself is filled on the first window focus, after scaling. The player,
 * the handler and the ticking runnable are shared state, torn down by releaseMediaPlayer on
 * destroy, back or backgrounding.
 */
package com.tallevio.fatawaencyclopedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.fatawaencyclopedia.util.FatawaEncyclopedia;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;
import com.tallevio.fatawaencyclopedia.util.TallevioSpinnerArrayAdapter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class FatwaDetailsScreenActivity extends Activity {
	
	/**
	 * Created in initMediaPlayer just after prepareAsync and dismissed in onPrepared.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Window focus changes more than once, for example around dialogs, so this flag keeps scaling
	 * and fillScreenData to a single run; without it the contents would be rescaled and listeners
	 * attached again.
	 */
	private boolean scalingComplete = false;
	
	private RelativeLayout mediaPlayerRL;
	
	private ImageButton playBtn;
	private SeekBar seekBar;
	
	/**
	 * Set in onPrepared and also used as the seek bar maximum, so a progress value is a position
	 * in milliseconds that can go straight to seekTo.
	 */
	private int mediaFileLengthInMilliseconds;
	private TextView currentPosTimerTV;
	private TextView trackLengthTV;
	
	/**
	 * Keys read elsewhere are Id, ID_Group, Name, Question, QuestionText, Response, ResponseText,
	 * AudioLink and ID_Lesson; every read assumes the key holds a non-null string.
	 */
	private HashMap<String, String> fatwa;	
	
	/**
	 * Starts as the caller's extra; getParentsGroups appends " / name" segments to it.
	 */
	private String allFatwaParents="";
	
	private MediaPlayer mPlayer;
	
	private String ShaykhName="";
	
	private TextView updateCountTV;
	
	/**
	 * Default WebView text zoom in percent, captured by initZoomSize; it stays 0 below API 14,
	 * which makes zoomAction do nothing.
	 */
	private int zoomSize;
	
	private double timeElapsed = 0;
	
	/**
	 * Built during field initialisation, so it posts to the looper of the thread that creates the
	 * activity, where the views may be touched.
	 */
	private Handler durationHandler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatwa_details_screen);
        
        mediaPlayerRL=(RelativeLayout)findViewById(R.id.mediaPlayerRL);

        playBtn=(ImageButton)findViewById(R.id.playBtn);
        
        seekBar = (SeekBar)findViewById(R.id.seekBar);
        seekBar.setClickable(false);
        
        currentPosTimerTV=(TextView)findViewById(R.id.currentPosTimerTV);
        trackLengthTV=(TextView)findViewById(R.id.trackLengthTVtrackLengthTV);
        
        FatawaEncyclopedia.setActivity(this);
        
        // Runs before the extras are read because it only touches header views and
        // StaticDataClass.updateCount, never fatwa.
        initContent();
        
        try{
        	fatwa=(HashMap<String, String>) getIntent().getSerializableExtra("fatwaHashMap");
            String searchscreen=getIntent().getStringExtra("searchscreen");
            allFatwaParents=getIntent().getStringExtra("allFatwaParents");
            ShaykhName=getIntent().getStringExtra("shaykhName");
            
            // From search only the passed map's Id is used: the full row is reloaded and the
            // breadcrumb extended upward from its group. If the searchscreen extra is absent,
            // equals throws and the empty catch keeps whatever fields were read before that point.
            if(searchscreen.equals("1")){
            	fatwa=StaticDataClass.myDbHelper.getFatawaByID(Integer.parseInt(fatwa.get("Id")));
            	int grpId=Integer.parseInt(fatwa.get("ID_Group"));
            	
            	getParentsGroups(grpId);
            }            
        }catch (Exception e) {
			
		}        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {    
        if (!scalingComplete) {
        	// This runs here rather than in onCreate because the views have been laid out once the
        	// window has focus.
        	StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
        	StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
        	
            scalingComplete = true;
            // Runs after scaling because the no-audio branch of fillScreenData sizes the WebView
            // from StaticDataClass.scaleFactor.
            fillScreenData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
    
    public void updateContentAction(View v){
    	new UpdateDataBaseClass(this,updateCountTV);
    }
    public void goHomeAction(View v){
		finish();
   		// finish() removes this screen, and CLEAR_TOP brings an existing MainScreenActivity
   		// forward, clearing what lies above it, instead of stacking a new copy.
   		Intent homeAct=new Intent(this,MainScreenActivity.class);
   		homeAct.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   		startActivity(homeAct);
	}
	
	public void goToContactUsScreen(View v){
		Intent contactUsAct=new Intent(this,ContactUsScreenActivity.class);
   		startActivity(contactUsAct);
	}
	
	public void shareAppAction(View v){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.app_link);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app) + " "+ getString(R.string.app_name)); 
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	public void backBtnAction(View v){
		finish();
	}
	
	/**
	 * Walks the group chain upward, with group 1 as the root, which is never appended. Example:
	 * group 7 with parent 3, whose parent is 1, appends " / name7", recurses into 3 and appends "
	 * / name3", then stops. The recursion ends only when a chain reaches group 1.
	 */
	private void getParentsGroups(int grpId){
		
		HashMap<String, String> parentGrp=StaticDataClass.myDbHelper.getGroupByID(grpId);
		
		if(grpId!=1){
			allFatwaParents+=" / "+parentGrp.get("Name");
			
			if(Integer.parseInt(parentGrp.get("ID_ParentGroup"))!=1){
				getParentsGroups(Integer.parseInt(parentGrp.get("ID_ParentGroup")));
			}
		}
	}
    
	//==================copy and share fatwa ===============
	private String getWhatsUpText(){
		// Builds the plain-text form used for the clipboard and WhatsApp, with each piece passed
		// through unescapeHtml4 so HTML entities become characters. The question block is added
		// when the HTML Question is non-empty, but it prints QuestionText.
		String whatsText=StringEscapeUtils.unescapeHtml4(getString(R.string.app_name_2)+" "+fatwa.get("Name")+"\n\n"+
				getString(R.string.chaykh)+"  "+ShaykhName+"\n");
		
		if(!fatwa.get("Question").equals("")){
			whatsText+=StringEscapeUtils.unescapeHtml4(getString(R.string.question)+"\n\n"+
					fatwa.get("QuestionText")+"\n\n"+
					getString(R.string.answer)+"\n\n");
		}
				
		whatsText+=StringEscapeUtils.unescapeHtml4(fatwa.get("ResponseText"));
		String audioLink=fatwa.get("AudioLink");
		
		// The link is added only when it is not blank and not equal to the fixed URL literal,
		// which has nothing after its last slash.
		if(!fatwa.get("AudioLink").equals("") && !fatwa.get("AudioLink").trim().equals("") && 
				!fatwa.get("AudioLink").trim().equals("http://content-host.example/Zdnn000kjUpload/__zd__Audio__Lesson/")){
			
			audioLink="\n\n\n"+getString(R.string.sound_link)+"\n\n"+fatwa.get("AudioLink");
			whatsText+=StringEscapeUtils.unescapeHtml4(audioLink);
		}
		return whatsText;
	}
	
    public void copyAction(View v){
		// android.text.ClipboardManager is the older text-only clipboard; setText replaces
		// whatever was there.
		ClipboardManager clipboard = (ClipboardManager)  getSystemService(Context.CLIPBOARD_SERVICE); 
		clipboard.setText(getWhatsUpText());
		Toast.makeText(this, getString(R.string.success_copy),Toast.LENGTH_LONG).show();
	}
    
    //-----------fill email------------------
    private String fillEmail(){
    	// Stays empty when there is no usable audio link, so the body then ends with its trailing
    	// newlines.
    	String link="";
    	if(!fatwa.get("AudioLink").equals("") && !fatwa.get("AudioLink").trim().equals("") && 
				!fatwa.get("AudioLink").trim().equals("http://content-host.example/Zdnn000kjUpload/__zd__Audio__Lesson/")){
    		
    		link=StringEscapeUtils.unescapeHtml4(getString(R.string.sound_link)+"\n\n"+fatwa.get("AudioLink"));
    	}
    	
    	String emailText="";
    	if(fatwa.get("Question").equals("")){
    		emailText=fatwa.get("Name")+"\n"+getString(R.string.app)+ ": "+getString(R.string.app_name)+"\n"
    				+getString(R.string.alem)+ ": "+ShaykhName+ "\n"
        			+StringEscapeUtils.unescapeHtml4(fatwa.get("ResponseText"))+"\n"+"\n"+
    				link;
    	}else{
    		emailText=fatwa.get("Name")+"\n"+getString(R.string.app)+ ": "+getString(R.string.app_name)+"\n"+
    				getString(R.string.alem)+ ": "+ShaykhName+ "\n"+
    				getString(R.string.question)+"\n"+
    				StringEscapeUtils.unescapeHtml4(fatwa.get("QuestionText"))+
					getString(R.string.answer)+"\n"+
					StringEscapeUtils.unescapeHtml4(fatwa.get("ResponseText"))+"\n"+
					link;
    	}
    	
    	return emailText;
    }
    
    //--------print fatwa-----------------------
    public void printAction(View v){
    	try{
        	// The intent is meant for an external app handling this custom action; when none is
        	// installed, startActivity throws ActivityNotFoundException, which the catch turns
        	// into a toast.
        	Intent printIntent=new Intent("org.androidprinting.intent.action.PRINT");
        	printIntent.addCategory(Intent.CATEGORY_DEFAULT);
        	startActivity(printIntent);
        }catch (Exception e) {
			Toast.makeText(this, getString(R.string.action_error),Toast.LENGTH_LONG).show();
		}
    }
    //---------share to eamil--------------------
    public void shareToEmailAction(View v){
    	Intent email = new Intent(Intent.ACTION_SEND);
        // A single empty address leaves the recipient for the user to fill in the mail app.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        email.putExtra(Intent.EXTRA_SUBJECT, fatwa.get("Name"));
        email.putExtra(Intent.EXTRA_TEXT, fillEmail());

        // The message/rfc822 type narrows the chooser to apps that handle mail messages.
        email.setType("message/rfc822");

        startActivity(Intent.createChooser(email, getString(R.string.choose_email)));
    }
    //--------share to facebook-----------------
    public void shareToFacebookAction(View v){
    	
    	String urlToShare = "http://content-host.example/Zdnn000Share/FatawaDetailLessonByID.aspx?LessonID="+fatwa.get("ID_Lesson");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
        // See if official Facebook app is found
        boolean facebookAppFound = false;
        // All activities that accept a text share are listed, and the first whose package starts
        // with the Facebook app's package name is pinned so the chooser is skipped.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }
        // As fallback, launch sharer.php in a browser
        if (!facebookAppFound) {
            // The fallback opens the web sharer in whatever app handles the VIEW intent, with the
            // lesson URL as its u parameter.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        startActivity(intent);
    }
    
  //--------share to twitter-----------------
    public void shareToTwitterAction(View v){
    	Intent tweetIntent = new Intent(Intent.ACTION_SEND);
    	tweetIntent.putExtra(Intent.EXTRA_TEXT, fatwa.get("Name")+"\n"+getString(R.string.alem)+ " / "+ShaykhName+ 
    			"\nhttp://content-host.example/Zdnn000Share/FatawaDetailLessonByID.aspx?LessonID="+fatwa.get("ID_Lesson")+"\n"+
    			" #"+getString(R.string.app_name_3));
    	tweetIntent.setType("text/plain");

    	PackageManager packManager = getPackageManager();
    	// MATCH_DEFAULT_ONLY keeps only activities in CATEGORY_DEFAULT, which an implicit
    	// startActivity could reach anyway.
    	List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent,  PackageManager.MATCH_DEFAULT_ONLY);

    	boolean resolved = false;
    	for(ResolveInfo resolveInfo: resolvedInfoList){
    	    if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
    	        // Setting the exact class sends the tweet straight to that activity with no
    	        // chooser.
    	        tweetIntent.setClassName(
    	            resolveInfo.activityInfo.packageName, 
    	            resolveInfo.activityInfo.name );
    	        resolved = true;
    	        break;
    	    }
    	}
    	if(resolved){
    	    startActivity(tweetIntent);
    	}else{
    	    Toast.makeText(this, "Twitter not Installed", Toast.LENGTH_SHORT).show();
    	}
    }
    
  //--------share to whats-----------------
    public void shareToWhatsAction(View v){
    	 
              PackageManager pm = this.getPackageManager();
              try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    String text =getWhatsUpText();
                                                                         
                 pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                          //Check if package exists or not. If not then code 
                      //in catch block will be called
                 waIntent.setPackage("com.whatsapp");

                  waIntent.putExtra(Intent.EXTRA_TEXT, text);
                   // The chooser wraps an intent already pinned to one package, so it offers only
                   // that app.
                   startActivity(Intent.createChooser(waIntent, "Share with"));

                 } catch (PackageManager.NameNotFoundException e) {
            		  Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            	 }
    }
    
    /**
     * The four choices become 11 to 14 once the listener adds 10, and that value is added to the
     * captured default zoom. Example: default 100 and choice "3" give setTextZoom(113).
     */
    private void populateZoomSpinner() {
    	Spinner zoomSpinner = (Spinner) findViewById(R.id.zoomImageButton);
    	
        // Spinner Drop down elements
        List<String> zooms = new ArrayList<String>();
        
        zooms.add("1");
        zooms.add("2");
        zooms.add("3");
        zooms.add("4");

        // Creating adapter for spinner
        TallevioSpinnerArrayAdapter<String> adapter = new TallevioSpinnerArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, zooms,StaticDataClass.myTypeface_ge_ss_tv_bold,32,Color.WHITE);

        // attaching data adapter to spinner
        zoomSpinner.setAdapter(adapter);
        // A Spinner also reports its initial selection, so the text starts at the default plus 11
        // once the screen is shown.
        addListenerOnZoomSpinnerSelection();
    }
    
    public void addListenerOnZoomSpinnerSelection() {
    	final Spinner zoomSpinner = (Spinner) findViewById(R.id.zoomImageButton);
    	
    	zoomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		
            public void onItemSelected(AdapterView<?> parent, View view, 
                    int pos, long id) {
                zoomAction(Integer.parseInt(zoomSpinner.getSelectedItem().toString())+10);
                
                ((TextView) view).setVisibility(TextView.INVISIBLE);
            }

			public void onNothingSelected(AdapterView<?> parent) {
				System.out.println("");
			}
        });
    }
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void zoomAction(int zoom){
    	// A zero zoomSize means initZoomSize never ran because the API is below 14, where
    	// setTextZoom is absent. Each choice replaces the zoom relative to the default rather than
    	// adding to the last one.
    	if(zoomSize!=0){
    		WebView answerFatwaWV = (WebView) findViewById(R.id.answerFatwaWV);
    		
    		WebSettings answerwebSettings = answerFatwaWV.getSettings();
    		answerwebSettings.setTextZoom(zoomSize+zoom);
		}
    }
    
    private void fillScreenData() {
    	seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {        	
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {        	
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; setProgress from updateSeekBarTime arrives with fromUser
                // false and so never feeds back into the player.
                if( mPlayer!=null && fromUser ){
                    mPlayer.seekTo(progress);
                }
            }
        });
    	
    	TextView ShaykhNameTV = (TextView) findViewById(R.id.ShaykhNameTV);
    	ShaykhNameTV.setText(ShaykhName);
    	
    	TextView fatwaNameTV = (TextView) findViewById(R.id.fatwaNameTV);
    	fatwaNameTV.setText(fatwa.get("Name"));
    	
    	TextView parentCategoriesTV = (TextView) findViewById(R.id.parentCategoriesTV);
    	parentCategoriesTV.setText(allFatwaParents);
    	
    	WebView answerFatwaWV = (WebView) findViewById(R.id.answerFatwaWV);
    	// getTextZoom needs API 14, hence the version check before initZoomSize.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
    		initZoomSize(answerFatwaWV);
    	}
    	// Placed after initZoomSize so the spinner's initial selection event already sees the
    	// captured default.
    	populateZoomSpinner();

    	answerFatwaWV.getSettings().setDefaultTextEncodingName("utf-8");
    	
    	try{
       		// The method is called by reflection so the code also runs where setLayerType does not
       		// exist. A missing method is ignored.
       		Method m = answerFatwaWV.getClass().getMethod("setLayerType",new Class[] { int.class, Paint.class });
    		m.invoke(answerFatwaWV, View.LAYER_TYPE_SOFTWARE, null);
    	}catch (NoSuchMethodException ignored) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		answerFatwaWV.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		answerFatwaWV.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		// A transparent background lets the layout behind show through the text.
		answerFatwaWV.setBackgroundColor(Color.TRANSPARENT);
		if(fatwa.get("Question").equals("")){
			// The null base URL means relative links have nothing to resolve against; the utf-8
			// argument decodes the HTML string.
			answerFatwaWV.loadDataWithBaseURL(null, fatwa.get("Response"), "text/html", "utf-8", null);
		}else{
			// With a question, both parts are shown with blue, right-aligned "question" and
			// "answer" labels before the raw HTML.
			answerFatwaWV.loadDataWithBaseURL(null, "<div align='right' style='color:#0000FF'>"+getString(R.string.question)+":</div>"+
					fatwa.get("Question")+"<div align='right' style='color:#0000FF'>"+
					getString(R.string.answer)+":</div>"+
					fatwa.get("Response"), "text/html", "utf-8", null);
		}
		
		final String audioLink=fatwa.get("AudioLink");
		// Takes what follows the last slash. "a/b/x.mp3" gives "x.mp3", "a/b/" gives "", and a
		// link with no slash gives the whole string, because lastIndexOf returns -1 and -1+1 is 0.
		String audioFileName=audioLink.substring( audioLink.lastIndexOf("/")+1 );
		
		if(!audioLink.equals("") && !audioFileName.equals("") ){
			
			// Three states: a playing player pauses, an existing idle player starts, and no player
			// means one is created and prepared. The network check runs on every click, pause
			// included.
			playBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(StaticDataClass.isNetworkAvailable()){
						if(mPlayer!=null && mPlayer.isPlaying()){
							mPlayer.pause();
							playBtn.setBackgroundResource(R.drawable.play_btn_bg);
						}else if(mPlayer!=null && !mPlayer.isPlaying()){
							mPlayer.start();
							playBtn.setBackgroundResource(R.drawable.pause_btn_bg);
						}else{
							mPlayer=null;
							initMediaPlayer(audioLink);
							playBtn.setBackgroundResource(R.drawable.pause_btn_bg);
						}
					}else{
						Toast.makeText(FatwaDetailsScreenActivity.this, 
								getString(R.string.internet_connexion_problem),Toast.LENGTH_LONG).show();
					}
				}
			});
			
			// Stops only a player that is playing; a paused one is left alone. Returning true
			// consumes the press so the click handler does not also fire.
			playBtn.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(mPlayer!=null && mPlayer.isPlaying()){
						// The ticker is removed before mPlayer becomes null, since its next run
						// would dereference it.
						durationHandler.removeCallbacks(updateSeekBarTime);
						mPlayer.stop();
						mPlayer.release();
						mPlayer=null;
						currentPosTimerTV.setText(getString(R.string.inital_Time));
						trackLengthTV.setText(getString(R.string.inital_Time));
						seekBar.setProgress(0);
						playBtn.setBackgroundResource(R.drawable.play_btn_bg);
                    }
					return true;
				}
			});
		}else{
			// With no audio, the player bar is hidden and the WebView gets a scaled 630 by 610 box
			// at the bottom centre. Example: scaleFactor 0.5 gives 315 by 305 pixels.
			mediaPlayerRL.setVisibility(RelativeLayout.INVISIBLE);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width=(int)(630*StaticDataClass.scaleFactor);
			layoutParams.height=(int)(610*StaticDataClass.scaleFactor);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			answerFatwaWV.setLayoutParams(layoutParams);
		}
    }
    
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initZoomSize(WebView answerFatwaWV) {
    	zoomSize=answerFatwaWV.getSettings().getTextZoom();
	}

	/**
	 * A setDataSource failure is only logged. prepareAsync then throws IllegalStateException
	 * before the dialog is built, so that path shows no spinner and never reaches onPrepared.
	 */
	private void initMediaPlayer(String audioLink){
    	mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mPlayer.setDataSource(audioLink);
		} catch (IllegalArgumentException e) {
			Log.e("IllegalArgumentException", ""+e);
		} catch (SecurityException e) {
			Log.e("SecurityException", ""+e);
		} catch (IllegalStateException e) {
			Log.e("IllegalStateException", ""+e);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mPlayer.prepareAsync();
			mProgressDialog=new ProgressDialog(this,R.style.MyTheme);
			mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
			mProgressDialog.setIndeterminate(true);
			// Touches outside do not close the spinner while the stream prepares.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();	
		} catch (IllegalStateException e) {
			Log.e("prepare IllegalStateException", ""+e);
		}
		
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
		    @Override
		    public void onPrepared(MediaPlayer mp) {
		    	if(!mPlayer.isPlaying()){
		    		
					mediaFileLengthInMilliseconds=mPlayer.getDuration();
					
					// Minutes wrap at 60 and hours are dropped. Example: 754321 ms gives 12
					// minutes and 34 seconds, "12:34"; 3725000 ms gives 62 minutes, shown as
					// "02:05".
					int seconds = (mediaFileLengthInMilliseconds / 1000) % 60 ;
					int minutes = ((mediaFileLengthInMilliseconds / (1000*60)) % 60);
					String time=String.format("%02d", minutes)+":"+String.format("%02d", seconds);
					trackLengthTV.setText(time);

					mProgressDialog.dismiss();
		    		mPlayer.start();
					
					timeElapsed = mPlayer.getCurrentPosition();
					seekBar.setMax(mediaFileLengthInMilliseconds);
					
					seekBar.setProgress((int)timeElapsed);
					
                    // Starts the 100 ms ticker, which then reschedules itself.
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                }
		    }
		});
		
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		    	// Completion only resets the icon; the player stays non-null and the ticker keeps
		    	// running, and the next click calls start(), which replays from the beginning.
		    	playBtn.setBackgroundResource(R.drawable.play_btn_bg);			    
			}
		});
    }
    
    /**
     * Reads the position, moves the seek bar and shows mm:ss every 100 ms until releaseMediaPlayer
     * or a long press removes it. It must never run with mPlayer null.
     */
    private Runnable updateSeekBarTime = new Runnable() {
		public void run() {
			timeElapsed = mPlayer.getCurrentPosition();
			seekBar.setProgress((int)timeElapsed);
            
            int seconds = (mPlayer.getCurrentPosition() / 1000) % 60;
            int minutes = (mPlayer.getCurrentPosition() / 1000 / 60) % 60;
            
            currentPosTimerTV.setText(String.format("%02d", minutes)+":"+String.format("%02d", seconds));
            durationHandler.postDelayed(this, 100);
        }
	};
	
	private void releaseMediaPlayer(){
    	if(mPlayer!=null){
    		// Callbacks are removed first so no tick can run against a released or null player.
    		durationHandler.removeCallbacks(updateSeekBarTime);
    		// A player still preparing, or whose data source failed, can't be stopped; it is
    		// released all the same.
    		try{
    			mPlayer.stop();
    		}catch (IllegalStateException e) {
    			Log.e("stop IllegalStateException", ""+e);
    		}
    		mPlayer.release();
    		mPlayer = null;
    	}
    }
	
	@Override
	protected void onDestroy() {  
        super.onDestroy();  
        releaseMediaPlayer();
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity, and the player is released right away instead of waiting
		// for onDestroy.
		releaseMediaPlayer();
	}
    
    @Override
	public void onPause() {
        // The player is released only when the helper reports the app is going to the background;
        // otherwise playback continues through the pause.
        if(StaticDataClass.isApplicationSentToBackground(this)){
        	releaseMediaPlayer();
        }
		
		super.onPause();
    }
    
    private void initContent(){
    	TextView screenNameTV = (TextView) findViewById(R.id.screenNameTV);
    	TextView subScreenNameTV = (TextView) findViewById(R.id.subScreenNameTV);
    	TextView filterLabel = (TextView) findViewById(R.id.filterLabel);
    	TextView shareLabel = (TextView) findViewById(R.id.shareLabel);
    	TextView updateLabel = (TextView) findViewById(R.id.updateLabel);
    	TextView contactUsLabel = (TextView) findViewById(R.id.contactUsLabel);
    	
    	updateCountTV = (TextView) findViewById(R.id.updateCountTV);
    	
    	// The badge is shown only for a positive count; otherwise its visibility is left as the
    	// layout sets it.
    	if(StaticDataClass.updateCount>0){
    		updateCountTV.setVisibility(TextView.VISIBLE);
        	updateCountTV.setText(""+StaticDataClass.updateCount);
		}
        
        screenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
    	subScreenNameTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
    	filterLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
    	shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
    	updateLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
    	contactUsLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
    }
}
