/*
 * Full-size view of one catch photo. The file name arrives as PHOTO_FILENAME_KEY and is joined to
 * FishLoggerPaths.photosDir. The file is decoded by Utilities.decodeScaledBitmap and set on the
 * image view, and the view tree's drawables are unbound on destroy.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

public class CatchDetailPhotoActivity extends BaseSherlockFragmentActivity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.catch_detail_photo);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Runs after setContentView so that imageView1 exists.
		showPhoto();		
	}
	
	@Override
    protected void onDestroy() {    	
    	super.onDestroy();    	
    	unbindDrawables(findViewById(R.id.home_root));
    }
	
	public void showPhoto() {
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		String photoFilename = extras.getString("PHOTO_FILENAME_KEY");
		
		ImageView photoImageView = (ImageView) findViewById(R.id.imageView1);
		
		// The path joins photosDir and the file name with a slash, the same way the detail screen
		// builds thumbnail paths from thumbnailsDir.
		photoImageView.setImageBitmap(Utilities.decodeScaledBitmap(Uri.parse(FishLoggerPaths.photosDir + "/" + photoFilename), 500));
	}
}
