/*
 * Contact screen: a name, subject and message form that, when all three are non-blank, opens a
 * mail-app chooser with a prefilled message to a fixed address. Other buttons open a website and
 * social pages through ACTION_VIEW and share the app link. Fonts are applied in onCreate. Layout
 * scaling and the shared progress dialog setup wait for the first window-focus change and run
 * once.
 */
package com.tallevio.fatawaencyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

public class ContactUsScreenActivity extends Activity {


    /**
     * Keeps scaling and progress-dialog setup to the first focus change only.
     */
    private boolean scalingComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_screen);
        initContent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!scalingComplete) {
            //set scale factor
            StaticDataClass.setScaleFactor(findViewById(R.id.contents), findViewById(R.id.container));
            //scale content
            StaticDataClass.scaleContents(findViewById(R.id.contents), findViewById(R.id.container));
            scalingComplete = true;
            //init dialog
            StaticDataClass.initProgressDialog(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void goToTallevioWebsite(View v){
        Uri uri = Uri.parse("http://www.developer.example/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Same share as in AudioConferenceScreenActivity: subject from app and app_name, body from
     * app_link.
     */
    public void shareAppAction(View v) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getString(R.string.app_link);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app) + " " + getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void backAction(View v) {
        finish();
    }

    public void goToFBPage(View v) {
        Uri uri = Uri.parse("https://www.facebook.com/profile.php?id=000000000000000");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void goToTwitterPage(View v) {
        Uri uri = Uri.parse("https://twitter.com/example_account");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void goToYoutubePage(View v) {
        Uri uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void sendContactAction(View v) {

        EditText nameET = (EditText) findViewById(R.id.nameET);
        EditText subjectET = (EditText) findViewById(R.id.subjectET);
        EditText messageET = (EditText) findViewById(R.id.messageET);


        // trim() makes a field holding only spaces count as empty, so "  " shows the empty_field
        // toast and no mail is composed.
        if (subjectET.getText().toString() != null && !subjectET.getText().toString().trim().equals("")
                && nameET.getText().toString() != null && !nameET.getText().toString().trim().equals("")
                && messageET.getText().toString() != null && !messageET.getText().toString().trim().equals("")
                ) {

            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app) + ": " + getString(R.string.app_name) + " - " + getString(R.string.contact_us));
            // The body has labelled name and subject lines, then the message; the text goes in
            // untrimmed.
            email.putExtra(Intent.EXTRA_TEXT, getString(R.string.name) + " " + nameET.getText() + "\n" + getString(R.string.subject) + " " + subjectET.getText() + "\n" + messageET.getText());
            //need this to prompts email client only
            email.setType("message/rfc822");
            // The chooser title comes from choose_email, as in the lecture screen's email share.
            startActivity(Intent.createChooser(email, getString(R.string.choose_email)));
        } else {
            Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_LONG).show();
        }

    }

    // ############# traditional methods ####################

    private void initContent() {
        // Only typefaces are set here. sendContactAction looks the fields up again rather than
        // keeping references.
        TextView contactLabelTV = (TextView) findViewById(R.id.contactLabelTV);
        TextView shareLabel = (TextView) findViewById(R.id.shareLabel);
        EditText nameET = (EditText) findViewById(R.id.nameET);
        EditText subjectET = (EditText) findViewById(R.id.subjectET);
        EditText messageET = (EditText) findViewById(R.id.messageET);
        Button sendBtn = (Button) findViewById(R.id.sendBtn);


        contactLabelTV.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
        shareLabel.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
        nameET.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
        subjectET.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
        messageET.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);
        sendBtn.setTypeface(StaticDataClass.myTypeface_ge_ss_tv_bold);


    }
}
