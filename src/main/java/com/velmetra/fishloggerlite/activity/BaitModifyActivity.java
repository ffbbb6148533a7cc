/*
 * Form for one bait: type, make, model, colour, length, weight and a photo. When the extras carry a
 * bait item URI it loads and edits that row; otherwise it creates a new bait. The type can be typed
 * or picked from the existing types with BaitSelectDialog. A photo is taken or imported into the
 * bait thumbnails folder and replaced there by its thumbnail, whose filename is stored with the
 * bait. Nothing is written until the user taps done: its menu item sets resultCode to RESULT_OK and
 * calls finish, and the onPause that follows calls saveBait.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.database.BaitTable;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.ui.dialogs.BaitSelectDialog;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitSelectListener;

import java.io.File;

public class BaitModifyActivity extends BaseSherlockFragmentActivity implements BaitSelectListener {
    private EditText typeEdit;
    private EditText makeEdit;
    private EditText modelEdit;
    private EditText colorEdit;
    private EditText lengthEdit;
    private EditText weightEdit;
    private ImageView photoImageView;
    private Uri baitUri;
    /**
     * Filename of the bait's thumbnail in the bait thumbnails folder, null when it has none.
     */
    private String photoFilename;
    private Uri pendingImageUri;
    private int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bait_modify);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        typeEdit = (EditText) findViewById(R.id.baitType);
        makeEdit = (EditText) findViewById(R.id.baitMake);
        modelEdit = (EditText) findViewById(R.id.baitModel);
        colorEdit = (EditText) findViewById(R.id.baitColor);
        lengthEdit = (EditText) findViewById(R.id.baitLength);
        weightEdit = (EditText) findViewById(R.id.baitWeight);
        photoImageView = (ImageView) findViewById(R.id.baitPhotoImageView);
        ((TextView) findViewById(R.id.baitLengthLabel)).setText(getString(R.string.length) + "(" + Utilities.getLengthUnitLabel(this) + "):");
        ((TextView) findViewById(R.id.baitWeightLabel)).setText(getString(R.string.weight) + "(" + Utilities.getSmallWeightUnitLabel(this) + "):");

        if (savedInstanceState != null) {
            baitUri = (Uri) savedInstanceState.getParcelable("vnd.android.cursor.item/bait");
            pendingImageUri = (Uri) savedInstanceState.getParcelable("PENDING_IMAGE_URI_KEY");
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getParcelable("vnd.android.cursor.item/bait") != null) {
            baitUri = (Uri) extras.getParcelable("vnd.android.cursor.item/bait");
            loadBait(baitUri);
        } else {
            getSupportActionBar().setTitle(getString(R.string.addBait));
        }

        if (savedInstanceState != null) {
            setPhoto(savedInstanceState.getString("PHOTO_FILENAME_KEY"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActiveTripBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveBait();
        outState.putParcelable("vnd.android.cursor.item/bait", baitUri);
        outState.putParcelable("PENDING_IMAGE_URI_KEY", pendingImageUri);
        outState.putString("PHOTO_FILENAME_KEY", photoFilename);
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveBait();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.actionbar_cancel_done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.cancel:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.done:
                resultCode = RESULT_OK;
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void loadBait(Uri uri) {
        getSupportActionBar().setTitle(getString(R.string.editBait));

        Cursor cursor = getContentResolver().query(uri, BaitTable.columns, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            typeEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("bait_type")));
            makeEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("bait_make")));
            modelEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("bait_model")));
            colorEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("bait_color")));
            lengthEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("bait_length")));
            weightEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("bait_weight")));
            setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("bait_photo_filename")));
        }
    }

    private void setPhoto(String filename) {
        photoFilename = filename;
        if (filename != null) {
            photoImageView.setImageURI(Uri.parse(FishLoggerPaths.baitThumbnailsDir + "/" + filename));
        }
    }

    // Saves only after the user confirmed with done; a bait without a type is refused with a toast
    private void saveBait() {
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        String type = typeEdit.getText().toString();

        if (TextUtils.isEmpty(type)) {
            Toast.makeText(getApplicationContext(), getString(R.string.validationBaitType), Toast.LENGTH_SHORT).show();
        } else {
            ContentValues values = new ContentValues();
            values.put("bait_type", type);
            values.put("bait_make", makeEdit.getText().toString());
            values.put("bait_model", modelEdit.getText().toString());
            values.put("bait_color", colorEdit.getText().toString());
            values.put("bait_length", lengthEdit.getText().toString());
            values.put("bait_weight", weightEdit.getText().toString());
            values.put("bait_photo_filename", photoFilename);

            if (baitUri == null) {
                baitUri = getContentResolver().insert(BaitContentProvider.CONTENT_URI, values);
            } else {
                getContentResolver().update(baitUri, values, null, null);
            }
        }
    }

    public void handleBaitTypeSelectClick(View view) {
        BaitSelectDialog dialog = new BaitSelectDialog();
        Bundle args = new Bundle();
        args.putString("BAIT_TYPE_KEY", typeEdit.getText().toString());
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "BaitSelectDialogFragment");
    }

    @Override
    public void onBaitSelected(String baitType) {
        // null when no row was tapped
        if (baitType != null) {
            typeEdit.setText(baitType);
        }
    }

    @Override
    public void onBaitSelectCancelled() {
    }

    /**
     * The photo file is made in the bait thumbnails folder, so the thumbnail written over it under
     * the same name is the only file kept.
     */
    private Uri createBaitPhotoUri() {
        new File(FishLoggerPaths.baitThumbnailsDir).mkdirs();
        return Uri.fromFile(new File(FishLoggerPaths.baitThumbnailsDir, System.currentTimeMillis() + ".flp"));
    }

    public void handleTakePhotoClick(View view) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        pendingImageUri = createBaitPhotoUri();
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
        startActivityForResult(takePictureIntent, 3);
    }

    public void handleImportPhotoClick(View view) {
        Intent importPictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pendingImageUri = createBaitPhotoUri();
        startActivityForResult(importPictureIntent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK && (requestCode == 3 || requestCode == 4)) {
            if (requestCode == 3) {
                Utilities.saveThumbnail(this, FishLoggerPaths.baitThumbnailsDir, intent, pendingImageUri, photoImageView);
            } else {
                Utilities.importAndSaveThumbnail(this, FishLoggerPaths.baitThumbnailsDir, intent, pendingImageUri, photoImageView);
            }

            photoFilename = pendingImageUri.getLastPathSegment();
        }
    }
}
