/*
 * Binds a list of Contact objects to list rows and reports each contact's own id as the item id.
 * getView reuses or inflates a row and shows a thumbnail whose filename comes from getWebsite, or
 * a blank icon. It fills up to five text lines from the contact's notes, name, email, phone and
 * address.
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
import com.velmetra.fishloggerlite.model.Contact;

import java.util.List;

public class ItemArrayAdapter  extends ArrayAdapter<Contact> {
	private List<Contact> items;
	private Context context;
	int layoutResource;
	
	public ItemArrayAdapter(Context context, int textViewResourceId, List<Contact> objects) {		
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.layoutResource = textViewResourceId;
		this.context = context;
	}
	
	
	public long getItemId(int position) {
      // This overrides ArrayAdapter.getItemId even without the annotation; a null contact here
      // throws NullPointerException.
      return items.get(position).getId();
    }
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;		
		// First check to see if the view is null. if so, we have to inflate it.
		if (view == null) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    view = inflater.inflate(layoutResource, null);
		}


		Contact item = items.get(position);
		// A null contact skips all binding, so a recycled row keeps whatever it last showed.
		if (item!=null) 
		{
			ImageView picture = (ImageView) view.findViewById(R.id.icon);
    		TextView top_text = (TextView) view.findViewById(R.id.line1);
    		TextView middle_text = (TextView) view.findViewById(R.id.line2);
    		TextView small_text1 = (TextView) view.findViewById(R.id.line3);
    		TextView small_text2 = (TextView) view.findViewById(R.id.line4);  
    		TextView small_text3 = (TextView) view.findViewById(R.id.line5);
    	   		
    		
    		if (item.getWebsite()!=null)
    		{
    			// setImageURI loads the file at full size, unlike the scaled decode in the bait
    			// adapters.
    			picture.setImageURI(Uri.parse(FishLoggerPaths.thumbnailsDir + "/" + item.getWebsite()));
    		}
    		else
    		picture.setImageDrawable(context.getResources().getDrawable(R.drawable.blank_icon));              
			// Lines absent from the layout are skipped; notes go on top and the name in the
			// middle.
			if (top_text!=null) {
				top_text.setText(item.getNotes());      	
			}
	         if (middle_text!=null) {
	        	 middle_text.setText(item.getName());           	
	         }
	         if (small_text1!=null) {
		         small_text1.setText(item.getEmail());           	
	         }
	         if (small_text2!=null) {
		         small_text2.setText(item.getPhone());           	
	         }
	         if (small_text3!=null) {
		         small_text3.setText(item.getAddress());          	
	         }
	         
		       
		}
		
		
		return view;			
	}

}
