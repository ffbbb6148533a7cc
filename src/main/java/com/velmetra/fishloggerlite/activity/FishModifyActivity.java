/*
 * Form for one fish name. When the extras carry a fish item URI it loads and edits that row;
 * otherwise it creates a new fish under the waterway id passed in the extras. Nothing is written
 * until the user taps done. finishOk sets resultCode to RESULT_OK and calls finish, and the
 * onPause that follows calls saveFish. The fish URI is kept in the saved state, so after an insert
 * any later save updates that row instead of inserting it again.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;

public class FishModifyActivity extends BaseSherlockFragmentActivity {
    private EditText fishNameEdit;
    private Uri fishUri;
    /**
     * Waterway the fish is stored under; it is written on every save, including updates.
     */
    private long waterwayId;
    /**
     * Stays RESULT_CANCELED until finishOk runs, and saveFish writes nothing while it does. So
     * cancel, back and plain pauses all leave the database unchanged.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fish_modify);

        // Show the Up button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        waterwayId = extras.getLong("WATERWAY_ID_KEY");

        // A restored URI means an earlier save already inserted the row. The extras URI below,
        // when present, takes precedence over it.
        fishUri = (savedInstanceState == null) ? null : (Uri) savedInstanceState.getParcelable("vnd.android.cursor.item/fish");

        fishNameEdit = (EditText) findViewById(R.id.fishName);
        
        // An item URI in the extras means edit mode; without one the screen adds a new fish.
        if (extras != null && extras.getParcelable("vnd.android.cursor.item/fish") != null) {
            fishUri = (Uri) extras.getParcelable("vnd.android.cursor.item/fish");
            loadFish(fishUri);
        } else {
            getSupportActionBar().setTitle(getString(R.string.addFish));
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
        // Saving runs before the URI is stored, so a first insert made during this call is
        // included in the saved state.
        saveFish();
        outState.putParcelable("vnd.android.cursor.item/fish", fishUri);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // finishOk calls finish, which leads here, so this is where a confirmed entry is actually
        // written.
        saveFish();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();

        inflater.inflate(R.menu.actionbar_cancel_done_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        
        switch (item.getItemId()) {
            case R.id.cancel: {
                finishCancelled();
                handled = true;
                break;
            }
            case R.id.done: {
                finishOk();
                handled = true;
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
                break;
            }
        }
        
        return handled;
    }
    
    public void finishOk() {
        Intent intent = new Intent();
        // Must be set before finish, so the save in onPause sees it.
        resultCode = RESULT_OK;
        setResult(RESULT_OK, intent);
        finish();
    }

    public void finishCancelled() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void loadFish(Uri uri) {
        getSupportActionBar().setTitle(getString(R.string.editFish));
        
        String[] projection = { "fish_name" };
        
        // Reads only fish_name for the single row the URI names.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        
        if (cursor != null) {
            cursor.moveToFirst();
            
            String fishName = cursor.getString(cursor.getColumnIndexOrThrow("fish_name"));
            cursor.close();

            fishNameEdit.setText(fishName);
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fishNameEdit.getWindowToken(), 0);
    }

    // Saves only after the user confirmed with done
    private void saveFish() {
        if (resultCode != RESULT_CANCELED) {
            hideSoftKeyboard();
            
            String fishName = fishNameEdit.getText().toString();

            // An empty name is reported with a toast and not written, yet the activity still
            // finishes with RESULT_OK.
            if (TextUtils.isEmpty(fishName)) {
                Toast.makeText(getApplicationContext(), getString(R.string.validationFishName), Toast.LENGTH_SHORT).show();
            } else {
                ContentValues values = new ContentValues();

                values.put("fish_name", fishName);
                values.put("fish_waterway_id", waterwayId);

                // The first save inserts and keeps the returned URI, and any later save in this
                // instance updates that row. For example, on the add screen, tapping done inserts
                // and stores the new item URI; a following onSaveInstanceState then updates that
                // row rather than adding a second fish.
                if (fishUri == null) {
                    fishUri = getContentResolver().insert(FishContentProvider.CONTENT_URI, values);
                } else {
                    getContentResolver().update(fishUri, values, null, null);
                }
            }
        }
    }
}
