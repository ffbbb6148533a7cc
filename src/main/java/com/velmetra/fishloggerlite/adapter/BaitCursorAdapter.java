/*
 * Fills bait list rows straight from a cursor. bindView reads the bait_ columns by name and writes
 * the same captions, thumbnail and six text lines as the array-based bait adapter, while the
 * superclass does no column mapping.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

public class BaitCursorAdapter extends SimpleCursorAdapter{

	
	public BaitCursorAdapter(Context context, int layout, Cursor c, int flags) {
		// The empty from and to arrays give SimpleCursorAdapter no columns to bind, which leaves
		// all row filling to bindView.
		super(context, layout, c, new String[] {}, new int[] {}, flags);						
	}
		
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		// The mapping is empty, so this call binds no views itself.
		super.bindView(view, context, cursor);
		
		//Get column values from the cursor
		String type = cursor.getString(cursor.getColumnIndex("bait_type"));
		// The query must project every bait_ column read here, since each one is looked up by
		// name.
		String make = cursor.getString(cursor.getColumnIndex("bait_make"));
		String model = cursor.getString(cursor.getColumnIndex("bait_model"));
		String weight = cursor.getString(cursor.getColumnIndex("bait_weight"));
		String length = cursor.getString(cursor.getColumnIndex("bait_length"));
		String color = cursor.getString(cursor.getColumnIndex("bait_color"));
		String photoFilename = cursor.getString(cursor.getColumnIndex("bait_photo_filename"));

		TextView baitLengthLabel = (TextView)view.findViewById(R.id.baitLengthLabel);
		// Each caption joins the resource word and the current unit label, for example Length(cm):
		// for a cm label.
		baitLengthLabel.setText(context.getResources().getString(R.string.length) + "(" + Utilities.getLengthUnitLabel(context) + "):");
		TextView baitWeightLabel = (TextView)view.findViewById(R.id.baitWeightLabel);
		baitWeightLabel.setText(context.getResources().getString(R.string.weight) + "(" + Utilities.getSmallWeightUnitLabel(context) + "):");
   
		ImageView picture = (ImageView) view.findViewById(R.id.icon);	
		TextView top_text = (TextView) view.findViewById(R.id.line1);
		TextView middle_text = (TextView) view.findViewById(R.id.line2);
		TextView small_text1 = (TextView) view.findViewById(R.id.line3);
		TextView small_text2 = (TextView) view.findViewById(R.id.line4);  		
		TextView small_text3 = (TextView) view.findViewById(R.id.line5);
		TextView small_text4 = (TextView) view.findViewById(R.id.line6);
		
		
		// A null filename gives the blank icon, which clears any picture left in a recycled row;
		// that icon is loaded through mContext, the context the adapter was built with.
		if (photoFilename!=null)
		{
			picture.setImageBitmap(Utilities.decodeScaledBitmap(Uri.parse(FishLoggerPaths.baitThumbnailsDir + "/" + photoFilename), 100));
		}
		else
		picture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blank_icon));		
		// Lines absent from the layout are skipped; the line4, line5 and line6 views take color,
		// length and weight.
		if (top_text!=null) {
		top_text.setText(type);      	
		}
        if (middle_text!=null) {
        middle_text.setText(make);           	
        }
        if (small_text1!=null) {
        small_text1.setText(model);           	
        }
        if (small_text2!=null) {
		    small_text2.setText(color);          	
        }
        if (small_text3!=null) {
		    small_text3.setText(length);          	
        }
        if (small_text4!=null) {
		    small_text4.setText(weight);          	
        }

	}
}
