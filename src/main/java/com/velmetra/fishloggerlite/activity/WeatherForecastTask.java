/*
 * Finds the device's position and fills the weather screen with current conditions and a daily
 * forecast. onPreExecute starts a network location listener and a blocking progress dialog; the
 * background step polls the latitude and longitude that listener writes into the activity, falls
 * back to the last known network location on timeout, and stores the client's response in
 * activity.weatherData; onPostExecute stops the listener and copies that data into the activity's
 * views and forecast grid. Data passes through activity fields, while the task's result only says
 * success or failure.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.ForecastAdapter;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.Reading;
import com.velmetra.fishloggerlite.service.weather.WorldWeatherClient;
import com.velmetra.fishloggerlite.service.weather.model.WorldWeatherCurrentCondition;
import com.velmetra.fishloggerlite.service.weather.model.WorldWeatherWeather;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

class WeatherForecastTask extends
        AsyncTask<Void, Void, Integer> {

    final WeatherForecastActivity activity;

    private final ProgressDialog progressDialog;

    WeatherForecastTask(WeatherForecastActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    protected Integer doInBackground(Void... v) {
        return fetchWeather(v);
    }

    /**
     * Runs on the UI thread with the result of doInBackground, so showForecast may touch views.
     */
    protected void onPostExecute(Integer result) {
        showForecast(result);
    }

    @Override
    protected void onPreExecute() {
        // The listener is stored in activity.locationListener before startListening, because
        // startListening registers that field rather than itself; showForecast later stops it
        // through the same field.
        activity.locationListener = new WeatherLocationListener(activity);
        activity.locationListener.startListening();

        progressDialog.setMessage(activity.getString(R.string.waitingForLocationTitle));
        // Not cancelable, so the screen waits until showForecast dismisses the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Waits for the location listener's fix, as FishMarkTask does, and looks up the weather there.
     */
    protected Integer fetchWeather(Void... v) {
        // The wait time is in minutes and the loop ticks once per second
        int i = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("accurateGPSWaitTime", "5")) * 60;
        // With the default of 5, i starts at 300, so the loop waits up to about 300 seconds. It
        // stops as soon as either coordinate is nonzero, so a fix at exactly 0, 0 counts as no
        // fix.
        while (i > 0 && activity.latitude == 0 && activity.longitude == 0) {
            try {
                Thread.sleep(1000);
                i--;
            } catch (InterruptedException e) {
                // an interrupted sleep does not count
            }
        }

        // No fix in time: use the last known network location, if there is one
        if (i == 0) {
            // Reached only when every tick ran out; a fix arriving in time leaves i above zero and
            // skips this.
            Location loc = activity.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (loc == null) {
                // With no location at all there is nothing to look up, so the task fails before
                // any network call.
                return WeatherForecastActivity.RESULT_FAILURE;
            }
            // The fallback coordinates are written back to the activity so showForecast uses them
            // for sunrise and sunset too.
            activity.latitude = loc.getLatitude();
            activity.longitude = loc.getLongitude();
        }

        // Get a new Instance of the client for the Weather Service
        WorldWeatherClient client = new WorldWeatherClient(
                activity.getApplicationContext());

        // Fetch the current conditions for today
        activity.weatherData = client.fetchCurrentConditions(activity.latitude, activity.longitude, true);

        if (activity.weatherData != null) {
            return WeatherForecastActivity.RESULT_SUCCESS;
        } else {
            return WeatherForecastActivity.RESULT_FAILURE;
        }
    }

    protected void showForecast(Integer result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Stop location data
        activity.locationListener.stopListening();

        // A failed fetch and any exception while filling the views both end in dialog 6; only a
        // complete display ends in dialog 7.
        if (result == WeatherForecastActivity.RESULT_SUCCESS) {

            try {
                // The first current-condition entry is used; an empty list or missing data throws
                // and lands in the outer catch.
                WorldWeatherCurrentCondition current = activity.weatherData.getData().getCurrent_condition().get(0);

                String area = null;
                // Area and region each have their own try, so a missing name leaves only that part
                // null instead of abandoning the whole display.
                try {
                    area = activity.weatherData.getData().getNearest_area().get(0).getAreaName().get(0).getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                String region = null;
                try {
                    region = activity.weatherData.getData().getNearest_area().get(0).getRegion().get(0).getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Sunrise and sunset are computed on the device from the coordinates and the
                // default time zone, not taken from the weather response.
                SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(
                        new com.luckycatlabs.sunrisesunset.dto.Location(
                                activity.latitude,
                                activity.longitude),
                                TimeZone.getDefault().getID());

                Calendar today = Calendar.getInstance();
                String sunrise = calculator.getOfficialSunriseForDate(today);
                String sunset = calculator.getOfficialSunsetForDate(today);


                // The weather code, as a string, is the key into the activity's
                // weatherDescriptions map; the same key picks the icon below.
                activity.weatherText.setText(activity.weatherDescriptions.get(current.getWeatherCode().toString()));
                // The label joins both parts with a comma when both exist, uses area alone when
                // only it exists, and otherwise uses region.
                if (area != null && region != null) {
                    activity.locationText.setText(area + ", " + region);
                } else if (area != null) {
                    activity.locationText.setText(area);
                } else {
                    activity.locationText.setText(region);
                }
                activity.obsTimeText.setText(current.getLocalObsDateTime().toString());
                // The getTemp_F value is converted to the user's unit and then rounded to a whole
                // number; a converted 21.6 shows as 22 followed by the unit label.
                activity.temperatureText.setText((Long.toString(Math
                        .round(Utilities.convertTemperature(activity.context,
                                Double.valueOf(current.getTemp_F())))) + " " + Utilities
                                .getTemperatureUnitLabel(activity.context)));
                // The getWindspeedMiles value goes through convertSpeed; unlike temperature it is
                // not rounded here.
                activity.windText
                .setText(current.getWinddir16Point()
                        + " @ "
                        + Utilities.convertSpeed(activity.context,
                                Double.valueOf(current.getWindspeedMiles()))
                                + " "
                                + Utilities.getSpeedUnitLabel(activity.context));
                // The pressure value is passed through millibarsToInchesHg and then
                // convertLength before the unit label is added.
                activity.pressureText
                .setText(Utilities.convertLength(activity.context,
                        Double.valueOf(Utilities.millibarsToInchesHg(Double
                                .valueOf(current.getPressure()))))
                                .toString()
                                + " "
                                + Utilities.getPressureUnitLabel(activity.context));



                activity.humidityText.setText(current.getHumidity().toString() + " "
                        + activity.getString(R.string.unitPercent));
                // Visibility passes through kilometersToMiles first and then through
                // convertDistance for the chosen unit.
                activity.visibilityText
                .setText(Double.valueOf(
                        Utilities.convertDistance(
                                activity.context,
                                Utilities.kilometersToMiles(Double
                                        .valueOf(current.getVisibility())))).toString()
                                        + " "
                                        + Utilities.getDistanceUnitLabel(activity.context));

                activity.sunriseText.setText(Utilities.formatTime12Hour(activity.getApplicationContext(), sunrise));
                activity.sunsetText.setText(Utilities.formatTime12Hour(activity.getApplicationContext(), sunset));
                activity.weatherImage.setImageDrawable(activity.getResources().getDrawable(
                        WeatherForecastActivity.weatherIconMap.get(current.getWeatherCode().toString())));

                // Pick out days from data and load into day fragments
                List<WorldWeatherWeather> weather = activity.weatherData.getData()
                        .getWeather();

                // Each daily entry becomes one Reading holding a day abbreviation, the weather
                // code and the getTempMaxF and getTempMinF values.
                List<Reading> items = new ArrayList<Reading>();
                Calendar cal = Calendar.getInstance();

                // Day names are indexed by DAY_OF_WEEK minus one, so dayAbbreviations must hold
                // seven entries starting with Sunday (Calendar.SUNDAY is 1).
                for (WorldWeatherWeather w : weather) {
                    // One Calendar is reused, and setTime replaces its date each pass; for a
                    // Tuesday DAY_OF_WEEK is 3, so dayAbbreviations[2] is used.
                    cal.setTime(w.getDate());
                    Reading item =
                            new Reading(
                                    activity.dayAbbreviations[cal.get(Calendar.DAY_OF_WEEK) - 1],
                                    w.getWeatherCode(),
                                    w.getTempMaxF(),
                                    w.getTempMinF());
                    items.add(item);
                }

                activity.forecastAdapter =
                        new ForecastAdapter(
                                activity.getApplicationContext(),
                                R.id.forecast_day_gridcell_layout,
                                items);
                activity.forecastAdapter.notifyDataSetChanged();
                activity.forecastGrid.setAdapter(activity.forecastAdapter);

                Dialog info = Utilities.createDialog(activity.context, 7);
                info.show();

            } catch (Exception e) {
                e.printStackTrace();

                // Any exception while filling the views, such as a missing field, shows the same
                // dialog as a failed fetch.
                Dialog info = Utilities.createDialog(activity.context, 6);
                info.show();
            }
        } else {
            // Show error
            Dialog info = Utilities.createDialog(activity.context, 6);
            info.show();
        }
    }
}
