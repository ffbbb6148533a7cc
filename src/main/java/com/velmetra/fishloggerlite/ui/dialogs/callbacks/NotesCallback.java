package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the notes edited in NotesDialog.
 */
public interface NotesCallback {
	void onNotesSelected(String notes);

	void onNotesSelectCancelled();
}
