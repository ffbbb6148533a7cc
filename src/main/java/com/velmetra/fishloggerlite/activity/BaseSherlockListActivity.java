/*
 * Base for the list screens, mirroring the fragment base activity: it inflates the same
 * actionbar_settings menu, maps up, settings, help, about and contact to the same Utilities calls,
 * and hands showDialog ids to Utilities.createDialog, so list and fragment screens behave alike.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Dialog;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

public class BaseSherlockListActivity extends SherlockListActivity {

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {	    
		getSupportMenuInflater().inflate(R.menu.actionbar_settings, menu);
	    return super.onCreateOptionsMenu(menu);    
	}
 
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True for every matched id; only unmatched ids return the superclass result.
		boolean handled = true;

		switch (item.getItemId()) {
	    	case android.R.id.home:
	    		finish();
	    		break;
			case R.id.settings:
				Utilities.openPreferences(this);
				break;
			case R.id.help:
				Utilities.openHelpUrl(this);
				break;
			case R.id.about:
				Utilities.showInfoDialog(this);
				break;
			case R.id.contactUs:
				Utilities.showContactDialog(this);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}
	
	/**
	 * Shares the dialog numbering used by the fragment base activity.
	 */
	protected Dialog onCreateDialog(int id) {
		return Utilities.createDialog(this, id);
	}
}
