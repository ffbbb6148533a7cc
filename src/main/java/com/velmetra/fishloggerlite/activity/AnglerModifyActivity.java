/*
 * Creates or edits one fisherman row through the content provider, using a single name field. When
 * editing, the row's URI arrives as an intent extra; when adding, it starts as null. It is also
 * kept across recreation in the saved state. Writing happens only from the lifecycle. The Done
 * item sets resultCode to RESULT_OK and finishes, and the onPause that follows calls
 * saveFisherman, which does nothing while resultCode is still RESULT_CANCELED. Cancel therefore
 * leaves the database untouched.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;

public class AnglerModifyActivity extends BaseSherlockFragmentActivity{

  private Uri fishermanUri;
  EditText nameField;
  // Used for when the activity exits
  private int resultCode = RESULT_CANCELED;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fisherman_modify);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    Bundle extras = getIntent().getExtras();

    // Check from the saved Instance
    fishermanUri = (savedInstanceState == null) ? null : (Uri)savedInstanceState.getParcelable("vnd.android.cursor.item/fisherman");

    nameField = (EditText) findViewById(R.id.fishermanName);
    
    // or passed from the previous activity
    if (extras != null) {
      // An intent extra overrides the URI restored from saved state; the key string is the same
      // one AnglerSetupActivity.editAngler puts in.
      fishermanUri = (Uri)extras.getParcelable("vnd.android.cursor.item/fisherman");
      // Fill the fields with existing user record  
      loadFisherman(fishermanUri);
    } else {
      getSupportActionBar().setTitle(getString(R.string.addFisherman));
    }
    
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Update the active trip title bar
    updateActiveTripBar();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Save the activity state
    saveFisherman();
    // saveFisherman runs first, so a URI returned by an insert is the one that gets saved, and a
    // later save updates that row instead of inserting a second one.
    outState.putParcelable("vnd.android.cursor.item/fisherman", fishermanUri);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // After finishWithSave, this is where the row is actually written, because finish() leads to
    // onPause.
    saveFisherman();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getSupportMenuInflater();
    menuInflater.inflate(R.menu.actionbar_cancel_done_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean returnValue = true;
    switch (item.getItemId()) {
      case R.id.cancel:
        finishWithCancel();
        break;
      case R.id.done:
        finishWithSave();
        break;
      default:
        returnValue = super.onOptionsItemSelected(item);
        break;
    }
    return returnValue;
  }

  public void finishWithSave() {
    Intent intent = new Intent();
    // Stored in the field, not only passed to setResult, because saveFisherman checks it to decide
    // whether to write.
    resultCode = RESULT_OK;
    setResult(resultCode, intent);
    finish();
  }

  public void finishWithCancel() {
    Intent intent = new Intent();
    setResult(RESULT_CANCELED, intent);
    finish();
  }

  /**
   * Load angler record
   * @param uri
   */
  private void loadFisherman(Uri uri ) {
        
    getSupportActionBar().setTitle(getString(R.string.editFisherman));
    String[] projection = {
        "fisherman_name" };

    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
    if (cursor != null) {
      cursor.moveToFirst();
      // Reads the first row only; the projection asks for just the one column shown in nameField.
      String fishermanName = cursor.getString(cursor.getColumnIndexOrThrow("fisherman_name"));
      nameField.setText(fishermanName);
      cursor.close();
    }
  }
  
  /**
   * Save angler settings to database
   */
  private void saveFisherman() {
    // Skipped unless Done was chosen. An empty name only shows the validation toast, and no row is
    // written.
    if (resultCode == RESULT_CANCELED) {
      return;
    }
    clearLogPointPreferences();
    String fishermanName = nameField.getText().toString();
    if (TextUtils.isEmpty(fishermanName)) {
      Toast.makeText(getApplicationContext(), getString(R.string.validationFishermanName), Toast.LENGTH_SHORT).show();    
    } else {
      ContentValues values = new ContentValues();
      values.put("fisherman_name", fishermanName);

      // After the first insert, fishermanUri points at the new row, so repeated saves (saved
      // state, then pause) update it rather than create duplicates.
      if (fishermanUri == null) {
        // New record
        fishermanUri = getContentResolver().insert(FishermanContentProvider.CONTENT_URI, values);
      } else {
        // Update current record
        getContentResolver().update(fishermanUri, values, null, null);
      }
    }
  }
}
