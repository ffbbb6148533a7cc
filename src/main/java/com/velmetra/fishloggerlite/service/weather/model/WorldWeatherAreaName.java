package com.velmetra.fishloggerlite.service.weather.model;

/**
 * One entry of the nearest area's areaName list.
 */
public class WorldWeatherAreaName
{
    private String value;

    public String getValue()
    {
        return value;
    }
}
