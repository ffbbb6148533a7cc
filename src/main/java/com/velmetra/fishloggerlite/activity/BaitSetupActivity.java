/*
 * Lists the baits with no end date, each with its thumbnail, and lets the user add, edit or delete
 * them. The rows come from a query of the bait provider bound by BaitCursorAdapter. Adding and
 * editing open BaitModifyActivity for a result, with request codes 1 and 2, and the list is
 * reloaded when it returns. Deletes go through a confirmation dialog.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.BaitCursorAdapter;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.database.BaitTable;

public class BaitSetupActivity extends BaseSherlockFragmentActivity {
    ListView listView;
    private BaitCursorAdapter baitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fisherman_setup);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(android.R.id.list);
        baitAdapter = new BaitCursorAdapter(getApplicationContext(), R.layout.list_view_row, null, 0);
        listView.setAdapter(baitAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new BaitSetupItemClickListener(this));
        listView.setOnItemLongClickListener(new BaitSetupLongClickListener(this));

        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActiveTripBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.actionbar_add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.add:
                startActivityForResult(new Intent(this, BaitModifyActivity.class), 1);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    // Reload the baits into the list
    void refreshList() {
        baitAdapter.changeCursor(getContentResolver().query(BaitContentProvider.CONTENT_URI, BaitTable.columns, null, null, null));
    }

    // Open the bait modify screen for the bait
    void openBait(long id) {
        Intent intent = new Intent(getApplicationContext(), BaitModifyActivity.class);
        intent.putExtra("vnd.android.cursor.item/bait", Uri.parse(BaitContentProvider.CONTENT_URI + "/" + id));
        startActivityForResult(intent, 2);
    }

    // index 0 edits the bait, index 1 asks to delete it
    public void onSetupItemClicked(int index, long id) {
        if (index == 0) {
            openBait(id);
        }

        if (index == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.softDeleteWarning)).setCancelable(false).setPositiveButton(getString(R.string.okButton), new BaitDeleteConfirmListener(this, id)).setNegativeButton(getString(R.string.cancelButton), new BaitSetupCancelListener(this));
            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        refreshList();

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                listView.clearChoices();
                Toast.makeText(getApplicationContext(), getString(R.string.addedBaitMessage), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.baitNotAddedMessage), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
