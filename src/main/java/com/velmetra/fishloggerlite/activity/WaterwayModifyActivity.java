/*
 * Form for one waterway name. When the extras carry a waterway item URI it loads and renames that
 * row; otherwise it creates a new waterway. Nothing is written until the user taps done: finishOk
 * sets resultCode to RESULT_OK and calls finish, and the onPause that follows calls saveWaterway.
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
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;

/**
 * Nothing is saved unless resultCode is RESULT_OK, and every write goes through saveWaterway.
 */
public class WaterwayModifyActivity extends BaseSherlockFragmentActivity {
    private EditText waterwayNameEdit;
    /**
     * Null while adding until the first successful save; insert then stores the new item URI here,
     * so later saves update that row instead of inserting another.
     */
    private Uri waterwayUri;
    /**
     * Only finishOk changes this, so pausing, rotating or cancelling before done writes nothing.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fish form holds the one name field this screen needs
        setContentView(R.layout.fish_modify);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Restores the URI from onSaveInstanceState, so a waterway inserted before the activity
        // was recreated is updated rather than inserted again.
        waterwayUri = (savedInstanceState == null) ? null : (Uri) savedInstanceState.getParcelable("vnd.android.cursor.item/waterway");

        waterwayNameEdit = (EditText) findViewById(R.id.fishName);

        Bundle extras = getIntent().getExtras();
        // An item URI in the extras replaces any restored one and reloads the name from the
        // database; without it the screen adds a new waterway.
        if (extras != null && extras.getParcelable("vnd.android.cursor.item/waterway") != null) {
            waterwayUri = (Uri) extras.getParcelable("vnd.android.cursor.item/waterway");
            loadWaterway(waterwayUri);
        } else {
            getSupportActionBar().setTitle(getString(R.string.addWaterway));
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
        // Saving before putParcelable means a URI just created by insert is the one kept in the
        // bundle.
        saveWaterway();
        outState.putParcelable("vnd.android.cursor.item/waterway", waterwayUri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After done, finish leads here. If onSaveInstanceState already saved, waterwayUri is set
        // and this call updates the same row.
        saveWaterway();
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

        // Cancel and done come from actionbar_cancel_done_menu; any other item, such as home, goes
        // to the base class.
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
        // Set before finish so the onPause that follows passes the check in saveWaterway.
        resultCode = RESULT_OK;
        // The caller receives RESULT_OK here, before the name is checked in saveWaterway.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void finishCancelled() {
        // resultCode stays RESULT_CANCELED, so the onPause that follows skips the save.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void loadWaterway(Uri uri) {
        getSupportActionBar().setTitle(getString(R.string.editWaterway));

        String[] projection = { "waterway_name" };
        // The item URI selects one row by _id, and the provider returns the cursor already on its
        // first row.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            waterwayNameEdit.setText(cursor.getString(cursor.getColumnIndexOrThrow("waterway_name")));
        }
    }

    // Saves only after the user confirmed with done; an empty name is refused with a toast
    private void saveWaterway() {
        if (resultCode != RESULT_CANCELED) {
            String waterwayName = waterwayNameEdit.getText().toString();

            // An empty name shows the toast and writes nothing, and the activity still finishes.
            if (TextUtils.isEmpty(waterwayName)) {
                Toast.makeText(getApplicationContext(), getString(R.string.validationWaterwayName), Toast.LENGTH_SHORT).show();
            } else {
                ContentValues values = new ContentValues();
                values.put("waterway_name", waterwayName);

                // insert returns the item URI (contentUri/id), so a second save, from
                // onSaveInstanceState then onPause, updates the row it created.
                if (waterwayUri == null) {
                    waterwayUri = getContentResolver().insert(WaterwayContentProvider.contentUri, values);
                } else {
                    getContentResolver().update(waterwayUri, values, null, null);
                }
            }
        }
    }
}
