package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

/**
 * Keeps the fragment's selectedColors in step with each row's tick state.
 */
class BaitColorItemClickListener implements AdapterView.OnItemClickListener {

    final BaitColorDialog fragment;

    BaitColorItemClickListener(BaitColorDialog fragment){
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        CheckedTextView itemView = (CheckedTextView)view;
        // The list keeps each position's tick and has just flipped this one, so recycled rows
        // show their own state; the checks below read the new state.
        itemView.setChecked(((ListView) parent).isItemChecked(position));

        // position indexes the same list that backs the adapter, so it maps to the row's colour.
        String item = fragment.colors.get(position);

        if (itemView.isChecked()){
            fragment.selectedColors.add(item);
        }else{
            // remove drops only the first matching string, so duplicate colour names share one
            // entry.
            fragment.selectedColors.remove(item);
        }
    }
}
