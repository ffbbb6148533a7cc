/*
 * Shows Waypoint records in a list. Each row is built from layoutResId and gets the waterway name,
 * waypoint type and description in the views line1, line2 and line3. Item ids come from the
 * records, so click and selection callbacks receive the waypoint id instead of the position.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.model.Waypoint;

import java.util.List;

public class WaypointListAdapter extends ArrayAdapter<Waypoint> {

	int layoutResId;
	private List<Waypoint> items;
	private Context context;

	public WaypointListAdapter(Context context, int textViewResourceId, List<Waypoint> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.layoutResId = textViewResourceId;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		Waypoint item = items.get(position);
		return item.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null root means the root layout parameters from the XML are not applied at
			// inflation time; an existing convertView is reused as it is.
			view = vi.inflate(layoutResId, null);  
		}
		else {
			view = convertView;
		}

		Waypoint item = items.get(position);
		// Text is set on every call, so a recycled row always shows the current item; any of the
		// three lines missing from the layout is skipped.
		if (item != null) {

			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			TextView line3 = (TextView) view.findViewById(R.id.line3);

			if (line1 != null) {
				line1.setText(item.getWaterwayName());
			}
			if (line2 != null) {
				line2.setText(item.getWaypointType());
			}
			if (line3 != null) {
				line3.setText(item.getDescription());
			}
		}
		return view;
	}

}
