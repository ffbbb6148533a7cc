/*
 * Holds one forecast day as getter-only fields that nothing here assigns, so each reads null until
 * filled from outside.
 */
package com.velmetra.fishloggerlite.service.weather.model;

import java.util.Date;

/**
 * One forecast day, temperatures in Fahrenheit.
 */
public class WorldWeatherWeather
{
    private Date date;
    private Integer weatherCode;
    /**
     * Boxed Integer, so check for null before unboxing.
     */
    private Integer tempMaxF;
    private Integer tempMinF;

    public Date getDate()
    {
        return date;
    }

    public Integer getWeatherCode()
    {
        return weatherCode;
    }

    public Integer getTempMaxF()
    {
        return tempMaxF;
    }

    public Integer getTempMinF()
    {
        return tempMinF;
    }
}
