/*
 * Catch edit screen launched for result by the detail screen, which reloads when it returns; here
 * it only shows catch_modify, then unbinds home_root and requests a garbage collection on destroy.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;

import com.velmetra.fishloggerlite.R;

public class CatchModifyActivity extends BaseSherlockFragmentActivity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.catch_modify);
	}
	
	@Override
    protected void onDestroy() {
    	
    	super.onDestroy();
    	unbindDrawables(findViewById(R.id.home_root));
    	System.gc();
    }
}
