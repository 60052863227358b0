/*
 * Shows a full-screen splash, makes sure a "lastDate" preference exists, and sets up the shared
 * database helper, font, SOAP client and screen density in StaticDataClass for later screens. Once
 * the window first gains focus, it scales the layout and asks the web service how many table
 * modifications exist since lastDate. The service answers through one of the two callback methods.
 * Either callback starts IntentLauncher, which waits two seconds, opens MainScreenActivity and
 * finishes the splash. Only the success path with resultNum 1 stores a count in
 * StaticDataClass.updateCount.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tallevio.fatawaencyclopedia.generated.TablesList;
import com.tallevio.fatawaencyclopedia.generated.TallevioSoapResultOfTablesList;
import com.tallevio.fatawaencyclopedia.generated.getCountOfALLTablesModifciations;
import com.tallevio.fatawaencyclopedia.generated.getCountOfALLTablesModifciationsResponse;
import com.tallevio.fatawaencyclopedia.sqlite.MySQLiteHelper;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

public class SplashScreenActivity extends Activity
{
	/**
	 * Focus can change many times during the activity's life, so this flag limits scaling and the
	 * web service request to the first focus event.
	 */
	private boolean	scalingComplete	= false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Supress application launch animation
		overridePendingTransition(0,0);

		SharedPreferences prfs = this.getSharedPreferences("FatawaEncyclopedia_prefs", MODE_PRIVATE);
		String dateString = prfs.getString("lastDate", null);
		// On first launch no lastDate is stored, so an early default is saved; the later request
		// then covers every modification the service has.
		if (dateString == null)
		{
			StaticDataClass.saveToSharedPreferences("lastDate", "01/01/1900 00:00:05.000");
		}
		
		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//set content view AFTER ABOVE sequence (to avoid crash)
		this.setContentView(R.layout.activity_splash_screen);

		// These shared objects must exist before onWindowFocusChanged runs, because it calls
		// StaticDataClass.wsSoap, and UpdateDataBaseClass later uses myDbHelper.
		StaticDataClass.myDbHelper = new MySQLiteHelper(getApplicationContext());
		StaticDataClass.initFont(SplashScreenActivity.this);		
		StaticDataClass.initWsSoap();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		StaticDataClass.currentDensityDpi = metrics.densityDpi;
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (!scalingComplete) {
			// Scaling waits for window focus because the views have been laid out by then, so
			// contents and container have real sizes to compare.
			StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
			StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
			scalingComplete = true;
			getCountOfALLTablesModifciations wsParams = new getCountOfALLTablesModifciations();
			// The stored lastDate bounds the count; the reply comes back to this activity's
			// success or failure callback.
			wsParams.date = StaticDataClass.getFromSharedPreferences("lastDate");
			StaticDataClass.wsSoap.getCountOfALLTablesModifciations(wsParams, SplashScreenActivity.this);
			
		}

		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs)
	{
		
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * The two-second wait runs on its own thread so the splash stays drawn; finish after
	 * startActivity removes the splash from the back stack.
	 */
	private class IntentLauncher extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				// Sleeping
				Thread.sleep(2000);
			} catch (Exception e)
			{
				// If the sleep is interrupted, the error is only logged and the main screen still
				// opens.
				Log.e("Error Sleeping", e.getMessage());
			}

			// Start main activity
			Intent intent = new Intent(SplashScreenActivity.this, MainScreenActivity.class);
			SplashScreenActivity.this.startActivity(intent);
			SplashScreenActivity.this.finish();
		}
	}

	public void getCountOfALLTablesModifciationsSuccessCallback(getCountOfALLTablesModifciationsResponse currentGetCountOfALLTablesModifciationsResponse)
	{
		TallevioSoapResultOfTablesList currentTallevioSoapResultOfTablesList = currentGetCountOfALLTablesModifciationsResponse.getCountOfALLTablesModifciationsResult;
		// Only resultNum 1 is read as a result carrying a TablesList; any other value leaves
		// StaticDataClass.updateCount unchanged, and navigation still happens.
		if(currentTallevioSoapResultOfTablesList.resultNum == 1)
		{
			TablesList list = (TablesList) currentTallevioSoapResultOfTablesList.resultObject.get(0);
			StaticDataClass.updateCount = list.modificationCount;
		}
		new IntentLauncher().start();
	}

	/**
	 * A connection failure does not stop the app: it is logged and the main screen opens as usual.
	 */
	public void getCountOfALLTablesModifciationsFailedCallback(Exception exception)
	{
		Log.e("WSConnError", exception.toString());
		new IntentLauncher().start();
	}
}
