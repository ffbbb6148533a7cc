/*
 * Lists the fishermen with no end date and lets the user add, edit or delete them. A CursorLoader
 * with id 0 queries the provider using a selection passed in its argument bundle. Its cursor is
 * swapped into a SimpleCursorAdapter that shows the name in text1. Adding and editing open
 * AnglerModifyActivity for a result, with request codes 1 and 2. Item clicks and long clicks go to
 * listener classes that are given this activity. A long-press tip dialog appears on fresh starts
 * until the user hides it, and that choice is stored in this activity's private preferences.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.ui.dialogs.DoNotShowAgainHostFragment;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DoNotShowAgainCallback;

public class AnglerSetupActivity extends BaseSherlockFragmentActivity  implements LoaderCallbacks<Cursor>, DoNotShowAgainCallback {
  private SimpleCursorAdapter cursorAdapter;
  ListView listView;
  /**
   * Passed by startLoader as the loader callbacks target; it always refers to this activity.
   */
  private AnglerSetupActivity self = this;

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    updateCursor(loader, data);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);   
    setContentView(R.layout.fisherman_setup);
    self = this;
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    listView = (ListView) findViewById(android.R.id.list);
    startLoader();
    setupList();
    // Only on a first creation, so a rotation does not show the tip again.
    if (savedInstanceState == null) {
      showLongPressTipIfNeeded();
    }
  }
  
  private void showLongPressTipIfNeeded() {

    SharedPreferences prefs = getPreferences(MODE_PRIVATE);
    if (!prefs.getBoolean("HIDE_ANGLER_LONG_PRESS_DIALOG", false)) {
      DoNotShowAgainHostFragment dialogFragment = new DoNotShowAgainHostFragment();
      dialogFragment.show(getSupportFragmentManager(), "LongPressTipDialogFragment");
    }
  }

  @Override
  public void onTipDismissed(boolean hidden) {
    SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
    // commit writes synchronously, so the flag is stored before this method returns.
    editor.putBoolean("HIDE_ANGLER_LONG_PRESS_DIALOG", hidden).commit();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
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
      addAngler();
      break;
    default:
      returnValue = super.onOptionsItemSelected(item);
      break;
    }
    return returnValue;
  }

  private void setupList() {
    updateActiveTripBar();

    String[] projection = {"fisherman_name"};
    int[] toViews = {android.R.id.text1};
    // There is no cursor yet; the loader supplies it in onLoadFinished. With
    // FLAG_REGISTER_CONTENT_OBSERVER the adapter also reacts to content changes.
    cursorAdapter = new SimpleCursorAdapter
        (getApplicationContext(), 
        R.layout.custom_simple_list_item_1, 
        null,
        projection,
        toViews,
        SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
    
    listView.setAdapter(cursorAdapter);    
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    listView.setOnItemClickListener(new AnglerSetupItemClickListener(this));
    listView.setOnItemLongClickListener(new AnglerSetupLongClickListener(this));
  }
  
  /**
   * Edit the angler record with the id passed
   * @param id record id
   */
  void editAngler(long id) {
    Intent i = new Intent(getApplicationContext(), AnglerModifyActivity.class);
    // Builds an item URI such as CONTENT_URI/5 for id 5, which AnglerModifyActivity queries to
    // fill in the name.
    Uri uri = Uri.parse(FishermanContentProvider.CONTENT_URI + "/" + id);
    i.putExtra("vnd.android.cursor.item/fisherman", uri);
    // Request code 2 is not handled in onActivityResult, so an edit shows no toast.
    startActivityForResult(i, 2);
  }
  
  /**
   * which is an action index: 0 edits, 1 asks for confirmation before deleting, and any other
   * value does nothing.
   */
  public void handleItemAction(int which, long id) {

    // id is the record id
    if(which == 0) {

      // Edit record
      editAngler(id);
    }
    else if(which == 1) {

      // Delete
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // Not cancelable, so the dialog closes only through one of its two buttons; the OK listener
      // is given the record id to delete.
      builder.setMessage(getString(R.string.softDeleteWarning)) 
      .setCancelable(false) 
      .setPositiveButton(getString(R.string.okButton), new AnglerDeleteConfirmListener(this, id)) 
      .setNegativeButton(getString(R.string.cancelButton), new AnglerSetupCancelListener(this));
      AlertDialog alert = builder.create(); 
      alert.show();
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data); 
    // Only additions (request code 1) produce a message, and the list choice is cleared after a
    // successful add.
    if (requestCode == 1) {
      // Did we find and update a position
      if(resultCode == RESULT_OK) {
        listView.clearChoices();
        Toast.makeText(getApplicationContext(), getString(R.string.addedFishermanMessage), Toast.LENGTH_SHORT).show();    
      }
      else {
        Toast.makeText(getApplicationContext(), getString(R.string.fishermanNotAddedMessage), Toast.LENGTH_SHORT).show();    
      }
    }
  }

  /**
   * Create a new record
   */
  public void addAngler() {
    // No selection is given, so the count includes every row the provider returns, not only the
    // ones listed without an end date.
    Cursor cursor = getContentResolver().query(FishermanContentProvider.CONTENT_URI, new String[]{"_id"}, null,  null, null);
    int count = cursor.getCount();
    // At most 3 anglers; beyond that dialog 0 is shown instead
    if (count >= 3) {
      showDialog(0);
    } else {
      Intent intent = new Intent(this, AnglerModifyActivity.class);
      startActivityForResult(intent, 1);
    }
  }

  /** Create a new loader for the given <var>id</var> with the supplied
   * <var>args</var>.
   * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
   */
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Selection and selection arguments come from the bundle built in startLoader; either one
    // stays null when it is missing.
    Loader<Cursor> loader = null;

    String selection = null;
    String selectionArgs[] = null;

    if (args != null) {
      selection = (args.getString("SELECTION_KEY") != null) ? args.getString("SELECTION_KEY") : null;
      selectionArgs = (args.getStringArray("SELECTION_ARGS_KEY") != null) ? args.getStringArray("SELECTION_ARGS_KEY") : null;
    }

    switch (id) {
    case 0:
      // Angler list loader
      String[] projection = { "_id", "fisherman_name", "fisherman_end_date" };
      loader = new CursorLoader (this, FishermanContentProvider.CONTENT_URI, projection, selection, selectionArgs, null);
      break;
    default:
      // An unknown id gets a bare CursorLoader with no URI, and updateCursor ignores its results.
      loader = new CursorLoader(this);
      break;
    }

    return loader;
  }
  
  public void updateCursor(Loader<Cursor> loader, Cursor data) {
    switch (loader.getId()) {
    case 0:
      cursorAdapter.swapCursor(data);
      break;
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Drops the adapter's reference before the loader closes its cursor.
    cursorAdapter.swapCursor(null);
  }
  
  /**
   * Reload the list after a change
   */
  void refreshList() {
    Bundle bundle = new Bundle();
    bundle.putString("SELECTION_KEY", "(fisherman_end_date IS NULL )");
    getSupportLoaderManager().restartLoader(0, bundle, self);
  }

  private void startLoader() {
    Bundle bundle = new Bundle();    
    // Restricts the list to fishermen whose end date is unset; initLoader reuses an existing
    // loader with id 0 across recreation, keeping its cursor.
    bundle.putString("SELECTION_KEY", "(fisherman_end_date IS NULL )");
    getSupportLoaderManager().initLoader(0, bundle, self);
  }
}
