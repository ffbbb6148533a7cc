/*
 * Fills two-line trip rows from a cursor. trip_name goes on the first line, and the localized
 * active word goes on the second when trip_active is above zero.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.velmetra.fishloggerlite.R;

public class TripCursorAdapter extends SimpleCursorAdapter {
	public TripCursorAdapter(Context context, int layout, Cursor c, int flags) {
		super(context, layout, c, new String[] {}, new int[] {}, flags);						
	}
	

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		super.bindView(view, context, cursor);
		//Get column values from the cursor
		String tripName = cursor.getString(cursor.getColumnIndex("trip_name"));
		// trip_active is read as an int; any value above zero, such as 1, counts as active.
		int active = cursor.getInt(cursor.getColumnIndex("trip_active"));

	
		TextView top_text = (TextView) view.findViewById(android.R.id.text1);
		TextView small_text = (TextView) view.findViewById(android.R.id.text2);
		if (top_text!=null) {
		top_text.setText(tripName);      	
		}
        if (small_text!=null) {
        	if (active > 0)
        	{
        		small_text.setText(context.getString(R.string.active));
        	}
        	else
        	{
        		// Clearing the text stops a recycled row from keeping an earlier trip's active
        		// label.
        		small_text.setText("");
        	}
        	
        }
        

        
	}
}
