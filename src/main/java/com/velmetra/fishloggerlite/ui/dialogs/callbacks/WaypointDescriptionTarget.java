package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the waypoint description entered in WaypointDescriptionDialog.
 */
public interface WaypointDescriptionTarget {
	void setWaypointDescription(String waypointDescription);

	void onWaypointDescriptionCancelled();
}
