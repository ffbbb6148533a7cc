package com.velmetra.fishloggerlite.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.PointTable;
import com.velmetra.fishloggerlite.model.CatchPoint;

/**
 * Provider for the point table (catches). Every change notifies the URI it was called with.
 */
public class PointContentProvider extends TableContentProvider {

	public static final Uri pointsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.point/points");

	public PointContentProvider() {
		super(pointsUri, "point", PointTable.columns);
	}

	/**
	 * Returns the point with this id, or an empty CatchPoint when there is none.
	 */
	public static CatchPoint loadPoint(Context context, long pointId) {
		CatchPoint result = new CatchPoint();
		Cursor cursor = context.getContentResolver().query(Uri.parse(pointsUri + "/" + pointId),
				PointTable.columns, null, null, null);
		if (cursor != null) {
			if (!cursor.isAfterLast()) {
				result = CatchPoint.fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}
}
