/*
 * Shows the data-management screen: onCreate inflates the layout and calls showInstructions, which
 * refreshes the active-trip bar, fills the last-backup labels from the newest backup-log row and
 * sets clickable HTML instructions. The action bar's backup and restore items open a managed
 * dialog through showDialog.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BackupLogContentProvider;
import com.velmetra.fishloggerlite.database.BackupLogTable;

import java.util.Date;

public class ManageDataActivity extends BaseSherlockFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.manage_data);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		showInstructions();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.actionbar_manage_data_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		// Only backup and restore are handled here; any other id, such as the up button enabled in
		// onCreate, goes to the superclass and its result is returned.
		switch (item.getItemId()) {
		case R.id.backup:
			handled = true;
			showBackupDialog();
			break;
		case R.id.restore:
			handled = true;
			showRestoreDialog();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
	
	private void showInstructions() {
		
		updateActiveTripBar();
		loadLastBackup();
		
		TextView instructionsView = (TextView) findViewById(R.id.manageDataInstructions);

		// The two string resources are joined around a bold, underlined span and parsed by
		// Html.fromHtml, so any markup inside them is rendered too.
		String header = getString(R.string.manageDataLine1a) +
			" <b><u>www.fishing-app.example</u></b> " +
			getString(R.string.manageDataLine1b);
		instructionsView.setText(Html.fromHtml(header));
		
		instructionsView.setOnClickListener(new InstructionsClickListener(this));

	}
	
	public void loadLastBackup() {

		ContentResolver cr = getContentResolver();
		
		// No selection or sort order is passed, so the row treated as the latest backup is simply
		// the last one the provider returns.
		Cursor resultCursor = cr.query(
			BackupLogContentProvider.CONTENT_URI, 
			BackupLogTable.columns, 
			null, null,
			null
		);
		
		TextView lastBackupTextView = (TextView) findViewById(R.id.lastBackupValue);
		TextView lastBackupVersionTextView = (TextView) findViewById(R.id.lastBackupVersionValue);

		Long lastBackupTime = 0L;
		// An empty log leaves both labels showing the none string; otherwise the date column is
		// read as milliseconds for new Date, e.g. with three rows moveToLast reads the third.
		if (resultCursor.getCount() > 0) {
			resultCursor.moveToLast();
			
			lastBackupTime = resultCursor.getLong(resultCursor.getColumnIndex("backup_log_backup_date"));
			String versionLabel = resultCursor.getString(resultCursor.getColumnIndex("backup_log_backup_version"));
			
			Date backupTime = new Date(lastBackupTime);
			
			lastBackupTextView.setText(backupTime.toLocaleString());
			
			lastBackupVersionTextView.setText(versionLabel);

		}
		else {
			lastBackupTextView.setText(R.string.none);
			lastBackupVersionTextView.setText(R.string.none);

		}
		resultCursor.close();

	}
	
	public void showBackupDialog() {
		this.showDialog(1);
	}
	
	public void showRestoreDialog() {
		this.showDialog(1);
	}

}
