/*
 * Decodes the shared picture bytes into a bitmap and shows it in the layout's image view.
 */
package com.tallevio.fatawaencyclopedia.ImageView;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.tallevio.fatawaencyclopedia.R;
import com.tallevio.fatawaencyclopedia.util.StaticDataClass;

/**
 * Shows full screen the picture that PictureScreenActivity put in StaticDataClass.byteArray.
 */
public class SingleTouchImageViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_touchimageview);

		ImageView img = (ImageView) findViewById(R.id.img);
		// StaticDataClass.byteArray must be set before this screen starts: a null array fails on
		// .length, and bytes BitmapFactory cannot decode give a null bitmap, which leaves the view
		// blank.
		img.setImageBitmap(BitmapFactory.decodeByteArray(StaticDataClass.byteArray, 0,
				StaticDataClass.byteArray.length));
	}
}
