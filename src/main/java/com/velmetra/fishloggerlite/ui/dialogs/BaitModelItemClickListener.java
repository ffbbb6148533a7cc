package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

/**
 * Keeps the fragment's selectedModels in step with each row's tick state.
 */
class BaitModelItemClickListener implements AdapterView.OnItemClickListener {

    final BaitModelDialog fragment;

    BaitModelItemClickListener(BaitModelDialog fragment){
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        CheckedTextView itemView = (CheckedTextView)view;
        // The list keeps each position's tick and has just flipped this one, so recycled rows
        // show their own state; the checks below read the new state.
        itemView.setChecked(((ListView) parent).isItemChecked(position));

        // position indexes the list backing the adapter, so it maps to this row's model.
        String item = fragment.models.get(position);

        if (itemView.isChecked()){
            fragment.selectedModels.add(item);
        }else{
            // remove drops only the first matching string, so duplicate names share one entry.
            fragment.selectedModels.remove(item);
        }
    }
}
