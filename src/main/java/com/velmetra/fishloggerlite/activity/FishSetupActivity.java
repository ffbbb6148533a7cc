/*
 * Lists the active fish, meaning those with a null end date, for one chosen waterway, and lets the
 * user add, copy, edit or delete them. A waterway is chosen through WaterwayPickerDialog. Its
 * selectWaterway callback shows the waterway's name and restarts cursor loader 4 filtered on
 * that waterway id, and the loader's cursor is swapped straight into the list adapter. Adding
 * opens FishModifyActivity with the waterway id, editing also passes the fish's item URI, and
 * deletes go through a confirmation dialog. Adding and copying both show dialog 0 instead once the
 * fish table holds three or more rows in total. The chosen waterway id survives recreation through
 * the saved state.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.model.Waterway;
import com.velmetra.fishloggerlite.ui.dialogs.DoNotShowAgainHostFragment;
import com.velmetra.fishloggerlite.ui.dialogs.WaterwayPickerDialog;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DoNotShowAgainCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaterwayPickerTarget;

import java.util.ArrayList;
import java.util.List;

public class FishSetupActivity extends BaseSherlockFragmentActivity implements LoaderCallbacks<Cursor>,
                                                                               DoNotShowAgainCallback,
                                                                               WaterwayPickerTarget {
    ListView fishListView;
    /**
     * LoaderCallbacks handed to the loader manager on both init and restart; it is always this
     * activity.
     */
    private FishSetupActivity loaderCallbacks = this;
    private SimpleCursorAdapter fishAdapter;
    private TextView waterwayTextView;
    private TextView selectWaterwayTextView;
    /**
     * -1 means no waterway has been chosen. addFish requires a value above 0, while
     * selectWaterway accepts anything above -1.
     */
    long selectedWaterwayId = -1;
    /**
     * One flag per entry in the copy dialog, at the same index as its name array. It is rebuilt
     * with every flag false each time the dialog opens.
     */
    ArrayList<Boolean> copySelections;
    /**
     * Filled only when loader 5 finishes, and cleared first on each rebuild so entries are not
     * duplicated.
     */
    private List<Waterway> waterways = new ArrayList<Waterway>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fish_setup);

        // Show the Up button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the ListView and the TextView objects
        fishListView = (ListView) findViewById(android.R.id.list);
        selectWaterwayTextView = (TextView) findViewById(R.id.selectWaterwayTextView);
        waterwayTextView = (TextView) findViewById(R.id.waterwayTextView);

        // The first query filters on waterway id -1, the no-selection value. So until a waterway
        // is chosen, the list holds only rows stored with that id.
        initFishLoader();
        setupFishList();

        // The tip shows only on a fresh start. After recreation the saved waterway id is applied
        // again; a saved -1 is ignored by selectWaterway.
        if (savedInstanceState == null) {
            showLongPressTip();
        } else {
            selectedWaterwayId = savedInstanceState.getLong("WATERWAY_ID_KEY");
            selectWaterway(selectedWaterwayId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("WATERWAY_ID_KEY", selectedWaterwayId);
    }

    private void showLongPressTip() {
        // Activity-private preference: once onTipDismissed stores true, the tip is no longer shown
        // on later launches.
        if (!getPreferences(MODE_PRIVATE).getBoolean("HIDE_FISH_LONG_PRESS_DIALOG", false)) {
            DoNotShowAgainHostFragment hostFragment = new DoNotShowAgainHostFragment();
            FragmentManager fm = getSupportFragmentManager();
            hostFragment.show(fm, "LongPressTipDialogFragment");
        }
    }

    @Override
    public void onTipDismissed(boolean doNotShowAgain) {
        getPreferences(MODE_PRIVATE).edit().putBoolean("HIDE_FISH_LONG_PRESS_DIALOG", doNotShowAgain).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.actionbar_fish_setup_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.addNew: {
                addFish();
                handled = true;
                break;
            }

            case R.id.copyExisting: {
                String[] PROJECTION = new String[] { "_id" };
                // No selection is passed, so this counts every fish row across all waterways,
                // ended ones included.
                Cursor cursor = getContentResolver().query(FishContentProvider.CONTENT_URI, PROJECTION, null, null, null);

                // For example, with 3 rows dialog 0 is shown and the item is reported as
                // unhandled. With 2 rows copyFish runs, counts again and opens the picker.
                if (cursor.getCount() >= 3) {
                    showDialog(0);
                    handled = false;
                } else {
                    copyFish();
                    handled = true;
                }

                break;
            }

            default: {
                handled = super.onOptionsItemSelected(item);
                break;
            }
        }

        return handled;
    }

    // Set up the list adapter and item listeners
    final void setupFishList() {
        // Update the active trip
        updateActiveTripBar();

        String[] dataColumns = { "fish_name" };
        int[] viewIDs = { android.R.id.text1 };
        // Starts with no cursor; rows appear once loader 4 delivers its cursor to
        // swapLoaderCursor. Only fish_name is shown, in text1.
        fishAdapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.custom_simple_list_item_1, null, dataColumns, viewIDs, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        fishListView.setAdapter(fishAdapter);
        // Single choice keeps one row highlighted. Changing the waterway or finishing a successful
        // add clears it with clearChoices.
        fishListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Both listeners are given this activity; long presses come back through
        // onFishItemLongClick with the chosen option index and the row id.
        fishListView.setOnItemClickListener(new FishSetupItemClickListener(this));

        fishListView.setOnItemLongClickListener(new FishSetupLongClickListener(this));
    }

    // Handle the re-direction to the fish modify screen
    final void openFishModify(long id) {
        // The waterway id goes along so that a save in FishModifyActivity keeps the fish under the
        // same waterway.
        Bundle bundle = new Bundle();
        bundle.putLong("WATERWAY_ID_KEY", selectedWaterwayId);
        Intent intent = new Intent(getApplicationContext(), FishModifyActivity.class);
        intent.putExtras(bundle);
        // The item URI is the content URI plus "/" and the row id; for example, id 12 gives
        // CONTENT_URI/12. Its presence puts FishModifyActivity in edit mode.
        intent.putExtra("vnd.android.cursor.item/fish", Uri.parse(FishContentProvider.CONTENT_URI + "/" + id));
        // Edits use request code 7, while onActivityResult only shows messages for request code 6.
        startActivityForResult(intent, 7);
    }

    // index 0 edits the fish, index 1 asks to delete it
    public void onFishItemLongClick(int index, final long id) {
        if (index == 0) {
            openFishModify(id);
        }

        if (index == 1) {
            // Confirm that we want to delete
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog is not cancelable, so the user must pick OK or Cancel.
            // FishDeleteConfirmListener receives the row id to act on.
            builder.setMessage(getString(R.string.softDeleteWarning)).setCancelable(false).setPositiveButton(getString(R.string.okButton), new FishDeleteConfirmListener(this, id)).setNegativeButton(getString(R.string.cancelButton), new FishSetupCancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 6 is the add flow started by addFish. RESULT_OK clears the list selection and
        // confirms the add; any other result reports that nothing was added.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                // recreate the list
                fishListView.clearChoices();

            	Toast.makeText(getApplicationContext(), getString(R.string.addedFishMessage), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.fishNotAddedMessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Add a fish
    private void addFish() {
        // Both 0 and -1 count as no waterway here, so the user is asked to pick one first.
        if (selectedWaterwayId > 0) {
            // The lite version allows at most three fish
            String[] PROJECTION = new String[] { "_id" };
            Cursor cursor = getContentResolver().query(FishContentProvider.CONTENT_URI, PROJECTION, null, null, null);

            // The count covers all fish rows, so for example 3 fish on another waterway already
            // block adding here.
            if (cursor.getCount() >= 3) {
                showDialog(0);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("WATERWAY_ID_KEY", selectedWaterwayId);
                Intent intent = new Intent(this, FishModifyActivity.class);
                intent.putExtras(bundle);
                // No item URI is passed, so FishModifyActivity inserts a new row.
                startActivityForResult(intent, 6);
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.selectWaterwayBeforeFishAddMesssage), Toast.LENGTH_LONG).show();
        }
    }

    // Add a fish by copying an existing item
    private void copyFish() {
        String[] PROJECTION = new String[] { "_id" };
        Cursor cursor = getContentResolver().query(FishContentProvider.CONTENT_URI, PROJECTION, null, null, null);

        // Same three-row limit as addFish; below it, the copy picker opens.
        if (cursor.getCount() >= 3) {
            showDialog(0);
        } else {
            showCopyFishDialog();
        }
    }

    private void showCopyFishDialog() {
        // Create a dialog for the picker
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.selectFishToCopyPrompt));
        builder.setCancelable(true);

        // get the fish list
        Cursor cursor = getContentResolver().query(FishContentProvider.FISH_TO_COPY_URI, null, null, new String[] { Long.valueOf(selectedWaterwayId).toString() }, null);

        // The waterway id is passed only as a selection argument with no selection string, so how
        // it filters is decided by the FISH_TO_COPY_URI query.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        // The array is sized from the cursor count and filled by cursor position. For example, 3
        // rows fill indexes 0, 1 and 2 in query order.
        String[] itemsArray = new String[cursor.getCount()];

        while (!cursor.isAfterLast()) {
            String name = cursor.getString(cursor.getColumnIndex("fish_name"));
            itemsArray[cursor.getPosition()] = name;
            cursor.moveToNext();
        }
        cursor.close();

        // Flags start false to match the null checked array passed to setMultiChoiceItems, which
        // shows every item unticked.
        copySelections = new ArrayList<Boolean>(itemsArray.length);

        for (int i = 0; i < itemsArray.length; i++) {
            copySelections.add(i, false);
        }

        builder.setMultiChoiceItems(itemsArray, null, new FishMultiChoiceListener(this));

        // The confirm listener receives the displayed names, in the same order as copySelections.
        builder.setPositiveButton(getString(R.string.copy), new FishAddConfirmListener(this, itemsArray));

        builder.show();
    }

    // Loader manager callbacks
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = null;
        String selectionArgs[] = null;

        // Selection and its arguments come only from the bundle; without a bundle the loader
        // queries with no filter.
        if (args != null) {
            if (args.getString("SELECTION_KEY") != null) {
                selection = args.getString("SELECTION_KEY");
            }

            if (args.getStringArray("SELECTION_ARGS_KEY") != null) {
                selectionArgs = args.getStringArray("SELECTION_ARGS_KEY");
            }
        }

        switch (id) {
            // Id 4 is the fish loader. Its projection includes the waterway id and end date that
            // restartFishLoader's selection filters on.
            case 4: {
                String[] PROJECTION = new String[] { "_id", "fish_name", "fish_waterway_id", "fish_end_date" };

                return new CursorLoader(this, FishContentProvider.CONTENT_URI, PROJECTION, selection, selectionArgs, null);
            }

            case 5: {
                String[] PROJECTION = new String[] { "_id", "waterway_name" };

                // Id 5 loads waterway ids and names, which swapLoaderCursor turns into Waterway
                // objects.
                return new CursorLoader(this, WaterwayContentProvider.contentUri, PROJECTION, selection, selectionArgs, null);
            }

            default:
                // Any other id gets a loader with no URI or query set.
                return new CursorLoader(this);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swap cursor to adapter
        swapLoaderCursor(loader, data);
    }

    public void swapLoaderCursor(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            switch (loader.getId()) {
                case 4: {
                    // swapCursor hands back the previous cursor without closing it, and the loader
                    // framework keeps ownership of the cursors it delivers.
                    fishAdapter.swapCursor(cursor);
                    break;
                }

                case 5: {
                    // The list is rebuilt from the start of the cursor, and then the fish loader
                    // is restarted with the current waterway id.
                    waterways.clear();

                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("waterway_name"));
                        Waterway waterway = new Waterway();
                        waterway.setId(id);
                        waterway.setName(name);
                        waterways.add(waterway);
                        cursor.moveToNext();
                    }

                    restartFishLoader();

                    break;
                }
            }
        }
    }

    /**
     * Drops the adapter's reference before the loader closes the cursor it handed out.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // remove the fish reference to the cursor
        fishAdapter.swapCursor(null);
    }

    /**
     * restartLoader discards any existing loader 4, so these new selection arguments take effect.
     * initLoader would reuse a running loader and keep its old arguments.
     */
    void restartFishLoader() {
        String[] selectionArgs = { Long.valueOf(selectedWaterwayId).toString() };

        Bundle bundle = new Bundle();
        bundle.putString("SELECTION_KEY", "(fish_waterway_id = ? AND fish_end_date IS NULL)");
        bundle.putStringArray("SELECTION_ARGS_KEY", selectionArgs);
        getSupportLoaderManager().restartLoader(4, bundle, loaderCallbacks);
    }

    /**
     * Used once from onCreate. On recreation initLoader reconnects to an existing loader 4 instead
     * of starting a new query.
     */
    private void initFishLoader() {
        String[] selectionArgs = { Long.valueOf(selectedWaterwayId).toString() };

        Bundle bundle = new Bundle();
        bundle.putString("SELECTION_KEY", "(fish_waterway_id = ? AND fish_end_date IS NULL )");
        bundle.putStringArray("SELECTION_ARGS_KEY", selectionArgs);
        getSupportLoaderManager().initLoader(4, bundle, loaderCallbacks);
    }

    @Override
    public void selectWaterway(long waterwayId) {
        // -1 means nothing was picked and is ignored, for example when the saved state was taken
        // before any choice.
        if (waterwayId > -1) {
            Waterway newSelectedWaterway = WaterwayContentProvider.loadWaterway(this, waterwayId);
            selectWaterwayTextView.setVisibility(View.GONE);
            waterwayTextView.setVisibility(View.VISIBLE);
            waterwayTextView.setText(newSelectedWaterway.getName());
            selectedWaterwayId = waterwayId;
            // Clears the highlight, since row positions belonged to the previous waterway's list.
            fishListView.clearChoices();
            restartFishLoader();
        }
    }

    @Override
    public void onWaterwayDialogCancelled() {
        // Nothing to do
    }

    // The waterway select listener
    public void handleWaterwaySelectLauncherClick(View v) {
        // The current waterway id is passed in the dialog's arguments under WATERWAY_ID_KEY.
        DialogFragment newFragment = new WaterwayPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("WATERWAY_ID_KEY", selectedWaterwayId);
        newFragment.setArguments(bundle);

        // Show the Dialog
        newFragment.show(getSupportFragmentManager(), "WaterwaySelectDialogFragment");
    }
}
