/*
 * Shows a list of Reading forecasts as grid cells. Each cell gets the reading's label, a high from
 * getFirst and a low from getSecond, both converted through Utilities.convertTemperature and
 * rounded. It also gets a weather icon, found by the text of getThird in
 * WeatherForecastActivity.weatherIconMap.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.activity.WeatherForecastActivity;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.Reading;

import java.util.List;

public class ForecastAdapter extends BaseAdapter {

	private final Context context;
	private final List<Reading> forecasts;
	private TextView dayNameText;
	@Override
	public Object getItem(int position) {
	return getForecast(position);
	}


    public ForecastAdapter(
    Context context, int availableForecasts, List<Reading> forecasts) {
		this.context = context;
		// Kept by reference; getCount and getView read this list directly, so it must not be null.
		this.forecasts = forecasts;
	
	}
     

	
	public Reading getForecast(int position)
	{
	return forecasts.get(position);
	}
	
	
	@Override
	public int getCount() {
		return this.forecasts.size();
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View v;
	    Reading forecast = this.forecasts.get(position);
	
	    if (convertView == null) {
	    LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflated with the parent for layout parameters but not attached, because getView must
	    // return the cell unattached.
	    v = li.inflate(R.layout.forecast_day_gridcell, parent, false);
	    } else {
	    v = convertView;
	    }
	    //For each view, place the forecast of the day
	    	  
	   
			dayNameText = (TextView)v.findViewById(R.id.forecast_day_name);
			dayNameText.setText(forecast.getLabel());
			
		     TextView forecastHighText = (TextView)v.findViewById(R.id.forecast_high);
		     
		     // Conversion happens before rounding, so the figure is rounded in the display unit:
		     // 71.6 becomes 72, and Math.round sends halves up, turning -0.5 into 0.
		     double highTemp = Utilities.convertTemperature(context, forecast.getFirst().doubleValue());
		     long roundedHigh = Math.round(highTemp);	    	
		     // The long is joined straight onto the unit label with no space, for example 72
		     // followed by the label.
		     forecastHighText.setText(roundedHigh + Utilities.getTemperatureUnitLabel(context));
		     
		     TextView forecastLowText = (TextView)v.findViewById(R.id.forecast_low);
		     
		     double lowTemp = Utilities.convertTemperature(context, forecast.getSecond().doubleValue());
		     long roundedLow = Math.round(lowTemp);
		     forecastLowText.setText(roundedLow + Utilities.getTemperatureUnitLabel(context));	 		     
		     ImageView weatherImageView = (ImageView) v.findViewById(R.id.weatherImage);
		     
		     // The lookup unboxes an Integer, so a weather code missing from weatherIconMap throws
		     // NullPointerException here.
		     int weatherResourceNumber = WeatherForecastActivity.weatherIconMap.get(forecast.getThird().toString());
		     
		     //change image resource for weather depending on reading
		     weatherImageView.setImageResource(weatherResourceNumber);
		
	   
	    
	    return v;
	}
	
	
   
}
