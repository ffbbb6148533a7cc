/*
 * Shows a multi-choice list of distinct bait colors loaded by a CursorLoader and reports the
 * choice to the host activity. onAttach builds the adapter over colors, onCreateDialog starts the
 * loader and wires up the list, and onLoadFinished refills colors in place. Each tick edits
 * selectedColors, and Done hands that list to the activity, which must implement
 * BaitColorCallback.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;

import java.util.ArrayList;
import java.util.List;

public class BaitColorDialog extends SherlockDialogFragment implements LoaderCallbacks {

    private ArrayAdapter<String> adapter;

    /**
     * Backing list of the adapter, in cursor order; the item click listener maps a row position to
     * a color through it.
     */
    List<String> colors = new ArrayList<String>();
    /**
     * Ticked colors in click order; the Done listener passes this list object to the activity.
     */
    List<String> selectedColors = new ArrayList<String>();

    public void onLoadFinished(Loader loader, Object data) {
        populateColors(loader, (Cursor) data);
    }

    public void onLoaderReset(Loader loader) {
    }

    public void onAttach(Activity activity){
        super.onAttach(activity);
        // onAttach runs before onCreateDialog, so the adapter exists by the time the list view is
        // given it.
        adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_multiple_choice, colors);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        startLoader();

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_view_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
        builder.setView(view);
        builder.setTitle(getActivity().getString(R.string.baitColorLabel));

        ListView listView = (ListView)view.findViewById(R.id.dialogListView);
        builder.setPositiveButton(getActivity().getString(R.string.done), new BaitColorPositiveListener(this));
        builder.setNegativeButton(R.string.cancel, new BaitColorCancelListener(this));
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new BaitColorItemClickListener(this));

        return builder.create();
    }


    private void startLoader(){
        // If the activity's manager holds a live loader -1, loader 11 is restarted, which discards
        // its old result and queries again; otherwise initLoader creates loader 11 or reuses an
        // existing one with its last cursor.
        Loader loader = getActivity().getSupportLoaderManager().getLoader(-1);
        if (loader != null && ! loader.isReset()) {
            getLoaderManager().restartLoader(11, null, this);
        }else{
            getLoaderManager().initLoader(11, null, this);
        }
    }

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader;

        String[] projection;
        String selection = null;
        String[] selectionArgs = null;

        // Reading parameters coming in with the bundle
        // These parameters are used immediately below.
        if (bundle != null){
            if (bundle.getString("SELECTION_KEY") != null){
                selection = bundle.getString("SELECTION_KEY");
            }
            if (bundle.getStringArray("SELECTION_ARGS_KEY") != null){
                selectionArgs = bundle.getStringArray("SELECTION_ARGS_KEY");
            }
        }

        // Id 11 queries the single bait_color column from the distinct-color URI, unsorted;
        // startLoader passes a null bundle, so selection and its arguments stay null and nothing
        // is filtered.
        switch (id){
            case 11:
                projection = new String[]{
                        "bait_color"};
                cursorLoader  = new CursorLoader(getActivity().getApplicationContext(), BaitContentProvider.DISTINCT_COLOR_URI,
                        projection, selection, selectionArgs, null);
                break;
            default:
                cursorLoader = new CursorLoader(getActivity().getApplicationContext());
        }

        return cursorLoader;
    }

    public void populateColors(Loader loader, Cursor colorCursor){
        // A null cursor or any loader id other than 11 leaves the list unchanged.
        if (colorCursor != null) {
            int loaderId = loader.getId();
            switch(loaderId) {
                case 11: {
                    // Clearing first makes a reload replace rows: a first load of red, blue
                    // followed by one of red, blue, green leaves three entries, not five.
                    this.colors.clear();
                    // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is
                    // skipped and the list stays empty.
                    colorCursor.moveToFirst();
                    while (!colorCursor.isAfterLast()) {
                        String color = colorCursor.getString(colorCursor.getColumnIndexOrThrow("bait_color"));
                        this.colors.add(color);
                        colorCursor.moveToNext();
                    }
                    // The adapter wraps this same list, so it must be told the contents changed
                    // before the rows redraw.
                    this.adapter.notifyDataSetChanged();

                    break;
                }
            }
        }
    }
}
