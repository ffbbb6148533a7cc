/*
 * Lets the user pick the bait of a catch. The baits matching the OptionsBundle filter passed in
 * under BAIT_FILTER_KEY are listed with their thumbnails; the filter item edits the filter in
 * BaitFilterActivity and the sort item picks an order in SortDialog, stored as the filter's
 * sort order. A tap returns the bait id under BAIT_ID_KEY with the filter under BAIT_FILTER_KEY.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.BaitArrayAdapter;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.model.Bait;
import com.velmetra.fishloggerlite.model.OptionsBundle;
import com.velmetra.fishloggerlite.ui.dialogs.SortDialog;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.SortListener;

import java.util.ArrayList;
import java.util.List;

public class BaitSelectActivity extends BaseSherlockFragmentActivity implements SortListener {
    OptionsBundle baitFilter = new OptionsBundle();
    private List<Bait> baits = new ArrayList<Bait>();
    private BaitArrayAdapter baitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fisherman_setup);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (savedInstanceState != null) {
            baitFilter = (OptionsBundle) savedInstanceState.getSerializable("BAIT_FILTER_KEY");
        } else if (extras != null && extras.getSerializable("BAIT_FILTER_KEY") != null) {
            baitFilter = (OptionsBundle) extras.getSerializable("BAIT_FILTER_KEY");
        }

        ListView listView = (ListView) findViewById(android.R.id.list);
        baitAdapter = new BaitArrayAdapter(this, R.layout.list_view_row, baits);
        listView.setAdapter(baitAdapter);
        listView.setOnItemClickListener(new BaitSelectItemClickListener(this));
        listView.setOnItemLongClickListener(new BaitSelectLongClickListener(this));

        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActiveTripBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("BAIT_FILTER_KEY", baitFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.actionbar_filter_sort_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.filter: {
                Intent intent = new Intent(this, BaitFilterActivity.class);
                intent.putExtra("BAIT_FILTER_KEY", baitFilter);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.sort:
                new SortDialog().show(getSupportFragmentManager(), "SortDialogFragment");
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only Apply in the filter screen returns a filter
        if (requestCode == 1 && resultCode == RESULT_OK) {
            baitFilter = (OptionsBundle) data.getExtras().getSerializable("BAIT_FILTER_KEY");
            refreshList();
        }
    }

    @Override
    public void onSortSelected(String sortName, String sortOrder) {
        // getBaits orders by the filter's sort order
        baitFilter.setSortOrder(sortOrder);
        refreshList();
    }

    // Reload the baits matching the filter
    void refreshList() {
        baits.clear();
        baits.addAll(BaitContentProvider.getBaits(this, baitFilter));
        baitAdapter.notifyDataSetChanged();
    }
}
