/*
 * Flattens a WorldWeather response into a few current-weather values, taking the first
 * nearest-area entry and the first current-condition entry. The no-argument constructor leaves
 * every field at its default for the setters to fill.
 */
package com.velmetra.fishloggerlite.model;

import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.service.weather.model.WorldWeather;

public class WeatherSnapshot {
	private String areaName;
	private String description;
	private double tempF;
	private int humidity;
	private String windDirection;
	private double windSpeedMiles;
	private double pressure;
	private double visibility;

	public WeatherSnapshot(){
	}

	public WeatherSnapshot(WorldWeather worldWeather) {
		try {
			// Joins the first area name and the first region with a comma, for example "Lakeview,
			// North".
			areaName = worldWeather.getData().getNearest_area().get(0).getAreaName().get(0).getValue() + ", " + worldWeather.getData().getNearest_area().get(0).getRegion().get(0).getValue();
			description = worldWeather.getData().getCurrent_condition().get(0).getWeatherDesc().get(0).getValue();
			// intValue drops any fraction before the value is stored in a double field. Wind speed
			// and the visibility input are handled the same way.
			tempF = worldWeather.getData().getCurrent_condition().get(0).getTemp_F().intValue();
			humidity = worldWeather.getData().getCurrent_condition().get(0).getHumidity();
			windDirection = worldWeather.getData().getCurrent_condition().get(0).getWinddir16Point();
			windSpeedMiles = worldWeather.getData().getCurrent_condition().get(0).getWindspeedMiles().intValue();
			// Pressure arrives in millibars and is stored in inches of mercury; visibility
			// arrives in kilometres and is stored in miles.
			pressure = Utilities.millibarsToInchesHg(worldWeather.getData().getCurrent_condition().get(0).getPressure().doubleValue());
			visibility = Utilities.kilometersToMiles(worldWeather.getData().getCurrent_condition().get(0).getVisibility().intValue());
		} catch (Exception e) {
			// Any failure, such as a null or an empty list in the response, is printed and
			// swallowed. Fields set before the failing line keep their values, and the rest stay
			// null or 0.
			e.printStackTrace();
		}
	}

	/**
	 * areaName has no setter; only the WorldWeather constructor assigns it.
	 */
	public String getAreaName() {
		return areaName;
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public double getTempF() {
		return tempF;
	}
	public void setTempF(double tempF) {
		this.tempF = tempF;
	}
	public int getHumidity() {
		return humidity;
	}
	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}
	public String getWindDirection() {
		return windDirection;
	}
	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}
	public double getWindSpeedMiles() {
		return windSpeedMiles;
	}
	public void setWindSpeedMiles(double windSpeedMiles) {
		this.windSpeedMiles = windSpeedMiles;
	}
	public double getPressure() {
		return pressure;
	}
	public void setPressure(double pressure) {
		this.pressure = pressure;
	}
	public double getVisibility() {
		return visibility;
	}
	public void setVisibility(double visibility) {
		this.visibility = visibility;
	}
}
