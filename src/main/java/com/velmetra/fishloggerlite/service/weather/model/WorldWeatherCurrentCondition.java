/*
 * Holds one current-conditions reading as private fields exposed only through getters. No
 * constructor or setter in the class assigns them, so each getter returns null unless something
 * outside the class fills the fields.
 */
package com.velmetra.fishloggerlite.service.weather.model;

import java.util.Date;
import java.util.List;

/**
 * Current conditions: temperature in Fahrenheit, wind in miles per hour, pressure in millibars,
 * visibility in kilometres.
 */
public class WorldWeatherCurrentCondition
{
    private Date localObsDateTime;
    /**
     * All numeric fields are boxed, so a missing value reads as null; unboxing one into an int
     * throws NullPointerException.
     */
    private Integer temp_F;
    private Integer weatherCode;
    /**
     * A list rather than one string; it may be null or empty.
     */
    private List<WorldWeatherDescription> weatherDesc;
    private String winddir16Point;
    private Integer windspeedMiles;
    private Integer pressure;
    private Integer humidity;
    private Integer visibility;

    public Date getLocalObsDateTime()
    {
        return localObsDateTime;
    }

    public Integer getTemp_F()
    {
        return temp_F;
    }

    public Integer getWeatherCode()
    {
        return weatherCode;
    }

    public List<WorldWeatherDescription> getWeatherDesc()
    {
        return weatherDesc;
    }

    public String getWinddir16Point()
    {
        return winddir16Point;
    }

    public Integer getWindspeedMiles()
    {
        return windspeedMiles;
    }

    public Integer getPressure()
    {
        return pressure;
    }

    public Integer getHumidity()
    {
        return humidity;
    }

    public Integer getVisibility()
    {
        return visibility;
    }
}
