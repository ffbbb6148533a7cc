package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetra.fishloggerlite.FishLoggerApplication;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.activity.PreferencesActivity;
import com.velmetra.fishloggerlite.contentprovider.RateApplicationContentProvider;
import com.velmetra.fishloggerlite.model.RateApplication;
import com.velmetra.fishloggerlite.ui.dialogs.RateApplicationDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class Utilities
{
	
	/**
	 * Method to get the units of measure setting.
	 * 
	 * @param context Context to get preferences for.
	 * @return String containing the unit of measure preference.
	 */
	public static String getUnitsOfMeasure(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// The stored preference is a string, not an int; "1" selects metric everywhere in this
		// class, and any other value, including the default "0", keeps imperial units.
		return prefs.getString("unitsOfMeasure", "0");
	}
	
	/**
	 * Method to convert from fahrenheit to celsius based on the unit of measure preference.
	 * 
	 * @param context Context to get preferences for.
	 * @param value Fahrenheit value to convert to Celsius.
	 * @return Double representing the Fahrenheit passed in converted to Celsius.
	 */
	public static Double convertTemperature(Context context, Double value)
	{
		// Input is taken as Fahrenheit and only converted when the metric setting is on, so
		// callers must always pass Fahrenheit.
		String unitsOfMeasure = getUnitsOfMeasure(context);
		
		if(unitsOfMeasure.equals("1"))
		{
			// Example: 212 F gives (212 - 32) / 1.8 = 100.0 C; 50 F gives 10.0 C.
			return roundTo((value-32)/1.8, 2);
		}else
		{
			return value;
		}
	}
	
	/**
	 * Method to return a String containing the temperature unit label.
	 * 
	 * @param context Context to get preferences for.
	 * @return String containing the temperature unit label.
	 */
	public static String getTemperatureUnitLabel(Context context)
	{
		if(getUnitsOfMeasure(context).equals("1"))
		{
			return context.getResources().getString(R.string.unitDegreesC);
		}else
		{
			return context.getResources().getString(R.string.unitDegreesF);
		}
	}
	
	/**
	 * Method to convert miles to kilometers based on the unit of measure preference.
	 * 
	 * @param context Context to get preferences for.
	 * @param value Miles value to convert.
	 * @return Kilometers if unit of measure preference is set to metric, Miles value otherwise.
	 */
	public static Double convertSpeed(Context context, Double value)
	{
		String unitsOfMeasure = getUnitsOfMeasure(context);
		
		if(unitsOfMeasure.equals("1"))
		{
			// Example: 10 mph times 1.609344 is 16.09344, kept to two decimals as 16.09 km/h.
			return roundTo(value*1.609344, 2);
		}else
		{
			return value;
		}
	}
	
	/**
	 * Method to return a String containing the speed unit label.
	 * 
	 * @param context Context to get preferences for.
	 * @return String containing the speed unit label.
	 */
	public static String getSpeedUnitLabel(Context context)
	{
		if(getUnitsOfMeasure(context).equals("1"))
		{
			return context.getResources().getString(R.string.unitKph);
		}else
		{
			return context.getResources().getString(R.string.unitMph);
		}
	}
	
	/**
	 * Method to convert inches to millimeters based on the unit of measure preference.
	 * 
	 * @param context Context to get preferences for.
	 * @param value Inches value to convert.
	 * @return Millimeters if unit of measure preference is set to metric, Inches value otherwise.
	 */
	public static Double convertLength(Context context, Double value)
	{
		String unitsOfMeasure = getUnitsOfMeasure(context);
		
		if(unitsOfMeasure.equals("1"))
		{		
			// Dividing by inches-per-millimetre yields millimetres; example: 1 inch /
			// 0.0393700791974 is about 25.4 mm.
			return roundTo(value / 0.0393700791974, 2);
		}else
		{
			return value;
		}
	}
	
	/**
	 * Method to return a String containing the pressure unit label.
	 * 
	 * @param context Context to get preferences for.
	 * @return String containing the pressure unit label.
	 */
	public static String getPressureUnitLabel(Context context)
	{
		if(getUnitsOfMeasure(context).equals("1"))
		{
			return context.getResources().getString(R.string.unitMmHg);
		}else
		{
			return context.getResources().getString(R.string.unitInchesHg);
		}
	}
	
	/**
	 * Method to convert miles to kilometers based on the unit of measure preference.
	 * 
	 * @param context Context to get preferences for.
	 * @param value Miles value to convert.
	 * @return Kilometers if unit of measure preference is set to metric, Miles value otherwise.
	 */
	public static Double convertDistance(Context context, Double value)
	{
		String unitsOfMeasure = getUnitsOfMeasure(context);
		
		if(unitsOfMeasure.equals("1"))
		{
			// Shares the same factor as convertSpeed through milesToKilometers, so both round
			// identically.
			return milesToKilometers(value);
		}else
		{
			return value;
		}
	}
	
	/**
	 * Method to return a String containing the distance unit label.
	 * 
	 * @param context Context to get preferences for.
	 * @return String containing the distance unit label.
	 */
	public static String getDistanceUnitLabel(Context context)
	{
		if(getUnitsOfMeasure(context).equals("1"))
		{
			return context.getResources().getString(R.string.unitKilometers);
		}else
		{
			return context.getResources().getString(R.string.unitMiles);
		}
	}
	
	/**
	 * Method that returns the length label based on the set units of measure.
	 * 
	 * @param context Context for the application.
	 * @return Metric or imperial length label.
	 */
	public static String getLengthUnitLabel(Context context)
	{
		if(getUnitsOfMeasure(context).equals("1"))
		{
			return context.getResources().getString(R.string.unitCentemeters);
		}else
		{
			return context.getResources().getString(R.string.unitInches);
		}
	}
	
	/**
	 * Method that returns the smaller weight label based on the set units of measure.
	 * 
	 * @param context Context for the application.
	 * @return Metric or imperial smaller weight label.
	 */
	public static String getSmallWeightUnitLabel(Context context)
	{
		String unit;
		
		if(getUnitsOfMeasure(context).equals("1"))
		{
			unit = context.getResources().getString(R.string.unitGrams);
		}else
		{
			unit = context.getResources().getString(R.string.unitOunces);
		}
		
		return unit;
	}
	
	/**
	 * Method that returns the larger weight label based on the set units of measure.
	 * 
	 * @param context Context for the application.
	 * @return Metric or imperial larger weight label.
	 */
	public static String getLargeWeightUnitLabel(Context context)
	{
		if(getUnitsOfMeasure(context).equals("1"))
		{
			return context.getResources().getString(R.string.unitKilograms);
		}else
		{
			return context.getResources().getString(R.string.unitPounds);
		}
	}

    /**
     * Helper method to turn a 24h time string into a 12h time string.
     * Returns null when the given time is null.
     */
	public static String formatTime12Hour(Context context, String time24HourFormat)
    {
        String time12HourFormat = null;
		
		// A null input is passed straight through as a null result rather than raising.
		if(time24HourFormat != null)
		{
			// Expects "H:mm" or "HH:mm"; the minutes part in splitTime[1] is copied unchanged, so
			// any seconds suffix stays attached.
			String[] splitTime = time24HourFormat.split(":");
			
			int hour = Integer.parseInt(splitTime[0]);
		
			// Hours 1 to 11 keep their number with AM; midnight (0) is handled next as 12 AM.
			if(hour >= 1 && hour < 12)
			{
				time12HourFormat = Integer.valueOf(hour).toString() + ":" + splitTime[1] + " " + context.getString(R.string.unitAm);
			}else if(hour == 0)
			{
				time12HourFormat = "12" + ":" + splitTime[1] + " " + context.getString(R.string.unitAm);
			}else
			{
				// Noon stays 12 PM; 13 to 23 subtract 12, e.g. "17:05" becomes "5:05" plus the PM
				// label.
				time12HourFormat = Integer.valueOf(hour == 12 ? 12 : hour-12).toString() + ":" + splitTime[1] + " " + context.getString(R.string.unitPm);
			}
		}
		
		return time12HourFormat;
    }
	
	/**
	 * Static method to return a dialog instance based on the ID passed in.
	 * 
	 * @param context Context label.
	 * @param dialogId ID of the dialog to create.
	 * @return Dialog based on ID passed in, or null for an unknown ID.
	 */
	public static Dialog createDialog(Context context, int dialogId)
	{
		// The ids are fixed numbers shared with callers such as showContactDialog, which passes 4;
		// changing a case number breaks those callers.
		AlertDialog dialog = null;
    	
    	// Ids 3 and anything else not listed fall through and return null, so callers must handle
    	// a null dialog.
    	switch(dialogId)
    	{
    	
	    	case 0:
	    		
	    		// Not cancelable, so the user has to choose one of the two buttons; the positive
	    		// button opens the store page and finishes the activity.
	    		dialog = new AlertDialog.Builder(context)
		        .setCancelable(false)
		        .setTitle(context.getString(R.string.purchaseProTitle))
		        .setMessage(context.getString(R.string.purchaseProMessage))
		        .setPositiveButton(context.getString(R.string.purchaseButton), new BuyProListener(context))
		        .setNegativeButton(context.getString(R.string.cancelButton), new NoOpClickListener())
		    	.create();;
		    	
		    	break;
	    		
	    	case 1:
	    		
	    		dialog = new AlertDialog.Builder(context)
		        .setCancelable(false)
		        .setTitle(context.getString(R.string.purchaseProTitle))
		        .setMessage(context.getString(R.string.purchaseProMessageFeature))
		        .setPositiveButton(context.getString(R.string.purchaseButton), new BuyFeatureProListener(context))
		        .setNegativeButton(context.getString(R.string.cancelButton), new NoOpFeatureListener())
		    	.create();;
		    	
		    	break;
		    	
	    	case 2:
	    		
	    		// Here the negative button quits the activity instead of just closing the dialog.
	    		dialog = new AlertDialog.Builder(context)
		        .setCancelable(false)
		        .setTitle(context.getString(R.string.notLicensedTitle))
		        .setMessage(context.getString(R.string.notLicensedMessage))
		        .setPositiveButton(context.getString(R.string.purchaseButton), new MarketLinkListener(context))
		        .setNegativeButton(context.getString(R.string.quitButton), new QuitListener(context))
		    	.create();;
		    	
		    	break;
		    	
	    	case 8:
	    		
	    		dialog = new AlertDialog.Builder(context)
		        .setCancelable(false)
		        .setTitle(context.getString(R.string.purchaseProTitle))
		        .setMessage(context.getString(R.string.purchaseProMessageMoonPhase))
		        .setPositiveButton(context.getString(R.string.purchaseButton), new BuyMoonPhaseProListener(context))
		        .setNegativeButton(context.getString(R.string.cancelButton), new NoOpMoonPhaseListener())
		    	.create();;
		    	
		    	break;
		    	
	    	case 6:
	    		
	    		// The only button finishes the hosting activity, so this dialog must be shown from
	    		// an Activity context.
	    		dialog = new AlertDialog.Builder(context)
	    		.setTitle(context.getString(R.string.error))
	    		.setMessage(context.getString(R.string.errorDownloadingWeather))
	    		.setCancelable(false)
	    		.setPositiveButton(context.getString(R.string.okButton), new ErrorDismissListener(context))
	    		.create();
	    	
	    		break;
	    	
	    	case 7:
	    		
	    		dialog = new AlertDialog.Builder(context)
		        .setCancelable(false)
		        .setTitle(context.getString(R.string.purchaseProTitle))
		        .setMessage(context.getString(R.string.purchaseProMessageWeather))
		        .setPositiveButton(context.getString(R.string.purchaseButton), new BuyWeatherProListener(context))
		        .setNegativeButton(context.getString(R.string.cancelButton), new NoOpWeatherListener())
		    	.create();;
		    	
		    	break;
	    	
	    	case 5:
	    		
	    		dialog = new AlertDialog.Builder(context)
		        .setMessage(context.getString(R.string.gpsRequired))
		        .setCancelable(false)
		        .setPositiveButton(context.getString(R.string.okButton), new LocationSettingsListener(context))
		        .setNegativeButton(context.getString(R.string.cancelButton), new CancelDialogListener())
		        .create();
	    		
	    		break;
		    	
	    	case 4:
	    		
	    		// The order of these labels defines the "which" index that SupportOptionsListener
	    		// receives; reordering them changes which action each row triggers.
	    		final CharSequence[] items = {context.getString(R.string.bugReport), context.getString(R.string.facebookLabel), context.getString(R.string.featureRequest), context.getString(R.string.googlePlusLabel), context.getString(R.string.provideFeedback), context.getString(R.string.twitterLabel)};
	    		
	        	dialog = new AlertDialog.Builder(context)
	    		.setTitle(context.getString(R.string.contactUsLabel))
	    		.setItems(items, new SupportOptionsListener(context))
	    		.create();
	    	
	    		break;
	    	
	    	case 9:
		    		
		    	// Cancel finishes the activity, so the context passed in must be an Activity.
		    	dialog = new AlertDialog.Builder(context)
		        .setMessage(context.getString(R.string.networkLocationRequired))
		        .setCancelable(false)
		        .setPositiveButton(context.getString(R.string.okButton), new OpenLocationSettingsListener(context))
		        .setNegativeButton(context.getString(R.string.cancelButton), new ExitActivityListener(context))
		        .create();
		    		
		   		break;
		   		
    	}
	    	
		return dialog;
	}

    /**
     * Builds a custom dialog with the launcher icon on the left, the app name as title and the
     * version from FishLoggerApplication.
     */
    public static void showInfoDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);

        // Window features must be requested before setContentView, otherwise the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.info_dialog, null);

        dialog.setContentView(layout);
        // The left icon drawable can only be set after the feature was requested and the content
        // view attached.
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);

        dialog.setTitle(FishLoggerApplication.getAppName());
        TextView versionText = (TextView) dialog.findViewById(R.id.versionText);
        versionText.setText(context.getString(R.string.versionLabel) + FishLoggerApplication.versionName);

        // Set up click handlers for the links
        TextView facebookLink = (TextView) layout.findViewById(R.id.facebook);
        facebookLink.setOnClickListener(new FacebookListener(context));

        TextView googlePlusLink = (TextView) layout.findViewById(R.id.googlePlus);
        googlePlusLink.setOnClickListener(new GooglePlusListener(context));

        TextView twitterLink = (TextView) layout.findViewById(R.id.twitter);
        twitterLink.setOnClickListener(new TwitterListener(context));

        dialog.show();
    }

    public static void openHelpUrl(Context context)
	{
		Uri uri = Uri.parse(context.getString(R.string.helpUrl));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
	
	public static void openPreferences(Context context)
	{
		Intent intent = new Intent(context, PreferencesActivity.class);
		context.startActivity(intent);
	}
	
	public static void showContactDialog(Context context)
	{
		// The cast requires an Activity; any other Context throws ClassCastException.
		Activity activity = (Activity)context;
		// 4 is the contact us dialog in createDialog
		activity.showDialog(4);	
	}

	/**
	 * Each Boolean is unboxed, so a null element throws NullPointerException; an empty list yields
	 * an empty array.
	 */
	public static boolean[] toBooleanArray(List<Boolean> list) {
	    boolean[] ret = new boolean[list.size()];
	    int i = 0;
	    for (Boolean e : list)
	        ret[i++] = e.booleanValue();
	    
	    return ret;
	}

	public static String truncateString(String original, int length)
	{
        String retval = original;

        // Strings no longer than length are returned as the same instance; longer ones keep length
        // - 1 characters, e.g. "abcdef" with 4 gives "abc".
        if (original.length() > length)
        {
	        retval = original.substring(0, length - 1);
        }

	    return retval;
	}
	
	public static void sendEmail(Context context, 
			String toAddress, 
			String ccAddress, 
			String subject, 
			String message, 
			List<String> filesToAttach)
	{
		// Create and configure the Intent
        Intent intent = new Intent (Intent.ACTION_SEND_MULTIPLE);
        // The body is passed as Spanned from Html.fromHtml, so message may contain simple HTML
        // markup.
        intent.setType("text/html");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { toAddress });
        intent.putExtra(android.content.Intent.EXTRA_CC, new String[] { ccAddress });
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(message));
        
        if(filesToAttach != null)
        {
	        ArrayList<Uri> uris = new ArrayList<Uri>();
	        File file;
	        
	        for(String filePath : filesToAttach)
	        {
	        	file = new File(filePath);
	        	uris.add(Uri.fromFile(file));	        	
	        }
	        
	        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        
        // Launch the intent
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.sendEmailPrompt)));
	}
	
	/**
	 * Method to convert kilometers to miles
	 * 
	 * @param kilometerValue Kilometer value to convert
	 * @return Miles value
	 */
	public static double kilometersToMiles(double kilometerValue)
	{		
		// Example: 16.09344 km / 1.609344 is 10.0 miles.
		return roundTo((kilometerValue / 1.609344), 2);
	}
	
	/**
	 * Method to convert miles to kilometers
	 * 
	 * @param milesValue Miles value to convert
	 * @return Kilometers value
	 */
	public static double milesToKilometers(double milesValue)
	{
		return roundTo((milesValue * 1.609344), 2);
	}
	
	/**
	 * Method to convert millibars to inHg
	 * 
	 * @param millibarValue Value in millibars
	 * @return Value in inHg
	 */
	public static double millibarsToInchesHg(double millibarValue)
	{
		// Example: 1013.25 mb times 0.0295301 is about 29.92 inHg.
		return roundTo((millibarValue * 0.0295301), 2);
	}

	// Rounds the value to the given number of decimals
	public static double roundTo(double value, int numberOfDecimals)
	{
    	// 2.678 to 2 decimals gives 2.68.
    	return Math.round(value * (Math.pow(10, numberOfDecimals))) / Math.pow(10, numberOfDecimals);
	}
	
	/**
	 * Returns null when the file cannot be opened; the uri must be a file path, since only getPath
	 * is used.
	 */
	public static Bitmap decodeScaledBitmap(Uri uri, int requestedSize)
	{
		Bitmap bitmap = null;
		
		try
		{
	        // Open file
			File file = new File(uri.getPath());
				
		    //Decode image size
		    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		    // First pass reads only the image dimensions without allocating pixels, so the
		    // full-size image never has to fit in memory.
		    boundsOptions.inJustDecodeBounds = true;
		    FileInputStream boundsStream = new FileInputStream(file);
		    BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
		    boundsStream.close();
		
		    // Find the correct scale value. It should be a power of 2.
		    int imageWidth = boundsOptions.outWidth;
		    int imageHeight = boundsOptions.outHeight;
		    int sampleSize = 1;

		    for(;;) 
		    {
		        // Doubles the sample size while both halved dimensions still reach requestedSize;
		        // e.g. 4000x3000 with 500 stops at 4, giving 1000x750.
		        if(imageWidth/sampleSize/2 < requestedSize || imageHeight/sampleSize/2 < requestedSize)
		        { 
		            break;
		        }
		        
		        sampleSize *= 2;		        
		    }
		    
		    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		    // The decoder treats inSampleSize as a power of two, which the loop above always
		    // produces.
		    decodeOptions.inSampleSize = sampleSize;
	
		    FileInputStream imageStream = new FileInputStream(file);
		    bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
		    imageStream.close();
		}catch(IOException e)
		{
			Log.e("Utilities", "Exeception decoding bitmap", e);
		}
		
		return bitmap;
	}
	
	public static Bitmap createThumbnail(Bitmap bitmap)
    {
		Bitmap thumbnail = null;
		
		try
		{
            // Crops and scales to a fixed 128x128 square; any exception is logged and null is
            // returned.
            thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 128, 128);
        }catch (Exception e)
        {
        	Log.e("Utilities", "Exception", e);
        }
        
        return thumbnail;
    }
	
	/**
	 * Reads the file path column for the first row of the content Uri; the result is a file system
	 * path, not a Uri.
	 */
	public static String getFilePathFromUri(Activity activity, Uri source)
	{
		String[] projection = { Media.DATA };
        
		Cursor cursor = activity.getContentResolver().query(source, projection, null, null, null);
		int columnIndex = cursor.getColumnIndexOrThrow(Media.DATA);
        cursor.moveToFirst();
		
		String path = cursor.getString(columnIndex);
		cursor.close();
		return path;
	}
	
	public static void copyFile(String src, String dst)
	{
	    FileChannel inChannel = null;
	    FileChannel outChannel = null;
	        
		try
		{		
			boolean mExternalStorageWriteable = false;
			
			// Copying happens only when external storage root is writable; otherwise the method
			// returns silently.
			if(Environment.getExternalStorageDirectory().canWrite())
			{
				mExternalStorageWriteable = true;
			}
				
			if(mExternalStorageWriteable)
			{
				File source = new File(src);
				File destination = new File(dst);
			    
			    if( source.exists() )
			    {
			        inChannel = new FileInputStream(source).getChannel();
			        outChannel = new FileOutputStream(destination).getChannel();
			        // Copies the whole source in one transfer starting at offset 0 of the
			        // destination, which is created or overwritten.
			        outChannel.transferFrom(inChannel, 0, inChannel.size());
			        
			        if(inChannel != null)
			        {
			        	inChannel.close();			        	
			        }
			        
			        if(outChannel != null)
			        {
			        	outChannel.close();
			        }
			    }
			}
		}catch(Exception e)
		{
		}
	}
	
	public static Bitmap getThumbnail(Activity activity, Uri source, boolean reloadPicture)
	{
		// Starts from a 1x1 placeholder so a thrown exception still returns a non-null bitmap.
		Bitmap thumbnail = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		
		try
		{
			if(reloadPicture)
			{
				// With reloadPicture the Uri is a content Uri and is first resolved to a file
				// path, since decodeScaledBitmap only reads getPath.
				String path = getFilePathFromUri(activity, source);
				
				// Decoding around 500 pixels before the 128x128 crop keeps memory low while
				// leaving enough detail for the thumbnail.
				thumbnail = Utilities.createThumbnail(Utilities.decodeScaledBitmap(Uri.parse(path), 500));
				
			}else
			{
				thumbnail = Utilities.createThumbnail(Utilities.decodeScaledBitmap(source, 500));
			}
		}catch(Exception e)
		{
			Log.e("Utilities", "Exception while generating thumbnail", e);
		}
		
		return thumbnail;
	}
	
	public static void saveThumbnail(Activity activity, String path, Intent intent, Uri imageUri, ImageView imageView)
	{
		// Tells observers of the image Uri that its content changed before the thumbnail is
		// rebuilt.
		activity.getContentResolver().notifyChange(imageUri, null);
		
		Bitmap thumbnail = Utilities.getThumbnail(activity, imageUri, false);
		
		try
		{
	        imageView.setImageBitmap(thumbnail);
	        
	        // The thumbnail file takes the same name as the photo, placed under the given
	        // directory.
	        File file = new File(path, imageUri.getLastPathSegment());
	        
	        FileOutputStream out = null;
	        
	        try
	        {
	            out = new FileOutputStream(file);
	            // Written as JPEG at quality 90 regardless of the file extension.
	            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
	            
	        }catch (Exception e)
	        {
	        	Toast.makeText(activity, activity.getString(R.string.failedToSaveThumbnailMesage), Toast.LENGTH_SHORT).show();            
	        }finally
	        {
	        	if (out != null)
	        	{
	        		out.close();
	        	}
	        }
        }catch (Exception e)
        {
        	Toast.makeText(activity, activity.getString(R.string.failedToLoadMessage), Toast.LENGTH_SHORT).show();            
        }
	}
	
	public static void importAndSaveThumbnail(Activity activity, String path, Intent intent, Uri imageUri, ImageView imageView)
	{
		activity.getContentResolver().notifyChange(imageUri, null);
		
		// need to reload picture
		Bitmap thumbnail = Utilities.getThumbnail(activity, intent.getData(), true);            

		try
		{
			// Copies the picked image to imageUri's path so the log keeps its own copy of the
			// photo.
			String sourcePath = Utilities.getFilePathFromUri(activity, intent.getData());
			String destinationPath = imageUri.getPath();

			Utilities.copyFile(sourcePath, destinationPath);
	        
	        imageView.setImageBitmap(thumbnail);
	        
	        File file = new File(path, imageUri.getLastPathSegment());
	        
	        FileOutputStream out = null;
	        
	        try 
	        {
	            out = new FileOutputStream(file);
	            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
	            
	        }catch (Exception e)
	        {
	        	Toast.makeText(activity, activity.getString(R.string.failedToSaveThumbnailMesage), Toast.LENGTH_SHORT).show();            
	        }finally 
	        {
	        	if (out != null)
	        	{
	        		out.close();
	        	}
	        }
	     }catch (Exception e) 
	     {
           Toast.makeText(activity, activity.getString(R.string.failedToLoadMessage), Toast.LENGTH_SHORT).show();            
	     }
	}
	
	public static File createPhotoFile()
	{
		// Ensure the photos and thumbnails directories exist
		new File(FishLoggerPaths.photosDir).mkdirs();		
		new File(FishLoggerPaths.thumbnailsDir).mkdirs();
		
		// The millisecond timestamp makes the name unique per call; two calls in the same
		// millisecond would share a name.
		String photoFileName = Long.valueOf(System.currentTimeMillis()).toString() + ".flp";
		
		return new File(FishLoggerPaths.photosDir, photoFileName);
	}
	
	public static int toMicrodegrees(double input)
	{
		// Example: 45.123456 degrees gives 45123456; digits past the sixth decimal are dropped
		// toward zero.
		return (int) (input * 1e6);
	}
	
	public static double fromMicrodegrees(int input)
	{
		return input/1e6;
	}
	
	/**
	 * Yields one "?" per element for a SQL IN clause, e.g. 3 items give "(?,?,?)"; an empty list
	 * gives "()".
	 */
	public static String buildPlaceholders(List<String> list)
	{
		String retval = "(";
		
		for(String item : list)
		{
			retval += "?,";
		}
		
		if(list.size() > 0)
		{
			// Removes the trailing comma only when at least one item was added.
			retval = retval.substring(0, retval.length()-1);
		}
		
		return retval + ")";
	}
	
	public static String buildEscapedValueList(List<String> list)
	{
		String retval = "(";
		
		for(String item : list)
		{
			// Each value is quoted and escaped by DatabaseUtils so it can be embedded directly in
			// SQL.
			retval += DatabaseUtils.sqlEscapeString(item) + ",";
		}
		
		if(list.size() > 0)
		{
			retval = retval.substring(0, retval.length()-1);
		}
		
		return retval + ")";
	}
	
	/**
	 * The order matters for selection arguments: existing args come first, then the new ones,
	 * matching placeholder order.
	 */
	public static String[] appendArgs(String[] currentArgs, List<String> additionalArgs)
	{
		String[] retval;
		
		if(currentArgs == null)
		{
			// A null currentArgs is treated as empty, so the result is just the additional args.
			retval = additionalArgs.toArray(new String[additionalArgs.size()]);
			
		}else
		{
			retval = new String[additionalArgs.size()+currentArgs.length];
			
			String[] additionalArray = additionalArgs.toArray(new String[additionalArgs.size()]);
			
			System.arraycopy(currentArgs, 0, retval, 0, currentArgs.length);
			System.arraycopy(additionalArray, 0, retval, currentArgs.length, additionalArray.length);
		}
		
		return retval;
	}
	
	/**
	 * Shows at most the first two names, then appends the "more" label; an empty list gives the
	 * "all" label.
	 */
	public static String summarizeNames(Context context, List<String> list)
	{
    	String retval = "";
    	
		if(list.size() > 0)
		{
			int count = 0;
			
			for(String item : list)
			{
				if(count < 2)
				{
					retval += item;		
					retval += ", ";
				}
				
				count++;
			}
			
			// Drops the trailing ", " left after the last name shown.
			retval = retval.substring(0, retval.length() - 2);
			
			if(count > 2)
			{
				retval += context.getString(R.string.more);
			}
			
		}else
		{
			retval = context.getString(R.string.all);
		}
		
		return retval;
	}
	
	public static void setSummaryText(Context context, List<String> list, TextView textView)
	{
    	if(list.size() > 0)
    	{
    		textView.setText(Utilities.summarizeNames(context, list));
    		
    	}else
    	{
    		textView.setText(context.getString(R.string.all));
    	}
	}

    public static void incrementRateCounter(FragmentActivity activity)
    {
        // Load application rating statistics
        List<RateApplication> rateApplicationsList = RateApplicationContentProvider.loadRateApplications(activity);

        // The first call creates the single statistics row with counter 1; later calls always read
        // the first row.
        if(rateApplicationsList.size() == 0)
        {
            ContentValues values = new ContentValues();
            values.put("rate_application_counter", 1);
            values.put("rate_application_rated", 0);

            activity.getContentResolver().insert(RateApplicationContentProvider.rateApplicationsUri, values);
        }else
        {
            RateApplication rateApplication = rateApplicationsList.get(0);

            // The rate prompt appears on every fifth launch, and only while the app is not yet
            // marked rated; the stored counter does not yet count this launch.
            if((rateApplication.getCounter() + 1) % 5 == 0)
            {
                // prompt rate app
                if(rateApplication.getRated() == 0)
                {
                    RateApplicationDialog rateApplicationDialog = new RateApplicationDialog();
                    rateApplicationDialog.show(activity.getSupportFragmentManager(), "RateApplicationDialogFragmento");
                }
            }

            ContentValues values = new ContentValues();
            values.put("rate_application_counter", (rateApplication.getCounter() + 1));

            activity.getContentResolver().update(Uri.parse(RateApplicationContentProvider.rateApplicationsUri + "/" + rateApplication.getId()), values, null, null);
        }
    }

    public static void markAppRated(FragmentActivity activity)
    {
        // Load application rating statistics
        List<RateApplication> rateApplicationsList = RateApplicationContentProvider.loadRateApplications(activity);

        // Nothing is written when no statistics row exists yet.
        if(rateApplicationsList.size() > 0)
        {
            RateApplication rateApplication = rateApplicationsList.get(0);

            ContentValues values = new ContentValues();
            values.put("rate_application_rated", 1);

            activity.getContentResolver().update(Uri.parse(RateApplicationContentProvider.rateApplicationsUri + "/" + rateApplication.getId()), values, null, null);
        }
    }
}
