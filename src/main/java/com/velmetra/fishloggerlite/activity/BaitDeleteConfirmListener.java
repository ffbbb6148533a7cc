/*
 * Dialog button handler that deletes a bait in two stages: if the bait has a photo, it removes the
 * thumbnail file from baitThumbnailsDir and sets the row's photo column to null through
 * BaitContentProvider; then it ends the bait through BaitTable, clears the list's checked items,
 * reloads the list and shows a toast.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.database.BaitTable;

import java.io.File;

class BaitDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    
    final BaitSetupActivity activity;
    
    final long baitId;
    
    BaitDeleteConfirmListener(BaitSetupActivity activity, long baitId) {
        this.activity = activity;
        
        this.baitId = baitId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // delete photo if exist
        Cursor cursor;
        cursor = activity.getContentResolver().query(
                Uri.parse(BaitContentProvider.CONTENT_URI + "/" + baitId),
                new String[] {
                    "bait_photo_filename"
                }, null, null, null);
        
        // The URI names a single bait by id, so only the first row is read; getColumnIndexOrThrow
        // throws if the provider leaves out the photo column.
        cursor.moveToFirst();
        
        String fileName = null;
        fileName = cursor.getString(cursor
                .getColumnIndexOrThrow("bait_photo_filename"));
        cursor.close();
        
        // A null file name means no photo is stored, so both the file removal and the database
        // update are skipped.
        if (fileName != null) {
            File file = new File(FishLoggerPaths.baitThumbnailsDir + "/" + fileName);
            
            file.delete();
            
            // update db
            ContentValues baitData = new ContentValues();
            
            // putNull stores SQL NULL, so the row no longer names the removed file.
            baitData.putNull("bait_photo_filename");
            
            activity.getContentResolver().update(
                    Uri.parse(BaitContentProvider.CONTENT_URI.toString() + "/"
                            + Long.valueOf(baitId).toString()), baitData, null, null);
        }
        
        BaitTable.endBait(activity.getApplicationContext(), baitId);
        
        activity.listView.clearChoices();
        
        activity.refreshList();
        
        Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.deletedBaitMessage)
                ,Toast.LENGTH_SHORT).show();
    }

}
