/*
 * Shows a multi-choice list of distinct bait models loaded by a CursorLoader and reports the
 * choice to the host activity. onAttach builds the adapter over models, onCreateDialog starts the
 * loader and wires up the list, and onLoadFinished refills models in place. Each tick edits
 * selectedModels, and Done hands that list to the activity, which must implement
 * BaitModelCallback.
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

public class BaitModelDialog extends SherlockDialogFragment implements LoaderCallbacks {

    private ArrayAdapter<String> adapter;

    /**
     * Backing list of the adapter, in cursor order; the item click listener maps a row position to
     * a model through it.
     */
    List<String> models = new ArrayList<String>();
    /**
     * Ticked models in click order; the Done listener passes this list object to the activity.
     */
    List<String> selectedModels = new ArrayList<String>();

    public void onLoadFinished(Loader loader, Object data) {
        populateModels(loader, (Cursor) data);
    }

    public void onLoaderReset(Loader loader) {
    }

    public void onAttach(Activity activity){
        super.onAttach(activity);
        // onAttach runs before onCreateDialog, so the adapter exists by the time the list view is
        // given it.
        adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_multiple_choice, models);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        startLoader();

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_view_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
        builder.setView(view);
        builder.setTitle(getActivity().getString(R.string.baitModelLabel));

        ListView listView = (ListView)view.findViewById(R.id.dialogListView);
        builder.setPositiveButton(getActivity().getString(R.string.done), new BaitModelPositiveListener(this));
        builder.setNegativeButton(R.string.cancel, new BaitModelCancelListener(this));
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new BaitModelItemClickListener(this));

        return builder.create();
    }


    private void startLoader(){
        // If the activity's manager holds a live loader -1, loader 10 is restarted, which discards
        // its old result and queries again; otherwise initLoader creates loader 10 or reuses an
        // existing one with its last cursor.
        Loader loader = getActivity().getSupportLoaderManager().getLoader(-1);
        if (loader != null && ! loader.isReset()) {
            getLoaderManager().restartLoader(10, null, this);
        }else{
            getLoaderManager().initLoader(10, null, this);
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

        // Id 10 queries the single bait_model column from the distinct-model URI, unsorted;
        // startLoader passes a null bundle, so selection and its arguments stay null and nothing
        // is filtered.
        switch (id){
            case 10:
                projection = new String[]{
                        "bait_model"};
                cursorLoader  = new CursorLoader(getActivity().getApplicationContext(), BaitContentProvider.DISTINCT_MODEL_URI,
                        projection, selection, selectionArgs, null);
                break;
            default:
                cursorLoader = new CursorLoader(getActivity().getApplicationContext());
        }

        return cursorLoader;
    }

    public void populateModels(Loader loader, Cursor modelCursor){
        // A null cursor or any loader id other than 10 leaves the list unchanged.
        if (modelCursor != null) {
            int loaderId = loader.getId();
            switch(loaderId) {
                case 10: {
                    // Clearing first makes a reload replace rows: a load of two models followed by
                    // one of three leaves three entries, not five.
                    this.models.clear();
                    // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is
                    // skipped and the list stays empty.
                    modelCursor.moveToFirst();
                    while (!modelCursor.isAfterLast()) {
                        String model = modelCursor.getString(modelCursor.getColumnIndexOrThrow("bait_model"));
                        this.models.add(model);
                        modelCursor.moveToNext();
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
