/*
 * Supplies WaterClarity records to a spinner-style widget. It uses one layout for the closed view
 * and another for the drop-down rows, and both put the item's name into the android.R.id.text1
 * view. The list passed in is kept by reference and read by position in every override, so this
 * adapter and the base ArrayAdapter work on the same items.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velmetra.fishloggerlite.model.WaterClarity;

import java.util.List;

public class NameListAdapter extends ArrayAdapter<WaterClarity> {
  private List<WaterClarity> items;
  private int resource;
  private int dropDownResource;
  private Context context;

  public NameListAdapter(Context context, int resource, int dropDownResource, List<WaterClarity> objects) {
    super(context, resource, objects);
    
    this.items = objects;
    this.resource = resource;
    this.dropDownResource = dropDownResource;
    this.context = context;
  }

  /* (non-Javadoc)
   * @see android.widget.ArrayAdapter#getItemId(int)
   */
  @Override
  public long getItemId(int position) {
    // Returns the record's own id rather than the position, so the widget's selected item id is
    // the WaterClarity id.
    WaterClarity item = items.get(position);
    return item.getId();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;

    WaterClarity item = items.get(position);

    if (convertView == null) {
      LayoutInflater vi;
      vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating against parent with attachToRoot false gives the row the parent's layout
      // parameters without adding it to the parent.
      view = vi.inflate(resource, parent, false);
    }
    else {
      view = convertView;
    }
    TextView text1 = (TextView) view.findViewById(android.R.id.text1);
    text1.setText(item.getName());
    return view;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    View view;

    WaterClarity item = items.get(position);

    if (convertView == null) {
      LayoutInflater vi;
      vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = vi.inflate(dropDownResource, null);  
    }
    else {
      view = convertView;
    }
    
    // Recycled drop-down rows are relabelled here on every call, and a layout without text1 is
    // tolerated.
    if (item != null) {
      TextView text1 = (TextView) view.findViewById(android.R.id.text1);
      if (text1 != null) {
        text1.setText(item.getName());
      }
    }
    return view;
  }
}
