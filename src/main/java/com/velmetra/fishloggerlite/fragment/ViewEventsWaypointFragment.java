/*
 * Shows a list of waypoints chosen by a SpeciesSelection and lets the user filter, sort, edit or
 * delete them. onActivityCreated either restores the filter from saved state or defaults it to the
 * inherited waterwayName, then calls reloadList. reloadList queries WaypointContentProvider with
 * the filter and rebuilds the adapter and row listeners. The filter activity (request 17), the
 * modify activity (request 12), setFilterValues and DeleteConfirmListener each end by calling
 * reloadList. onPointAction treats request 0 as modify and any other value as delete.
 */
package com.velmetra.fishloggerlite.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.activity.WaypointModifyActivity;
import com.velmetra.fishloggerlite.adapter.WaypointListAdapter;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.SpeciesSelection;
import com.velmetra.fishloggerlite.model.Waypoint;
import com.velmetra.fishloggerlite.ui.dialogs.SortWaterwayDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewEventsWaypointFragment extends PointActionFragment
{
    private ListView listView;

    private ActionBar actionBar;

    /**
     * Holds the waterway names and also, in its name and notes fields, the sort clause and label;
     * it is saved under "mLoggedDataFilter" and sent to the filter activity as a Serializable.
     */
    private SpeciesSelection filter;

    public ViewEventsWaypointFragment()
    {
        super();
        // Starts with an empty selection so setDefaultWaterwayFilter and setFilterValues have an
        // object to write into.
        this.filter = new SpeciesSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.view_events_waypoint, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        this.loadActiveTrip();

        setHasOptionsMenu(true);

        actionBar = getSherlockActivity().getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // After a rotation the saved filter replaces the fresh one, keeping the user's choices;
        // only a first start applies the default waterway.
        if (savedInstanceState != null)
        {
            filter = (SpeciesSelection) savedInstanceState.getSerializable("mLoggedDataFilter");
        }
        else
        {
            setDefaultWaterwayFilter();
        }

        reloadList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putSerializable("mLoggedDataFilter", filter);
    }

    private void setDefaultWaterwayFilter()
    {
        // When waterwayName is null the waterway list is left as it was; otherwise it becomes a
        // one-element list holding that name.
        if (waterwayName != null)
        {
            List<String> waterway = new ArrayList<String>();
            waterway.add(waterwayName);

            filter.setWaterwayNames(waterway);
        }
    }

    // actionbar items
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.actionbar_filter_sort_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for the filter and sort items handled here; for any other item it returns
        // the superclass's answer.
        boolean result = true;

        switch (item.getItemId())
        {
            case R.id.filter:
                openFilterActivity();
                break;
            case R.id.sort:
                openSortDialog();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    final void reloadList()
    {
        // Views are looked up on every call, so this needs getView() to be non-null and works only
        // after onCreateView has returned.
        listView = (ListView) getView().findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // display filter critera summary
        TextView filterWaterway = (TextView) getView().findViewById(R.id.filterWaterwayValueTextView);
        TextView sortBy = (TextView) getView().findViewById(R.id.sortByValueTextView);

        filterWaterway.setText(Utilities.summarizeNames(getActivity(), this.filter.getWaterwayNames()));
        // The sort label keeps its previous text when no sort is set.
        if (this.filter.getNotes() != null)
            sortBy.setText(this.filter.getNotes());

        // The whole filter, including the sort clause stored in its name field, is passed to the
        // provider.
        List<Waypoint> waypointList = WaypointContentProvider.loadWaypoints(getActivity(), this.filter);
        WaypointListAdapter adapter = new WaypointListAdapter(getActivity(), R.layout.edit_waypoint_list_view_row, waypointList);
        listView.setAdapter(adapter);
        // New listeners are attached on each reload, along with the new adapter.
        listView.setOnItemClickListener(new WaypointItemClickListener(this));
        listView.setOnItemLongClickListener(new WaypointItemLongClickListener(this));
    }

    public void openFilterActivity()
    {
        Intent viewFilterIntent = new Intent(getActivity(), com.velmetra.fishloggerlite.activity.ViewEventsWaypointFilterActivity.class);

        Bundle b = new Bundle();
        b.putSerializable("LOGGED_DATA_FILTER", filter);
        viewFilterIntent.putExtras(b);

        // Request code 17 routes the result to the filter branch of onActivityResult.
        this.startActivityForResult(viewFilterIntent, 17);
    }

    public void openSortDialog()
    {
        DialogFragment newFragment = new SortWaterwayDialog();
        // Request code 19 with this fragment as the target.
        newFragment.setTargetFragment(this, 19);
        newFragment.show(getActivity().getSupportFragmentManager(), "ViewEventsWaypointSortDialogFragment");
    }

    /**
     * The sort label is stored in the notes field and the ORDER BY clause in the name field, and
     * reloadList reads the sort label back from notes.
     */
    public void setFilterValues(String sortLabel, String sortClause)
    {
        this.filter.setName(sortClause);
        this.filter.setNotes(sortLabel);

        reloadList();
    }

    @Override
    public void onPointAction(int pointActionRequest, long waypointId)
    {
        // Request 0 opens the modify activity; every other value is treated as a delete.
        if (pointActionRequest == 0)
        {
            // modify waypoint
            Bundle b = new Bundle();
            b.putLong("WAYPOINT_ID_KEY", waypointId);
            Intent modifyWaypoint = new Intent(getActivity(), WaypointModifyActivity.class);
            modifyWaypoint.putExtras(b);

            // Request code 12 makes onActivityResult reload the list, whatever the result code.
            this.startActivityForResult(modifyWaypoint, 12);
        }
        else
        {
            // delete waypoint
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the back key does not dismiss it; only OK, which deletes through
            // DeleteConfirmListener, or Cancel closes it.
            builder.setMessage(getString(R.string.waypointDeleteWarning))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.okButton), new DeleteConfirmListener(this,waypointId))
                    .setNegativeButton(getString(R.string.cancelButton), new WaypointDeleteCancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case 17:
                // Only an OK result replaces the filter; a cancelled filter activity leaves the
                // current filter and list unchanged.
                if (resultCode == Activity.RESULT_OK)
                {
                    // device is rotated during filter activity, then the filter paramters will be lost.
                    // must use OnSaveInstanceState to save the parameter values.
                    filter = (SpeciesSelection) data.getExtras().getSerializable("LOGGED_DATA_FILTER");
                    reloadList();
                }
                break;
            // Reloads for every result code, including a cancel, since the waypoint may have been
            // edited.
            case 12:
                reloadList();
                break;
        }
    }
}
