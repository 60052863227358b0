/*
 * Shows one audio lecture: its title, the speaker's name and a play button that streams the
 * lecture's link through a MediaPlayer, with a seek bar, elapsed and total time labels, and copy
 * and share actions. The lecture map arrives as an intent extra. When the caller sets searchscreen
 * to "1", the map is reloaded from the database by its Id. Player controls are wired only after
 * the first window-focus change, once the layout has been scaled. The player is created on the
 * first tap and prepared asynchronously behind a progress dialog; a Handler runnable then polls
 * its position every 100 ms until a long-press stop or releaseMediaPlayer removes it.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.fatawaencyclopedia.util.FatawaEncyclopedia;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class AudioConferenceScreenActivity extends Activity {


    private TextView currentPosTimerTV, trackLengthTV, updateCountTV;
    private ProgressDialog mProgressDialog;
    private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds. Look at getDuration() method in MediaPlayer class
    private MediaPlayer mPlayer;
    /**
     * Makes onWindowFocusChanged scale the layout and wire the player once, not on every focus
     * gain.
     */
    private boolean scalingComplete = false;
    private ImageButton playBtn;
    private SeekBar seekBar;
    /**
     * Lecture fields keyed by column name (Id, ID_Shaykh, Title, AudioLink); replaced in onCreate
     * by the intent extra or by a database row.
     */
    private HashMap<String, String> audioLecture = new HashMap<String, String>();
    /**
     * Last position read from the player in milliseconds; stored as a double but cast to int for
     * the seek bar.
     */
    private double timeElapsed = 0;
    /**
     * Created while the activity is constructed on the UI thread, so the posted updateSeekBarTime
     * runs there and may touch views.
     */
    private Handler durationHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_conference_screen);

        FatawaEncyclopedia.setActivity(this);

        // get audio conferences data from previous screen
        try {
            // Any exception in this block is swallowed. If the searchscreen extra is absent,
            // getStringExtra returns null, equals throws, and the map taken from the extra is
            // kept.
            audioLecture = (HashMap<String, String>) getIntent().getSerializableExtra("audioLecture");
            if (getIntent().getStringExtra("searchscreen").equals("1")) {
                // The map is replaced by the database row whose Id matches the Id in the extra.
                audioLecture = StaticDataClass.myDbHelper.getAudioConferenceDataByID(Integer.parseInt(audioLecture.get("Id")));
            }
        } catch (Exception e) {

        }
        // Fonts and the update badge are set now; player views and texts wait for the scaled
        // layout in onWindowFocusChanged.
        initContent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The scale factor is set before the contents are scaled, and the controls are bound only
        // after both steps.
        if (!scalingComplete) {
            //set scale factor
            StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
            //scale content
            StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
            scalingComplete = true;

            initScreenContent();
            composeShareText();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    public void updateContentAction(View v) {
        new UpdateDataBaseClass(this, updateCountTV);
    }

    public void goHomeAction(View v) {
        // Finishing first, then starting home with CLEAR_TOP, removes any activities stacked above
        // an existing MainScreenActivity in the task.
        finish();
        Intent intent = new Intent(this, MainScreenActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void goToContactUsScreen(View v) {
        Intent intent = new Intent(this, ContactUsScreenActivity.class);
        startActivity(intent);
    }

    public void shareAppAction(View v) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getString(R.string.app_link);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app) + " " + getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Needs audioLecture to be filled. If the link is empty or ends in '/', no click handlers are
     * attached, so the button does nothing and only a toast shows; for example 'x/lectures/' gives
     * an empty file name.
     */
    private void initScreenContent() {
        playBtn = (ImageButton) findViewById(R.id.playBtn);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setClickable(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only user drags seek. The runnable's setProgress calls arrive with fromUser false,
            // so they don't feed back into the player.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Change the song location to the indicated seek bar position.
                if (mPlayer != null && fromUser)
                    mPlayer.seekTo(progress);
            }
        });
        currentPosTimerTV = (TextView) findViewById(R.id.currentPosTimerTV);
        trackLengthTV = (TextView) findViewById(R.id.trackLengthTVtrackLengthTV);

        TextView ShaykhNameTV = (TextView) findViewById(R.id.ShaykhNameTV);
        ShaykhNameTV.setText(StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(audioLecture.get("ID_Shaykh"))));
        TextView fatwaNameTV = (TextView) findViewById(R.id.fatwaNameTV);
        fatwaNameTV.setText(audioLecture.get("Title"));

        final String audioLink = audioLecture.get("AudioLink");
        // The text after the last '/': 'a/b/talk.mp3' gives 'talk.mp3'. With no '/', lastIndexOf
        // returns -1 and the whole link is kept.
        String audioFileName = audioLink.substring(audioLink.lastIndexOf("/") + 1);

        if (audioLink.equals("") || audioFileName.equals("")) {
            Toast.makeText(AudioConferenceScreenActivity.this, getString(R.string.audio_link_error), Toast.LENGTH_SHORT).show();
        } else {
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check guards all three branches, so without a connection even
                    // pausing is refused.
                    if (StaticDataClass.isNetworkAvailable()) {
                        // A playing player is paused, and an existing idle or finished player is
                        // resumed; with no player, a new one is created.
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            //make paused
                            mPlayer.pause();
                            playBtn.setBackgroundResource(R.drawable.play_btn_bg);
                        } else if (mPlayer != null && !mPlayer.isPlaying()) {
                            //make resume playing
                            mPlayer.start();
                            playBtn.setBackgroundResource(R.drawable.pause_btn_bg);
                        } else {
                            //make play
                            mPlayer = null;
                            // A null player means this is the first tap or follows a long-press
                            // stop or a release; playback starts once preparation completes.
                            initMediaPlayer(audioLink);
                            playBtn.setBackgroundResource(R.drawable.pause_btn_bg);
                        }
                    } else {

                        Toast.makeText(AudioConferenceScreenActivity.this, getString(R.string.internet_connexion_problem), Toast.LENGTH_LONG).show();
                    }
                }
            });


            //long click to stop
            playBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only a playing player is stopped, so a long press while paused does nothing.
                    // The runnable is removed before release so it never reads a released player.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        durationHandler.removeCallbacks(updateSeekBarTime);
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                        currentPosTimerTV.setText(getString(R.string.inital_Time));
                        trackLengthTV.setText(getString(R.string.inital_Time));
                        seekBar.setProgress(0);
                        playBtn.setBackgroundResource(R.drawable.play_btn_bg);
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Playback starts in onPrepared, not here. If setDataSource throws, the player stays idle,
     * prepareAsync throws IllegalStateException, and the dialog is never created.
     */
    private void initMediaPlayer(String url) {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(url);
        } catch (IllegalArgumentException e) {
            Log.e("IllegalArgumentException", "" + e);
        } catch (SecurityException e) {
            Log.e("SecurityException", "" + e);
        } catch (IllegalStateException e) {
            Log.e("IllegalStateException", "" + e);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Async preparation keeps network buffering off the UI thread; the dialog created
            // below is dismissed in onPrepared.
            mPlayer.prepareAsync();
            mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        } catch (IllegalStateException e) {
            Log.e("prepare IllegalStateException", "" + e);
        }


        // Set after prepareAsync, but callbacks are delivered through this thread's looper, so
        // onPrepared can't run before this method returns.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Media Player is now prepared so call start() to play the audio
                if (!mPlayer.isPlaying()) {
                    // Example: 3,725,000 ms gives seconds (3725 % 60) = 5 and minutes (62 % 60) =
                    // 2, showing "02:05"; hours are dropped.
                    mediaFileLengthInMilliseconds = mPlayer.getDuration(); // gets the song length in milliseconds from URL
                    int seconds = (mediaFileLengthInMilliseconds / 1000) % 60;
                    int minutes = (mediaFileLengthInMilliseconds / (1000 * 60)) % 60;
                    trackLengthTV.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                    mProgressDialog.dismiss();

                    mPlayer.start();

                    timeElapsed = mPlayer.getCurrentPosition();
                    // The seek bar's range is in milliseconds, so its progress and seekTo use the
                    // same unit.
                    seekBar.setMax(mediaFileLengthInMilliseconds);
                    seekBar.setProgress((int) timeElapsed);
                    // Starts the polling loop that keeps the seek bar and elapsed label in step.
                    durationHandler.postDelayed(updateSeekBarTime, 100);
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                // Only the icon is reset and the player is kept. The next tap takes the resume
                // branch, and start() after completion plays from the beginning.
                playBtn.setBackgroundResource(R.drawable.play_btn_bg);
            }
        });
    }


    /**
     * Reposts itself every 100 ms and reads mPlayer on each run, so every path that nulls or
     * releases the player must first remove it from durationHandler.
     */
    private Runnable updateSeekBarTime = new Runnable() {
        public void run() {
            //get current position
            timeElapsed = mPlayer.getCurrentPosition();
            //set seekbar progress
            seekBar.setProgress((int) timeElapsed);
            //set elapsed time
            int seconds = (mPlayer.getCurrentPosition() / 1000) % 60;
            // Same split as the track length: minutes wrap at 60, so positions past an hour show
            // minutes modulo 60.
            int minutes = (mPlayer.getCurrentPosition() / (1000 * 60)) % 60;

            currentPosTimerTV.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            //repeat yourself that again in 100 miliseconds
            durationHandler.postDelayed(this, 100);
        }
    };

    public void backBtnAction(View view) {
        finish();
    }

    /**
     * Does nothing when there is no player, which makes repeated calls harmless (back press
     * followed by onDestroy). A player that is still preparing, or whose data source failed, can't
     * be stopped; it is released all the same.
     */
    private void releaseMediaPlayer() {
        if (mPlayer != null) {
            durationHandler.removeCallbacks(updateSeekBarTime);
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e("stop IllegalStateException", "" + e);
            }
            // Release runs even when stop failed, so the player's resources are freed in every
            // case.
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
        releaseMediaPlayer();
    }

    @Override
    public void onPause() {
        // Release happens here only when isApplicationSentToBackground returns true; otherwise the
        // player keeps running while this screen is paused.
        if (StaticDataClass.isApplicationSentToBackground(this)) {
            releaseMediaPlayer();
        }
        super.onPause();
    }

    /**
     * One item per line: title, the alem label with the speaker name looked up by ID_Shaykh, the
     * audio link, and a hashtag of app_name_3. Used by copy, email and the social shares.
     */
    private String composeShareText() {
        return audioLecture.get("Title") + "\n" + getString(R.string.alem) + " / " + StaticDataClass.myDbHelper.getShaykhNameByID(Integer.parseInt(audioLecture.get("ID_Shaykh")))
                + "\n" + audioLecture.get("AudioLink") + "\n" + "#" + getString(R.string.app_name_3);
    }

    public void copyAction(View v) {

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(composeShareText());
        Toast.makeText(AudioConferenceScreenActivity.this, getString(R.string.success_copy), Toast.LENGTH_LONG).show();
    }

    public void printAction(View v) {
        try {
            // Any exception, such as no activity handling this action, is caught and shows the
            // action_error toast.
            Intent printIntent = new Intent("org.androidprinting.intent.action.PRINT");
            printIntent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(printIntent);
        } catch (Exception e) {
            Toast.makeText(AudioConferenceScreenActivity.this, getString(R.string.action_error), Toast.LENGTH_LONG).show();
        }
    }

    public void shareToEmailAction(View v) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // An empty recipient leaves the address for the user to fill in the mail app.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        email.putExtra(Intent.EXTRA_SUBJECT, audioLecture.get("Title"));
        email.putExtra(Intent.EXTRA_TEXT, composeShareText());
        //need this to prompts email client only
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, getString(R.string.choose_email)));
    }

    public void shareToFacebookAction(View v) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // See if official Facebook app is found
        boolean facebookAppFound = false;
        shareIntent.putExtra(Intent.EXTRA_TEXT, composeShareText());
        // The first handler whose lower-cased package starts with the prefix is pinned; with no
        // match, a browser share URL is opened instead.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                shareIntent.setPackage(info.activityInfo.packageName);
                facebookAppFound = true;
                break;
            }
        }


        // As fallback, launch sharer.php in a browser
        if (!facebookAppFound) {
            // Uri.encode escapes the spaces, newlines and '#' so the whole share text fits in the
            // single u parameter.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(composeShareText());
            shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        startActivity(shareIntent);

    }

    public void shareToTwitterAction(View v) {


        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, composeShareText());
        tweetIntent.setType("text/plain");

        PackageManager packManager = getPackageManager();
        // An explicit class is set on a match. With no match, only a toast is shown, with neither
        // a chooser nor a browser fallback.
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            Toast.makeText(this, "Twitter App not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToWhatsAction(View v) {

        PackageManager pm = getPackageManager();
        try {


            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            String text = composeShareText();


            // Called only for its exception: when the package is absent, NameNotFoundException
            // skips straight to the toast.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // setPackage narrows the chooser to that one app.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    // traditional methods

    private void initContent() {
        TextView screenNameTV = (TextView) findViewById(R.id.screenNameTV);
        TextView filterLabel = (TextView) findViewById(R.id.filterLabel);
        TextView shareLabel = (TextView) findViewById(R.id.shareLabel);
        TextView updateLabel = (TextView) findViewById(R.id.updateLabel);
        TextView contactUsLabel = (TextView) findViewById(R.id.contactUsLabel);

        updateCountTV = (TextView) findViewById(R.id.updateCountTV);
        // With a count of zero or less, the badge keeps the visibility set in the layout.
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
}
