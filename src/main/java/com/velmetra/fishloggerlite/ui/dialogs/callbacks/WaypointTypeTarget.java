package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the waypoint type entered in WaypointTypeDialog.
 */
public interface WaypointTypeTarget {
	void setWaypointType(String waypointType);

	void onWaypointTypeCancelled();
}
