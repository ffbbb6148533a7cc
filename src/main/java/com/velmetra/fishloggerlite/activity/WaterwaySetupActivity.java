/*
 * Lists the waterways and lets the user add, rename or delete them. A CursorLoader with id 0
 * queries the waterway provider and its cursor is swapped into a SimpleCursorAdapter that shows the
 * name in text1. Adding and editing open WaterwayModifyActivity for a result, with request codes 1
 * and 2. Deleting asks first, then removes the waterway with its fish and trips.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;

public class WaterwaySetupActivity extends BaseSherlockFragmentActivity implements LoaderCallbacks<Cursor> {
  private SimpleCursorAdapter cursorAdapter;
  ListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fisherman_setup);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    listView = (ListView) findViewById(android.R.id.list);
    setupList();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getSupportMenuInflater();
    menuInflater.inflate(R.menu.actionbar_add_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean returnValue = true;
    switch (item.getItemId()) {
    case R.id.add:
      addWaterway();
      break;
    default:
      returnValue = super.onOptionsItemSelected(item);
      break;
    }
    return returnValue;
  }

  /**
   * Builds the list adapter and (re)loads the waterways
   */
  void setupList() {
    updateActiveTripBar();

    String[] projection = {"waterway_name"};
    int[] toViews = {android.R.id.text1};
    cursorAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.custom_simple_list_item_1, null,
        projection, toViews, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

    listView.setAdapter(cursorAdapter);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    listView.setOnItemClickListener(new WaterwayItemClickListener(this));
    listView.setOnItemLongClickListener(new WaterwayItemLongClickListener(this));

    getSupportLoaderManager().restartLoader(0, null, this);
  }

  /**
   * Edit the waterway record with the id passed
   * @param id record id
   */
  void editWaterway(long id) {
    Intent i = new Intent(getApplicationContext(), WaterwayModifyActivity.class);
    Uri uri = Uri.parse(WaterwayContentProvider.contentUri + "/" + id);
    i.putExtra("vnd.android.cursor.item/waterway", uri);
    startActivityForResult(i, 2);
  }

  /**
   * which is an action index: 0 edits, 1 asks for confirmation before deleting.
   */
  public void handleItemAction(int which, long id) {
    if (which == 0) {
      editWaterway(id);
    } else if (which == 1) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(getString(R.string.deleteWaterwayWarning))
      .setCancelable(false)
      .setPositiveButton(getString(R.string.okButton), new WaterwayDeleteClickListener(this, id))
      .setNegativeButton(getString(R.string.cancelButton), new WaterwayCancelClickListener(this));
      builder.create().show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        listView.clearChoices();
        Toast.makeText(getApplicationContext(), getString(R.string.addedWaterwayMessage), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(getApplicationContext(), getString(R.string.waterwayNotAddedMessage), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Create a new record
   */
  public void addWaterway() {
    Intent intent = new Intent(this, WaterwayModifyActivity.class);
    startActivityForResult(intent, 1);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    String[] projection = { "_id", "waterway_name" };
    return new CursorLoader(this, WaterwayContentProvider.contentUri, projection, null, null, null);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    cursorAdapter.swapCursor(data);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    cursorAdapter.swapCursor(null);
  }
}
