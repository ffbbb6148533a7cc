package com.velmetra.fishloggerlite.service.weather.model;

/**
 * One entry of the nearest area's region list.
 */
public class WorldWeatherRegion
{
    private String value;

    public String getValue()
    {
        return value;
    }
}
