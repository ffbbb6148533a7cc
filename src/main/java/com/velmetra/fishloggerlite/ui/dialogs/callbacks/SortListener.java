package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the label and ORDER BY clause of the sort order picked in SortDialog.
 */
public interface SortListener {
	void onSortSelected(String sortName, String sortOrder);
}
