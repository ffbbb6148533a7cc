/*
 * Top-level holder for a parsed weather response; Gson fills its single data field from the JSON.
 */
package com.velmetra.fishloggerlite.service.weather.model;

public class WorldWeather
{
    private WorldWeatherData data;

    public WorldWeatherData getData()
    {
        return data;
    }

    public void setData(WorldWeatherData data)
    {
        this.data = data;
    }
}
