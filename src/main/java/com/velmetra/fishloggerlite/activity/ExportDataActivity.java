/*
 * Export screen showing a spinner of two export formats and an action-bar export item. Choosing
 * that item opens managed dialog 1.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;

public class ExportDataActivity extends BaseSherlockFragmentActivity {
    private Spinner exportTypeSpinner;
    private Context context = this;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_data);

        // Show the Up button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        setupExportSpinner();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();

        inflater.inflate(R.menu.actionbar_export_data_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        
        // Only the export item is handled here; every other item is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.export: {
                onExportDataClick();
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
    
    /**
     * Called from onCreate after setContentView, because findViewById needs the inflated
     * export_data layout.
     */
    private void setupExportSpinner() {
        // Update the active trip
        updateActiveTripBar();
        
        exportTypeSpinner = (Spinner) findViewById(R.id.exportTypeSpinner);
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.custom_simple_spinner_dropdown_item);
        // Entries keep the order they are added: position 0 is the CSV entry and position 1 is the
        // KML entry.
        adapter.add("Microsoft Excel (CSV)");
        adapter.add("Google Earth (KML)");
        
        exportTypeSpinner.setAdapter(adapter);
    }

    public void onExportDataClick() {
        // showDialog builds dialog 1 through onCreateDialog the first time it is requested and
        // reuses it afterwards.
        showDialog(1);
    }
}
