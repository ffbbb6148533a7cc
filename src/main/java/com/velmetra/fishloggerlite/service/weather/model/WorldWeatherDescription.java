package com.velmetra.fishloggerlite.service.weather.model;

/**
 * One entry of a weatherDesc list, the condition in words.
 */
public class WorldWeatherDescription
{
    private String value;

    public String getValue()
    {
        return value;
    }
}
