/*
 * Binds a list of Bait objects to list rows. getView reuses or inflates a row, writes length and
 * weight captions that carry the unit label, shows the bait's thumbnail or a blank icon, and fills
 * up to six text lines from the bait's fields. getItemId reports each bait's own id instead of its
 * position, so item click callbacks receive that id.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.Bait;

import java.util.List;

public class BaitArrayAdapter extends ArrayAdapter<Bait>   {
	/**
	 * This is the same list handed to ArrayAdapter; getItemId and getView index it by adapter
	 * position.
	 */
	private List<Bait> baits;
	private Context context;
	int layoutResource;
	
	public BaitArrayAdapter(Context context, int textViewResourceId, List<Bait> objects) {		
		super(context, textViewResourceId, objects);
		this.baits = objects;
		this.layoutResource = textViewResourceId;
		this.context = context;
	}
		
	
	@Override
    public long getItemId(int position) {
      // Returns the Bait id, so a position outside the list throws IndexOutOfBoundsException and a
      // null entry throws NullPointerException.
      return baits.get(position).getId();
    }
			
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;		
		// First check to see if the view is null. if so, we have to inflate it.
		if (view == null) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // Inflating with a null parent ignores the layout root's own layout parameters.
		    view = inflater.inflate(layoutResource, null);
		}


		Bait bait = baits.get(position);
		// A null bait skips all binding and leaves a recycled row's old content. The captions are
		// set without null checks, so the layout must contain both label views; a length string of
		// Length with a unit label of cm reads Length(cm):.
		if (bait != null) {
			TextView baitLengthLabel = (TextView)view.findViewById(R.id.baitLengthLabel);
			baitLengthLabel.setText(context.getResources().getString(R.string.length) + "(" + Utilities.getLengthUnitLabel(context) + "):");
			TextView baitWeightLabel = (TextView)view.findViewById(R.id.baitWeightLabel);
			baitWeightLabel.setText(context.getResources().getString(R.string.weight) + "(" + Utilities.getSmallWeightUnitLabel(context) + "):");
		}
		
		if (bait!=null) 
		{
			ImageView picture = (ImageView) view.findViewById(R.id.icon);
    		TextView top_text = (TextView) view.findViewById(R.id.line1);
    		TextView middle_text = (TextView) view.findViewById(R.id.line2);
    		TextView small_text1 = (TextView) view.findViewById(R.id.line3);
    		TextView small_text2 = (TextView) view.findViewById(R.id.line4);  
    		TextView small_text3 = (TextView) view.findViewById(R.id.line5);
    		TextView small_text4 = (TextView) view.findViewById(R.id.line6);
  		
    		
    		// Thumbnails are found under baitThumbnailsDir by filename. Without one, the blank
    		// icon is set so that a recycled row does not keep the previous bait's picture.
    		if (bait.getPhotoFilename()!=null)
    		{
    			picture.setImageBitmap(Utilities.decodeScaledBitmap(Uri.parse(FishLoggerPaths.baitThumbnailsDir + "/" + bait.getPhotoFilename()), 100));
    		}
    		else
    		picture.setImageDrawable(context.getResources().getDrawable(R.drawable.blank_icon));              
			// Text lines missing from the layout are skipped; the line4, line5 and line6 views
			// take color, length and weight.
			if (top_text!=null) {
			top_text.setText(bait.getType());      	
			}
	         if (middle_text!=null) {
	         middle_text.setText(bait.getMake());           	
	         }
	         if (small_text1!=null) {
	         small_text1.setText(bait.getModel());           	
	         }
	         if (small_text2!=null) {
		         small_text2.setText(bait.getColor());           	
	         }
	         if (small_text3!=null) {
		         small_text3.setText(bait.getLength());          	
	         }
	         if (small_text4!=null) {
		         small_text4.setText(bait.getWeight());          	
	         }
		       
		}
		
		
		return view;			
	}


	}
